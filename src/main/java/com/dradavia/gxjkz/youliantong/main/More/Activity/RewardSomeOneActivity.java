/*
 * Runs a prize quiz on a paged view. Tapping image fetches questions from QuestionRepository,
 * builds one RewardQuestionDetailFragment page per question and shows the question overlay. Each
 * page reports its choice through checkAnswer, which records a RewardBean, counts correct answers
 * and moves to the next page. After the last page it hides the pager, lists the recorded answers
 * through RightKeyAdapter and, with three or more correct, submits the count for a coin reward.
 * fragments, answers and correctCount are shared by the fetch callback and checkAnswer, and all
 * three are reset together before each new round.
 */
package com.dradavia.gxjkz.youliantong.main.More.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.PrizeQuestion;
import com.dradavia.gxjkz.youliantong.bean.RewardBean;
import com.dradavia.gxjkz.youliantong.customView.NoScrollViewPager;
import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;
import com.dradavia.gxjkz.youliantong.main.Main.MyFragmentPagerAdapter;
import com.dradavia.gxjkz.youliantong.main.More.Adapter.RightKeyAdapter;
import com.dradavia.gxjkz.youliantong.main.More.Fragment.RewardQuestionDetailFragment;
import com.dradavia.youliantong.network.QuestionRepository;

import java.util.ArrayList;
import java.util.List;

public class RewardSomeOneActivity extends BaseActivity {

    /**
     * Pages of the current round, one per fetched question. The pager adapter reads this same
     * list, so it is cleared and refilled in place rather than replaced.
     */
    public List<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    private MyFragmentPagerAdapter pagerAdapter;
    @BindView(R.id.layout_answer)
    ScrollView layout_answer;
    @BindView(R.id.image_answer)
    ImageView image_answer;
    @BindView(R.id.content)
    TextView mTvContent;
    @BindView(R.id.close)
    ImageView mIvClose;
    @BindView(R.id.question_layout)
    public RelativeLayout question_layout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private RightKeyAdapter rightKeyAdapter;
    /**
     * Set once a non-empty question list has arrived and never reset. A later empty or null list
     * therefore still reopens question_layout showing the earlier pages.
     */
    private boolean hasQuestions = false;

    /**
     * Recorded answers in answering order. RightKeyAdapter is built on this same list, so
     * additions show after notifyDataSetChanged.
     */
    private List<RewardBean> answers = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reward_some_one;
    }

    @Override
    protected  void initData(){
        // The adapter is created over the still-empty fragments list. Pages are added later in the
        // fetch callback and announced with notifyDataSetChanged.
        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),
                fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(fragments.size());

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        rightKeyAdapter = new RightKeyAdapter(this, answers);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(rightKeyAdapter);
    }

    /**
     * Correct answers in the current round, compared against 3 when the last page is answered.
     */
    int correctCount = 0;

    /**
     * Reads position as the 1-based number of the question just answered. When it equals the page
     * count, the quiz is submitted. Otherwise setCurrentItem(position) shows the 0-based page
     * after it: with 5 pages, position 2 moves to page index 2, the third question.
     */
    public void checkAnswer(int position, String correctKey, String answer) {
        Log.i("=========", answer);
        RewardBean rewardBean = new RewardBean();
        //size == position 表示这是最后一题，交卷
        if (answer.substring(0, 1).equals(correctKey))
            correctCount++;
        // Only the first character of answer is compared with correctKey, so answer must be
        // non-empty. The full answer string is kept for the result list.
        rewardBean.setTrue(answer.substring(0, 1).equals(correctKey) ? true : false);
        rewardBean.setCorrectKey(correctKey);
        rewardBean.setCorrectString(answer);
        answers.add(rewardBean);

        if (fragments.size() == position) {
            //交卷
            viewPager.setVisibility(View.GONE);
            layout_answer.setVisibility(View.VISIBLE);
            rightKeyAdapter.notifyDataSetChanged();

            // Three or more correct answers earn the reward. For example, 3 of 5 correct sends "3"
            // to submitPrizeCoin and shows the prize image, while 2 correct only shows the
            // no-prize image.
            if (correctCount >= 3) {
                QuestionRepository.submitPrizeCoin("" + correctCount);
                image_answer.setImageResource(R.mipmap.image_prize);
            } else {
                image_answer.setImageResource(R.mipmap.image_no_prize);
            }

            // The result text repeats the same threshold and embeds correctCount in either
            // message.
            String content = correctCount >= 3 ?
                    "恭喜您,您答对了" + correctCount + "道题,可币即将到您的账户！" :
                    "您答对" + correctCount + "道题，此次未能获得奖励，下次继续努力吧！";
            mTvContent.setText(content);

        } else {
            viewPager.setCurrentItem(position);
        }
    }


    /**
     * Handles the four clickable views. The quiz is started by image, and back and close dismiss
     * question_layout.
     */
    @OnClick(value = {R.id.back, R.id.close, R.id.image,R.id.yes})
    public void OnViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Back hides the question overlay if it is showing and finishes the activity only
                // when it is already hidden.
                if (question_layout.getVisibility() == View.VISIBLE) {
                    question_layout.setVisibility(View.GONE);
                } else
                    finish();
                break;
            case R.id.close:
                question_layout.setVisibility(View.GONE);
                break;
            case R.id.image:
                // The overlay is shown only from inside the callback, after the fetched list has
                // been turned into pages.
                QuestionRepository.getPrizeQuestions(new QuestionRepository.PrizeCallback() {
                    @Override
                    public void onPrizeList(List<PrizeQuestion.InfoBean> list) {
                        if ((list != null && !list.isEmpty())) {
                            hasQuestions = true;
                            //再答一次：先去掉上一次的题目、答案和结果
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            for (Fragment fragment : fragments) {
                                transaction.remove(fragment);
                            }
                            // commitNow applies the removals synchronously, so they have taken
                            // effect before the list is cleared and setAdapter reattaches the
                            // pager for the new round.
                            transaction.commitNow();
                            fragments.clear();
                            answers.clear();
                            correctCount = 0;
                            // Reattaching the adapter resets the pager to the first page of the
                            // new round.
                            viewPager.setAdapter(pagerAdapter);
                            viewPager.setVisibility(View.VISIBLE);
                            layout_answer.setVisibility(View.GONE);
                            for (int i = 0; i < list.size(); i++) {
                                PrizeQuestion.InfoBean prizeQuestion = list.get(i);
                                // Each question is numbered from 1 with the list size as its
                                // total, e.g. the third of five questions gets position 3 and
                                // total 5.
                                prizeQuestion.setPosition(i + 1);
                                prizeQuestion.setTotal(list.size());
                                RewardQuestionDetailFragment rewardQuestionDetailFragment = new RewardQuestionDetailFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("question", prizeQuestion);
                                rewardQuestionDetailFragment.setArguments(bundle);
                                fragments.add(rewardQuestionDetailFragment);
                                pagerAdapter.notifyDataSetChanged();
                            }
                        }
                        // Runs whether or not this fetch returned questions; see hasQuestions.
                        if (hasQuestions)
                            question_layout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onPrizeMessage(String msg) {
                        // Messages from the repository, such as errors, are shown as a toast and
                        // leave the current pages unchanged.
                        Toast(msg);
                    }
                });
                break;
            case R.id.yes:
                int correct = 0;
                for (int i = 0; i < answers.size(); i++) {
                    if (answers.get(i).isTrue()) {
                        correct++;
                    }
                }
                Log.i("答对了几个", "====" + correct);
                question_layout.setVisibility(View.GONE);
                finish();
                break;

        }
    }

    /**
     * Consumes the back key on ACTION_DOWN with the same rule as the back button. All other keys
     * go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isBack = false;
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            isBack = true;
            if (question_layout.getVisibility() == View.VISIBLE) {
                question_layout.setVisibility(View.GONE);
            } else
                finish();
        } else {
            isBack = super.onKeyDown(keyCode, event);
        }
        return isBack;
    }


}
