/*
 * Hosts a four-page question screen: initData fills a NoScrollViewPager with the received,
 * my-question, my-answer and can-see fragments, and onViewClicked switches pages from four header
 * tabs. The chosen tab turns orange (color_ff8300) and the others grey (color_7F7F7F). The add
 * button opens PublishQuestionsActivity and back closes the screen. The bound views are set by
 * AskSomeQuestionActivity_ViewBinding, so they can be used only after binding has run and before
 * unbind.
 */
package com.dradavia.gxjkz.youliantong.main.Ask.Activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.customView.NoScrollViewPager;
import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;
import com.dradavia.gxjkz.youliantong.main.Contacts.Activity.PublishQuestionsActivity;
import com.dradavia.gxjkz.youliantong.main.Contacts.Fragment.MyAnswerQuestionFragment;
import com.dradavia.gxjkz.youliantong.main.Contacts.Fragment.MyCanSeeQuestionFragment;
import com.dradavia.gxjkz.youliantong.main.Contacts.Fragment.MyQuestionFragment;
import com.dradavia.gxjkz.youliantong.main.Contacts.Fragment.ReceivedQuestionFragment;
import com.dradavia.gxjkz.youliantong.main.Main.MyFragmentPagerAdapter;
import com.dradavia.gxjkz.youliantong.utils.ToActivityUtil;

import java.util.ArrayList;
import java.util.List;

public class AskSomeQuestionActivity extends BaseActivity {


    @BindView(R.id.received_question)
    TextView mTvReceivedQuestion;
    @BindView(R.id.my_question)
    TextView mTvMyQuestion;
    @BindView(R.id.my_answer_question)
    TextView mTvMyAnswer;
    @BindView(R.id.my_can_see_question)
    TextView mTvCanSee;
    @BindView(R.id.viewPager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.add)
    RelativeLayout mTvAdd;

    /**
     * Page list handed to MyFragmentPagerAdapter. Its order defines the indices 0 to 3 that
     * onViewClicked passes to setCurrentItem, so reordering the adds in initData means changing
     * those indices too.
     */
    private List<Fragment> fragments=new ArrayList<>();

    @Override
    protected int getLayoutId() {
        // The layout must contain every id bound here (received_question, my_question,
        // my_answer_question, my_can_see_question, viewPager, add, back), because the binding
        // class looks each one up as required and fails if any is absent.
        return R.layout.activity_ask_some_question;
    }

    @Override
    protected void initData() {
        // The start state marks the received tab as selected, to match page 0.
        mTvReceivedQuestion.setTextColor(getContext().getResources().getColor(R.color.color_ff8300));
        mTvMyQuestion.setTextColor(getContext().getResources().getColor(R.color.color_7F7F7F));
        mViewPager.setCurrentItem(0);
        ReceivedQuestionFragment receivedQuestionFragment=new ReceivedQuestionFragment();
        MyQuestionFragment myQuestionFragment=new MyQuestionFragment();
        MyAnswerQuestionFragment myAnswerQuestionFragment=new MyAnswerQuestionFragment();
        MyCanSeeQuestionFragment myCanSeeQuestionFragment=new MyCanSeeQuestionFragment();
        fragments.add(receivedQuestionFragment);
        fragments.add(myQuestionFragment);
        fragments.add(myAnswerQuestionFragment);
        fragments.add(myCanSeeQuestionFragment);
        // The pages are owned by the activity's support FragmentManager, since they sit directly
        // in this activity and not inside another fragment.
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
    }

    @OnClick({R.id.back, R.id.received_question, R.id.my_question, R.id.my_answer_question, R.id.my_can_see_question,R.id.add})
    public void onViewClicked(View view) {
        // Each tab case paints its own label orange and the other three grey before moving the
        // pager, so exactly one label looks selected after a click; a new tab would need a colour
        // line in every case.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.received_question:
                mTvReceivedQuestion.setTextColor(getContext().getResources().getColor(R.color.color_ff8300));
                mTvMyQuestion.setTextColor(getContext().getResources().getColor(R.color.color_7F7F7F));
                mTvMyAnswer.setTextColor(getContext().getResources().getColor(R.color.color_7F7F7F));
                mTvCanSee.setTextColor(getContext().getResources().getColor(R.color.color_7F7F7F));
                // Index 0 is the received-questions page, which initData adds first.
                mViewPager.setCurrentItem(0);
                break;
            case R.id.my_question:
                mTvMyQuestion.setTextColor(getContext().getResources().getColor(R.color.color_ff8300));
                mTvReceivedQuestion.setTextColor(getContext().getResources().getColor(R.color.color_7F7F7F));
                mTvMyAnswer.setTextColor(getContext().getResources().getColor(R.color.color_7F7F7F));
                mTvCanSee.setTextColor(getContext().getResources().getColor(R.color.color_7F7F7F));
                mViewPager.setCurrentItem(1);
                break;
            case R.id.my_answer_question:
                mTvMyAnswer.setTextColor(getContext().getResources().getColor(R.color.color_ff8300));
                mTvMyQuestion.setTextColor(getContext().getResources().getColor(R.color.color_7F7F7F));
                mTvReceivedQuestion.setTextColor(getContext().getResources().getColor(R.color.color_7F7F7F));
                mTvCanSee.setTextColor(getContext().getResources().getColor(R.color.color_7F7F7F));
                mViewPager.setCurrentItem(2);
                break;
            case R.id.my_can_see_question:
                mTvCanSee.setTextColor(getContext().getResources().getColor(R.color.color_ff8300));
                mTvMyAnswer.setTextColor(getContext().getResources().getColor(R.color.color_7F7F7F));
                mTvMyQuestion.setTextColor(getContext().getResources().getColor(R.color.color_7F7F7F));
                mTvReceivedQuestion.setTextColor(getContext().getResources().getColor(R.color.color_7F7F7F));
                mViewPager.setCurrentItem(3);
                break;
            case R.id.add:
                ToActivityUtil.toActivity(this, PublishQuestionsActivity.class);
                break;
            default:
                break;
        }
    }
}
