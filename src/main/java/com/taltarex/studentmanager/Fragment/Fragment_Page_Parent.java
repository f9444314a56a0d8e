/*
 * Shows a parent-facing two-tab screen: a course list and a help-request list, each with a
 * horizontal category strip above it. initView finds the views, builds a MagicIndicator navigator
 * kept in step with the ViewPager, and binds the two category RecyclerViews to kelist and qulist.
 * initData then fills both lists from the server. The pager adapter creates the two child
 * fragments and configures each with the selected category id (kcid or qcid) and the stored token
 * before calling initDate. Category taps arrive as EventBus events, which update the selected id,
 * redraw the strip and reload the matching child; page changes switch which strip and the
 * add-question button are visible.
 */
package com.taltarex.studentmanager.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lzy.okgo.model.Response;
import com.taltarex.studentmanager.Activity.AddQuestActivity;
import com.taltarex.studentmanager.Adapter.ClassTypeAdapter;
import com.taltarex.studentmanager.Base.BaseFragment;
import com.taltarex.studentmanager.Bean.KechengCateBean;
import com.taltarex.studentmanager.Entity.CateEntity;
import com.taltarex.studentmanager.Entity.EventBusEntity;
import com.taltarex.studentmanager.Extend.SpaceItemDecoration;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.LoginHelper;
import com.taltarex.studentmanager.Utils.PermissionsUtils;
import com.taltarex.studentmanager.Utils.ServerUtil;
import com.taltarex.studentmanager.Utils.SharedPreferenceUtils;
import com.taltarex.studentmanager.View.MyToast;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.Subscribe;

public class Fragment_Page_Parent extends BaseFragment {
    ViewPager classpage_pager;
    /**
     * Acts as the add-question button; it is shown only while the second page is selected and its
     * click is handled in widgetClick.
     */
    FrameLayout frameLayout;
    List<String> mTitleDataList;
    MyParentClassAdapter adapter;
    /**
     * Set in getItem when the pager creates page 0 and reused afterwards by the event handler to
     * reload with a new category.
     */
    Fragment_Kecheng fragmentOne;
    /**
     * Set in getItem for page 1; onResume and the event handler reuse it, and onResume skips it
     * while it is still null.
     */
    Fragment_Qiuzhu fragmentTwo;
    MagicIndicator magicIndicator;
    ClassTypeAdapter classTypeAdapter;
    List<CateEntity> kelist;
    ClassTypeAdapter qiuzhuTypeAdapter;
    List<CateEntity> qulist;
    private RecyclerView rc_tpye;
    /**
     * Selected course category id; "0" is what page 0 is first created with, and each course
     * category event replaces it.
     */
    private String kcid = "0";
    /**
     * Selected help category id; page 1 is first created with "0", and it is replaced on each help
     * category event.
     */
    private String qcid = "0";
    private RecyclerView rc_qutpye;
    private PermissionsUtils permissionsUtils;
    private LinearLayout ll_type;

    @Override
    protected void initView() {
        classpage_pager = (ViewPager) findViewById(R.id.classpage_pager);
        frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
        ll_type = (LinearLayout) findViewById(R.id.ll_type);
        rc_tpye = (RecyclerView) findViewById(R.id.rc_tpye);
        rc_qutpye = (RecyclerView) findViewById(R.id.rc_qutpye);

        // Order matters: index 0 is the course page and index 1 the help page, matching getItem
        // and onPageSelected, and the list size is the page count for both the navigator and the
        // pager adapter.
        mTitleDataList = new ArrayList<>();
        mTitleDataList.add("家长课程");
        mTitleDataList.add("家长求助区");
        permissionsUtils = new PermissionsUtils(getActivity());
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        // Must run after magicIndicator is found and mTitleDataList is filled, because the
        // navigator adapter reads the titles.
        setClassPageView();


        // Child fragment manager, because the pages are fragments nested inside this fragment.
        adapter = new MyParentClassAdapter(getChildFragmentManager());
        classpage_pager.setAdapter(adapter);

        kelist = new ArrayList<>();
        // The adapter holds this same list object; getCateData and the event handler change it in
        // place and notify, so kelist must not be reassigned.
        classTypeAdapter = new ClassTypeAdapter(mActivity, kelist, 2);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_tpye.setLayoutManager(linearLayoutManager);
        rc_tpye.setHasFixedSize(false);
        rc_tpye.setAdapter(classTypeAdapter);

        qulist = new ArrayList<>();
        // Same pattern as the course strip but backed by qulist, with its own item spacing.
        qiuzhuTypeAdapter = new ClassTypeAdapter(mActivity, qulist, 3);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_qutpye.setLayoutManager(manager);
        rc_qutpye.setHasFixedSize(false);
        rc_qutpye.addItemDecoration(new SpaceItemDecoration(20, 0));
        rc_qutpye.setAdapter(qiuzhuTypeAdapter);
    }

    @Override
    protected void setListener() {
        // frameLayout is the only view given a click listener here; widgetClick branches on its
        // id.
        frameLayout.setOnClickListener(this);
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_parentclasspage;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both category requests start here; onLazyLoad does no loading.
        getCateData();
    }

    /**
     * 查询课程分类和求助分类
     */
    private void getCateData() {
        // Errcode 200 replaces the course categories; 100 shows the message and sends the user to
        // login; any other code only shows the message.
        ServerUtil.getKeChengCateData(mActivity, "kecheng", new JsonOkGoCallback<KechengCateBean>(mActivity) {
            @Override
            public void onSuccess(Response<KechengCateBean> response) {
                super.onSuccess(response);
                if (response.body().getErrcode() == 200) {
                    // The list is cleared before adding, so a success with null data leaves the
                    // strip empty rather than keeping old items.
                    if (kelist != null) {
                        kelist.clear();
                    }
                    if (response.body().getData() != null) {
                        kelist.addAll(response.body().getData());
                        classTypeAdapter.notifyDataSetChanged();
                    }
                } else if (response.body().getErrcode() == 100) {
                    MyToast.makeText(mActivity, response.body().getErrmsg());
                    LoginHelper.go2Login(mActivity);
                } else {
                    MyToast.makeText(mActivity, response.body().getErrmsg());
                }
            }
        });

        // Help categories are handled only for errcode 200; other codes leave qulist as it was and
        // show nothing.
        ServerUtil.qiuzhucates(mActivity, "", new JsonOkGoCallback<KechengCateBean>(mActivity) {

            @Override
            public void onSuccess(Response<KechengCateBean> response) {
                super.onSuccess(response);
                if (response.body().getErrcode() == 200) {
                    if (qulist != null) {
                        qulist.clear();
                    }
                    if (response.body().getData() != null) {
                        qulist.addAll(response.body().getData());
                        qiuzhuTypeAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    protected void onLazyLoad() {

    }

    private void setClassPageView() {
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Guards against a null title list by reporting zero tabs.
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
                        // Marks the title selected right away; the pager change then reaches the
                        // indicator through the page-change listener below.
                        colorTransitionPagerTitleView.onSelected(index, mTitleDataList.size());
                        classpage_pager.setCurrentItem(index);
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
        // Forwards every pager callback to magicIndicator so the tab highlight follows swipes as
        // well as taps.
        classpage_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 shows the course strip and hides the help strip and add button; any other
                // position shows the reverse.
                if (position == 0) {
                    frameLayout.setVisibility(View.GONE);
                    rc_tpye.setVisibility(View.VISIBLE);
                    rc_qutpye.setVisibility(View.GONE);
                } else {
                    frameLayout.setVisibility(View.VISIBLE);
                    rc_tpye.setVisibility(View.GONE);
                    rc_qutpye.setVisibility(View.VISIBLE);
                }
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);

            }
        });
        classpage_pager.setCurrentItem(0);
    }

    private class MyParentClassAdapter extends FragmentPagerAdapter {
        public MyParentClassAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only for a page it has not created yet; a position
            // other than 0 or 1 returns null, which the two-entry count keeps out of reach.
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    fragmentOne = new Fragment_Kecheng();
                    // Course page loads with the current kcid, type "jiazhang", page 1, and empty
                    // extend, status and keywords.
                    getData(fragmentOne, kcid, "", "", "jiazhang", 1, "");
                    fragment = fragmentOne;
                    break;
                case 1:
                    fragmentTwo = new Fragment_Qiuzhu();
                    fragmentTwo.setCid(qcid);
                    // Token comes from shared preferences with "" as the default when none is
                    // stored.
                    fragmentTwo.setToken(SharedPreferenceUtils.getParam(mActivity, "token", "").toString());
                    fragmentTwo.setContext(mActivity);
                    fragmentTwo.setPage(1);
                    fragmentTwo.initDate();
                    fragment = fragmentTwo;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return mTitleDataList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleDataList.get(position);
        }
    }

    /**
     * Copies every query field and the stored token onto the course fragment, then calls initDate;
     * the setters come first so the load uses these values.
     */
    public void getData(Fragment_Kecheng fragment, String cid, String extend, String status, String type, int page, String keywords) {
        fragment.setCid(cid);
        fragment.setExtend(extend);
        fragment.setStatus(status);
        fragment.setType(type);
        fragment.setPage(page);
        fragment.setKeywords(keywords);
        fragment.setToken(SharedPreferenceUtils.getParam(mActivity, "token", "").toString());
        fragment.initDate();
    }

    @Subscribe
    @Override
    public void getEventBusValue(EventBusEntity busEntity) {
        // The activity name tells which strip sent the event: "TypeAdapter_jiazhang" for courses,
        // "TypeAdapter_qiuzhu" for help.
        if (busEntity.getActivityName().equals("TypeAdapter_jiazhang")) {
            kcid = (String) busEntity.getValue();
            // Sets hasChecked on each course entity by comparing its cid with kcid, then redraws
            // the strip.
            for (CateEntity entity : kelist) {
                if (entity.getCid() == kcid) {
                    entity.setHasChecked(true);
                } else {
                    entity.setHasChecked(false);
                }
            }
            classTypeAdapter.notifyDataSetChanged();
            // Reloads the existing course fragment from page 1 with the new category and otherwise
            // the same fixed parameters used in getItem.
            getData(fragmentOne, kcid, "", "", "jiazhang", 1, "");
        } else if (busEntity.getActivityName().equals("TypeAdapter_qiuzhu")) {
            qcid = (String) busEntity.getValue();
            for (CateEntity entity : qulist) {
                if (entity.getCid() == qcid) {
                    entity.setHasChecked(true);
                } else {
                    entity.setHasChecked(false);
                }
            }
            qiuzhuTypeAdapter.notifyDataSetChanged();
            // Reuses the existing help fragment, setting the new cid and resetting to page 1
            // before initDate so the list starts over.
            fragmentTwo.setCid(qcid);
            fragmentTwo.setPage(1);
            fragmentTwo.setContext(mActivity);
            fragmentTwo.initDate();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume, including a return from AddQuestActivity, the help list reloads from
        // page 1 with its current cid; the null check covers a pager that has not created page 1
        // yet.
        if (fragmentTwo != null) {
            fragmentTwo.setPage(1);
            fragmentTwo.initDate();
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.frameLayout:
                // A logged-in user opens AddQuestActivity with an empty "pid" extra; anyone else
                // is sent to login.
                if (LoginHelper.checklogin(mActivity)) {
                    Intent intent = new Intent(mActivity, AddQuestActivity.class);
                    intent.putExtra("pid", "");
                    startActivity(intent);
                } else {
                    LoginHelper.go2Login(mActivity);
                }
                break;
        }
    }
}
