/*
 * Shows the user's orders in three swipeable tabs and starts payment for an order chosen
 * elsewhere. Each tab is a Fragment_Order built by OrderAdapter with the stored token and a status
 * string, and a MagicIndicator tab strip is bound to the same ViewPager. An EventBus event
 * addressed to this activity supplies the order id and opens a payment-method dialog. The choice
 * goes to the server through ServerUtil.pay, and the returned config is passed either to the
 * Alipay SDK on a worker thread or to the WeChat API registered in initView. On every resume, tabs
 * already created are reloaded from page 1.
 */
package com.taltarex.studentmanager.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.taltarex.studentmanager.Base.BaseActivity;
import com.taltarex.studentmanager.Bean.PayBean;
import com.taltarex.studentmanager.Entity.EventBusEntity;
import com.taltarex.studentmanager.Entity.PayEntity;
import com.taltarex.studentmanager.Entity.ScrollNiceStringEntity;
import com.taltarex.studentmanager.Extend.AuthResult;
import com.taltarex.studentmanager.Extend.PayResult;
import com.taltarex.studentmanager.Fragment.Fragment_Order;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.ServerUtil;
import com.taltarex.studentmanager.Utils.SharedPreferenceUtils;
import com.taltarex.studentmanager.View.BaseTitleLayout;
import com.taltarex.studentmanager.View.MyToast;
import com.taltarex.studentmanager.View.ScrollNiceDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.Subscribe;

public class OrderListActivity extends BaseActivity {
    List<String> mTitleDataList;
    MagicIndicator magicIndicator;
    ViewPager view_pager;
    BaseTitleLayout btll_title;
    OrderAdapter adapter;
    /**
     * Set by OrderAdapter.getItem and null until the adapter builds that tab; onResume depends on
     * these null checks.
     */
    Fragment_Order fragmentOne;
    Fragment_Order fragmentTwo;
    Fragment_Order fragmentThree;
    /**
     * WeChat API handle, created and registered in initView, which has to run before wxpay sends a
     * request.
     */
    IWXAPI msgApi;
    /**
     * Payment type sent to the server: 1 for WeChat, 2 for Alipay. It is set in showpaytrpe and
     * switched on in pay.
     */
    int paytype=0;
    /**
     * Order id received in getEventBusValue. It must be set before showpaytrpe runs, since the
     * dialog callback passes it straight to pay.
     */
    String tid;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_orderlist;
    }

    @Override
    protected void initView() {
        view_pager = baseFindViewById(R.id.view_pager);
        magicIndicator = findViewById(R.id.magic_indicator);
        btll_title = baseFindViewById(R.id.btll_title);
        msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("WECHAT_APP_ID_PLACEHOLDER");
    }

    @Override
    protected void setListener() {
        btll_title.ll_title_back.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every existing tab fragment from page 1 on each resume; tabs the adapter has not
        // built yet are still null and are skipped.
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

    @Override
    protected String[] usePermission() {
        return new String[0];
    }

    @Override
    protected void initData() {
        // The order of these titles fixes the tab positions: indexes 0, 1 and 2 match the status
        // strings "0", "1" and "2" set in OrderAdapter.getItem.
        mTitleDataList = new ArrayList<>();
        mTitleDataList.add("全部");
        mTitleDataList.add("待付款");
        mTitleDataList.add("已完成");
        magicIndicator = findViewById(R.id.magic_indicator);
        adapter = new OrderAdapter(getSupportFragmentManager());
        view_pager.setAdapter(adapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                final ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(OrderListActivity.this, R.color.f999999));
                colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(OrderListActivity.this, R.color.f3ecd90));
                colorTransitionPagerTitleView.setText(mTitleDataList.get(index));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap marks this title selected and moves the pager; swipes are kept in
                        // step by the ViewPagerHelper binding below.
                        colorTransitionPagerTitleView.onSelected(index, mTitleDataList.size());
                        view_pager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(ContextCompat.getColor(OrderListActivity.this, R.color.f3ecd90));
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // After binding, the navigator follows the pager's scroll and page changes, so the strip
        // and the pager stay on the same index.
        ViewPagerHelper.bind(magicIndicator, view_pager);
        view_pager.setCurrentItem(0);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
        }
    }

    /**
     * Builds one Fragment_Order per tab. FragmentPagerAdapter calls getItem only when its
     * FragmentManager has no fragment for that position, so a stored reference changes only when a
     * new fragment is built for that position.
     */
    private class OrderAdapter extends FragmentPagerAdapter {
        public OrderAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment_Order fragment = null;
            // The token is read from shared preferences each time a fragment is built, and is an
            // empty string when none has been saved.
            String token = SharedPreferenceUtils.getParam(OrderListActivity.this, "token", "").toString();
            switch (position) {
                case 0:
                    fragmentOne = new Fragment_Order();
                    fragmentOne.setContext(OrderListActivity.this);
                    fragmentOne.setToken(token);
                    fragmentOne.setListstatus("0");
                    // Data is requested right after configuration, before getItem hands the
                    // fragment to the pager.
                    fragmentOne.initDate();
                    fragment = fragmentOne;
                    break;
                case 1:
                    fragmentTwo = new Fragment_Order();
                    fragmentTwo.setContext(OrderListActivity.this);
                    fragmentTwo.setToken(token);
                    fragmentTwo.setListstatus("1");
                    fragmentTwo.initDate();
                    fragment = fragmentTwo;
                    break;
                case 2:
                    fragmentThree = new Fragment_Order();
                    fragmentThree.setContext(OrderListActivity.this);
                    fragmentThree.setToken(token);
                    fragmentThree.setListstatus("2");
                    fragmentThree.initDate();
                    fragment = fragmentThree;
                    break;
            }
            // Only positions 0 to 2 produce a fragment; getCount limits the pager to the three
            // titles, so no other position is requested.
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
     * Shows the two payment methods in a dialog and calls pay with tid on a tap. Dialog positions
     * and server codes differ: tapping the first entry (position 0) sets paytype 2, any other
     * entry sets 1, and pay then sends 2 to alipay and 1 to wxpay.
     */
    private void showpaytrpe(){
        List<ScrollNiceStringEntity> list = new ArrayList<>();
        list.add(new ScrollNiceStringEntity(1,"支付宝"));
        list.add(new ScrollNiceStringEntity(2,"微信"));
        ScrollNiceDialog scrollNiceDialog = ScrollNiceDialog.getInstance(list, true, "选择支付方式", new ScrollNiceDialog.ScrollNiceDialogClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position==0){
                    paytype=2;
                    pay(tid,paytype);
                }else {
                    paytype=1;
                    pay(tid,paytype);
                }
            }
        });
        scrollNiceDialog.show(getSupportFragmentManager());
    }


    /**
     * Asks the server to create a payment for tid, sending paytype as a string, for example "2".
     * On errcode 200 the returned payconfig goes to the matching SDK; any other code shows the
     * server's errmsg. paytype is final so the callback can switch on it, and values other than 1
     * or 2 do nothing.
     */
    private void pay(String tid, final int paytype) {
        ServerUtil.pay(OrderListActivity.this,tid,paytype+"",new JsonOkGoCallback<PayBean>(OrderListActivity.this) {
            @Override
            public void onSuccess(Response<PayBean> response) {
                super.onSuccess(response);
                if (response.body().getErrcode()==200){
                    switch (paytype){
                        case 1:
                            wxpay(response.body().getData().getPayconfig());
                            break;
                        case 2:
                            alipay(response.body().getData().getPayconfig().getResult());
                            break;
                    }
                }else {
                    MyToast.makeText(OrderListActivity.this,response.body().getErrmsg());
                }
            }
        });

    }

    /**
     * Handles only events whose activity name is exactly "OrderListActivity". The value must be a
     * String order id, because it is cast directly before the payment dialog opens.
     */
    @Subscribe
    @Override
    public void getEventBusValue(EventBusEntity entity) {
        if (entity.getActivityName().equals("OrderListActivity")){
            tid= (String) entity.getValue();
            showpaytrpe();
        }
    }


    /**
     * Message codes that tell mHandler whether msg.obj holds a payment result map or an auth
     * result map.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Created as a field during activity construction, so it handles messages on the main thread.
     * This lets handleMessage show toasts even though alipay produces its result on a background
     * thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 9000 表示支付成功；此处不做处理
                    if (TextUtils.equals(resultStatus, "9000")) {
                    } else {
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // resultStatus 为“9000”且 result_code 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        MyToast.makeText(OrderListActivity.this,getString(R.string.auth_success));
                    } else {
                        // 其他状态值则为授权失败
                        MyToast.makeText(OrderListActivity.this,getString(R.string.auth_failed));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Runs PayTask.payV2 on a new thread because the call blocks until the Alipay flow ends. The
     * result map is then posted to mHandler with SDK_PAY_FLAG. orderInfo is the result string from
     * the server's payconfig.
     */
    private void alipay( final String orderInfo) {
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderListActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }



    /**
     * Copies the server-provided payconfig fields into a WeChat PayReq and sends it through
     * msgApi. packageValue is not read from the server: it is the fixed value the WeChat SDK
     * expects for app payments.
     */
    private void wxpay(PayEntity.Payconfig payconfig){
        PayReq payReq  = new PayReq();
        payReq.appId=payconfig.getAppid();
        payReq.partnerId=payconfig.getPartnerid();
        payReq.prepayId=payconfig.getPrepayid();
        payReq.packageValue="Sign=WXPay";
        payReq.nonceStr=payconfig.getNoncestr();
        payReq.timeStamp=payconfig.getTimestamp();
        payReq.sign=payconfig.getSign();
        msgApi.sendReq(payReq);
    }



}
