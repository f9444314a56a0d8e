/*
 * Shows a two-tab pager and a count text taken from shared preferences. initView binds the
 * widgets. setListener routes back and btn_get clicks into widgetClick. initData builds the
 * MagicIndicator tabs from mTitleDataList, binds them to view_pager, then calls
 * ServerUtil.tuiguanglist for page 1 with the stored token. Only a response with errcode 200 and a
 * non-null getGuize() sets guizhe and attaches MakemoneyAdapter, so the pager has no pages until
 * that callback runs. The adapter reads token for its first page and guizhe for its second.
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
import android.widget.Button;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.taltarex.studentmanager.Base.BaseActivity;
import com.taltarex.studentmanager.Base.BaseFragment;
import com.taltarex.studentmanager.Bean.MakeMoneyBean;
import com.taltarex.studentmanager.Fragment.Fragment_DescView_x6;
import com.taltarex.studentmanager.Fragment.Fragment_MakemoneyList;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.ServerUtil;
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

public class MakeMoneyActivity extends BaseActivity {
    ViewPager view_pager;
    MagicIndicator magicIndicator;
    /**
     * Tab titles. Both the navigator and the pager adapter take their count from this list, so its
     * two entries fix the number of pages at 2.
     */
    List<String> mTitleDataList;
    MakemoneyAdapter adapter;
    BaseTitleLayout btll_title;
    Button btn_get;
    TextView tx_coupon;
    /**
     * Read from shared preferences in initData. It is sent with the list request and handed to the
     * first page's fragment.
     */
    String token;
    /**
     * Set from getGuizeurl() in the success callback and passed to the second page, which is told
     * to load it as a URL.
     */
    String guizhe;

    @Override
    protected void initView() {
        view_pager = baseFindViewById(R.id.view_pager);
        magicIndicator = findViewById(R.id.magic_indicator);
        btll_title = baseFindViewById(R.id.btll_title);
        btn_get = baseFindViewById(R.id.btn_get);
        tx_coupon = baseFindViewById(R.id.tx_coupon);
    }

    @Override
    protected void setListener() {
        btll_title.ll_title_back.setOnClickListener(this);
        btn_get.setOnClickListener(this);
    }

    /**
     * Copies the stored "Maxmoney" preference into tx_coupon, with an empty string as the default
     * when it is unset.
     */
    private void showMyCount() {
        String coupon = SharedPreferenceUtils.getParam(this,"Maxmoney","").toString();
        if (coupon!=null){
            tx_coupon.setText(coupon);
        }
    }

    /**
     * Re-reading the count here means a value changed while another screen, such as the one
     * btn_get opens, was on top appears on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showMyCount();
    }

    @Override
    protected void initData() {
        showMyCount();
        //*********************************************************指示器*****************start**************************
        mTitleDataList = new ArrayList<>();
        mTitleDataList.add("赚取记录");
        mTitleDataList.add("规则说明");

        magicIndicator = findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // getCount returns 0 while mTitleDataList is null, so the navigator builds no titles then.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(MakeMoneyActivity.this,R.color.f999999));
                colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(MakeMoneyActivity.this,R.color.f3ecd90));
                colorTransitionPagerTitleView.setText(mTitleDataList.get(index));
                // A title click marks that title selected and moves the pager; swipes reach the
                // indicator through ViewPagerHelper.bind instead.
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        colorTransitionPagerTitleView.onSelected(index,mTitleDataList.size());
                        view_pager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setColors(ContextCompat.getColor(MakeMoneyActivity.this,R.color.f3ecd90));
                // MODE_WRAP_CONTENT makes the underline as wide as the title text rather than the
                // whole tab.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding registers the indicator with view_pager's page changes so the underline follows
        // swipes. At this point view_pager has no adapter yet.
        ViewPagerHelper.bind(magicIndicator,view_pager);
        view_pager.setCurrentItem(0);
        //*********************************************************指示器*****************end***************************
        token = SharedPreferenceUtils.getParam(this,"token","").toString();
        // Requests page 1 of the list. The pager's adapter is only created inside this callback.
        ServerUtil.tuiguanglist(this, 1, token, new JsonOkGoCallback<MakeMoneyBean>(MakeMoneyActivity.this) {
            @Override
            public void onSuccess(Response<MakeMoneyBean> response) {
                super.onSuccess(response);
                // Any errcode other than 200, or a null getGuize(), leaves the pager without an
                // adapter, so neither tab shows content.
                if(response.body().getErrcode() == 200){
                    if (response.body().getData().getGuize() != null){
                        if (response.body().getData().getGuize() != null){
                            guizhe = response.body().getData().getGuizeurl();
                            // The adapter is built only after guizhe has been assigned, so page
                            // 1's fragment receives the value from this response.
                            adapter = new MakemoneyAdapter(getSupportFragmentManager());
                            view_pager.setAdapter(adapter);
                        }
                    }
                }
            }
        });
    }


    @Override
    protected String[] usePermission() {
        return new String[0];
    }

    /**
     * Both clicks wired in setListener arrive here: back closes the screen, btn_get opens
     * TakeoutMoneyActivity.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.btn_get://提现页面
                startActivity(new Intent(MakeMoneyActivity.this,TakeoutMoneyActivity.class));
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_makemoney;
    }

    /************************************************viewpage*************************start********************************/
    private class MakemoneyAdapter extends FragmentPagerAdapter {

        /**
         * FragmentPagerAdapter calls getItem only for positions the FragmentManager does not
         * already hold, so each page below is normally built once per activity instance.
         */
        public MakemoneyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions other than 0 and 1 would return null, but getCount limits positions to the
            // two titles.
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    Fragment_MakemoneyList fragment_makemoneyList = new Fragment_MakemoneyList();
                    fragment = fragment_makemoneyList;
                    // The token is set before initDate so the list fragment's first load carries
                    // it.
                    fragment_makemoneyList.setToken(token);
                    fragment_makemoneyList.initDate();
                    break;
                case 1:
                    Fragment_DescView_x6 detailFragment = new Fragment_DescView_x6();
                    fragment = detailFragment;
                    // guizhe is passed before setLoadUrl(true) and setTxContent, which runs last.
                    detailFragment.setContents(guizhe);
                    detailFragment.setLoadUrl(true);
                    detailFragment.setTxContent();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Mirrors the tab list, so tabs and pages stay one-to-one.
            return mTitleDataList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleDataList.get(position);
        }
    }

    /************************************************viewpage*************************end********************************/

}
