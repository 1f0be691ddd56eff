/*
 * Shows two pages in a pager, AppointingFragment at index 0 and FinishedFragment at index 1. Only
 * the two tab labels change the page. initData fills the fragment list and attaches the adapter.
 * The click handler then moves the pager and recolours the tabs, so the selected tab is white and
 * the other uses the mainbc colour. The add label opens NewYuyueActivity, and back closes this
 * screen.
 */
package com.dradavia.gxjkz.youliantong.main.Contacts.Activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.customView.NoScrollViewPager;
import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;
import com.dradavia.gxjkz.youliantong.main.Main.MyFragmentPagerAdapter;
import com.dradavia.gxjkz.youliantong.main.Party.Activity.NewYuyueActivity;
import com.dradavia.gxjkz.youliantong.main.Party.Fragment.AppointingFragment;
import com.dradavia.gxjkz.youliantong.main.Party.Fragment.FinishedFragment;
import com.dradavia.gxjkz.youliantong.utils.ToActivityUtil;

import java.util.ArrayList;
import java.util.List;

public class PartyActivity extends BaseActivity {


    @BindView(R.id.viewPager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.appointing)
    TextView mTvAppointing;
    @BindView(R.id.finish)
    TextView mTvFinish;
    @BindView(R.id.add)
    TextView mTvAdd;

    /**
     * Holds the pages in pager order. The indices 0 and 1 passed to setCurrentItem in
     * onViewClicked depend on this order.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_party;
    }

    @Override
    protected void initData() {
        AppointingFragment appointingFragment = new AppointingFragment();
        FinishedFragment finishedFragment = new FinishedFragment();
        // The order of the adds sets the page indices: appointing is 0 and finished is 1, matching
        // the tab handlers below.
        fragments.add(appointingFragment);
        fragments.add(finishedFragment);
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        // Runs after the views are bound, because mViewPager must already be set when the adapter
        // is attached.
        mViewPager.setAdapter(adapter);
    }


    @OnClick({R.id.back, R.id.appointing, R.id.finish, R.id.add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.appointing:
                // In this file, tab colours change only here, next to the page change, so the tab
                // highlight always follows the page this handler selected.
                mViewPager.setCurrentItem(0);
                mTvAppointing.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                mTvFinish.setBackgroundColor(getContext().getResources().getColor(R.color.mainbc));
                break;
            case R.id.finish:
                mViewPager.setCurrentItem(1);
                mTvAppointing.setBackgroundColor(getContext().getResources().getColor(R.color.mainbc));
                mTvFinish.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                break;
            case R.id.add:
                ToActivityUtil.toActivity(PartyActivity.this, NewYuyueActivity.class);
                break;
        }
    }
}
