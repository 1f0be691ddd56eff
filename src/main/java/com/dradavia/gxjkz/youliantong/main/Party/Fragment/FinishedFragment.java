/*
 * Lists the current user's parties whose time has arrived or passed, using the opposite time test
 * to the upcoming list. Items come from the local PartyItem table, filtered by user uid, and are
 * kept when their party time is at or before the current clock. They are shown through a
 * PartyFinishedAdapter. The same 18031500 event bus message that refreshes the upcoming list also
 * refreshes this one, and a tapped row opens the same appointment popup.
 */
package com.dradavia.gxjkz.youliantong.main.Party.Fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dradavia.gxjkz.youliantong.AppApplication;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.entity.PartyItem;
import com.dradavia.gxjkz.youliantong.event.EventBusUtil;
import com.dradavia.gxjkz.youliantong.event.EventMessage;
import com.dradavia.gxjkz.youliantong.genDao.PartyListDao;
import com.dradavia.gxjkz.youliantong.main.Base.BaseFragment;
import com.dradavia.gxjkz.youliantong.main.Party.Adapter.PartyFinishedAdapter;
import com.dradavia.gxjkz.youliantong.utils.PopupHelper;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FinishedFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private PartyFinishedAdapter adapter;
    /**
     * Cleared and refilled by loadFinished and given to the adapter in setupRecyclerView; the
     * adapter is notified after every refill.
     */
    List<PartyItem> items = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribed until onDestroy, so reload messages are handled even while this page is off
        // screen in the pager.
        EventBusUtil.register(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);

    }
    @Override
    protected View createContentView() {
        View view = View.inflate(getContext(), R.layout.fragment_party_finish,null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        return view;
    }

    @Override
    protected void initView() {
        setupRecyclerView();
        // The adapter has to be created first, because loadFinished calls notifyDataSetChanged on
        // it.
        loadFinished();
    }



    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new PartyFinishedAdapter(getContext(), items);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new PartyFinishedAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PartyItem item, int p) {
                // Finished rows reuse the popup that the upcoming list opens.
                PopupHelper.showAppointingPop(getContext(),item);
            }
        });
    }
    /**
     * Fetches every party stored for the current user uid and keeps those whose parsed party time
     * is less than or equal to System.currentTimeMillis().
     */
    public void loadFinished(){
        items.clear();
        List<PartyItem> list = AppApplication.instance.getDaoSession().getPartyListDao().queryBuilder().where(PartyListDao.Properties.UserUid.eq(UserPrefs.getInstance().getUserUid())).list();
        long muu = System.currentTimeMillis();
        // A null or empty result leaves the list empty.
        if(list != null && !list.isEmpty()){
            // A non-numeric party time throws NumberFormatException from Long.parseLong and stops
            // the reload. Example: with the clock at 5000, a party at exactly 5000 lands here, and
            // one at 5001 stays in the upcoming list.
            for(int i = 0 ; i < list.size() ; i++){
                // only parties whose time has already come
                if(Long.parseLong(list.get(i).getPartyTime()) <= muu){
                    items.add(list.get(i));
                }
            }
        }
        adapter.notifyDataSetChanged();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage message) {
        switch (message.what) {
            // Other message codes fall through the switch without effect.
            case 18031500:
                loadFinished();
                break;
        }
    }
}
