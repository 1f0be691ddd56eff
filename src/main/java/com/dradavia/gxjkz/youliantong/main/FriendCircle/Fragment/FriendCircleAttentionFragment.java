/*
 * Shows the followed circle feed in a RecyclerView inside a SmartRefreshLayout and loads the first
 * page only once the tab becomes visible. Visibility changes, pull-to-refresh and load-more all go
 * through the handler, which sets pageIndex and calls CircleOfFriendsApi.loadCircleList with this
 * fragment as the callback. onCirclesLoaded replaces the models list and onCirclesAppended extends
 * it. Both advance pageIndex and turn load-more on or off based on the page size. The adapter is
 * built over models, so changes to that list show after notifyDataSetChanged.
 */
package com.dradavia.gxjkz.youliantong.main.FriendCircle.Fragment;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.CircleOfFriendsBean;
import com.dradavia.gxjkz.youliantong.bean.NineGridTestModel;
import com.dradavia.gxjkz.youliantong.main.Base.BaseFragment;
import com.dradavia.gxjkz.youliantong.main.Main.TestDeleteUserActivity;
import com.dradavia.gxjkz.youliantong.main.FriendCircle.Adapter.FriendCircleAttentionAdapter;
import com.dradavia.gxjkz.youliantong.main.Search.Activity.FindUserMessageActivity;
import com.dradavia.youliantong.network.CircleOfFriendsApi;
import com.dradavia.gxjkz.youliantong.utils.ToActivityUtil;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 朋友圈 - 关注 Tab Fragment
 *
 * <p>通过 {@link FriendCircleAttentionAdapter} 渲染 RecyclerView 列表，
 * 可见时懒加载数据，使用 handler 消息驱动刷新和加载更多。
 */
public class FriendCircleAttentionFragment extends BaseFragment
        implements FriendCircleAttentionAdapter.OnItemViewClickListener,
        CircleOfFriendsApi.CircleListCallback {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private FriendCircleAttentionAdapter adapter;

    /** 懒加载标志：是否已经发起过请求 */
    private boolean hasRequested = false;

    /**
     * The same list object is handed to the adapter in setupViews; the callbacks change it in
     * place and never reassign it.
     */
    private List<NineGridTestModel> models = new ArrayList<>();

    /** 当前页码，从 1 开始 */
    private int pageIndex = 1;

    /**
     * Sent with every request and also used as the load-more threshold: a page shorter than 10
     * means there is nothing further to fetch.
     */
    private int pageSize = 10;


    /** 可见性标志：由 setUserVisibleHint 写入 */
    private boolean visibleToUser;

    /**
     * 可见性变化回调。
     * 可见后触发初始化数据加载。
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            visibleToUser = true;
            triggerInitialLoad();
        } else
            visibleToUser = false;
    }

    private void triggerInitialLoad(){
        // Fires at most once per fragment instance because hasRequested is never reset; later
        // visibility changes do nothing, and reloading goes through pull-to-refresh. The handler
        // exists from construction, so a hint that arrives before initView still queues the
        // request.
        if (!hasRequested && visibleToUser){
            handler.sendEmptyMessage(0);
            hasRequested = true;
            visibleToUser = false;
        }
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_friend_circle_attention, null);
    }

    @Override
    protected void initView() {

        setupViews();
    }

    private void requestData() {

        CircleOfFriendsApi.loadCircleList(pageIndex, pageSize, this);
    }

    private void setupViews() {


        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setHeaderHeight(60f);
        refreshLayout.setFooterHeight(60f);
        refreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> {
            handler.sendEmptyMessage(0);
        });// 头部下拉
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {

                handler.sendEmptyMessage(1);
            }
        });// 加载更多


        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new FriendCircleAttentionAdapter(getContext(), models);
        recyclerView.setAdapter(adapter);

        // The header row is inflated separately and added to the adapter, so it sits above the
        // posts; its black_list button opens TestDeleteUserActivity.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_friend_circle_header_layout, null);
        headerView.findViewById(R.id.black_list).setOnClickListener(v -> ToActivityUtil.toActivity(getContext(), TestDeleteUserActivity.class));
        adapter.addHeaderView(headerView);
        adapter.setOnItemViewClick(this);


    }

    /**
     * 刷新消息处理：
     * - what=0：下拉刷新，页码重置为 1
     * - what=1：加载更多，请求当前页码
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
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
     * 圈子列表加载成功（首次/下拉刷新）。
     * <p>流程：
     * 1. 清空旧数据，页码 +1
     * 2. 结束下拉刷新
     * 3. 如果返回数据量 < pageSize，不再允许加载更多
     * 4. 将返回的 InfoBean 列表包装为 NineGridTestModel 添加到 models
     * 5. adapter.notifyDataSetChanged() 刷新列表
     */
    @Override
    public void onCirclesLoaded(List<CircleOfFriendsBean.InfoBean> data) {
        // A null refreshLayout means the bound views are gone, so the response is dropped without
        // touching models or pageIndex.
        if (refreshLayout == null) {
            return;
        }
        models.clear();

        // After page 1 has loaded, pageIndex becomes 2, so the next load-more message requests
        // page 2 without further arithmetic.
        pageIndex = pageIndex + 1;

        refreshLayout.finishRefresh();

        //当返回数据大于请求条数时，继续允许加载更多
        if (data.size() < pageSize){
            // For example, 7 items against a pageSize of 10 turn load-more off; exactly 10 leave
            // it on, so the next page can still be requested.
            refreshLayout.setEnableLoadmore(false);
        } else {
            refreshLayout.setEnableLoadmore(true);
        }

        //将bean封装到model
        for (int i = 0; i < data.size(); i++) {
            // Every returned InfoBean becomes one model with isShowAll set to true; nothing is
            // filtered out.
            NineGridTestModel model = new NineGridTestModel();
            model.isShowAll = true;
            model.infoBean = data.get(i);
            models.add(model);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCirclesAppended(List<CircleOfFriendsBean.InfoBean> data) {
        // Same guard as in onCirclesLoaded: with no bound views, the page is dropped and pageIndex
        // stays where it was.
        if (refreshLayout == null) {
            return;
        }

        // pageIndex advances only when a response arrives, so a load-more that never gets a
        // response leaves the next request on the same page.
        pageIndex = pageIndex + 1;

        // Ends the footer animation. Unlike onCirclesLoaded, nothing is cleared here, so the new
        // posts are added after the existing ones.
        refreshLayout.finishLoadmore();

        //当返回数据大于请求条数时，继续允许加载更多
        if (data.size() < pageSize){
            refreshLayout.setEnableLoadmore(false);
        } else {
            refreshLayout.setEnableLoadmore(true);
        }


        //将bean封装到model
        for (int i = 0; i < data.size(); i++) {
            NineGridTestModel model = new NineGridTestModel();
            model.isShowAll = true;
            model.infoBean = data.get(i);
            models.add(model);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * 点击头像：如果不是自己的动态，跳转到用户详情页。
     */
    @Override
    public void onHeadClick(CircleOfFriendsBean.InfoBean data) {

        String id = data.getAuthor_id();
        // The author's id is passed to FindUserMessageActivity under the key cid.
        if (!UserPrefs.getInstance().getUserUid().equals(id)){

            Map<String, String> params = new HashMap<>();
            params.put("cid", id);

            ToActivityUtil.toActivity(getContext(), FindUserMessageActivity.class, params);
        }
    }

    @Override
    public void onLikeClick(CircleOfFriendsBean.InfoBean data) {
    }

    @Override
    public void onCommentClick(CircleOfFriendsBean.InfoBean data) {
    }
}
