/*
 * Shows leave requests in three swipeable tabs, each a Fragment_QingjiaList page set up with a
 * status string, with a MagicIndicator tab strip kept in step with the ViewPager. initView finds
 * the views. initData builds the tab titles, the pager adapter and the tab navigator. widgetClick
 * handles the back button and the right-hand title button, which opens QingjiaAddActivity. The
 * three fragment fields are filled as the pager adapter creates each page, and onResume reloads
 * each created one from page 1, so the lists refresh after the user returns from the add screen.
 */
package com.taltarex.studentmanager.Activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.taltarex.studentmanager.Base.BaseActivity;
import com.taltarex.studentmanager.Fragment.Fragment_QingjiaList;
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

public class QingjiaActivity extends BaseActivity {

    /**
     * 标题
     */
    BaseTitleLayout btll_title;
    ViewPager view_pager;
    LeaveActivityAdapter adapter;
    /**
     * These are set only inside LeaveActivityAdapter.getItem, when the pager creates that tab;
     * until then they are null, which is why onResume checks each one.
     */
    Fragment_QingjiaList fragmentOne;
    Fragment_QingjiaList fragmentTwo;
    Fragment_QingjiaList fragmentThree;

    MagicIndicator magicIndicator;
    //数据源
    List<String> mTitleDataList;

    @Override
    protected void initView() {
        view_pager = baseFindViewById(R.id.view_pager);
        magicIndicator = findViewById(R.id.magic_indicator);
        btll_title = baseFindViewById(R.id.btll_title);
        // This right-hand title text is the tx_right button, which widgetClick routes to
        // QingjiaAddActivity.
        btll_title.setRightTitle("我要请假");
    }

    @Override
    protected void setListener() {
        btll_title.ll_title_back.setOnClickListener(this);
        // Both clicks go to this activity's widgetClick, which tells them apart by view id.
        btll_title.tx_right.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // 初始化数据
        mTitleDataList = new ArrayList<>();
        // Title order fixes tab order: a title's index is its pager position, and getItem gives
        // the fragment at that position the same number as its status string, so title 0 pairs
        // with status "0" and title 2 with "2".
        mTitleDataList.add("全部");
        mTitleDataList.add("待审批");
        mTitleDataList.add("已批准");

        magicIndicator = findViewById(R.id.magic_indicator);

        // The pager adapter and the navigator both take their counts from mTitleDataList, so the
        // tab strip and the pages stay the same length, three here.
        adapter = new LeaveActivityAdapter(getSupportFragmentManager());
        view_pager.setAdapter(adapter);
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list shows no tabs instead of throwing.
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                final ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                //未选中字体颜色
                colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(QingjiaActivity.this, R.color.f999999));
                //选中字体颜色
                colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(QingjiaActivity.this, R.color.f3ecd90));
                //位置文字
                colorTransitionPagerTitleView.setText(mTitleDataList.get(index));
                //点击事件
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Marks this tab as selected at once and then moves the pager; the page
                        // change also reaches the indicator through ViewPagerHelper.bind.
                        colorTransitionPagerTitleView.onSelected(index, mTitleDataList.size());
                        view_pager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                //指示器颜色
                indicator.setColors(ContextCompat.getColor(QingjiaActivity.this, R.color.f3ecd90));
                //指示器宽度模式
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection events to the indicator, so swiping
        // between pages moves the highlighted tab.
        ViewPagerHelper.bind(magicIndicator, view_pager);

        // Opens on tab 0, the first title in mTitleDataList.
        view_pager.setCurrentItem(0);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leave;
    }

    @Override
    protected String[] usePermission() {
        return new String[0];
    }

    @Override
    public void widgetClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.tx_right:
                // Opens the add-request screen; when it closes, this activity resumes and onResume
                // reloads the lists.
                Intent intent = new Intent(QingjiaActivity.this, QingjiaAddActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * view_pager适配器
     */
    private class LeaveActivityAdapter extends FragmentPagerAdapter {
        public LeaveActivityAdapter(FragmentManager fm) {
            super(fm);
        }

        //切换对应的Fragment
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // The saved login token is read each time a page is created, with an empty string as
            // the default when none is stored, and it is handed to the fragment before its first
            // load.
            String token = SharedPreferenceUtils.getParam(QingjiaActivity.this,"token"  , "").toString();
            switch (position) {
                case 0:
                    fragmentOne= new Fragment_QingjiaList();
                    // Each case sets the status and the token before calling initDate, so the load
                    // has both. A position outside 0 to 2 returns null, and getCount keeps that
                    // from happening by reporting only three titles.
                    fragmentOne.setListstatus("0");
                    fragmentOne.setToken(token);
                    fragmentOne.initDate();
                    fragment=fragmentOne;
                    break;
                case 1:
                    fragmentTwo = new Fragment_QingjiaList();
                    fragmentTwo.setListstatus("1");
                    fragmentTwo.setToken(token);
                    fragmentTwo.initDate();
                    fragment = fragmentTwo;
                    break;
                case 2:
                    fragmentThree= new Fragment_QingjiaList();
                    fragmentThree.setListstatus("2");
                    fragmentThree.setToken(token);
                    fragmentThree.initDate();
                    fragment=fragmentThree;
                    break;
            }
            return fragment;
        }

        //返回title的总数
        @Override
        public int getCount() {
            // Shares its count with the tab strip, so every tab has a page.
            return mTitleDataList.size();
        }

        //返回对应的title和标签viewpageindicator一致
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleDataList.get(position);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only fragments that getItem has already created are reloaded; each is reset to page 1
        // before initDate, so every reload asks for the first page again.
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
    }
}
