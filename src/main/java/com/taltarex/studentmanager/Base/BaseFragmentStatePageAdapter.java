/*
 * Serves a caller-supplied list of fragments to a ViewPager through FragmentStatePagerAdapter,
 * using the given activity's support fragment manager; page i is list element i and the page count
 * is the list size.
 */
package com.taltarex.studentmanager.Base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import java.util.List;

public class BaseFragmentStatePageAdapter extends FragmentStatePagerAdapter {

    private FragmentActivity    mContext;

    private List<Fragment> mFragmentList;

    private ViewPager mViewPager;
    private String mEventBusName;

    public BaseFragmentStatePageAdapter(FragmentActivity context, String eventBusName, ViewPager viewPager, List<Fragment> fragmentList){
        super(context.getSupportFragmentManager());
        mContext = context;
        mFragmentList = fragmentList;
        mViewPager = viewPager;
        mEventBusName = eventBusName;
    }


    @Override
    public Fragment getItem(int i) {
        return mFragmentList.get(i);
    }


    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
        mViewPager.getCurrentItem();
    }
}
