/*
 * Four-tab pager of Fragment_MyworksList pages, each given a different status string. initData
 * fills the four titles, attaches MyworksActivityAdapter to view_pager, then builds the
 * MagicIndicator navigator and binds it to the pager. The adapter stores each fragment it creates
 * in fragmentOne to fragmentFour. onResume uses those references to reset every built page to page
 * 1 and reload it. The token is read from shared preferences each time getItem builds a page.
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
import com.taltarex.studentmanager.Fragment.Fragment_MyworksList;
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

public class MyworksActivity extends BaseActivity{
    ViewPager view_pager;
    MagicIndicator magicIndicator;
    /**
     * Titles for the four tabs. Both the navigator and the adapter size themselves from this list.
     */
    List<String> mTitleDataList;
    BaseTitleLayout btll_title;
    MyworksActivityAdapter adapter;
    /**
     * Each of these four references stays null until getItem runs for its position, which is why
     * onResume checks each one before use.
     */
    Fragment_MyworksList fragmentOne;
    Fragment_MyworksList fragmentTwo;
    Fragment_MyworksList fragmentThree;
    Fragment_MyworksList fragmentFour;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myworks;
    }

    @Override
    protected void setListener() {
        btll_title.ll_title_back.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        view_pager = baseFindViewById(R.id.view_pager);
        magicIndicator = findViewById(R.id.magic_indicator);
        btll_title = baseFindViewById(R.id.btll_title);
    }

    @Override
    protected void initData() {
        //*********************************************************指示器*****************start**************************
        mTitleDataList = new ArrayList<>();
        mTitleDataList.add("全部");
        mTitleDataList.add("未提交");
        mTitleDataList.add("已完成");
        mTitleDataList.add("已点评");

        magicIndicator = findViewById(R.id.magic_indicator);
        adapter = new MyworksActivityAdapter(getSupportFragmentManager());
        // The adapter is attached before the indicator is bound, so the pager already has its four
        // pages when ViewPagerHelper.bind and setCurrentItem(0) run.
        view_pager.setAdapter(adapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 while the title list is null, so no title views are requested then.
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(MyworksActivity.this,R.color.f999999));
                colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(MyworksActivity.this,R.color.f3ecd90));
                colorTransitionPagerTitleView.setText(mTitleDataList.get(index));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click marks the title selected and moves the pager to the same index;
                        // swipes update the indicator through the bind call below.
                        colorTransitionPagerTitleView.onSelected(index,mTitleDataList.size());
                        view_pager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setColors(ContextCompat.getColor(MyworksActivity.this,R.color.f3ecd90));
                // The underline in MODE_WRAP_CONTENT spans only the title text width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return linePagerIndicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // Registers the indicator with view_pager's page changes so the underline tracks swipes as
        // well as clicks.
        ViewPagerHelper.bind(magicIndicator,view_pager);
        view_pager.setCurrentItem(0);
        //*********************************************************指示器*****************end***************************

    }

    @Override
    protected String[] usePermission() {
        return new String[0];
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case  R.id.ll_title_back:
                finish();
                break;
        }
    }

    /**
     * On the first start, pages not yet built leave their references null and are skipped. On
     * later returns each built page is reset to page 1 and reloaded, so its list is fetched again
     * after another screen was on top.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (fragmentOne!=null){
            fragmentOne.setPage(1);
            fragmentOne.initDate();
        }
        if (fragmentTwo!=null){
            fragmentTwo.setPage(1);
            fragmentTwo.initDate();
        }
        if (fragmentThree!=null){
            fragmentThree.setPage(1);
            fragmentThree.initDate();
        }
        if (fragmentFour!=null){
            fragmentFour.setPage(1);
            fragmentFour.initDate();
        }
    }

    /************************************************viewpage*************************start********************************/
    private class MyworksActivityAdapter extends FragmentPagerAdapter {
        public MyworksActivityAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Read on every getItem call, with an empty string as the default when no token is
            // stored.
            String token = SharedPreferenceUtils.getParam(MyworksActivity.this,"token","").toString();
            Fragment fragment = null;
            // The status string is the position minus one. For example, position 2 sets "1" and
            // position 0 sets "-1".
            switch (position) {
                case 0:
                    fragmentOne = new Fragment_MyworksList();
                    fragmentOne.setToken(token);
                    fragmentOne.setListstatus("-1");
                    // setToken and setListstatus must run before initDate so the first load uses
                    // them.
                    fragmentOne.initDate();
                    fragment = fragmentOne;
                    break;
                case 1:
                    fragmentTwo = new Fragment_MyworksList();
                    fragmentTwo.setToken(token);
                    fragmentTwo.setListstatus("0");
                    fragmentTwo.initDate();
                    fragment = fragmentTwo;
                    break;
                case 2:
                    fragmentThree = new Fragment_MyworksList();
                    fragmentThree.setToken(token);
                    fragmentThree.setListstatus("1");
                    fragmentThree.initDate();
                    fragment = fragmentThree;
                    break;
                case 3:
                    fragmentFour = new Fragment_MyworksList();
                    fragmentFour.setToken(token);
                    fragmentFour.setListstatus("2");
                    fragmentFour.initDate();
                    fragment = fragmentFour;
                    break;
            }
            // A position outside 0 to 3 would return null, but getCount keeps positions within the
            // four titles.
            return fragment;
        }

        @Override
        public int getCount() {
            // Mirrors the title list, so there are four pages.
            return mTitleDataList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleDataList.get(position);
        }
    }

    /************************************************viewpage*************************end********************************/

}
