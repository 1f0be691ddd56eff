/*
 * Feeds a ViewPager from a list of TabNameInfo. The fragment and tab title for each position come
 * from the entry at that index, and the page count is the list size.
 */
package com.dradavia.gxjkz.youliantong.main.Me.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.dradavia.gxjkz.youliantong.bean.TabNameInfo;

import java.util.ArrayList;
import java.util.List;

public class TabNameAdapter extends FragmentPagerAdapter {
    private List<TabNameInfo> tabInfos =new ArrayList<>();

    public TabNameAdapter(FragmentManager fm, List<TabNameInfo> tabInfos) {
        super(fm);
        this.tabInfos = tabInfos;
    }

    @Override
    public Fragment getItem(int position) {
        return tabInfos.get(position).getFragment();
    }

    /**
     * The empty body replaces FragmentPagerAdapter's default, which detaches the fragment, so
     * pages scrolled out of range keep their fragments attached.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabInfos.get(position).getName();
    }

    @Override
    public int getCount() {
        return tabInfos.size();
    }
}
