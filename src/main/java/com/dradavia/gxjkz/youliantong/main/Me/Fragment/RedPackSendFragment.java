/*
 * Shows the envelopes the user has sent in a paged list with pull-to-refresh and load-more. A
 * Handler turns the two gestures into EnvelopeApi.getSentEnvelopes calls for the current
 * pageIndex. The API's onFirstPage and onNextPage callbacks replace or extend the envelopes list
 * that the adapter reads. They also advance the page and turn load-more on or off by comparing the
 * page size.
 */
package com.dradavia.gxjkz.youliantong.main.Me.Fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.dradavia.gxjkz.youliantong.main.Me.Adapter.RedPackSendAdapter;
import com.dradavia.youliantong.network.EnvelopeApi;
import com.dradavia.gxjkz.youliantong.utils.AppContextUtils;

import java.util.ArrayList;
import java.util.List;

public class RedPackSendFragment extends BaseFragment implements EnvelopeApi.SentEnvelopeCallback {

    private View rootView3;

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private RedPackSendAdapter adapter;
    /**
     * pageIndex is the next page to request, starting at 1. pageSize is both the request size and
     * the threshold for a short last page.
     */
    private int pageIndex = 1, pageSize = 10;
    private List<GetAllEnvelopeBean.InfoBean> envelopes = new ArrayList<>();

    @Override
    protected View createContentView() {
        // Inflates with the application context instead of the fragment's context, so theme
        // attributes in the layout resolve against the application theme rather than the host
        // activity's.
        rootView3 = LayoutInflater.from(AppContextUtils.getAppContext()).inflate(R.layout.fragment_red_pack_send, null);
        refreshLayout = (SmartRefreshLayout) rootView3.findViewById(R.id.refresh);
        recyclerView = (RecyclerView) rootView3.findViewById(R.id.recycler);
        return rootView3;
    }

    @Override
    protected void initView() {
        // The message is queued, so the first request is handled only after the adapter and
        // listeners below have been set up.
        handler.sendEmptyMessage(0);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RedPackSendAdapter(getContext(), envelopes);
        recyclerView.setAdapter(adapter);

        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setHeaderHeight(60.0F);
        refreshLayout.setFooterHeight(60.0F);
        // Load-more then starts only when the user pulls the footer, not automatically on reaching
        // the bottom of the list.
        refreshLayout.setEnableAutoLoadmore(false);

        /**
         * 下拉刷新，上拉加载
         */
        refreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> handler.sendEmptyMessage(0));
        // The refresh listener reloads from page 1 (message 0) and the load-more listener loads
        // the next page (message 1).
        refreshLayout.setOnLoadmoreListener((OnLoadmoreListener) refreshLayout -> handler.sendEmptyMessage(1));
    }

    private void requestData() {
        EnvelopeApi.getSentEnvelopes(pageIndex, pageSize, this);
    }

    // 0: reload from the first page, 1: load the next page
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Message 0 restarts at page 1. Message 1 keeps the pageIndex left by the
                    // previous response.
                    pageIndex = 1;
                    requestData();
                    break;
                case 1:
                    requestData();
                    break;
            }
        }
    };

    /**
     * 第一页
     */
    @Override
    public void onFirstPage(List<GetAllEnvelopeBean.InfoBean> envelopes) {
        // Refilling the same list instance keeps the adapter in sync and discards rows from
        // earlier pages.
        this.envelopes.clear();
        this.envelopes.addAll(envelopes);
        pageIndex++;
        refreshLayout.finishRefresh();
        // With pageSize 10, a first page of 4 items turns load-more off. A full page of 10 leaves
        // it on even if the next page comes back empty.
        if (envelopes.size() < pageSize) {
            refreshLayout.setEnableLoadmore(false);
        } else {
            refreshLayout.setEnableLoadmore(true);
        }
        adapter.notifyDataSetChanged();

        if (this.envelopes != null && !this.envelopes.isEmpty()) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * 下一页
     */
    @Override
    public void onNextPage(List<GetAllEnvelopeBean.InfoBean> envelopes) {
        // Appends to the rows already shown. Load-more is decided from this page's size alone: 10
        // keeps it on, 3 turns it off.
        this.envelopes.addAll(envelopes);
        pageIndex++;
        if (envelopes.size() < pageSize) {
            refreshLayout.setEnableLoadmore(false);
        } else {
            refreshLayout.setEnableLoadmore(true);
        }
        refreshLayout.finishLoadmore();
        adapter.notifyDataSetChanged();
    }
}
