/*
 * Lists the current user's upcoming parties in a vertical RecyclerView. It reads every PartyItem
 * stored locally for the logged-in user and keeps those whose party time is later than the current
 * clock. It then refreshes a PartyAppointingAdapter built over the same items list. From onCreate
 * to onDestroy the fragment is subscribed on the event bus, and an EventMessage whose what equals
 * 18031500 rebuilds the list. Tapping a row opens a popup for that party.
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
import com.dradavia.gxjkz.youliantong.main.Party.Adapter.PartyAppointingAdapter;
import com.dradavia.gxjkz.youliantong.utils.PopupHelper;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppointingFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private PartyAppointingAdapter adapter;
    /**
     * Filled in place by loadAppointments and passed to the adapter in setupRecyclerView; the
     * adapter is told to redraw after each refill.
     */
    List<PartyItem> items = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so reload messages reach onEventMainThread for the
        // whole fragment lifetime, not only while the view is visible.
        EventBusUtil.register(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }
    @Override
    protected View createContentView() {
        View view = View.inflate(getContext(), R.layout.fragment_party_appoint,null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        return view;
    }

    @Override
    protected void initView() {
        setupRecyclerView();
        // The adapter must exist before loading, because loadAppointments ends by calling
        // notifyDataSetChanged on it.
        loadAppointments();
    }
    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new PartyAppointingAdapter(getContext(), items);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new PartyAppointingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PartyItem item, int p) {
                PopupHelper.showAppointingPop(getContext(),item);
            }
        });
    }
    /**
     * Rebuilds items from the local database: every party saved under the current user uid is
     * fetched, and its party time, parsed as a long, is compared with System.currentTimeMillis().
     */
    public void loadAppointments(){
        items.clear();
        List<PartyItem> list = AppApplication.instance.getDaoSession().getPartyListDao().queryBuilder().where(PartyListDao.Properties.UserUid.eq(UserPrefs.getInstance().getUserUid())).list();
        long muu = System.currentTimeMillis();
        // A null or empty query result leaves items empty, so the list is shown blank.
        if(list != null && !list.isEmpty()){
            // A party time that is not a decimal long makes Long.parseLong throw
            // NumberFormatException and aborts the reload. Example: with the clock at 5000, a
            // party at 5001 is kept here, while one at 5000 is not and goes to the finished list
            // instead.
            for(int i = 0 ; i < list.size() ; i++){
                // only parties whose time is still ahead
                if(Long.parseLong(list.get(i).getPartyTime()) > muu){
                    items.add(list.get(i));
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage message) {
        switch (message.what) {
            // Only this message code triggers a reload; any other what value is ignored.
            case 18031500:
                loadAppointments();
                break;
        }
    }
}
