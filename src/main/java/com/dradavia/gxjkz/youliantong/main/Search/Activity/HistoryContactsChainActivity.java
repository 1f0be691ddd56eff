/*
 * Lists previously saved contact paths and lets the user send to one, open a member's profile, or
 * delete a path by swiping. initData requests the saved list from EnvelopeApi and sets up the
 * RecyclerView. The shared contacts list is filled by that response and shrunk by delete
 * responses, and the adapter is notified after each change. Row taps arrive through the adapter's
 * OnContactClickListener callbacks.
 */
package com.dradavia.gxjkz.youliantong.main.Search.Activity;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.SaveRedPackContent;
import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;
import com.dradavia.gxjkz.youliantong.main.Search.Adapter.HistoryContactsChainAdapter;
import com.dradavia.youliantong.network.EnvelopeApi;
import com.dradavia.gxjkz.youliantong.utils.PopupHelper;
import com.dradavia.gxjkz.youliantong.utils.ToActivityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryContactsChainActivity extends BaseActivity implements HistoryContactsChainAdapter.OnContactClickListener {

    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    private HistoryContactsChainAdapter adapter;
    /**
     * Backing list shared with the adapter, so changes made here appear after
     * notifyDataSetChanged.
     */
    List<SaveRedPackContent.InfoBean.ContpathBean> contacts = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_contacts_chain;
    }

    @Override
    protected void initData() {
        // The callback uses adapter, which initRecycler assigns just below, so the response must
        // arrive after this method returns; a null or empty list leaves the rows unchanged.
        EnvelopeApi.fetchSavedContact((b) -> {
            List<SaveRedPackContent.InfoBean.ContpathBean> l =  b.getContpath();
            if (l == null || l.isEmpty()) return;
            contacts.addAll(l);
            adapter.notifyDataSetChanged();
        });

        initRecycler();
    }

    private void initRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setSwipeMenuCreator(menuCreator);
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        adapter = new HistoryContactsChainAdapter(this, contacts);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemViewClickListener(this);
    }

    private SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            // Every row gets one right-side delete item: red, with white size-18 text, as tall as
            // the row and as wide as R.dimen.dimen_100.
            int width = getResources().getDimensionPixelSize(R.dimen.dimen_100);

            SwipeMenuItem deleteItem = new SwipeMenuItem(HistoryContactsChainActivity.this)
                    .setBackgroundColor(getResources().getColor(R.color.red))
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setTextSize(18)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);
        }
    };

    private SwipeMenuItemClickListener menuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu is closed first, so the row springs back whether or not the deletion
            // succeeds.
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int position = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
            // menuCreator adds items only to the right menu, so right-direction taps are
            // deletions.
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                // The row is captured at tap time and removed by identity when the server replies,
                // so the list may change in between.
                final SaveRedPackContent.InfoBean.ContpathBean contact = contacts.get(adapterPosition);
                // Deletion is requested by the path's name, and only the success callback changes
                // the list.
                EnvelopeApi.deleteContactPath(contact.getPathname(), () -> {
                    contacts.remove(contact);
                    adapter.notifyDataSetChanged();
                });
            } else if (direction == SwipeMenuRecyclerView.LEFT_DIRECTION) {
                // Shows the row index and the menu index.
                Toast("list第" + adapterPosition + "; 左侧菜单第" + position);
            }
        }
    };

    @OnClick({R.id.back})
    public void OnViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onContactClick(SaveRedPackContent.InfoBean.ContpathBean contact) {
        // Opens the amount-entry popup for the tapped path; after a successful send it shows a
        // toast and closes this screen.
        PopupHelper.showEnterMoneyPop(this, contact, ()->{
            Toast("发送成功");
            finish();
        });
    }

    @Override
    public void onUidClick(String Uid) {
        // Opens the profile screen with the uid under "cid", the key FindUserMessageActivity
        // reads.
        Map<String,String> map = new HashMap<>();
        map.put("cid",Uid);
        ToActivityUtil.toActivity(HistoryContactsChainActivity.this,FindUserMessageActivity.class,map);
    }
}
