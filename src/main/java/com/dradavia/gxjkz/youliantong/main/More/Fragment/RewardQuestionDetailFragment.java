/*
 * Shows one quiz question from the "question" argument and hands the picked option to the hosting
 * activity. createContentView must run before initView, since initView fills the views it looks
 * up.
 */
package com.dradavia.gxjkz.youliantong.main.More.Fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.PrizeQuestion;
import com.dradavia.gxjkz.youliantong.main.Base.BaseFragment;
import com.dradavia.gxjkz.youliantong.main.More.Activity.RewardSomeOneActivity;
import com.dradavia.gxjkz.youliantong.main.More.Adapter.AskAdapter;

import java.util.ArrayList;

/**
 * One prize-quiz question (argument "question") with its options. The chosen option is handed to
 * RewardSomeOneActivity.checkAnswer, which scores it and turns to the next question.
 */
public class RewardQuestionDetailFragment extends BaseFragment {
    private TextView mTvNumber;
    private TextView mTvQuestion;
    private RecyclerView recyclerView;

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_reward_question_detail, null);
        mTvNumber = (TextView) view.findViewById(R.id.number);
        mTvQuestion = (TextView) view.findViewById(R.id.question);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        return view;
    }

    @Override
    protected void initView() {
        // The argument must be set before the fragment is shown; without it getSerializable gives
        // null and the next line throws.
        PrizeQuestion.InfoBean question = (PrizeQuestion.InfoBean) getArguments().getSerializable("question");
        // For example, position 3 of total 10 reads 第3/10题.
        mTvNumber.setText("第" + question.getPosition() + "/" + question.getTotal() + "题");
        mTvQuestion.setText(question.getQuestion());
        // A null options list becomes an empty one, so the question shows with no choices instead
        // of failing.
        AskAdapter adapter = new AskAdapter(getContext(), question.getOptions() == null ? new ArrayList<>() : question.getOptions());
        // The pick stays highlighted for a moment before the next question shows.
        adapter.setOnItemClickListener(text -> recyclerView.postDelayed(() -> {
            // By the end of the 300 ms delay the fragment may already be detached, and then the
            // answer is dropped. The host must be a RewardSomeOneActivity or the cast throws.
            if (getActivity() != null) {
                ((RewardSomeOneActivity) getActivity()).checkAnswer(question.getPosition(), question.getAnswer(), text);
            }
        }, 300));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }
}
