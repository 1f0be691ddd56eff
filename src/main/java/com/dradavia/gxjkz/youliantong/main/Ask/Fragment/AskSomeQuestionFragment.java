/*
 * Fragment form of the question screen: initView fills a NoScrollViewPager with four question
 * pages through the child FragmentManager and attaches a search handler. onViewClicked switches
 * tabs and swaps the header between a search box (received page) and a title (other pages).
 * Searches typed in the box go to the ReceivedQuestionFragment kept in receivedQuestionFragment.
 * loadHeadImage draws the user's avatar from UserPrefs as a circle and checks for the null views
 * left by unbind.
 */
package com.dradavia.gxjkz.youliantong.main.Ask.Fragment;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.event.EventBusUtil;
import com.dradavia.gxjkz.youliantong.event.EventMessage;
import com.dradavia.gxjkz.youliantong.customView.NoScrollViewPager;
import com.dradavia.gxjkz.youliantong.main.Base.BaseFragment;
import com.dradavia.gxjkz.youliantong.main.Contacts.Activity.PublishQuestionsActivity;
import com.dradavia.gxjkz.youliantong.main.Contacts.Fragment.MyAnswerQuestionFragment;
import com.dradavia.gxjkz.youliantong.main.Contacts.Fragment.MyCanSeeQuestionFragment;
import com.dradavia.gxjkz.youliantong.main.Contacts.Fragment.MyQuestionFragment;
import com.dradavia.gxjkz.youliantong.main.Contacts.Fragment.ReceivedQuestionFragment;
import com.dradavia.gxjkz.youliantong.main.Main.MyFragmentPagerAdapter;
import com.dradavia.gxjkz.youliantong.utils.ToActivityUtil;
import com.dradavia.gxjkz.youliantong.utils.KeyboardUtil;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;

import java.util.ArrayList;
import java.util.List;

public class AskSomeQuestionFragment extends BaseFragment {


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
    @BindView(R.id.head)
    ImageView mIvHead;
    @BindView(R.id.search)
    public EditText mEtSearch;
    @BindView(R.id.title)
    TextView mTvTitle;


    /**
     * The order of this list fixes the pager indices 0 to 3 used by onViewClicked.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Kept as a field, unlike the other pages, because the search listener forwards queries to it.
     * It is null until initView runs.
     */
    private ReceivedQuestionFragment receivedQuestionFragment;

    @Override
    protected View createContentView() {
        // The view is inflated without a parent, so the root element's layout params from XML are
        // not resolved against a container.
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_ask_some_question, null);
    }

    @Override
    protected void initView() {
        // Only the tab colours and the page are set at start. Whether the search box or the title
        // shows is left to the layout until a tab is clicked.
        mTvReceivedQuestion.setTextColor(getContext().getResources().getColor(R.color.color_ff8300));
        mTvMyQuestion.setTextColor(getContext().getResources().getColor(R.color.color_7F7F7F));
        mViewPager.setCurrentItem(0);
        receivedQuestionFragment = new ReceivedQuestionFragment();
        MyQuestionFragment myQuestionFragment = new MyQuestionFragment();
        MyAnswerQuestionFragment myAnswerQuestionFragment = new MyAnswerQuestionFragment();
        MyCanSeeQuestionFragment myCanSeeQuestionFragment = new MyCanSeeQuestionFragment();
        fragments.add(receivedQuestionFragment);
        fragments.add(myQuestionFragment);
        fragments.add(myAnswerQuestionFragment);
        fragments.add(myCanSeeQuestionFragment);
        // getChildFragmentManager is used because the pages are nested inside this fragment, so
        // their lifecycle follows it.
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // The listener is attached only after receivedQuestionFragment is assigned, so every
        // search has a page to reach.
        setSearchListener();
    }

    /**
     * 根据关键字搜索收到的提问
     */
    public void setSearchListener() {
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action key triggers a query. The text is trimmed, so input of
                // only spaces becomes an empty string, which is still passed to search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String message = mEtSearch.getText().toString().trim();
                    receivedQuestionFragment.search(message);
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // for the key still runs.
                return false;
            }
        });
    }


    @OnClick({R.id.received_question, R.id.my_question, R.id.my_answer_question,
            R.id.my_can_see_question, R.id.add, R.id.showLeftDrawLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.showLeftDrawLayout:
                //侧滑栏
                EventBusUtil.postMessage(18030700, new EventMessage());
                break;
            case R.id.received_question:
                mTvReceivedQuestion.setTextColor(getContext().getResources().getColor(R.color.color_ff8300));
                mTvMyQuestion.setTextColor(getContext().getResources().getColor(R.color.color_7F7F7F));
                mTvMyAnswer.setTextColor(getContext().getResources().getColor(R.color.color_7F7F7F));
                mTvCanSee.setTextColor(getContext().getResources().getColor(R.color.color_7F7F7F));
                mViewPager.setCurrentItem(0);
                // The search box is shown only on the received page, since its queries go to
                // receivedQuestionFragment.
                mEtSearch.setVisibility(View.VISIBLE);
                mTvTitle.setVisibility(View.GONE);
                break;
            case R.id.my_question:
                mTvMyQuestion.setTextColor(getContext().getResources().getColor(R.color.color_ff8300));
                mTvReceivedQuestion.setTextColor(getContext().getResources().getColor(R.color.color_7F7F7F));
                mTvMyAnswer.setTextColor(getContext().getResources().getColor(R.color.color_7F7F7F));
                mTvCanSee.setTextColor(getContext().getResources().getColor(R.color.color_7F7F7F));
                mViewPager.setCurrentItem(1);
                mTvTitle.setVisibility(View.VISIBLE);
                mEtSearch.setVisibility(View.GONE);
                // Hiding the search box does not close the soft keyboard, so it is dismissed
                // explicitly when leaving the received page.
                KeyboardUtil.hideKeyboard(getContext(), (View) mEtSearch);
                break;
            case R.id.my_answer_question:
                mTvMyAnswer.setTextColor(getContext().getResources().getColor(R.color.color_ff8300));
                mTvMyQuestion.setTextColor(getContext().getResources().getColor(R.color.color_7F7F7F));
                mTvReceivedQuestion.setTextColor(getContext().getResources().getColor(R.color.color_7F7F7F));
                mTvCanSee.setTextColor(getContext().getResources().getColor(R.color.color_7F7F7F));
                mViewPager.setCurrentItem(2);
                mTvTitle.setVisibility(View.VISIBLE);
                mEtSearch.setVisibility(View.GONE);
                KeyboardUtil.hideKeyboard(getContext(), (View) mEtSearch);
                break;
            case R.id.my_can_see_question:
                mTvCanSee.setTextColor(getContext().getResources().getColor(R.color.color_ff8300));
                mTvMyAnswer.setTextColor(getContext().getResources().getColor(R.color.color_7F7F7F));
                mTvMyQuestion.setTextColor(getContext().getResources().getColor(R.color.color_7F7F7F));
                mTvReceivedQuestion.setTextColor(getContext().getResources().getColor(R.color.color_7F7F7F));
                mViewPager.setCurrentItem(3);
                mTvTitle.setVisibility(View.VISIBLE);
                mEtSearch.setVisibility(View.GONE);
                KeyboardUtil.hideKeyboard(getContext(), (View) mEtSearch);
                break;
            case R.id.add:
                ToActivityUtil.toActivity(getContext(), PublishQuestionsActivity.class);
                break;
            default:
                break;
        }
    }

    public void loadHeadImage() {
        // mIvHead is null before binding and after unbind, so the load is skipped in those states
        // and does not fail.
        if (mIvHead != null) {
            // Glide.with(this) ties the request to this fragment's lifecycle. The icon_logo
            // placeholder shows until the bitmap arrives, and centerCrop fills the view before
            // rounding.
            Glide.with(this)
                    .load(UserPrefs.getInstance().getImageUrl())
                    .asBitmap()
                    .placeholder(R.mipmap.icon_logo)
                    .centerCrop()
                    .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(mIvHead) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // The bitmap is wrapped in a circular RoundedBitmapDrawable and not
                            // set directly, so the square, centre-cropped image is clipped to a
                            // circle.
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(AskSomeQuestionFragment.this.getContext().getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            mIvHead.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }
    }
}
