/*
 * Hosts three activity tabs under a MagicIndicator title bar and a ViewPager, plus a horizontal
 * category strip that belongs only to the first tab. Tab clicks and page swipes both lead to
 * selectTab, which hides every child fragment in one transaction, shows the chosen one and decides
 * whether the category strip is visible. getCateData fills jifenlist from the server under the key
 * "jifen". getEventBusValue reacts to a category pick from that strip by updating the checked
 * flags and reloading the first tab's fragment with the picked id. Both callbacks use jifenlist,
 * rc_jifen and TypeAdapter_jifen but never create them, so initView must have run first.
 */
package com.taltarex.studentmanager.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lzy.okgo.model.Response;
import com.taltarex.studentmanager.Adapter.ClassTypeAdapter;
import com.taltarex.studentmanager.Base.BaseFragment;
import com.taltarex.studentmanager.Base.BaseFragmentStatePageAdapter;
import com.taltarex.studentmanager.Bean.KechengCateBean;
import com.taltarex.studentmanager.Entity.CateEntity;
import com.taltarex.studentmanager.Entity.EventBusEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.PermissionsUtils;
import com.taltarex.studentmanager.Utils.ServerUtil;
import com.taltarex.studentmanager.Utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class Fragment_Page_Activity extends BaseFragment {
    /**
     * Passed to BaseFragmentStatePageAdapter at construction, together with the pager and the
     * fragment list.
     */
    private String TAG = "Fragment_Page_Activity";

    private PermissionsUtils permissionsUtils;

    ViewPager mViewPage;
    MagicIndicator magicIndicator;
    List<String> mTitleDataList;
    Fragment_Activity_jifen fragmentOne;
    Fragment_Activity_pin fragmentTwo;
    Fragment_Activity_kan fragmentThree;
    /**
     * Holds the three tab fragments in tab order; index i here must describe the same tab as title
     * i in mTitleDataList.
     */
    private List<Fragment> fragmentList;
    /**
     * Category id taken from the last strip event; it becomes the first tab fragment's filter.
     */
    String jid;
    RecyclerView rc_jifen;
    /**
     * Never reassigned after initView, only cleared and refilled, so the instance handed to
     * ClassTypeAdapter is the one whose contents change.
     */
    List<CateEntity> jifenlist;
    ClassTypeAdapter TypeAdapter_jifen;

    @Override
    protected void initData(Bundle savedInstanceState) {
        getCateData();
    }

    @Override
    protected void initView() {
        permissionsUtils = new PermissionsUtils(getActivity());
        mViewPage = (ViewPager) findViewById(R.id.activity_pager);
        magicIndicator = (MagicIndicator) findViewById(R.id.activity_indicator);
        rc_jifen = (RecyclerView)findViewById(R.id.rc_jifen);

        jifenlist = new ArrayList<>();

        TypeAdapter_jifen = new ClassTypeAdapter(mActivity,jifenlist,4);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        // Horizontal orientation turns the categories into a single side-scrolling row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_jifen.setLayoutManager(linearLayoutManager);
        rc_jifen.setHasFixedSize(false);
        rc_jifen.setAdapter(TypeAdapter_jifen);

        SharedPreferenceUtils.getParam(mActivity, "token", "").toString();
        // The fragments are built before setClassPageView because that method gives fragmentList
        // to the pager adapter and calls selectTab(0) straight away.
        fragmentList = new ArrayList<>();
        fragmentOne = new Fragment_Activity_jifen();
        fragmentTwo = new Fragment_Activity_pin();
        fragmentThree = new Fragment_Activity_kan();
        fragmentList.add(fragmentOne);
        fragmentList.add(fragmentTwo);
        fragmentList.add(fragmentThree);
        setClassPageView();
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_activitypage;
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * Shows the fragment for tab i (0, 1 or 2) and queues a hide for the other two. A fragment
     * that is still null is created, set to page 1, loaded and added to id_content instead of
     * being shown. Any other i only hides everything before the commit.
     */
    public void selectTab(int i) {
        FragmentManager fm = mActivity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        //隐藏所有Fragment
        hideFragments(transaction);

        switch (i) {
            case 0:
                if (fragmentOne == null) {
                    fragmentOne = new Fragment_Activity_jifen();
                    fragmentOne.setPage(1);
                    fragmentOne.initDate();
                    transaction.add(R.id.id_content, fragmentOne);
                } else {
                    transaction.show(fragmentOne);
                }
                // The strip appears only on tab 0, and even there only once categories exist;
                // before getCateData succeeds, or after it returns an empty list, it stays gone.
                if (jifenlist.size() > 0) {
                    rc_jifen.setVisibility(View.VISIBLE);
                } else {
                    rc_jifen.setVisibility(View.GONE);
                }
                break;
            case 1:
                if (fragmentTwo == null) {
                    fragmentTwo = new Fragment_Activity_pin();
                    fragmentTwo.setPage(1);
                    fragmentTwo.initDate();
                    transaction.add(R.id.id_content, fragmentTwo);
                } else {
                    transaction.show(fragmentTwo);
                }
                // Tabs 1 and 2 always hide the category strip.
                rc_jifen.setVisibility(View.GONE);

                break;
            case 2:
                if (fragmentThree == null) {
                    fragmentThree = new Fragment_Activity_kan();
                    fragmentThree.setPage(1);
                    fragmentThree.initDate();
                    transaction.add(R.id.id_content, fragmentThree);
                } else {
                    transaction.show(fragmentThree);
                }
                rc_jifen.setVisibility(View.GONE);
                break;
        }
        // commit schedules the queued hide, show and add work on the main thread rather than
        // applying it immediately.
        transaction.commit();
    }

    /**
     * The null checks let this run before any tab fragment exists; each hide is only queued on the
     * caller's transaction and takes effect at its commit.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (fragmentOne != null) {
            transaction.hide(fragmentOne);
        }
        if (fragmentTwo != null) {
            transaction.hide(fragmentTwo);
        }
        if (fragmentThree != null) {
            transaction.hide(fragmentThree);
        }
    }

    /**
     * Builds the three titles, wires indicator and pager to each other, installs the pager
     * adapter, then selects tab 0 so fragment visibility and the strip start out matching the
     * first page.
     */
    private void setClassPageView() {
        mTitleDataList = new ArrayList<>();
        mTitleDataList.add("积分专区");
        mTitleDataList.add("拼人气");
        mTitleDataList.add("砍价活动");
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                final ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(mActivity, R.color.f999999));
                colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(mActivity, R.color.f3ecd90));
                colorTransitionPagerTitleView.setText(mTitleDataList.get(index));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A click moves the indicator, the pager and the fragment visibility
                        // together; when the page really changes, onPageSelected runs selectTab as
                        // well.
                        colorTransitionPagerTitleView.onSelected(index, mTitleDataList.size());
                        mViewPage.setCurrentItem(index);
                        selectTab(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(ContextCompat.getColor(mActivity, R.color.f3ecd90));
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        // Pager motion reaches the indicator only through these forwarding calls.
        mViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                mViewPage.setCurrentItem(position);
                magicIndicator.onPageSelected(position);
                // Keeps fragment visibility and the strip in step with the page reached by
                // swiping.
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });

        // The adapter receives the same fragment instances that selectTab hides and shows, so both
        // act on one set of fragments.
        mViewPage.setAdapter(new BaseFragmentStatePageAdapter(mActivity, TAG, mViewPage, fragmentList));
        // A limit of 3 is at least the page count, so none of the three pages is destroyed while
        // off screen.
        mViewPage.setOffscreenPageLimit(3);
        // Sets the starting state: tab 0 shown, and the strip visible only if jifenlist already
        // holds entries at this point.
        selectTab(0);
    }

    @Override
    protected void onLazyLoad() {

    }

    /**
     * Requests the "jifen" categories; only an errcode of 200 touches jifenlist, so any other code
     * leaves the previous list and strip as they were.
     */
    private void getCateData() {
        ServerUtil.getKeChengCateData(mActivity, "jifen", new JsonOkGoCallback<KechengCateBean>(mActivity) {
            @Override
            public void onSuccess(Response<KechengCateBean> response) {
                super.onSuccess(response);
                if (response.body().getErrcode() == 200) {
                    if (jifenlist != null) {
                        jifenlist.clear();
                    }
                    // A null data field leaves the list cleared but changes neither adapter nor
                    // visibility. An empty list skips the adapter notify yet still hides the
                    // strip. A non-empty list is copied in, the adapter is redrawn and the strip
                    // is shown.
                    if (response.body().getData() != null){
                        if (response.body().getData().size() > 0){
                            jifenlist.addAll(response.body().getData());
                            TypeAdapter_jifen.notifyDataSetChanged();
                        }
                        if (jifenlist.size() > 0) {
                            rc_jifen.setVisibility(View.VISIBLE);
                        } else {
                            rc_jifen.setVisibility(View.GONE);
                        }
                    }

                }
            }
        });
    }


    @Override
    public void getEventBusValue(EventBusEntity entity) {

        // Only events named "TypeAdapter_jifen" are handled; the value is cast to String, so a
        // payload of any other type throws ClassCastException here.
        if (entity.getActivityName().equals("TypeAdapter_jifen")) {
            jid = (String) entity.getValue();
            // Sets every category's checked flag from its comparison with jid, then redraws the
            // strip once after the loop.
            for (CateEntity bean : jifenlist) {
                if (bean.getCid() == jid) {
                    bean.setHasChecked(true);
                } else {
                    bean.setHasChecked(false);
                }
            }
            TypeAdapter_jifen.notifyDataSetChanged();
            // Passes the picked category to the first tab's fragment and resets it to page 1, so
            // the reload starts at the first page of that category.
            fragmentOne.setCid(jid);
            fragmentOne.setPage(1);
            fragmentOne.initDate();
        }

    }

}
