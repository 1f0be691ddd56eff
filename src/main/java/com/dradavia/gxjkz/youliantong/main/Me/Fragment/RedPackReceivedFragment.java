/*
 * Shows the user's received envelopes in a paged list with pull-to-refresh and load-more. A
 * Handler turns the refresh and load-more gestures into EnvelopeApi requests, and the API calls
 * back onFirstPage or onNextPage. Those callbacks update the envelopes list that the adapter
 * reads, advance pageIndex and turn load-more on or off. Row taps go to the host
 * RedPackageDetailActivity. After a reload, the first unused envelope also goes there when the
 * host's showType is "YES". markEnvelopeUsed lets the host flag an envelope as used afterwards.
 */
package com.dradavia.gxjkz.youliantong.main.Me.Fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.GetAllEnvelopeBean;
import com.dradavia.gxjkz.youliantong.main.Base.BaseFragment;
import com.dradavia.gxjkz.youliantong.main.Me.Activity.RedPackageDetailActivity;
import com.dradavia.gxjkz.youliantong.main.Me.Adapter.RedPackReceivedAdapter;
import com.dradavia.youliantong.network.EnvelopeApi;

import java.util.ArrayList;
import java.util.List;

public class RedPackReceivedFragment extends BaseFragment implements EnvelopeApi.PagedEnvelopeCallback {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private RedPackReceivedAdapter adapter;
    /**
     * pageIndex is the page the next request asks for; it is set back to 1 on reload and raised by
     * one after each page arrives. pageSize is also the threshold that decides whether more pages
     * may exist.
     */
    private int pageIndex = 1, pageSize = 10;
    /**
     * The adapter holds this same list instance, so the list must be changed in place rather than
     * reassigned, or the adapter stops seeing changes.
     */
    List<GetAllEnvelopeBean.InfoBean> envelopes = new ArrayList<>();

    private View rootView2;

    @Override
    protected View createContentView() {
        rootView2 = LayoutInflater.from(getContext()).inflate(R.layout.fragment_red_pack_received, null);
        refreshLayout = (SmartRefreshLayout) rootView2.findViewById(R.id.refresh);
        recyclerView = (RecyclerView) rootView2.findViewById(R.id.recycler);

        return rootView2;
    }

    @Override
    protected void initView() {
        // The message is queued rather than handled directly, so the first request runs after
        // initView returns, when the adapter and listeners below are already set up.
        handler.sendEmptyMessage(0);
        initRecyclerView();
        setListeners();
    }


    private void requestData() {
        EnvelopeApi.getAllReceivedEnvelopes(pageIndex, pageSize, this);
    }

    // 0: reload from the first page, 1: load the next page
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // A reload always restarts from page 1, while message 1 reuses whatever
                    // pageIndex the last response left behind.
                    pageIndex = 1;
                    requestData();
                    break;
                case 1:
                    requestData();
                    break;
            }
        }
    };

    private void setListeners() {
        // The refresh listener sends message 0 and the load-more listener
        // sends message 1.
        refreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> handler.sendEmptyMessage(0));

        refreshLayout.setOnLoadmoreListener((OnLoadmoreListener) refreshLayout -> handler.sendEmptyMessage(1));

        // The receive button and a row tap do the same thing. The casts require the fragment to be
        // hosted by RedPackageDetailActivity.
        adapter.setOnItemClickListener(new RedPackReceivedAdapter.OnRedPackClickListener() {
            @Override
            public void onReceiveClick(GetAllEnvelopeBean.InfoBean envelope) {
                ((RedPackageDetailActivity)getActivity()).showEnvelopeInfo(envelope);
            }

            @Override
            public void onItemClick(GetAllEnvelopeBean.InfoBean envelope) {
                ((RedPackageDetailActivity)getActivity()).showEnvelopeInfo(envelope);
            }
        });
    }

    /**
     * Matching is by envelope_id, so every entry with that id is set to is_used 1 and the list is
     * redrawn. An id that is not in the list changes nothing.
     */
    public void markEnvelopeUsed(GetAllEnvelopeBean.InfoBean bean) {
        for (int i = 0; i < envelopes.size(); i++) {
            if (envelopes.get(i).getEnvelope_id().equals(bean.getEnvelope_id())) {
                envelopes.get(i).setIs_used(1);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void initRecyclerView() {


        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RedPackReceivedAdapter(getContext(), envelopes);
        recyclerView.setAdapter(adapter);

        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setHeaderHeight(60.0F);
        refreshLayout.setFooterHeight(60.0F);
    }

    /**
     * 第一页
     */
    @Override
    public void onFirstPage(List<GetAllEnvelopeBean.InfoBean> envelopes) {
        // Clearing and then refilling keeps the list instance the adapter holds while dropping
        // rows from earlier pages.
        this.envelopes.clear();
        this.envelopes.addAll(envelopes);
        pageIndex++;
        refreshLayout.finishRefresh();
        // A short page means the end was reached. With pageSize 10, a page of 7 items turns
        // load-more off, while exactly 10 keeps it on even if nothing follows.
        if (envelopes.size() < pageSize) {
            refreshLayout.setEnableLoadmore(false);
        } else {
            refreshLayout.setEnableLoadmore(true);
        }
        adapter.notifyDataSetChanged();

        if (this.envelopes != null && !this.envelopes.isEmpty()) {
            recyclerView.scrollToPosition(0);
        }

        // Only the first envelope with is_used 0 counts. It is shown through the host only when
        // showType is "YES", and the loop stops there either way.
        for (int i = 0; i < this.envelopes.size(); i++) {
            GetAllEnvelopeBean.InfoBean envelope = this.envelopes.get(i);
            if (envelope.getIs_used() == 0) {
                String showType = ((RedPackageDetailActivity)getActivity()).showType;
                if (!TextUtils.isEmpty(showType) && showType.equals("YES")) {
                    ((RedPackageDetailActivity)getActivity()).showEnvelopeInfo(envelope);
                }
                break;
            }
        }
    }

    /**
     * 下一页
     */
    @Override
    public void onNextPage(List<GetAllEnvelopeBean.InfoBean> envelopes) {
        // Appends without clearing, so rows from earlier pages stay. The size check below uses
        // this page's count, not the total.
        this.envelopes.addAll(envelopes);
        pageIndex++;
        refreshLayout.finishLoadmore();
        if (envelopes.size() < pageSize) {
            refreshLayout.setEnableLoadmore(false);
        } else {
            refreshLayout.setEnableLoadmore(true);
        }
        adapter.notifyDataSetChanged();
    }
}
