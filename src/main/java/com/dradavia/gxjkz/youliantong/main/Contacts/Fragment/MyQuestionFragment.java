/*
 * Shows a paged, pull-to-refresh list of questions fetched with
 * QuestionRepository.getQuestionsAboutMe, loading the first page lazily the first time the
 * fragment becomes visible. Every request goes through the handler: message 0 resets to page 1 and
 * reloads, and message 1 requests the current page. Results come back through the
 * QuestionListCallback methods onRefresh, which replaces the shared questions list, and
 * onLoadMore, which appends to it; both advance page and notify the adapter. The visibility hint,
 * pull-to-refresh and EventBus event 18052200 all post message 0; item taps open details or ask
 * before deleting.
 */
package com.dradavia.gxjkz.youliantong.main.Contacts.Fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.dradavia.gxjkz.youliantong.bean.QuestionAboutMeBean;
import com.dradavia.gxjkz.youliantong.main.Base.BaseFragment;
import com.dradavia.gxjkz.youliantong.main.Contacts.Activity.MyQuestionDetailsActivity;
import com.dradavia.gxjkz.youliantong.main.Contacts.Adapter.MyQuestionAdapter;
import com.dradavia.youliantong.network.QuestionRepository;
import com.dradavia.gxjkz.youliantong.utils.ToActivityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyQuestionFragment extends BaseFragment implements QuestionRepository.QuestionListCallback {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private MyQuestionAdapter adapter;
    /**
     * Handed to the adapter in initViews and only ever changed in place (clear, addAll, remove),
     * never reassigned.
     */
    List<QuestionAboutMeBean.InfoBean> questions = new ArrayList<QuestionAboutMeBean.InfoBean>();
    /**
     * Next page to request: message 0 sets it to 1, and each result adds one, so after the first
     * page arrives it is 2 and a load-more asks for page 2.
     */
    private int page = 1;
    private int pageSize = 10;// 分页数量
    /**
     * Set in onDestroy so repository callbacks that arrive afterwards return before touching views
     * or the list.
     */
    private boolean destroyed;
    private boolean userVisible;
    /**
     * Once true, visibility changes no longer trigger loads; only pull-to-refresh and the refresh
     * event reload.
     */
    private boolean loaded = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            userVisible = true;
            loadIfVisible();// 触发懒加载
        } else {
            userVisible = false;
        }
    }

    /**
     * Posts the initial load at most once, because loaded is set true here and nothing resets it.
     */
    private void loadIfVisible() {
        if (!loaded && userVisible) {
            handler.sendEmptyMessage(0);
            loaded = true;
            userVisible = false;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 resets page before requesting, so the answer replaces the list; message 1
            // keeps page, which the last result already advanced to the next page.
            switch (msg.what) {
                case 0:
                    page = 1;
                    requestPage();
                    break;
                case 1:
                    requestPage();
                    break;
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the event subscriber lives as long as
        // the fragment, not just its view.
        EventBusUtil.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
        destroyed = true;
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_my_question, null);
    }

    @Override
    protected void initView() {
        // initViews must run first: bindListeners calls adapter.setOnItemClickListener, and the
        // adapter is created in initViews.
        initViews();
        bindListeners();
    }

    private void requestPage() {
        QuestionRepository.getQuestionsAboutMe("", page, pageSize, this);
    }

    private void initViews() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setHeaderHeight(60.0F);
        refreshLayout.setFooterHeight(60.0F);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyQuestionAdapter(getContext(), questions);
        recyclerView.setAdapter(adapter);
    }

    private void bindListeners() {
        // Both gestures post to the handler instead of calling requestPage, so a refresh gets the
        // same page reset as every other reload.
        refreshLayout.setOnRefreshListener((OnRefreshListener) layout -> {
            handler.sendEmptyMessage(0);
        });
        refreshLayout.setOnLoadmoreListener((OnLoadmoreListener) layout -> {
            handler.sendEmptyMessage(1);
        });
        adapter.setOnItemClickListener(new MyQuestionAdapter.OnMyQuestionClickListener() {
            @Override
            public void onAnswerClick(String qId) {
                // The details screen receives the question id under the key "obj_id".
                Map<String, String> data = new HashMap<>();
                data.put("obj_id", qId);
                ToActivityUtil.toActivity(getContext(), MyQuestionDetailsActivity.class, data);
            }

            @Override
            public void onShareClick(int pos, String qId) {
                showDeleteConfirm(pos, qId);
            }
        });
    }

    /**
     * 确认删除
     */
    private void showDeleteConfirm(int pos, String qId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("提示");
        builder.setMessage("确定删除该问题吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The item is read by position when the user confirms and later removed as an
                // object, so removal targets that same object.
                QuestionAboutMeBean.InfoBean question = questions.get(pos);
                // The list and adapter change only inside the delete callback; if it never runs,
                // the item stays on screen.
                QuestionRepository.deleteQuestion(qId, () -> {
                    questions.remove(question);
                    adapter.notifyDataSetChanged();
                });
            }
        });
        // No action besides the dialog's own dismissal.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create();
        builder.show();
    }

    @Override
    public void onRefresh(List<QuestionAboutMeBean.InfoBean> questions) {
        // Late results after onDestroy are dropped.
        if (destroyed) return;
        this.questions.clear();
        this.questions.addAll(questions);
        page++;
        refreshLayout.finishRefresh();
        // Example with pageSize 10: a page of 7 disables load-more; a page of exactly 10 keeps it
        // on, and the next, shorter page turns it off.
        if (questions.size() < pageSize) {
            refreshLayout.setEnableLoadmore(false);//将不会再次触发加载更多事件
        } else {
            refreshLayout.setEnableLoadmore(true);
        }
        adapter.notifyDataSetChanged();
        // Scrolls to the top only when the new first page has at least one item.
        if (this.questions == null || this.questions.isEmpty()) return;
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void onLoadMore(List<QuestionAboutMeBean.InfoBean> questions) {
        if (destroyed) return;
        // Appends behind the items already shown; page then points at the following page.
        this.questions.addAll(questions);
        page++;
        refreshLayout.finishLoadmore();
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
        // Only event 18052200 is handled, by reloading from page 1; other events are ignored.
        switch (event.what) {
            case 18052200:
                handler.sendEmptyMessage(0);
                break;
        }
    }
}
