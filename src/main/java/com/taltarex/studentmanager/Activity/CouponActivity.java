/*
 * Shows the user's coupons in three tabs, "全部", "未使用" and "已过期", using a ViewPager with a
 * MagicIndicator tab strip above it. mTitleDataList drives both the tab strip's count and titles
 * and the pager adapter's count and titles, so tabs and pages stay in step. Each page is a
 * Fragment_CouponList. It is given a status string equal to its position, plus the saved login
 * token, and is told to load. ViewPagerHelper.bind links swiping and tab selection, and the title
 * bar's back area closes the activity.
 */
package com.taltarex.studentmanager.Activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.taltarex.studentmanager.Base.BaseActivity;
import com.taltarex.studentmanager.Fragment.Fragment_CouponList;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.SharedPreferenceUtils;
import com.taltarex.studentmanager.View.BaseTitleLayout;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class CouponActivity extends BaseActivity {

    BaseTitleLayout btll_title;
    ViewPager view_pager;
    MagicIndicator magicIndicator;
    CouponAdapter adapter;
    /**
     * Order matters: position 0, 1 and 2 in getItem map to these three titles, and getItem only
     * builds fragments for those three positions.
     */
    List<String> mTitleDataList;

    @Override
    protected void initView() {
        view_pager = baseFindViewById(R.id.view_pager);
        magicIndicator = findViewById(R.id.magic_indicator);
        btll_title = baseFindViewById(R.id.btll_title);
    }

    @Override
    protected void setListener() {
        btll_title.ll_title_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        //我的优惠券分类标题
        mTitleDataList = new ArrayList<>();
        mTitleDataList.add("全部");
        mTitleDataList.add("未使用");
        mTitleDataList.add("已过期");

        magicIndicator = findViewById(R.id.magic_indicator);

        adapter = new CouponAdapter(getSupportFragmentManager());
        view_pager.setAdapter(adapter);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The null guard means no tabs are built if the titles have not been set up yet,
                // instead of a NullPointerException.
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                final ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                // Each title fades between the grey normal color and the accent color as the pager
                // scrolls toward or away from it.
                colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(CouponActivity.this, R.color.f999999));
                colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(CouponActivity.this, R.color.f3ecd90));
                colorTransitionPagerTitleView.setText(mTitleDataList.get(index));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marks this title selected at once, then switches pages; the indicator
                        // line follows the pager through the bind call below.
                        colorTransitionPagerTitleView.onSelected(index, mTitleDataList.size());
                        view_pager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setColors(ContextCompat.getColor(CouponActivity.this, R.color.f3ecd90));
                // MODE_WRAP_CONTENT makes the underline as wide as the title text rather than the
                // whole tab.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Without this bind, swiping pages would not move the tab highlight or the underline.
        ViewPagerHelper.bind(magicIndicator, view_pager);

        // Opens on the "全部" tab.
        view_pager.setCurrentItem(0);
    }

    @Override
    protected String[] usePermission() {
        return new String[0];
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_back:
                this.finish();
                break;
        }
    }

    /**
     * FragmentPagerAdapter calls getItem only when the FragmentManager has no fragment for that
     * position yet, so each page's setup, token read and load call normally happen once per
     * position.
     */
    private class CouponAdapter extends FragmentPagerAdapter {
        public CouponAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // Reads the login token saved under the "token" key each time a page is built, falling
            // back to the supplied default when none is stored.
            String token = SharedPreferenceUtils.getParam(CouponActivity.this,"token","").toString();
            switch (position) {
                // The status string is the position as text; for example, position 1 (the "未使用"
                // tab) builds a list with status "1".
                case 0:
                    fragment = new Fragment_CouponList();
                    ((Fragment_CouponList) fragment).setListstatus("0");
                    ((Fragment_CouponList) fragment).setToken(token);
                    ((Fragment_CouponList) fragment).initDate();
                    break;
                case 1:
                    fragment = new Fragment_CouponList();
                    ((Fragment_CouponList) fragment).setListstatus("1");
                    ((Fragment_CouponList) fragment).setToken(token);
                    ((Fragment_CouponList) fragment).initDate();
                    break;
                case 2:
                    fragment = new Fragment_CouponList();
                    ((Fragment_CouponList) fragment).setListstatus("2");
                    ((Fragment_CouponList) fragment).setToken(token);
                    ((Fragment_CouponList) fragment).initDate();
                    break;
                // getCount reports 3, so the pager never asks for positions outside 0 to 2; a
                // position there would get null.
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Uses the same list as the tab strip, so adding a title adds a page and needs a
            // matching case in getItem.
            return mTitleDataList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleDataList.get(position);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon;
    }
}
