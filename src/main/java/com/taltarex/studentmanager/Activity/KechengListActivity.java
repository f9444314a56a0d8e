/*
 * Shows a four-tab screen: a MagicIndicator title strip above a ViewPager, kept in step by
 * ViewPagerHelper.bind, with each page a fragment built on demand by the inner pager adapter. One
 * title list sets the tab count and labels for both the indicator and the adapter. Each fragment
 * gets the token read from shared preferences, page 1 and a type string chosen by its position.
 * Clicks on the title layout finish the activity through widgetClick.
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
import com.taltarex.studentmanager.Base.BaseFragment;
import com.taltarex.studentmanager.Fragment.Fragment_KechengInfo;
import com.taltarex.studentmanager.Fragment.Fragment_KechengInfo_shipin;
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

public class KechengListActivity extends BaseActivity {
    /**
     * Tab titles; the list size is the page count for both the indicator and the adapter, and
     * entry i labels page i.
     */
    List<String> mTitleDataList;
    MagicIndicator magicIndicator;
    ViewPager view_pager;
    BaseTitleLayout btll_title;
    /**
     * Each field holds the latest fragment created for its position and is reassigned whenever
     * getItem builds that page.
     */
    Fragment_KechengInfo fragmentOne, fragmentTwo, fragmentThree;
    Fragment_KechengInfo_shipin fragmentFour;

    KechengInfoAdapter adapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_myclasses;
    }

    @Override
    protected void initView() {
        btll_title = baseFindViewById(R.id.btll_title);
        view_pager = baseFindViewById(R.id.view_pager);
        magicIndicator = findViewById(R.id.magic_indicator);

    }

    @Override
    protected void setListener() {
        // Registers the activity as the title layout's click listener; widgetClick handles the
        // click.
        btll_title.setOnClickListener(this);
    }

    @Override
    protected void initData() {
       setPageView();

    }

    /**
     * Needs view_pager already found in initView, since the indicator is bound to it and the
     * adapter is installed on it here.
     */
    private void setPageView(){
        mTitleDataList = new ArrayList<>();
        mTitleDataList.add("在校课程");
        mTitleDataList.add("在线课程");
        mTitleDataList.add("家长课程");
        mTitleDataList.add("在线直播");
        magicIndicator = findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The null guard yields zero tabs; the list is filled just above, so the count is
                // normally 4.
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Declared final so the click listener below can reach the same title view.
                final ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(KechengListActivity.this,R.color.f999999));
                colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(KechengListActivity.this,R.color.f3ecd90));
                colorTransitionPagerTitleView.setText(mTitleDataList.get(index));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marks this title selected out of the total count, then moves the pager;
                        // the bound helper passes the page change back to the indicator.
                        colorTransitionPagerTitleView.onSelected(index,mTitleDataList.size());
                        view_pager.setCurrentItem(index);

                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setColors(ContextCompat.getColor(KechengListActivity.this,R.color.f3ecd90));
                // The underline width follows the title text, not the full tab width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards pager scroll and selection events to the indicator, so swiping moves the
        // underline and the title colours.
        ViewPagerHelper.bind(magicIndicator, view_pager);
        adapter = new KechengInfoAdapter(getSupportFragmentManager());
        view_pager.setAdapter(adapter);
        // Starts on the first tab.
        view_pager.setCurrentItem(0);
    }

    @Override
    protected String[] usePermission() {
        // Asks for no permissions.
        return new String[0];
    }

    @Override
    public void widgetClick(View v) {
        // Only clicks from the title layout are acted on; any other view id is ignored.
        if (v.getId()==R.id.btll_title){
            finish();
        }
    }
    /**
     * FragmentPagerAdapter calls getItem only when no fragment is held for a position, so each
     * page's setup runs once while its fragment is kept.
     */
    private class KechengInfoAdapter extends FragmentPagerAdapter {
        public KechengInfoAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
           // Re-read for every page created; "" is returned when no token is stored.
           String token = SharedPreferenceUtils.getParam(KechengListActivity.this,"token","").toString();
            BaseFragment fragment = null;
            // Positions map to type strings in title order: 0 xianxia, 1 zaixian, 2 jiazhang, 3
            // fubo.
            switch (position) {
                case 0:
                    fragmentOne = new Fragment_KechengInfo();
                    fragmentOne.setToken(token);
                    fragmentOne.setPage(1);
                    fragmentOne.setType("xianxia");
                    // Called after the token, page and type are set, so initDate sees all three.
                    fragmentOne.initDate();
                    fragment = fragmentOne;
                    break;
                case 1:
                    fragmentTwo = new Fragment_KechengInfo();
                    fragmentTwo.setToken(token);
                    fragmentTwo.setPage(1);
                    fragmentTwo.setType("zaixian");
                    fragmentTwo.initDate();
                    fragment = fragmentTwo;
                    break;
                case 2:
                    fragmentThree = new Fragment_KechengInfo();
                    fragmentThree.setToken(token);
                    fragmentThree.setPage(1);
                    fragmentThree.setType("jiazhang");
                    fragmentThree.initDate();
                    fragment = fragmentThree;
                    break;
                case 3:
                    // The last tab uses a different fragment class but the same four setup calls.
                    fragmentFour = new Fragment_KechengInfo_shipin();
                    fragmentFour.setToken(token);
                    fragmentFour.setPage(1);
                    fragmentFour.setType("fubo");
                    fragmentFour.initDate();
                    fragment = fragmentFour;
                    break;

            }
            return fragment;
        }

        @Override
        public int getCount() {
            // The count comes from the title list, so a new title needs a matching case in getItem
            // or that page gets a null fragment.
            return mTitleDataList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleDataList.get(position);
        }
    }
}
