/*
 * Shows the user's expert conversations and opens a chat when one is tapped. initData creates the
 * adapter over chatList, then reloadChats fills that same list from ChatDataUtils and notifies the
 * adapter. The screen subscribes to EventBusUtil when getLayoutId runs and unsubscribes in
 * onDestroy; an event with code 18062701 triggers reloadChats on the main thread. Item taps turn
 * each conversation's two flag strings into the "master" direction passed to MasterChatActivity.
 */
package com.dradavia.gxjkz.youliantong.main.More.Activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradavia.gxjkz.youliantong.IM.MasterChatActivity;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.entity.MasterChatList;
import com.dradavia.gxjkz.youliantong.event.EventBusUtil;
import com.dradavia.gxjkz.youliantong.event.EventMessage;
import com.dradavia.gxjkz.youliantong.bean.MasterChatListBean;
import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;
import com.dradavia.gxjkz.youliantong.main.Message.Adapter.MasterChatListAdapter;
import com.dradavia.gxjkz.youliantong.utils.ToActivityUtil;
import com.dradavia.gxjkz.youliantong.utils.ChatDataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MasterChatListActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private MasterChatListAdapter adapter;

    /**
     * The adapter keeps this instance, so it is cleared and refilled in place, never reassigned.
     */
    private List<MasterChatListBean> chatList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        // Subscribed while the layout id is fetched, before initData; reload events sent after
        // that point are delivered, and onDestroy removes the subscription.
        EventBusUtil.register(this);
        return R.layout.activity_master_chat_list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    @Override
    protected void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MasterChatListAdapter(this, chatList);
        recyclerView.setAdapter(adapter);

        // Needs adapter, so it comes after the adapter is created.
        reloadChats();
        setupItemClick();
    }

    private void setupItemClick() {
        adapter.setOnItemClickListener(new MasterChatListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, MasterChatList bean) {
                // The friend's flag is read from getOnline and the user's own from getIsMaster;
                // both are compared with "1" and "0" below.
                String friendIsMaster = bean.getOnline();
                String myselfIsMaster = bean.getIsMaster();
                Log.i("达人问题", "friend_is_master : " + friendIsMaster + "        myself_is_master : " + myselfIsMaster);

                Map<String, String> params = new HashMap<>();
                params.put("to_user", bean.getSendTo());
                params.put("name", bean.getName());
                // The photo sent to the chat screen is taken from getText.
                params.put("photo", bean.getText());
                // Friend "1" with self "0" gives "common->master", "0" and "1" give
                // "master->common", both "1" give "master->master"; when both are "0" no "master"
                // entry is put.
                if (friendIsMaster.equals("1") && myselfIsMaster.equals("0")) {
                    params.put("master", "common->master");
                } else if (friendIsMaster.equals("0") && myselfIsMaster.equals("1")) {
                    params.put("master", "master->common");
                } else if (friendIsMaster.equals("1") && myselfIsMaster.equals("1")) {
                    params.put("master", "master->master");
                }

                ToActivityUtil.toActivity(MasterChatListActivity.this, MasterChatActivity.class, params);
            }
        });
    }

    /**
     * Replaces the list contents with the stored master chats and redraws; public so it can be
     * called directly as well as from the event.
     */
    public void reloadChats() {
        chatList.clear();
        chatList.addAll(ChatDataUtils.loadMasterChatList());
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN) // 指定运行地点
    public void onEventMainThread(EventMessage event) { // event 对象参数，这里只需靠这个参数和外界通信
        // Any other event code is ignored.
        switch (event.what) {
            case 18062701: // 重新加载会话
                reloadChats();
                break;
        }
    }

    @OnClick({R.id.back})
    public void OnViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
