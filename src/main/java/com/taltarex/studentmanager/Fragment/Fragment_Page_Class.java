/*
 * Shows two course tabs, each with its own horizontal category strip above a two-page ViewPager of
 * Fragment_Kecheng lists whose requests use the keys "xianxia" and "zaixian". getCateData loads
 * both category lists. Page changes swap which strip is visible and store the choice under the
 * preference "choosetype". MyClassAdapter creates each list fragment and configures it through
 * getData. A category event updates cid, redraws the matching strip and reloads the matching
 * fragment. cid and token are fields shared by both tabs, so a pick in one strip also sets the
 * starting filter of any fragment created later.
 */
package com.taltarex.studentmanager.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lzy.okgo.model.Response;
import com.taltarex.studentmanager.Adapter.ClassTypeAdapter;
import com.taltarex.studentmanager.Base.BaseFragment;
import com.taltarex.studentmanager.Bean.KechengCateBean;
import com.taltarex.studentmanager.Entity.CateEntity;
import com.taltarex.studentmanager.Entity.EventBusEntity;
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
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.Subscribe;

public class Fragment_Page_Class extends BaseFragment {


    private PermissionsUtils permissionsUtils;


    private RecyclerView rc_tpye;
    private RecyclerView rc_type_online;

    ClassTypeAdapter classTypeAdapter;
    ClassTypeAdapter onlineTypeAdapter;


    Fragment_Kecheng fragmentOne;
    Fragment_Kecheng fragmentTwo;
    List<String> titleDataList;

    MagicIndicator magicIndicator;

    ViewPager view_pager;

    /**
     * Category filter shared by both tabs: it starts at "0" and is overwritten by every category
     * event, whichever strip sent it.
     */
    private String cid = "0";
    /**
     * @线下 0
     * @在线 1
     * */
    private int choosepage = 0;

    /**
     * Backing lists for the two category strips; getCateData clears and refills them in place
     * rather than replacing them.
     */
    List<CateEntity> list_zaixiao;
    List<CateEntity> list_zaixian;
    /**
     * Read from preferences in getItem and passed to every fragment configured through getData,
     * including later reloads triggered by events.
     */
    private String token = "";

    @Override
    protected void initView() {
        permissionsUtils = new PermissionsUtils(getActivity());
        rc_tpye = (RecyclerView) findViewById(R.id.rc_tpye);
        rc_type_online = (RecyclerView) findViewById(R.id.rc_onlinetpye);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        setClassPageView();
        view_pager.removeAllViews();
        // The child fragment manager makes the two page fragments belong to this fragment rather
        // than to the host activity.
        MyClassAdapter adapter = new MyClassAdapter(getChildFragmentManager());
        view_pager.setAdapter(adapter);

        list_zaixiao = new ArrayList<>();
        list_zaixian = new ArrayList<>();

        /**
         * 设置在校课程列表
         * */
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        LinearLayoutManager zaixian_line = new LinearLayoutManager(mActivity);
        zaixian_line.setOrientation(LinearLayoutManager.HORIZONTAL);

        classTypeAdapter = new ClassTypeAdapter(mActivity, list_zaixiao,0);

        rc_tpye.setLayoutManager(linearLayoutManager);
        rc_tpye.setHasFixedSize(false);
        rc_tpye.setAdapter(classTypeAdapter);

        /**
         * 设置在线课程列表
         * */

        onlineTypeAdapter = new ClassTypeAdapter(mActivity,list_zaixian,1);

        rc_type_online.setLayoutManager(zaixian_line);
        rc_type_online.setHasFixedSize(false);
        rc_type_online.setAdapter(onlineTypeAdapter);


    }

    /**
     * Sets up the two-title navigator, binds it to view_pager, and makes each page change switch
     * which category strip is shown.
     */
    private void setClassPageView() {
        titleDataList = new ArrayList<>();
        titleDataList.add("在校课程");
        titleDataList.add("在线课程");
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleDataList == null ? 0 : titleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                final ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(mActivity, R.color.f999999));
                colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(mActivity, R.color.f3ecd90));
                colorTransitionPagerTitleView.setText(titleDataList.get(index));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A title click only moves the pager; the strip swap and the preference
                        // write follow through onPageSelected.
                        colorTransitionPagerTitleView.onSelected(index, titleDataList.size());
                        view_pager.setCurrentItem(index);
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
        ViewPagerHelper.bind(magicIndicator, view_pager);


        // Besides forwarding pager events to the indicator, this listener switches which strip is
        // visible and records the chosen type.
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 shows the first strip and stores "xianxia"; any other position, which
                // here means 1, shows the online strip and stores "zaixian".
                if (position == 0){
                    rc_tpye.setVisibility(View.VISIBLE);
                    rc_type_online.setVisibility(View.GONE);
                    SharedPreferenceUtils.setParam(mActivity,"choosetype","xianxia");
                }else{
                    rc_tpye.setVisibility(View.GONE);
                    rc_type_online.setVisibility(View.VISIBLE);
                    SharedPreferenceUtils.setParam(mActivity,"choosetype","zaixian");
                }
                magicIndicator.onPageSelected(position);
                // choosepage tracks the selected position, 0 or 1.
                choosepage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        view_pager.setCurrentItem(0);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getCateData();
    }


    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_classpage;
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void widgetClick(View v) {

    }


    @Override
    protected void onLazyLoad() {

    }


    /**
     * Fires two independent requests whose callbacks may finish in either order; each callback
     * touches only its own list and adapter.
     */
    private void getCateData() {

        ServerUtil.getKeChengCateData(mActivity, "xianxia", new JsonOkGoCallback<KechengCateBean>(mActivity) {
            @Override
            public void onSuccess(Response<KechengCateBean> response) {
                super.onSuccess(response);
                 // The list is cleared before the errcode check, so an error response also leaves
                 // the first strip's list empty.
                 if (list_zaixiao != null) {
                        list_zaixiao.clear();
                    }
                if (response.body().getErrcode() == 200) {
                    list_zaixiao.addAll(response.body().getData());
                    classTypeAdapter.notifyDataSetChanged();
                }else if(response.body().getErrcode() == 100){
                    MyToast.makeText(mActivity,response.body().getErrmsg());
                    LoginHelper.go2Login(mActivity);
                } else {
                    MyToast.makeText(mActivity,response.body().getErrmsg());
                }
            }
        });

        ServerUtil.getKeChengCateData(mActivity, "zaixian", new JsonOkGoCallback<KechengCateBean>(mActivity) {
            @Override
            public void onSuccess(Response<KechengCateBean> response) {
                super.onSuccess(response);
                // Only errcode 200 is acted on here; any other code leaves the online list cleared
                // and shows no message.
                if (list_zaixian != null) {
                    list_zaixian.clear();
                }
                if (response.body().getErrcode() == 200) {
                    list_zaixian.addAll(response.body().getData());
                    onlineTypeAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * FragmentPagerAdapter calls getItem only when its manager holds no fragment for that position
     * yet, so each call replaces fragmentOne or fragmentTwo with the new instance.
     */
    private class MyClassAdapter extends FragmentPagerAdapter {

        public MyClassAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
                        Fragment fragment = null;
            // The token is reread on each creation and stored in the field that getData passes on.
            token = SharedPreferenceUtils.getParam(mActivity,"token","").toString();
            // A position other than 0 or 1 would return null; getCount keeps positions within the
            // two titles.
            switch (position) {
                case 0:
                    fragmentOne = new Fragment_Kecheng();
                    // The new fragment starts with the current cid, which may already hold a pick
                    // from the other strip, at page 1, with empty extend, status and keywords.
                    getData(fragmentOne,cid,"","","xianxia",1,"");
                    fragment = fragmentOne;
                    break;
                case 1:
                    fragmentTwo = new Fragment_Kecheng();
                    getData(fragmentTwo,cid,"","","zaixian",1,"");
                    fragment = fragmentTwo;
                    break;
            }

            return fragment;
        }

        @Override
        public int getCount() {
            // The page count follows titleDataList, so setClassPageView must build that list
            // before the adapter is installed, as initView does.
            return titleDataList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleDataList.get(position);
        }
    }

    /**
     * Copies every filter onto the fragment before calling initDate, so the load sees the full
     * set. The token comes from the field rather than from a fresh preference read.
     */
    public void getData(Fragment_Kecheng fragment,String cid,String extend,String status,String type,int page,String keywords){
        fragment.setCid(cid);
        fragment.setExtend(extend);
        fragment.setStatus(status);
        fragment.setType(type);

        fragment.setPage(page);
        fragment.setKeywords(keywords);
        fragment.setToken(token);
        fragment.initDate();
    }

    @Subscribe
    @Override
    public void getEventBusValue(EventBusEntity entity) {
        // Events are routed by name: "TypeAdapter_zaixiao" drives the first strip and fragmentOne,
        // "TypeAdapter_zaixian" the second strip and fragmentTwo, and any other name is ignored.
        if (entity.getActivityName().equals("TypeAdapter_zaixiao")) {
            for (CateEntity bean : list_zaixiao) {
                // cid gets the same value on every pass; if the list is empty the loop never runs,
                // and the reload below keeps the previous cid.
                cid = (String) entity.getValue();
                if (bean.getCid() == cid) {
                    bean.setHasChecked(true);
                } else {
                    bean.setHasChecked(false);
                }
            }
            classTypeAdapter.notifyDataSetChanged();
             // Reloads from page 1 with the new cid on the instance that getItem created most
             // recently for position 0.
             getData(fragmentOne,cid,"","","xianxia",1,"");
        }else if (entity.getActivityName().equals("TypeAdapter_zaixian")) {
            for (CateEntity bean : list_zaixian) {
                // Same as the first branch: an empty online list leaves cid unchanged before the
                // reload.
                cid = (String) entity.getValue();
                if (bean.getCid() == cid) {
                    bean.setHasChecked(true);
                } else {
                    bean.setHasChecked(false);
                }
            }
            onlineTypeAdapter.notifyDataSetChanged();
            // Reloads from page 1 with the new cid on the instance that getItem created most
            // recently for position 1.
            getData(fragmentTwo,cid,"","","zaixian",1,"");
        }


    }

}
