/*
 * Renders the contacts circle feed with FriendCircleContactsAdapter, using the same lazy-load,
 * handler and paging flow as FriendCircleAttentionFragment. The first visible hint queues handler
 * message 0, which resets pageIndex to 1 and calls CircleOfFriendsApi.loadCircleList.
 * Pull-to-refresh sends 0 again, and load-more sends 1, which requests the current pageIndex.
 * onCirclesLoaded replaces models and onCirclesAppended extends them; each advances pageIndex and
 * decides from the page size whether load-more stays enabled.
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
import com.dradavia.gxjkz.youliantong.main.FriendCircle.Adapter.FriendCircleContactsAdapter;
import com.dradavia.gxjkz.youliantong.main.Search.Activity.FindUserMessageActivity;
import com.dradavia.youliantong.network.CircleOfFriendsApi;
import com.dradavia.gxjkz.youliantong.utils.ToActivityUtil;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendCircleContactsFragment extends BaseFragment implements FriendCircleContactsAdapter.OnItemViewClickListener, CircleOfFriendsApi.CircleListCallback {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private FriendCircleContactsAdapter adapter;

    /**
     * Set once the first request is queued and never cleared, so the lazy load runs once per
     * instance.
     */
    private boolean hasRequested = false;

    private List<NineGridTestModel> models = new ArrayList<>();

    /**
     * Next page to request; message 0 resets it to 1, and each handled response advances it by
     * one.
     */
    private int pageIndex = 1;

    /**
     * Page size sent with each request and the threshold below which load-more is turned off.
     */
    private int pageSize = 10;


    /**
     * Holds the last setUserVisibleHint value until triggerInitialLoad uses it and sets it back to
     * false.
     */
    private boolean visibleToUser;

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
        if (!hasRequested && visibleToUser){
            handler.sendEmptyMessage(0);
            hasRequested = true;
            visibleToUser = false;
        }
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_friend_circle_contacts, null);
    }

    @Override
    protected void initView() {

     // Only configures views; the first request waits for setUserVisibleHint.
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
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                handler.sendEmptyMessage(0);
            }
        });// 头部下拉
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {

                handler.sendEmptyMessage(1);
            }
        });// 加载更多


        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter receives the models list object that the callbacks later fill and clear in
        // place.
        adapter = new FriendCircleContactsAdapter(getContext(), models);
        recyclerView.setAdapter(adapter);

        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_friend_circle_header_layout, null);
        headerView.findViewById(R.id.black_list).setOnClickListener(v -> ToActivityUtil.toActivity(getContext(), TestDeleteUserActivity.class));
        adapter.addHeaderView(headerView);
        adapter.setOnItemViewClick(this);


    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 serves both the initial load and pull-to-refresh; message 1 is load-more.
            // Any other code is ignored.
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


    @Override
    public void onCirclesLoaded(List<CircleOfFriendsBean.InfoBean> data) {
        // Without a bound refreshLayout the response is discarded, leaving models and pageIndex
        // unchanged.
        if (refreshLayout == null) {
            return;
        }
        models.clear();

        // A first page requested as 1 leaves pageIndex at 2, so the next load-more asks for page
        // 2.
        pageIndex = pageIndex + 1;

        refreshLayout.finishRefresh();

        //当返回数据大于请求条数时，继续允许加载更多
        if (data.size() < pageSize){
            // For example, 4 posts against pageSize 10 hide load-more; 10 posts keep it enabled.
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

    @Override
    public void onCirclesAppended(List<CircleOfFriendsBean.InfoBean> data) {
        if (refreshLayout == null) {
            return;
        }

        // Only a handled response advances the page, so a dropped one leaves the next load-more on
        // the same page.
        pageIndex = pageIndex + 1;

        // Appends after the existing models instead of clearing them, then closes the footer.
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

    @Override
    public void onHeadClick(CircleOfFriendsBean.InfoBean data) {
        String id = data.getAuthor_id();
        // Tapping one's own avatar does nothing; any other author's id is passed on as cid.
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
