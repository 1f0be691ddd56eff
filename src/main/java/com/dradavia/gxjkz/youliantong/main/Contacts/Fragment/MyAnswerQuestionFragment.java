/*
 * Lists questions linked to the user, of the kind named by getType, with pull-to-refresh and
 * page-by-page loading. load records the requested page and asks QuestionRepository, passing this
 * fragment as the callback. Results come back to onRefresh, which replaces the list, or to
 * onLoadMore, which appends to it. Both advance the page counter and settle the refresh layout.
 * Subclasses change only getType. The fragment listens on EventBus for its whole life, not only
 * while its view exists.
 */
package com.dradavia.gxjkz.youliantong.main.Contacts.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.QuestionAboutMeBean;
import com.dradavia.gxjkz.youliantong.event.EventBusUtil;
import com.dradavia.gxjkz.youliantong.event.EventMessage;
import com.dradavia.gxjkz.youliantong.main.Base.BaseFragment;
import com.dradavia.gxjkz.youliantong.main.Contacts.Activity.MyQuestionDetailsActivity;
import com.dradavia.gxjkz.youliantong.main.Contacts.Activity.ReceivedQuestionDetailsActivity;
import com.dradavia.gxjkz.youliantong.main.Contacts.Adapter.ReceiveQuestionAdapter;
import com.dradavia.youliantong.network.QuestionRepository;
import com.dradavia.gxjkz.youliantong.utils.ToActivityUtil;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Questions tab "my answers": the questions the user has answered, page by page. A row opens the
 * question's details. It reloads on event 18052200 (a question was published).
 */
public class MyAnswerQuestionFragment extends BaseFragment implements QuestionRepository.QuestionListCallback {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ReceiveQuestionAdapter adapter;
    private List<QuestionAboutMeBean.InfoBean> questions = new ArrayList<>();
    /**
     * The next page to fetch, starting at 1. load sets it to the page it asks for, and each result
     * adds one. For example, load(1) sets 1 and the result makes it 2; loading more calls load(2),
     * and its result makes it 3.
     */
    private int page = 1;
    private int pageSize = 10;

    /**
     * The list asked for from loadPrivateQuestions ("" is the user's own questions).
     */
    protected String getType() {
        return "answer";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans from onCreate to onDestroy. An event can therefore arrive before
        // initView has run, and the adapter check in the handler skips it then.
        EventBusUtil.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_my_question, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        return view;
    }

    @Override
    protected void initView() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // A refresh always restarts at page 1, while loading more uses the counter advanced by the
        // last result.
        refreshLayout.setOnRefreshListener(layout -> load(1));
        refreshLayout.setOnLoadmoreListener(layout -> load(page));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ReceiveQuestionAdapter(getContext(), questions);
        adapter.setOnItemClickListener(this::openQuestion);
        recyclerView.setAdapter(adapter);
        load(1);
    }

    private void load(int page) {
        this.page = page;
        // The repository decides whether onRefresh or onLoadMore receives the result; this
        // fragment only supplies itself as the callback.
        QuestionRepository.getQuestionsAboutMe(getType(), page, pageSize, this);
    }

    private void openQuestion(int position) {
        QuestionAboutMeBean.InfoBean question = questions.get(position);
        Map<String, String> data = new HashMap<>();
        data.put("obj_id", question.get_id());
        // Compares the user's uid with the asker's id. The user's own questions open the asker's
        // screen, and all others open the received-question screen.
        boolean mine = UserPrefs.getInstance().getUserUid().equals(question.getAuthor_id());
        ToActivityUtil.toActivity(getContext(), mine ? MyQuestionDetailsActivity.class : ReceivedQuestionDetailsActivity.class, data);
    }

    @Override
    public void onRefresh(List<QuestionAboutMeBean.InfoBean> infoBeans) {
        // Clearing first turns a refresh into a replacement; the rest of the work is shared with
        // loading more.
        questions.clear();
        onLoadMore(infoBeans);
    }

    @Override
    public void onLoadMore(List<QuestionAboutMeBean.InfoBean> infoBeans) {
        // A null page adds nothing, but it still ends the spinners and turns loading more off.
        if (infoBeans != null) {
            questions.addAll(infoBeans);
        }
        // Advances even on an empty page. With pageSize 10, a page of 7 rows turns loading more
        // off below, while a page of 10 keeps it on.
        page++;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        // A short page is the last one.
        refreshLayout.setEnableLoadmore(infoBeans != null && infoBeans.size() >= pageSize);
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        // 18052200 reloads from page 1, discarding the pages already shown.
        if (event.what == 18052200 && adapter != null) {
            load(1);
        }
    }
}
