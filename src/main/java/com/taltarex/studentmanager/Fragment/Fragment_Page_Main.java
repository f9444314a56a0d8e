/*
 * Drives the home screen: it loads the page data on creation, on pull-to-refresh, on a matching
 * event-bus message, and on every resume once the user has left through the add-info or register
 * button. Each load sends two server requests. The first returns a count that, when positive, is
 * posted on the event bus for an app-icon badge. The second returns page data: its config flags
 * toggle three panels and either wipe stored session values or sign in to JMessage, and its
 * content lists become typed rows for MainpageAdapter. The fragment also shows the user-agreement
 * dialog until it is accepted, checks for updates, and relays the install-permission settings
 * result back to UpdateHelper.
 */
package com.taltarex.studentmanager.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.utils.ContextUtil;
import com.taltarex.studentmanager.Activity.AddInfoActivity;
import com.taltarex.studentmanager.Adapter.MainpageAdapter;
import com.taltarex.studentmanager.Base.BaseFragment;
import com.taltarex.studentmanager.Bean.GonggaoBean;
import com.taltarex.studentmanager.Bean.IndexBean;
import com.taltarex.studentmanager.Bean.MainBean;
import com.taltarex.studentmanager.Entity.EventBusEntity;
import com.taltarex.studentmanager.Entity.MainEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.CommenUtils;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.LoginHelper;
import com.taltarex.studentmanager.Utils.PermissionsUtils;
import com.taltarex.studentmanager.Utils.ServerUtil;
import com.taltarex.studentmanager.Utils.SharedPreferenceUtils;
import com.taltarex.studentmanager.Utils.UpdateHelper;
import com.taltarex.studentmanager.View.MyToast;
import com.taltarex.studentmanager.View.RegisterDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class Fragment_Page_Main extends BaseFragment {

    /**
     * Panels whose visibility is set only from the config flags of each successful main-data
     * response.
     */
    private RelativeLayout rl_addinfo, rl_login, rl_kechengtip;
    private RecyclerView swipe_target;
    private SwipeToLoadLayout swipeToLoadLayout;
    private MainpageAdapter adapter;
    private MainEntity entity;
    private Button btn_addinfo, btn_reg;
    private PermissionsUtils permissionsUtils;
    /**
     * Kept as a field because onActivityResult later calls InstallAPK on this same helper once the
     * install permission is granted.
     */
    UpdateHelper updateHelper;

    //typeList
    private final int brand = 0, tips = 1, NEWStips = 2, NEWS = 3, TEACHERTIP = 4, TEACHER = 5, SCHOOLTIP = 6, SCHOOL = 7, CLASSESTIP = 8, CLASSES = 9,
            ONLINE_CLASS_TIP = 12,ONLINE_CLASS = 13, PARENTCLASSESTIP = 10, PARENTCLASSES = 11;
    /**
     * Rows handed to MainpageAdapter, rebuilt on every successful response. Display order follows
     * the order the sections are appended in getListData, not the numeric type values: online
     * classes (12/13) appear before parent classes (10/11).
     */
    List<IndexBean> typeList;
    /**
     * Set to true by either button and never reset, so after the first click every later onResume
     * reloads the page.
     */
    private boolean fresh = false;

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_index;
    }

    @Override
    protected void initView() {
        permissionsUtils = new PermissionsUtils(getActivity());
        rl_addinfo = (RelativeLayout) findViewById(R.id.rl_addinfo);
        rl_login = (RelativeLayout) findViewById(R.id.rl_login);
        swipe_target = (RecyclerView) findViewById(R.id.swipe_target);
        btn_addinfo = (Button) findViewById(R.id.btn_addinfo);
        btn_reg = (Button) findViewById(R.id.btn_reg);
        rl_kechengtip = (RelativeLayout) findViewById(R.id.rl_kechengtip);

        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        // Pull-to-refresh reuses the same loader; both the success and error callbacks of the
        // main-data request stop the refresh spinner.
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getListData();
            }
        });

        //初始化自动检测更新工具
        updateHelper = new UpdateHelper(mActivity, false);
        //检查是否有更新
        updateHelper.checkUpdate(true);


        //用户协议
        RegisterDialog dialog = new RegisterDialog(mActivity);
        // Declining stores false and ends the whole process, so the app cannot be used without
        // agreeing.
        dialog.setCancel(mActivity.getResources().getString(R.string.unagress), new RegisterDialog.IOnCancelListener() {
            @Override
            public void onCancel(RegisterDialog dialog) {
                SharedPreferenceUtils.setParam(mActivity, "isAgree", false);
                System.exit(0);
            }
        });
        // Accepting stores true, which keeps the dialog from showing on later launches.
        dialog.setConfirm(mActivity.getResources().getString(R.string.agress), new RegisterDialog.IOnConfirmListener() {
            @Override
            public void onConfirm(RegisterDialog dialog) {
                SharedPreferenceUtils.setParam(mActivity, "isAgree", true);
                dialog.dismiss();
            }
        });
        // The stored flag defaults to false, so a first launch or a previously declined agreement
        // shows the dialog.
        if (!(boolean) SharedPreferenceUtils.getParam(mActivity, "isAgree", false)) {
            dialog.show();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The list must exist before the first request because both callbacks clear it and the
        // success path appends to it.
        typeList = new ArrayList<>();
        getListData();
    }

    /**
     * 极光登录
     */
    private void loginJG() {
        // Skips the JMessage login when CommenUtils reports no logged-in user.
        if (!CommenUtils.checklogin(mActivity)) {
            return;
        }
        // Signs in with the stored uid; the result is only logged, and failure does not change the
        // UI.
        JMessageClient.login(SharedPreferenceUtils.getParam(mActivity, "uid", "").toString(), "111111", new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                if (responseCode == 0) {
                    Log.i("极光登录：", "登陆成功");
                } else {
                    Log.i("极光登录：", responseMessage);
                }
            }
        });
    }


    private void getListData() {
        // Badge count request: an event is posted only when errcode is 200, msg is non-null and
        // its integer value is above zero. For example, "3" posts a badge event and "0" posts
        // nothing.
        ServerUtil.nums(mActivity, new JsonOkGoCallback<GonggaoBean>(mActivity) {
            @Override
            public void onSuccess(Response<GonggaoBean> response) {
                super.onSuccess(response);
                if (response.body().getErrcode() == 200) {
                    if (response.body().getData().getMsg() != null) {
                        if (Integer.valueOf(response.body().getData().getMsg()) > 0) {
                            //角标
                            EventBus.getDefault().post(new EventBusEntity("show_BadgesAPPIcon", response.body().getData().getMsg()));
                        }
                    }
                }
            }
        });

        ServerUtil.maindata(mActivity, new JsonOkGoCallback<MainBean>(mActivity) {
            @Override
            public void onSuccess(Response<MainBean> response) {
                super.onSuccess(response);
                // Clearing first keeps a refresh from appending a second copy of every section.
                if (typeList != null) {
                    typeList.clear();
                }
                // Stops the loading indicators before the errcode is checked, so they also stop
                // for error codes.
                swipeToLoadLayout.setLoadingMore(false);
                swipeToLoadLayout.setRefreshing(false);
                if (response.body().getErrcode() == 200) {
                    entity = response.body().getData();
                    // With no data, nothing below runs and the panels and adapter are left as they
                    // were.
                    if (entity == null) {
                        return;
                    }
                    // islogin == 1 shows the login panel, blanks the stored session keys and logs
                    // out of JMessage; any other value hides the panel and attempts the JMessage
                    // login.
                    if (entity.getConfig().getIslogin() == 1) {
                        rl_login.setVisibility(View.VISIBLE);
                        SharedPreferenceUtils.setParam(mActivity, "token", "");
                        SharedPreferenceUtils.setParam(mActivity, "logintime", "");
                        SharedPreferenceUtils.setParam(mActivity, "uid", "");
                        SharedPreferenceUtils.setParam(mActivity, "myname", "");
                        SharedPreferenceUtils.setParam(mActivity, "tixianurl", "");
                        SharedPreferenceUtils.setParam(mActivity, "Regurl", "");
                        SharedPreferenceUtils.setParam(mActivity, "kefuurl", "");
                        JMessageClient.logout();
                    } else {
                        rl_login.setVisibility(View.GONE);
                        loginJG();
                    }
                    // These three links are written after the possible wipe above, so
                    // server-supplied values survive even when the session keys are cleared.
                    if (entity.getConfig() != null && entity.getConfig().getRegurl() != null) {
                        //保存注册链接
                        SharedPreferenceUtils.setParam(mActivity, "Regurl", entity.getConfig().getRegurl());
                    }
                    if (entity.getConfig() != null && entity.getConfig().getTixianurl() != null) {
                        //保存提现链接
                        SharedPreferenceUtils.setParam(mActivity, "tixianurl", entity.getConfig().getTixianurl());
                    }
                    if (entity.getConfig() != null && entity.getConfig().getKefuurl() != null) {
                        //保存客服链接
                        SharedPreferenceUtils.setParam(mActivity, "kefuurl", entity.getConfig().getKefuurl());
                    }
                    // isshenhe == 1 shows the course tip panel; any other value hides it.
                    if (entity.getConfig().getIsshenhe() == 1) {
                        //是否审核
                        rl_kechengtip.setVisibility(View.VISIBLE);
                    } else {
                        rl_kechengtip.setVisibility(View.GONE);
                    }
                    // isedit == 1 shows the add-info panel with its button; any other value hides
                    // it.
                    if (entity.getConfig().getIsedit() == 1) {
                        //是否允许编辑
                        rl_addinfo.setVisibility(View.VISIBLE);
                    } else {
                        rl_addinfo.setVisibility(View.GONE);
                    }

                    // Each section is added only when its data is non-empty. For example, two
                    // banners, one news item and nothing else give typeList = [brand, NEWStips,
                    // NEWS].
                    if (entity.getBanner() != null && entity.getBanner().size() > 0) {
                        IndexBean bean = new IndexBean();
                        bean.setItemType(brand);
                        bean.setBanner(entity.getBanner());
                        typeList.add(bean);
                    }

                    if (entity.getGonggao() != null && entity.getGonggao().size() > 0) {
                        IndexBean bean = new IndexBean();
                        bean.setItemType(tips);
                        bean.setGonggao(entity.getGonggao());
                        typeList.add(bean);
                    }
                    // Sections other than banner and notice add a header row with no data,
                    // followed by a content row carrying the list.
                    if (entity.getNews() != null && entity.getNews().size() > 0) {
                        IndexBean bean = new IndexBean();
                        bean.setItemType(NEWStips);
                        typeList.add(bean);

                        IndexBean bean1 = new IndexBean();
                        bean1.setNews(entity.getNews());
                        bean1.setItemType(NEWS);
                        typeList.add(bean1);
                    }
                    // The school section is added whenever picinfo is non-null; no size check
                    // applies here.
                    if (entity.getJieshao() != null && entity.getJieshao().getPicinfo() != null) {
                        IndexBean bean = new IndexBean();
                        bean.setItemType(SCHOOLTIP);
                        typeList.add(bean);

                        IndexBean bean1 = new IndexBean();
                        bean1.setJieshao(entity.getJieshao());
                        bean1.setItemType(SCHOOL);
                        typeList.add(bean1);
                    }
                    if (entity.getLaoshi() != null && entity.getLaoshi().size() > 0) {
                        IndexBean bean = new IndexBean();
                        bean.setItemType(TEACHERTIP);
                        typeList.add(bean);

                        IndexBean bean1 = new IndexBean();
                        bean1.setLaoshi(entity.getLaoshi());
                        bean1.setItemType(TEACHER);
                        typeList.add(bean1);
                    }

                    // Here, unlike the other sections, the header row also carries the offline
                    // class list.
                    if (entity.getXianxia() != null && entity.getXianxia().size() > 0) {
                        IndexBean bean = new IndexBean();
                        bean.setXianxia(entity.getXianxia());
                        bean.setItemType(CLASSESTIP);
                        typeList.add(bean);
                        IndexBean bean1 = new IndexBean();
                        bean1.setXianxia(entity.getXianxia());
                        bean1.setItemType(CLASSES);
                        typeList.add(bean1);
                    }

                    if (entity.getZaixian() != null && entity.getZaixian().size() > 0) {
                        IndexBean bean = new IndexBean();
                        bean.setZaixian(entity.getZaixian());
                        bean.setItemType(ONLINE_CLASS_TIP);
                        typeList.add(bean);

                        IndexBean bean1 = new IndexBean();
                        bean1.setZaixian(entity.getZaixian());
                        bean1.setItemType(ONLINE_CLASS);
                        typeList.add(bean1);
                    }
                    if (entity.getJiazhang() != null && entity.getJiazhang().size() > 0) {
                        IndexBean bean = new IndexBean();
                        bean.setItemType(PARENTCLASSESTIP);
                        typeList.add(bean);

                        IndexBean bean1 = new IndexBean();
                        bean1.setJiazhang(entity.getJiazhang());
                        bean1.setItemType(PARENTCLASSES);
                        typeList.add(bean1);
                    }
                    // Each response gets a new adapter and layout manager rather than a notify on
                    // the existing adapter.
                    adapter = new MainpageAdapter(mActivity, entity, typeList);
                    swipe_target.setLayoutManager(new LinearLayoutManager(mActivity));
                    swipe_target.setItemAnimator(new DefaultItemAnimator());
                    swipe_target.setHasFixedSize(true);
                    swipe_target.setAdapter(adapter);
                } else if (response.body().getErrcode() == 100) {
                    MyToast.makeText(mActivity, response.body().getErrmsg());
                    LoginHelper.go2Login(mActivity);
                } else {
                    MyToast.makeText(mActivity, response.body().getErrmsg());
                }
            }


            @Override
            public void onError(Response<MainBean> response) {
                super.onError(response);
                Log.d("cyp", "onError: xxxx");
                swipeToLoadLayout.setLoadingMore(false);
                swipeToLoadLayout.setRefreshing(false);
                typeList.clear();
                adapter = new MainpageAdapter(mActivity, entity, typeList);
                swipe_target.setLayoutManager(new LinearLayoutManager(mActivity));
                swipe_target.setItemAnimator(new DefaultItemAnimator());
                swipe_target.setHasFixedSize(true);
                swipe_target.setAdapter(adapter);
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only after the user has left through one of the two buttons, so the page
        // reflects a new login or newly added info.
        if (fresh) {
            getListData();
        }
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void setListener() {
        // Both buttons share this fragment as their click listener, and their handling is in
        // widgetClick.
        btn_reg.setOnClickListener(this);
        btn_addinfo.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.btn_addinfo:
                //添加学校信息
                fresh = true;
                startActivity(new Intent(mActivity, AddInfoActivity.class));
                break;
            case R.id.btn_reg:
                //注册登录
                fresh = true;
                LoginHelper.go2Login(mActivity);
                break;
        }
    }

    @Override
    @Subscribe
    public void getEventBusValue(EventBusEntity entity) {
        // Events are routed by name: "Fragment_Page_Main" reloads the page, "Install" opens the
        // unknown-sources setting, and other names are ignored.
        if (entity.getActivityName().equals("Fragment_Page_Main")) {
            getListData();
        } else if (entity.getActivityName().equals("Install")) {
            startInstallPermissionSettingActivity();
        }
    }

    /**
     * 安装权限
     */
    private void startInstallPermissionSettingActivity() {
        // This request code must match the constant in onActivityResult, or the install step never
        // runs.
        final int REQUEST_CODE_UNKNOWN_APP = 10086;
        // The package URI makes the system settings screen open directly on this app's
        // unknown-sources permission.
        Uri packageURI = Uri.parse("package:" + ContextUtil.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, REQUEST_CODE_UNKNOWN_APP);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final int REQUEST_CODE_UNKNOWN_APP = 10086;
        //安装应用的逻辑(权限允许)
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_UNKNOWN_APP) {
            updateHelper.InstallAPK(mActivity);
        }
    }
}
