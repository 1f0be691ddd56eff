/*
 * Friend-circle screen shell: a header with three tab labels, an avatar and two action buttons
 * sits above a pager of three child fragments. initView builds the pages in a fixed order, selects
 * the first tab and tries the first load. setUserVisibleHint tries the load again when the screen
 * becomes visible. Both calls go through loadSystemCircle, which fires only once both conditions
 * hold and never again for this instance. Tab clicks recolor the labels through highlightTab and
 * move the pager to the matching index.
 */
package com.dradavia.gxjkz.youliantong.main.FriendCircle.Fragment;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.event.EventBusUtil;
import com.dradavia.gxjkz.youliantong.event.EventMessage;
import com.dradavia.gxjkz.youliantong.customView.NoScrollViewPager;
import com.dradavia.gxjkz.youliantong.main.Base.BaseFragment;
import com.dradavia.gxjkz.youliantong.main.FriendCircle.Acticity.PublishDynamicActivity;
import com.dradavia.gxjkz.youliantong.main.Main.MyFragmentPagerAdapter;
import com.dradavia.gxjkz.youliantong.utils.ToActivityUtil;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the friend-circle tab header and pager: the system, contacts and attention pages. Tab
 * buttons recolor through highlightTab.
 */
public class FriendCircleFragment extends BaseFragment {

    /**
     * Filled in by FriendCircleFragment_ViewBinding, which also wires these three labels to
     * OnViewClicked.
     */
    @BindView(R.id.system)
    TextView mTvSystem;
    @BindView(R.id.contacts)
    TextView mTvContacts;
    @BindView(R.id.attention)
    TextView mTvAttention;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.head)
    ImageView mIvHead;

    //页面
    private List<Fragment> fragments = new ArrayList<>();

    //标记
    private boolean dataLoaded = false;
    /**
     * Set by setUserVisibleHint and cleared again once the load fires. It only gates the single
     * call in loadSystemCircle, and dataLoaded stays true afterwards to block any repeat.
     */
    private boolean userVisible;
    //fragment
    private FriendCircleSystemFragment systemFragment;
    @Override
    protected View createContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_friend_circle, null);
    }

    @Override
    protected void initView() {
        loadHeadImage();
        // Kept in a field because loadSystemCircle sends the first-load message to its handler.
        // Until this line runs the field is null and the load is skipped.
        systemFragment = new FriendCircleSystemFragment();
        // The add order fixes the pager indexes used by OnViewClicked: 0 is system, 1 is contacts,
        // 2 is attention.
        fragments.add(systemFragment);
        fragments.add(new FriendCircleContactsFragment());
        fragments.add(new FriendCircleAttentionFragment());
        // Uses the child fragment manager, so the three pages are nested inside this fragment.
        MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(myFragmentPagerAdapter);

        highlightTab(mTvSystem, mTvContacts, mTvAttention);
        viewPager.setCurrentItem(0);
        // The pager makes this fragment visible before its view exists; the load waits until now.
        loadSystemCircle();
    }



    /**
     * If this arrives before initView, systemFragment is still null, so the flag stays set and the
     * call in initView performs the load.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            userVisible = true;
            loadSystemCircle();

        } else {
            userVisible = false;
        }
    }



    /**
     * 加载系统动态
     */
    private void loadSystemCircle() {

        // Example: a visible hint comes before initView, so userVisible is true but systemFragment
        // is null and nothing is sent. initView then sends message 0 and sets dataLoaded, so later
        // hints do nothing.
        if(!dataLoaded && userVisible && systemFragment != null){
            // Message 0 makes the system page reset to page 1 and request it.
            systemFragment.handler.sendEmptyMessage(0);
            dataLoaded = true;
            userVisible = false;
        }
    }


    /**
     * 加载头像
     */
    public void loadHeadImage() {
        // Skipped when the views are not bound yet or have already been unbound.
        if (mIvHead != null) {
            // Loads the stored avatar URL as a bitmap, center-cropped, and shows the icon_logo
            // placeholder until the image arrives.
            Glide.with(this).load(UserPrefs.getInstance().getImageUrl())
                    .asBitmap()
                    .placeholder(R.mipmap.icon_logo)
                    .centerCrop()
                    .into(new BitmapImageViewTarget(mIvHead) {
                        // Overrides the default bitmap setter to wrap the result in a circular
                        // drawable, so the avatar is drawn as a circle.
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getContext().getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            mIvHead.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }
    }

    @OnClick({R.id.system, R.id.contacts, R.id.attention, R.id.publish, R.id.showLeftDrawLayout})
    public void OnViewClicked(View view) {
        switch (view.getId()) {
            case R.id.showLeftDrawLayout:
                // Posts event code 18030700 with an empty message; whichever subscriber handles
                // that code reacts, and this fragment does nothing else.
                EventBusUtil.postMessage(18030700, new EventMessage());
                break;
            case R.id.publish:
                ToActivityUtil.toActivity(getContext(), PublishDynamicActivity.class);
                break;
            case R.id.system:
                // Each tab case recolors first and then switches the page. The index must match
                // the add order in initView.
                highlightTab(mTvSystem, mTvContacts, mTvAttention);
                viewPager.setCurrentItem(0);

                break;
            case R.id.contacts:
                highlightTab(mTvContacts, mTvSystem, mTvAttention);
                viewPager.setCurrentItem(1);

                break;
            case R.id.attention:
                highlightTab(mTvAttention, mTvContacts, mTvSystem);
                viewPager.setCurrentItem(2);

                break;
            default:
                break;
        }
    }

    /**
     * Only the first argument is highlighted, with color_ff8300 text on color_ffffff. The order of
     * the other two does not matter: both get color_ffffff text on bantouming.
     */
    private void highlightTab(TextView highlight, TextView others1, TextView others2) {
        highlight.setTextColor(getContext().getResources().getColor(R.color.color_ff8300));
        others1.setTextColor(getContext().getResources().getColor(R.color.color_ffffff));
        others2.setTextColor(getContext().getResources().getColor(R.color.color_ffffff));
        highlight.setBackgroundResource(R.color.color_ffffff);
        others1.setBackgroundResource(R.color.bantouming);
        others2.setBackgroundResource(R.color.bantouming);
    }
}
