/*
 * Builds a ViewPager of three ClassFragment pages and a MagicIndicator title row above it. Each
 * page is created with a "category" argument taken from CATEGORIES at the same index. Tapping a
 * title moves the pager to that page. ViewPagerHelper.bind keeps the indicator in step with
 * swipes. The wanted page is kept in current, so it survives until the view exists.
 */
package com.taltarex.studentmanager.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltarex.studentmanager.BasicFragment;
import com.taltarex.studentmanager.Constant.Constants;
import com.taltarex.studentmanager.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * The course tab: one ClassFragment page per category, under a row of titles. Page 0 is the
 * offline courses, page 1 the online courses, page 2 the live classes.
 */
public class BasicClassFragment extends BasicFragment {

    /**
     * Parallel arrays: index i titles the page whose ClassFragment receives CATEGORIES[i]. Keep
     * both in the same order, and CATEGORIES must have at least as many entries as TITLES.
     */
    private static final String[] TITLES = {"在校课程", "在线课程", "直播课程"};
    private static final String[] CATEGORIES = {Constants.ketype_xianxia, Constants.ketype_zaixian, "live"};

    private ViewPager view_pager;
    /**
     * Page index to show. It is 0 until setcurrent is called, and it is reapplied each time the
     * view is created.
     */
    private int current;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_basic_class, container, false);
        MagicIndicator magicIndicator = rootView.findViewById(R.id.magic_indicator);
        view_pager = rootView.findViewById(R.id.view_pager);
        // The child fragment manager makes the pages children of this fragment, not of the
        // activity.
        view_pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                ClassFragment fragment = new ClassFragment();
                Bundle args = new Bundle();
                args.putString("category", CATEGORIES[position]);
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                // The count is taken from TITLES, so every position up to TITLES.length-1 must
                // also index CATEGORIES.
                return TITLES.length;
            }
        });

        CommonNavigator commonNavigator = new CommonNavigator(_mActivity);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(ContextCompat.getColor(_mActivity, R.color.f999999));
                titleView.setSelectedColor(ContextCompat.getColor(_mActivity, R.color.f3ecd90));
                titleView.setText(TITLES[index]);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is the captured title position, so a tap selects the matching
                        // page.
                        view_pager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(ContextCompat.getColor(_mActivity, R.color.f3ecd90));
                // MODE_WRAP_CONTENT sizes the underline to the width of the title text.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator, so the underline and
        // colours follow swipes.
        ViewPagerHelper.bind(magicIndicator, view_pager);
        // Applies a page chosen through setcurrent before the view was built; with no such call,
        // page 0 is shown.
        view_pager.setCurrentItem(current);
        return rootView;
    }

    /**
     * Selects inner page index. Before the view exists the page is kept and selected once it is
     * built.
     */
    public void setcurrent(int index) {
        current = index;
        // view_pager is null until onCreateView runs. Once it exists the page changes at once, and
        // current still records the choice.
        if (view_pager != null) {
            view_pager.setCurrentItem(index);
        }
    }
}
