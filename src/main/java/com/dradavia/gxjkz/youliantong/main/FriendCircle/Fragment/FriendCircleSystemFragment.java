/*
 * Shows the system friend-circle posts as a paged list with pull-to-refresh and load-more. Loads
 * run through handler: message 0 resets pageIndex to 1 and requests the first page, and message 1
 * requests the next page. Event 18050700 does the same reset directly. Pages come back through
 * onCirclesLoaded, which replaces dataList, or onCirclesAppended, which extends it; both skip
 * authors recorded in UserNameCache.strangerBeans. Item actions from the adapter call
 * CircleOfFriendsApi and patch dataList only in the success callback, while event 18060100 adds a
 * comment to matching posts.
 */
package com.dradavia.gxjkz.youliantong.main.FriendCircle.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.Bean;
import com.dradavia.gxjkz.youliantong.bean.CircleOfFriendsBean;
import com.dradavia.gxjkz.youliantong.bean.NineGridTestModel;
import com.dradavia.gxjkz.youliantong.event.EventBusUtil;
import com.dradavia.gxjkz.youliantong.event.EventMessage;
import com.dradavia.gxjkz.youliantong.main.Base.BaseFragment;
import com.dradavia.gxjkz.youliantong.main.FriendCircle.Acticity.LookBigPictureActivity;
import com.dradavia.gxjkz.youliantong.main.Main.TestDeleteUserActivity;
import com.dradavia.gxjkz.youliantong.main.FriendCircle.Adapter.FriendCircleSystemAdapter;
import com.dradavia.gxjkz.youliantong.main.Main.MainActivity;
import com.dradavia.gxjkz.youliantong.main.Search.Activity.FindUserMessageActivity;
import com.dradavia.youliantong.network.CircleOfFriendsApi;
import com.dradavia.youliantong.network.UserNameCache;
import com.dradavia.gxjkz.youliantong.utils.KeyboardUtil;
import com.dradavia.gxjkz.youliantong.utils.PopupHelper;
import com.dradavia.gxjkz.youliantong.utils.ToActivityUtil;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as both the adapter's item click listener and the list-load callback, so each item action
 * and each page result comes back into this fragment.
 */
public class FriendCircleSystemFragment extends BaseFragment implements FriendCircleSystemAdapter.ItemViewClickListener , CircleOfFriendsApi.CircleListCallback{

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    //列表adapter
    private List<NineGridTestModel> dataList = new ArrayList<>();
    /**
     * Receives dataList at creation. Every change to dataList in this class is followed by
     * notifyDataSetChanged on this adapter.
     */
    private FriendCircleSystemAdapter adapter;
    //当前状态
    private int pageIndex = 1;
    /**
     * Requested page length; a result shorter than this disables load-more. pageIndex above is the
     * 1-based page to request next: it is reset to 1 for a reload and increased after each
     * delivered page.
     */
    private int pageSize = 10;
    @BindView(R.id.ll_parent)
    LinearLayout ll_parent;

    @Override
    protected View createContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_friend_circle_system, null);
    }

    @Override
    protected void initView() {
        initRefreshAndList();

    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from creation until destruction rather than tied to the view, so events may
        // arrive while no view is bound.
        EventBusUtil.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage messageEvent) {
        switch (messageEvent.what) {
            // Reload request from elsewhere, with the same effect as handler message 0: back to
            // page 1.
            case 18050700:


                pageIndex  = 1;
                loadData();

                break;
            case 18060100:
                //最新的评论数据,评论成功以后通过eventbus传递回来的
                CircleOfFriendsBean.InfoBean.CommentsBean commentsBean = (CircleOfFriendsBean.InfoBean.CommentsBean) messageEvent.object;
                Log.i( "评论成功之后传递过来的数据",MainActivity.JsonHelper.toJson(commentsBean));

                // Every post whose id matches the comment's topics_id gets the comment appended. A
                // null or empty comment list is first replaced by a new list stored on the post.
                for (int i = 0; i < dataList.size(); i++) {
                    CircleOfFriendsBean.InfoBean infoBean = dataList.get(i).infoBean;
                    if (infoBean.get_id().equals(commentsBean.getTopics_id())) {
                        //r如果该对象的评论对象不为空
                        List<CircleOfFriendsBean.InfoBean.CommentsBean> comments ;
                        if (infoBean.getComments() == null || infoBean.getComments().isEmpty()) {
                            comments = new ArrayList<>();
                            infoBean.setComments(comments);
                        }else{
                            comments = infoBean.getComments();

                        }
                        comments.add(commentsBean);
                    }
                }
                adapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }
    /**
     * 加载朋友圈
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Message 0 restarts from page 1 before loading.
                    pageIndex  = 1;
                    loadData();
                    Log.i("保存在内存中的Map","  ----  "+UserNameCache.friendBeans.size());

                    break;
                case 1:

                    // Message 1 keeps pageIndex, which already points to the page after the last
                    // one received.
                    loadData();

                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 加载数据
     */
    private void loadData() {

        // Passes this fragment as the callback, so results come back through onCirclesLoaded or
        // onCirclesAppended.
        CircleOfFriendsApi.loadCircleList( pageIndex,pageSize,this);
    }
    /**
     * 初始化列表和刷新
     */
    private void initRefreshAndList() {

        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setHeaderHeight(60.0F);
        refreshLayout.setFooterHeight(60.0F);
        // The refresh listener posts message 0 and the load-more listener message 1, so gestures and
        // outside triggers share one path.
        refreshLayout.setOnRefreshListener((OnRefreshListener) refreshlayout -> handler.sendEmptyMessage(0));
        refreshLayout.setOnLoadmoreListener((com.scwang.smartrefresh.layout.listener.OnLoadmoreListener) refreshlayout -> handler.sendEmptyMessage(1));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FriendCircleSystemAdapter(getContext(), dataList);
        recyclerView.setAdapter(adapter);

        //系统动态顶部
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_friend_circle_header_layout, null);
        view.findViewById(R.id.black_list).setOnClickListener(v -> ToActivityUtil.toActivity(getContext(), TestDeleteUserActivity.class));

        // Added as the adapter's header, so it sits before the posts in the list.
        adapter.addHeaderView(view);
        adapter.setOnItemViewClick(this);
    }

    @Override
    public void onHeadClick(CircleOfFriendsBean.InfoBean infoBean) {
        //点击头像跳转到查看用户信息
        String author_id = infoBean.getAuthor_id();

        Map<String, String> map = new HashMap<>();
        // The author id is passed under the key cid.
        map.put("cid", author_id);

        ToActivityUtil.toActivity(getContext(), FindUserMessageActivity.class, map);


    }

    @Override
    public void onDeleteClick(CircleOfFriendsBean.InfoBean infoBean) {

        // The list changes only in the success callback; a failed delete leaves it as it was.
        CircleOfFriendsApi.deleteCircle(infoBean.get_id(), ()-> {
                //删除成功
                for (int i = 0; i < dataList.size(); i++) {
                    if(infoBean.get_id().equals(dataList.get(i).infoBean.get_id())){
                        // Decrementing i keeps the element that slid into slot i from being
                        // skipped, so every entry with this id is removed.
                        dataList.remove(i);
                        i--;
                        adapter.notifyDataSetChanged();
                    }

                }
        });
    }

    @Override
    public void onLikeClick(CircleOfFriendsBean.InfoBean infoBean) {

        CircleOfFriendsApi.likeCircle(infoBean.get_id(), ()-> {

            //点赞成功之后,本地也需要增加
            for (int i = 0; i < dataList.size(); i++) {
                if(infoBean.get_id().equals(dataList.get(i).infoBean.get_id())) {
                    // Built from the current user's stored uid and nickname. Each successful call
                    // appends one entry, so the local like list grows by one per call.
                    CircleOfFriendsBean.InfoBean.LikesBean likesBean = new CircleOfFriendsBean.InfoBean.LikesBean();
                    likesBean.setCuid(UserPrefs.getInstance().getUserUid());
                    likesBean.setTopics_id(infoBean.get_id());
                    likesBean.setLike_name(UserPrefs.getInstance().getNickname());
                    List<CircleOfFriendsBean.InfoBean.LikesBean> likesBeanList ;
                    // A null list is replaced by a new one, and setLikes stores the list back on
                    // the post.
                    if (dataList.get(i).infoBean.getLikes() == null) {
                        likesBeanList = new ArrayList<>();
                    }else{
                        likesBeanList = dataList.get(i).infoBean.getLikes();
                    }
                    likesBeanList.add(likesBean);
                    dataList.get(i).infoBean.setLikes(likesBeanList);
                    adapter.notifyDataSetChanged();
                }
            }

        });
    }

    @Override
    public void onCommentClick(CircleOfFriendsBean.InfoBean infoBean) {
        //评论
        PopupHelper.getInstance().showCommentPop(getContext(), ll_parent, infoBean);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so the keyboard opens alongside the comment
        // popup.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onContentLongClick(CircleOfFriendsBean.InfoBean infoBean) {
        //长按复制内容
        if (!TextUtils.isEmpty(infoBean.getContent())) {
            // Reached only for non-empty content; the toast is shown before the copy runs.
            showToast("复制成功");
            KeyboardUtil.copyText(getContext(), infoBean.getContent());
        }


    }

    @Override
    public void onImageClick(int position, String url, List<String> urlList) {
        Intent intent = new Intent(getContext(), LookBigPictureActivity.class);
        // The cast needs urlList to be an ArrayList at runtime, otherwise it throws
        // ClassCastException.
        intent.putStringArrayListExtra("urlList", (ArrayList<String>) urlList);
        // The position is sent as a string, so the receiver must read it as a string extra.
        intent.putExtra("position", position + "");
        startActivity(intent);
        // Zero animation ids turn off the transition.
        getActivity().overridePendingTransition(0, 0);

    }

    @Override
    public void onReportClick(String theme_id) {
        //举报
        CircleOfFriendsApi.reportCircle(theme_id, bean-> {
            // Code 0 is treated as success; any other code shows the failure toast.
            if (bean.getCode() == 0) {
                showToast("举报已发送,等待管理员审核");
            } else {
                showToast("举报失败");
            }
        });
    }

    @Override
    public void onBlockClick(String author_id) {
        //拉黑
        CircleOfFriendsApi.addToBlackList(author_id, ()-> {
            //成功之后才把这个用户的动态全部屏蔽
            UserNameCache.strangerBeans.put(author_id, new Bean());
            //开始筛选把用户屏蔽
            List<NineGridTestModel> dynamicModelList = new ArrayList<>();
            // The author is recorded in strangerBeans first, so later page loads also drop them;
            // then the current list is rebuilt without their posts.
            for (int i = 0; i < dataList.size(); i++) {
                NineGridTestModel model = dataList.get(i);
                if (!model.infoBean.getAuthor_id().equals(author_id)) {
                    dynamicModelList.add(model);
                }
            }

            // Clearing and refilling keeps the same list object the adapter was given.
            dataList.clear();
            dataList.addAll(dynamicModelList);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onCirclesLoaded(List<CircleOfFriendsBean.InfoBean> infoBeanList) {
        /**
         * 列表数据绑定的时候,需要注意 该人,是否被屏蔽..如果被屏蔽了,就不放入到列表中
         */
        if (refreshLayout != null) {
            // A null refreshLayout means the view is unbound, and the whole result is dropped.
            // Otherwise the list is replaced and pageIndex moves on, for example from 1 to 2 after
            // the first page.
            dataList.clear();
            pageIndex++;
            refreshLayout.finishRefresh();
            // The full-page check counts the raw result before filtering. Example: 10 posts with 3
            // by blocked authors show 7 rows but keep load-more on.
            if (infoBeanList.size() < pageSize) {
                refreshLayout.setEnableLoadmore(false);
            } else {
                refreshLayout.setEnableLoadmore(true);
            }
            for (int i = 0; i < infoBeanList.size(); i++) {
                NineGridTestModel nineGridTestModel = new NineGridTestModel();
                nineGridTestModel.isShowAll = true;
                nineGridTestModel.infoBean = infoBeanList.get(i);
                //如果从缓存中读取的被屏蔽的用户不包含
                if (UserNameCache.strangerBeans.get(nineGridTestModel.infoBean.getAuthor_id()) == null) {
                    dataList.add(nineGridTestModel);
                }
            }

            adapter.notifyDataSetChanged();
            if (dataList != null && !dataList.isEmpty()) {
                // Jumps back to the top after a reload, but only when something is shown.
                recyclerView.scrollToPosition(0);
            }
        }
    }

    @Override
    public void onCirclesAppended(List<CircleOfFriendsBean.InfoBean> infoBeanList) {
        // With no view bound, the page is dropped and pageIndex is left unchanged.
        if (refreshLayout == null) {
            return;
        }
        // Appends without clearing and keeps the scroll position. The same full-page and
        // blocked-author rules as in onCirclesLoaded apply.
        pageIndex++;
        refreshLayout.finishLoadmore();

        if (infoBeanList.size() < pageSize) {
            refreshLayout.setEnableLoadmore(false);
        } else {
            refreshLayout.setEnableLoadmore(true);
        }
        for (int i = 0; i < infoBeanList.size(); i++) {
            NineGridTestModel nineGridTestModel = new NineGridTestModel();
            nineGridTestModel.isShowAll = true;
            nineGridTestModel.infoBean = infoBeanList.get(i);


            if (UserNameCache.strangerBeans.get(nineGridTestModel.infoBean.getAuthor_id()) == null) {
                dataList.add(nineGridTestModel);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
