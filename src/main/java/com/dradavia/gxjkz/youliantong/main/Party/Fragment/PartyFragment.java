/*
 * Hosts the party screen. Two tab labels switch a NoScrollViewPager between the upcoming list on
 * page 0 and the finished list on page 1. An add label opens NewYuyueActivity, and a menu control
 * posts an event bus message. Views and the click handler are wired through Butter Knife
 * annotations, so these fields are usable only after binding.
 */
package com.dradavia.gxjkz.youliantong.main.Party.Fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.customView.NoScrollViewPager;
import com.dradavia.gxjkz.youliantong.event.EventBusUtil;
import com.dradavia.gxjkz.youliantong.event.EventMessage;
import com.dradavia.gxjkz.youliantong.main.Base.BaseFragment;
import com.dradavia.gxjkz.youliantong.main.Main.MyFragmentPagerAdapter;
import com.dradavia.gxjkz.youliantong.main.Party.Activity.NewYuyueActivity;
import com.dradavia.gxjkz.youliantong.utils.ToActivityUtil;

import java.util.ArrayList;
import java.util.List;

public class PartyFragment extends BaseFragment {
    @BindView(R.id.appointing)
    TextView mTvAppointing;
    @BindView(R.id.finish)
    TextView mTvFinish;
    @BindView(R.id.add)
    TextView mTvAdd;
    @BindView(R.id.viewPager)
    NoScrollViewPager mViewPager;
    /**
     * Page order matters: index 0 must be the upcoming list and index 1 the finished list, to
     * match the setCurrentItem calls in onViewClicked.
     */
    List<Fragment> fragments = new ArrayList<>();

    @Override
    protected View createContentView() {
        View view = View.inflate(getContext(),R.layout.fragment_party,null);
        return view;
    }

    @Override
    protected void initView() {
        AppointingFragment appointingFragment = new AppointingFragment();
        FinishedFragment finishedFragment = new FinishedFragment();
        fragments.add(appointingFragment);
        fragments.add(finishedFragment);
        // The child fragment manager is used because the pages are nested inside this fragment.
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getChildFragmentManager(),fragments);
        mViewPager.setAdapter(adapter);
    }
    @OnClick({R.id.appointing, R.id.finish, R.id.add,R.id.showLeftDrawLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.appointing:
                // The selected tab gets a white background and the other gets mainbc, so the two
                // labels always show opposite colours.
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
                ToActivityUtil.toActivity(getContext(), NewYuyueActivity.class);
                break;
            case R.id.showLeftDrawLayout:
                // Posts code 18030700 with an empty EventMessage; no handler for it exists in this
                // class.
                EventBusUtil.postMessage(18030700,new EventMessage());
                break;
        }
    }
}
