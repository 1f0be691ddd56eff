/*
 * Lists all questions with paging, pull-to-refresh and keyword search, leaving out any question
 * whose author_id is a key in UserNameCache.strangerBeans. The handler is the single entry point:
 * message 0 resets page and keyword, clears the parent's search box and calls getAllQuestions; 1
 * requests the next unfiltered page; 2 hides the keyboard, resets page and starts a search; 3
 * requests the next search page. Results arrive through the QuestionPageCallback methods
 * onRefresh, which replaces the list, and onLoadMore, which appends. Loading starts when the view
 * is set up; pull-to-refresh and EventBus event 18052200 also post message 0.
 */
package com.dradavia.gxjkz.youliantong.main.Contacts.Fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.event.EventBusUtil;
import com.dradavia.gxjkz.youliantong.event.EventMessage;
import com.dradavia.gxjkz.youliantong.bean.Bean;
import com.dradavia.gxjkz.youliantong.bean.QuestionAboutMeBean;
import com.dradavia.gxjkz.youliantong.main.Ask.Fragment.AskSomeQuestionFragment;
import com.dradavia.gxjkz.youliantong.main.Base.BaseFragment;
import com.dradavia.gxjkz.youliantong.main.Contacts.Activity.MyQuestionDetailsActivity;
import com.dradavia.gxjkz.youliantong.main.Contacts.Activity.ReceivedQuestionDetailsActivity;
import com.dradavia.gxjkz.youliantong.main.Contacts.Adapter.FriendQuestionAdapter;
import com.dradavia.youliantong.network.QuestionRepository;
import com.dradavia.youliantong.network.UserNameCache;
import com.dradavia.gxjkz.youliantong.utils.ToActivityUtil;
import com.dradavia.gxjkz.youliantong.utils.KeyboardUtil;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReceivedQuestionFragment extends BaseFragment implements QuestionRepository.QuestionPageCallback {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    public FriendQuestionAdapter adapter;
    /**
     * Handed to the adapter in initViews and only changed in place, so clear and addAll followed
     * by a notify update what is shown.
     */
    public List<QuestionAboutMeBean.InfoBean> questions = new ArrayList<QuestionAboutMeBean.InfoBean>();
    private int page = 1;
    private int pageSize = 20;// 分页数量
    /**
     * True between onDestroyView and the next initView; callbacks arriving while there is no view
     * return early.
     */
    private boolean viewDestroyed;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages 0 and 2 reset page to 1 so their results replace the list; 1 and 3 keep
            // page, which the last result already advanced.
            switch (msg.what) {
                case 0:
                    page = 1;
                    // Clearing keyword here makes later load-more gestures take the plain listing
                    // path instead of the search path.
                    keyword = "";
                    // If the parent is missing or not an AskSomeQuestionFragment, the exception is
                    // caught and printed and the reload still runs.
                    try {
                        ((AskSomeQuestionFragment) getParentFragment()).mEtSearch.setText("");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    loadPage();
                    break;
                case 1:
                    loadPage();
                    break;
                case 2:
                    // 发送搜索请求
                    try {
                        KeyboardUtil.hideKeyboard(((AskSomeQuestionFragment) getParentFragment()).getContext(), ((AskSomeQuestionFragment) getParentFragment()).mEtSearch);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // search has already stored keyword, so this requests page 1 of the matches
                    // and the result replaces the list.
                    page = 1;
                    loadSearchPage();
                    break;
                case 3:
                    // 发送搜索请求
                    loadSearchPage();
                    break;
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtil.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_received_question, null);
    }

    @Override
    protected void initView() {
        // Reset because the fragment can get a fresh view after onDestroyView set this flag.
        viewDestroyed = false;
        // Posted rather than called directly, so the request starts after this method has finished
        // and the adapter and listeners exist.
        handler.sendEmptyMessage(0);
        initViews();
        bindListeners();
    }

    private void loadPage() {
        QuestionRepository.getAllQuestions(page, pageSize,this);
    }

    private void initViews() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setHeaderHeight(60.0F);
        refreshLayout.setFooterHeight(60.0F);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FriendQuestionAdapter(getContext(), questions);
        recyclerView.setAdapter(adapter);
    }

    private void bindListeners() {
        // A question authored by the signed-in user (non-empty author_id equal to UserPrefs' uid)
        // opens MyQuestionDetailsActivity; any other opens ReceivedQuestionDetailsActivity. Both
        // receive the question's _id under "obj_id".
        adapter.setOnItemClickListener(pos -> {
            String author_id = questions.get(pos).getAuthor_id();
            if (!TextUtils.isEmpty(author_id) && author_id.equals(UserPrefs.getInstance().getUserUid())) {
                Map<String, String> data2 = new HashMap<>();
                data2.put("obj_id", questions.get(pos).get_id());
                ToActivityUtil.toActivity(getContext(), MyQuestionDetailsActivity.class, data2);
            } else {
                Map<String, String> data2 = new HashMap<>();
                data2.put("obj_id", questions.get(pos).get_id());
                ToActivityUtil.toActivity(getContext(), ReceivedQuestionDetailsActivity.class, data2);
            }

        });

        // Refresh always returns to the unfiltered listing, dropping any active search.
        refreshLayout.setOnRefreshListener((OnRefreshListener) layout -> {
            handler.sendEmptyMessage(0);
        });
        refreshLayout.setOnLoadmoreListener((OnLoadmoreListener) layout -> {
            // An empty keyword posts message 1 (plain listing); otherwise message 3 (search).
            if (TextUtils.isEmpty(keyword)) { // 有关键词时按关键词查询
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(3);
            }
        });
    }

    /**
     * Set by search and cleared by message 0; decides which load-more path is used.
     */
    String keyword = ""; // 搜索关键字

    /**
     * Example: search("abc") stores the keyword and posts 2, requesting page 1 of matches; a later
     * load-more posts 3 and requests page 2 with the same keyword.
     */
    public void search(String key) {
        keyword = key;
        handler.sendEmptyMessage(2);
    }

    /**
     * 搜索请求
     */
    private void loadSearchPage() {
        // Uses the current page and keyword, both set before the message that triggers this was
        // posted.
        QuestionRepository.searchQuestions(page, pageSize, keyword, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewDestroyed = true;
    }

    @Override
    public void onRefresh(List<QuestionAboutMeBean.InfoBean> questions) {
        // A result for a view that no longer exists is dropped.
        if (viewDestroyed) return;
        this.questions.clear();
        Map<String, Bean> friendBeans = UserNameCache.friendBeans;
        List<QuestionAboutMeBean.InfoBean> infoBeans = new ArrayList<>();
        // Keeps only questions whose author_id has no entry in strangerBeans. Example: 20
        // returned, 3 by such authors, leaves 17 in the list.
        for (int i = 0; i < questions.size(); i++) {
            QuestionAboutMeBean.InfoBean infoBean = questions.get(i);
            String author_id = infoBean.getAuthor_id();
            Bean bean = UserNameCache.strangerBeans.get(author_id);
            if (bean == null) {
                infoBeans.add(infoBean);
                Log.i("", infoBean.getAuthor_name() + "------------");
            }
        }
        this.questions.addAll(infoBeans);
        // page advances by one per response however many items the filter removed.
        page++;
        refreshLayout.finishRefresh();
        // The check uses the unfiltered response size: 20 returned with 3 filtered keeps load-more
        // on, while 15 returned turns it off.
        if (questions.size() < pageSize) {
            refreshLayout.setEnableLoadmore(false);//将不会再次触发加载更多事件
        } else {
            refreshLayout.setEnableLoadmore(true);
        }
        adapter.notifyDataSetChanged();
        // Scrolls to the top only when something survived the filter.
        if (this.questions == null || this.questions.isEmpty()) return;
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void onLoadMore(List<QuestionAboutMeBean.InfoBean> questions) {
        if (viewDestroyed) return;
        Map<String, Bean> friendBeans = UserNameCache.friendBeans;
        List<QuestionAboutMeBean.InfoBean> infoBeans = new ArrayList<>();
        // Same filter as onRefresh, but the survivors are appended to the current list.
        for (int i = 0; i < questions.size(); i++) {
            QuestionAboutMeBean.InfoBean infoBean = questions.get(i);
            String author_id = infoBean.getAuthor_id();
            Bean bean = UserNameCache.strangerBeans.get(author_id);
            if (bean == null) {
                infoBeans.add(infoBean);
                Log.i("", infoBean.getAuthor_name() + "------------");

            }
        }
        this.questions.addAll(infoBeans);
        page++;
        refreshLayout.finishLoadmore();
        // As in onRefresh, the response size before filtering decides whether further pages are
        // requested.
        if (questions.size() < pageSize) {
            refreshLayout.setEnableLoadmore(false);//将不会再次触发加载更多事件
        } else {
            refreshLayout.setEnableLoadmore(true);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 在主线程接收事件，收到刷新事件时重新加载第一页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        switch (event.what) {
            // Only event 18052200 is handled; it posts message 0, which also clears the search
            // keyword and box.
            case 18052200:
                handler.sendEmptyMessage(0);
                break;
        }
    }
}
