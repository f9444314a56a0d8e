/*
 * Shows a checkout page for one item, picked by the "hid", "type" and "banjiid" intent extras, and
 * runs the order and payment flow for it. The fields hid, type, banjiid, cid (coupon), money
 * (cash-deduction flag) and paytype are shared state that every server request reads. initData
 * fetches the cart summary and fills the views; choosing a coupon (returned through an EventBus
 * event) or a cash option changes cid or money and calls initData again, so the server recomputes
 * the totals. The buy button runs addorder, then pay, then either wxpay or alipay; the Alipay
 * result comes back to mHandler on the main thread.
 */
package com.taltarex.studentmanager.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.taltarex.studentmanager.Base.BaseActivity;
import com.taltarex.studentmanager.Bean.AddorderBean;
import com.taltarex.studentmanager.Bean.CartBean;
import com.taltarex.studentmanager.Bean.PayBean;
import com.taltarex.studentmanager.Entity.AddorderEntity;
import com.taltarex.studentmanager.Entity.CartEntity;
import com.taltarex.studentmanager.Entity.CouponEntity;
import com.taltarex.studentmanager.Entity.EventBusEntity;
import com.taltarex.studentmanager.Entity.PayEntity;
import com.taltarex.studentmanager.Entity.ScrollNiceStringEntity;
import com.taltarex.studentmanager.Extend.AuthResult;
import com.taltarex.studentmanager.Extend.PayResult;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.CommenUtils;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.LoginHelper;
import com.taltarex.studentmanager.Utils.ServerUtil;
import com.taltarex.studentmanager.View.BaseTitleLayout;
import com.taltarex.studentmanager.View.FixGridLayout;
import com.taltarex.studentmanager.View.MyToast;
import com.taltarex.studentmanager.View.ScrollNiceDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class PayOrderActivity extends BaseActivity {

    private RelativeLayout rl_ali,rl_choosemoney;
    private BaseTitleLayout btll_title;
    private Button btn_jifenbuy;
    private TextView tx_name, tx_goodprice,tx_xieyi;
    private ImageView rb_zfb, rb_wx;
    private RadioButton rb_read;
    private RelativeLayout rl_wx;
    private ImageView img_goodpic;
    private FixGridLayout fl_quan;
    private TextView tx_jian,tx_money,tx_you,tx_cash;
    /**
     * hid, type and banjiid come from the intent extras in initView and are sent unchanged with
     * every cart and order request.
     */
    String hid = "", type = "";
    private TextView tx_price;
    /**
     * The order returned by ServerUtil.add, kept so that pay can read its tid.
     */
    AddorderEntity entity;
    /**
     * Selects the payment branch in pay: 1 goes to wxpay and 2 goes to alipay.
     */
    int paytype;
    /**
     * cid is the chosen coupon id, where an empty string means no coupon; money is "1" to apply
     * the cash balance and "0" not to, and it starts as "1".
     */
    String cid = "",money="1";
    /**
     * Filled by each successful cart response; the coupon, agreement and cash-deduction clicks
     * read it.
     */
    CartEntity cartentity;
    private RelativeLayout rl_yhq;
    /**
     * Holds a copy of the server's coupon list, which is handed to ChooseCounpActivity as an
     * intent extra.
     */
    List<CouponEntity> counplist;
    String banjiid="";
    /**
     * Main-thread handler that widgetClick uses for delayed icon updates.
     */
    Handler handler = new Handler();
    @Override
    protected void initView() {
        rl_ali = baseFindViewById(R.id.rl_ali);
        rl_wx = baseFindViewById(R.id.rl_wx);
        btll_title = baseFindViewById(R.id.btll_title);
        btn_jifenbuy = baseFindViewById(R.id.btn_buy);
        tx_name = baseFindViewById(R.id.tx_kname);
        tx_goodprice = baseFindViewById(R.id.tx_goodprice);
        img_goodpic = baseFindViewById(R.id.img_goodpic);
        rb_zfb = baseFindViewById(R.id.rb_zfb);
        rb_wx = baseFindViewById(R.id.rb_wx);
        tx_price = baseFindViewById(R.id.tx_price);
        tx_money = baseFindViewById(R.id.tx_money);
        tx_you = baseFindViewById(R.id.tx_you);
        rl_yhq = baseFindViewById(R.id.rl_yhq);
        tx_cash = baseFindViewById(R.id.tx_cash);
        rb_read = baseFindViewById(R.id.rb_read);
        fl_quan = baseFindViewById(R.id.ll_quanview);
        tx_jian = baseFindViewById(R.id.tx_jian);
        tx_xieyi = baseFindViewById(R.id.tx_xieyi);
        rl_choosemoney = baseFindViewById(R.id.rl_choosemoney);
        hid = getIntentExtra().getString("hid", "");
        type = getIntentExtra().getString("type", "");
        banjiid = getIntentExtra().getString("banjiid", "");
        counplist=new ArrayList<>();
        // Alipay is the default method until rl_wx is tapped.
        paytype = 2;
        // wxpay sends its request through msgApi, so the API object is created and registered
        // here, before any payment can start.
        msgApi=  WXAPIFactory.createWXAPI(this,null);
        msgApi.registerApp("YOUR_WX_APP_ID");
    }

    @Override
    protected void setListener() {
        rl_ali.setOnClickListener(this);
        rl_wx.setOnClickListener(this);
        btll_title.setOnClickListener(this);
        btn_jifenbuy.setOnClickListener(this);
        rl_yhq.setOnClickListener(this);
        tx_xieyi.setOnClickListener(this);
        rl_choosemoney.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Sends the current hid, type, money, paytype, cid and banjiid, so each call returns
        // totals for the current coupon and cash choices.
        ServerUtil.cart(PayOrderActivity.this, hid, type,money, paytype + "",cid,banjiid, new JsonOkGoCallback<CartBean>(PayOrderActivity.this) {
            @Override
            public void onSuccess(Response<CartBean> response) {
                super.onSuccess(response);
                // A 200 fills the page, a 100 sends the user to login, and any other code shows
                // the message and closes the page.
                if (response.body().getErrcode() == 200) {
                    cartentity= response.body().getData();
                    // Glide refuses to start a load for a destroyed activity, so the picture is
                    // skipped if the response arrives after the page has closed.
                    if (!CommenUtils.isDestroy(PayOrderActivity.this)) {
                        Glide.with(PayOrderActivity.this).load(cartentity.getGoods().getPicurl()).into(img_goodpic);
                    }

                    tx_name.setText(cartentity.getGoods().getTitle());
                    tx_goodprice.setText("¥" + cartentity.getGoods().getPrice());
                    // Clears the old chip first, because this callback runs again on every reload
                    // and would otherwise stack chips.
                    fl_quan.removeAllViews();
                    // For example, getCouponsuse() of 3 yields the chip text "3张可用".
                    fl_quan.addView(searchView(cartentity.getCouponsuse()+"张可用"));
                    tx_jian.setText("-¥"+cartentity.getOrder().getCoupons_amount());
                    tx_money.setText("¥"+cartentity.getOrder().getGoodsamout());
                    tx_you.setText("-¥"+cartentity.getOrder().getDiscount());
                    tx_cash.setText("-¥"+cartentity.getOrder().getXianjin());
                    tx_price.setText("¥"+cartentity.getOrder().getPayment());
                    // A null list leaves the previous entries in counplist.
                    if (cartentity.getCouponslist()!=null){
                        counplist.clear();
                        counplist.addAll(cartentity.getCouponslist());
                    }
                } else if (response.body().getErrcode() == 100) {
                    MyToast.makeText(PayOrderActivity.this, response.body().getErrmsg());
                    LoginHelper.go2Login(PayOrderActivity.this);
                } else {
                    MyToast.makeText(PayOrderActivity.this, response.body().getErrmsg());
                    finish();
                }
            }
        });
    }


    /**
     * 添加订单
     */
    private void addorder() {
        // The agreement box must be checked; otherwise only a toast is shown and no request is
        // sent.
        if (!rb_read.isChecked()){
            MyToast.makeText(PayOrderActivity.this,"请选择阅读并同意《用户付费协议》");
            return;
        }
        // Sends the same state as the cart request, so the created order matches the summary the
        // user saw.
        ServerUtil.add(PayOrderActivity.this, hid, type,cid,banjiid,money, paytype + "", new JsonOkGoCallback<AddorderBean>(PayOrderActivity.this) {
            @Override
            public void onSuccess(Response<AddorderBean> response) {
                super.onSuccess(response);
                if (response.body().getErrcode() == 200) {
                    entity = response.body().getData();
                    // A paystatus of "0" means payment is still due; any other value is treated as
                    // already paid, so the page opens the order list and closes.
                    if (entity.getPaystatus().equals("0")) {
                        pay(entity);
                    } else {
                        MyToast.makeText(PayOrderActivity.this, "支付成功");
                        Intent intent = new Intent(PayOrderActivity.this, OrderListActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    MyToast.makeText(PayOrderActivity.this, response.body().getErrmsg());
                    finish();
                }
            }
        });
    }

    /**
     * 发起支付
     */
    private void pay(AddorderEntity entity) {
        // With a null entity nothing is requested.
        if (entity != null) {
            ServerUtil.pay(PayOrderActivity.this, entity.getTid(), paytype + "", new JsonOkGoCallback<PayBean>(PayOrderActivity.this) {
                @Override
                public void onSuccess(Response<PayBean> response) {
                    super.onSuccess(response);
                    if (response.body().getErrcode() == 200) {
                        // The gateway data is read from the same payconfig object: WeChat takes
                        // the whole config, while Alipay takes only its result string. Any other
                        // paytype does nothing.
                        if (paytype == 1) {
                            wxpay(response.body().getData().getPayconfig());
                        } else if (paytype == 2) {
                            alipay(response.body().getData().getPayconfig().getResult());
                        }
                    } else if (response.body().getErrcode() == 100) {
                        MyToast.makeText(PayOrderActivity.this, response.body().getErrmsg());
                    } else {
                        MyToast.makeText(PayOrderActivity.this, response.body().getErrmsg());
                    }
                }
            });
        }
    }

    /**
     * Message codes that mHandler switches on; alipay posts SDK_PAY_FLAG.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on its own thread and passes the result
     * map to mHandler instead of touching views.
     */
    private void alipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayOrderActivity.this);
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
     * Built as a field initializer during activity construction on the main thread, so
     * handleMessage runs on the main looper, where view and activity calls are allowed.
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
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success the order list is opened and this page is finished; on
                        // failure the page stays open.
                        MyToast.makeText(PayOrderActivity.this, "支付成功");
                        Intent intent = new Intent(PayOrderActivity.this, OrderListActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        MyToast.makeText(PayOrderActivity.this, "支付失败");
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        showAlert(PayOrderActivity.this, getString(R.string.auth_success));
                    } else {
                        // 其他状态值则为授权失败
                        showAlert(PayOrderActivity.this, getString(R.string.auth_failed));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Convenience overload that passes no dismiss listener.
     */
    private static void showAlert(Context ctx, String info) {
        showAlert(ctx, info, null);
    }

    /**
     * Shows a message dialog whose single confirm button just closes it.
     */
    private static void showAlert(Context ctx, String info, DialogInterface.OnDismissListener onDismiss) {
        new AlertDialog.Builder(ctx).setMessage(info).setPositiveButton(R.string.confirm, null).setOnDismissListener(onDismiss).show();
    }

    /**
     * 微信支付
     */
    IWXAPI msgApi;

    /**
     * Copies the server-signed fields into a PayReq and hands it to the WeChat SDK. packageValue
     * is the fixed "Sign=WXPay" value that the SDK's app-pay request uses. The payment result
     * arrives through the SDK's response callback, not through mHandler.
     */
    private void wxpay(PayEntity.Payconfig payconfig) {
        PayReq request = new PayReq();
        request.appId=payconfig.getAppid();
        request.partnerId=payconfig.getPartnerid();
        request.prepayId=payconfig.getPrepayid();
        request.packageValue="Sign=WXPay";
        request.nonceStr=payconfig.getNoncestr();
        request.timeStamp=payconfig.getTimestamp();
        request.sign=payconfig.getSign();
        msgApi.sendReq(request);
    }
    /**
     * For pay-type responses, logs the returned errCode.
     */
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Log.d("PayOrderActivity", "onPayFinish,errCode=" + resp.errCode);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("wx");
        }
    }
    /**
     * Receives EventBus events; only the "choose_counp" event is handled. Its value must be the
     * chosen coupon id as a String, and after storing it the cart is reloaded with the coupon
     * applied.
     */
    @Subscribe
    @Override
    public void getEventBusValue(EventBusEntity entity) {
        if (entity.getActivityName().equals("choose_counp")){
            cid=(String) entity.getValue();
            initData();
        }
    }

    @Override
    protected String[] usePermission() {
        // The page asks for no runtime permissions.
        return new String[0];
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.btll_title:
                finish();
                break;
            case R.id.btn_buy:
                addorder();
                break;
            case R.id.rl_ali:
                // The method icons change after 500 ms, but paytype changes at once, so a buy tap
                // inside that delay already uses the new method.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rb_zfb.setImageDrawable(getDrawable(R.drawable.icon_select_on));
                        rb_wx.setImageDrawable(getDrawable(R.drawable.icon_select_off));
                    }
                },500);
                paytype = 2;
                break;
            case R.id.rl_wx:
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rb_wx.setImageDrawable(getDrawable(R.drawable.icon_select_on));
                        rb_zfb.setImageDrawable(getDrawable(R.drawable.icon_select_off));
                    }
                },500);
                paytype = 1;
                break;
            case R.id.rl_yhq:
                // The dialog opens only when the last cart response listed at least one coupon.
                if (cartentity.getCouponslist().size() > 0) {
                    List<ScrollNiceStringEntity> slist = new ArrayList<>();
                    slist.add(new ScrollNiceStringEntity(1, "使用"));
                    slist.add(new ScrollNiceStringEntity(2, "不使用"));
                    ScrollNiceDialog.getInstance(slist, true, "是否使用优惠券", new ScrollNiceDialog.ScrollNiceDialogClickListener() {
                        @Override
                        public void onItemClick(int p) {
                            // p is the zero-based row index: 0 ("使用") opens the coupon chooser,
                            // whose choice comes back through getEventBusValue. Any other row
                            // clears cid and reloads the totals without a coupon.
                            if (p == 0) {
                                Intent intent = new Intent(PayOrderActivity.this, ChooseCounpActivity.class);
                                // counplist is an ArrayList, which implements Serializable, so the
                                // cast lets it travel as an intent extra.
                                intent.putExtra("counplist", (Serializable)counplist);
                                startActivity(intent);
                            }else {
                                cid="";
                                initData();
                            }

                        }
                    }).show(getSupportFragmentManager());

                } else {
                    MyToast.makeText(PayOrderActivity.this, "没有可用的优惠券");
                }

                break;
            case R.id.tx_xieyi:
                // Opens the agreement page from the cart's xieyi URL in WebviewActivity.
                Intent intent = new Intent(PayOrderActivity.this, WebviewActivity.class);
                intent.putExtra("id", "");
                intent.putExtra("weburl", cartentity.getXieyiurl());
                intent.putExtra("type", "gonggao");
                startActivity(intent);
                break;
            case R.id.rl_choosemoney:
                List<ScrollNiceStringEntity> slist = new ArrayList<>();
                slist.add(new ScrollNiceStringEntity(1, "使用"));
                slist.add(new ScrollNiceStringEntity(2, "不使用"));
                // The dialog title shows the cash balance from the last cart response, for example
                // "余额：[￥12.50]".
                ScrollNiceDialog.getInstance(slist, true, "选择现金抵扣,余额：["+"￥"+cartentity.getUsemoney()+"]", new ScrollNiceDialog.ScrollNiceDialogClickListener() {
                    @Override
                    public void onItemClick(int p) {
                        // Row 0 maps to "1" (use cash) and any other row maps to "0". For example,
                        // choosing "不使用" sets money to "0", shows "- ¥0.00", and reloads. initData
                        // then overwrites tx_cash with the server's value.
                        money=p==0?"1":"0";
                        if (p==0){
                            tx_cash.setText("- ¥"+cartentity.getOrder().getXianjin());
                            money="1";
                            initData();
                        }else {
                            tx_cash.setText("- ¥0.00");
                            money="0";
                            initData();
                        }

                    }
                }).show(getSupportFragmentManager());
                break;
        }
    }
    /**
     * Inflates item_search_record and sets its chk_name text; the result is used as the
     * available-coupon chip in fl_quan.
     */
    private View searchView(String name) {
        View searchRecord = View.inflate(this, R.layout.item_search_record, null);
        TextView tx_name = searchRecord.findViewById(R.id.chk_name);
        tx_name.setText(name);
        tx_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return searchRecord;
    }
    @Override
    protected int getLayoutId() {
        // The layout that holds every view ID looked up in initView.
        return R.layout.activity_payorder;
    }
}
