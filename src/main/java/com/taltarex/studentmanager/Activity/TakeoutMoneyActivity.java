/*
 * Form that sends a payout request with an amount, a pay type, an account and a payee name through
 * ServerUtil.tixian. BaseActivity calls initView, setListener and initData and sends clicks to
 * widgetClick. The balance shown comes from the "Maxmoney" shared preference. After a successful
 * request, getallmoney reloads user info and writes the new balance back to both that preference
 * and the screen.
 */
package com.taltarex.studentmanager.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.taltarex.studentmanager.Base.BaseActivity;
import com.taltarex.studentmanager.Bean.BaseBean;
import com.taltarex.studentmanager.Bean.UserBean;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.ServerUtil;
import com.taltarex.studentmanager.Utils.SharedPreferenceUtils;
import com.taltarex.studentmanager.Utils.TxtUtil;
import com.taltarex.studentmanager.View.BaseTitleLayout;
import com.taltarex.studentmanager.View.MyToast;

public class TakeoutMoneyActivity extends BaseActivity {


    private EditText et_name;
    private EditText et_count;


    private RelativeLayout rl_ali;
    private RelativeLayout rl_wx;
    private RelativeLayout rl_wy;
    private RadioButton rb_zfb;
    private RadioButton rb_wx;
    private RadioButton rb_wy;
    /**
     * Empty until a method row is tapped, then one of "alipay", "weixin" or "bank". tixian refuses
     * to send while it is empty.
     */
    private String paytype = "";
    private TextView tx_allmoneynum;
    private Button btn_add;
    private TextView tx_moneytip;
    private EditText et_money;
    BaseTitleLayout btll_title;

    @Override
    protected void initView() {
        rl_ali = baseFindViewById(R.id.rl_ali);
        rl_wx = baseFindViewById(R.id.rl_wx);
        rl_wy = baseFindViewById(R.id.rl_wy);

        rb_zfb = baseFindViewById(R.id.rb_zfb);
        rb_wx = baseFindViewById(R.id.rb_wx);
        rb_wy = baseFindViewById(R.id.rb_wy);
        et_name = baseFindViewById(R.id.et_name);
        et_count = baseFindViewById(R.id.et_count);
        et_money = baseFindViewById(R.id.et_money);
        tx_allmoneynum = baseFindViewById(R.id.tx_allmoneynum);
        btn_add = baseFindViewById(R.id.btn_add);
        tx_moneytip = baseFindViewById(R.id.tx_moneytip);
        btll_title = baseFindViewById(R.id.btll_title);
    }

    @Override
    protected void setListener() {
        rl_ali.setOnClickListener(this);
        rl_wx.setOnClickListener(this);
        rl_wy.setOnClickListener(this);
        btn_add.setOnClickListener(this);
        btll_title.setOnClickListener(this);
        tx_moneytip.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Reads the cached balance. With the "" default, the screen shows a bare "¥" until
        // getallmoney refreshes it.
        String money = SharedPreferenceUtils.getParam(this, "Maxmoney", "").toString();
        if (money != null) {
            tx_allmoneynum.setText("¥"+money);
        }
    }

    @Override
    protected String[] usePermission() {
        // No runtime permissions are requested for this screen.
        return new String[0];
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.btll_title:
                finish();
                break;
            case R.id.btn_add:
                tixian();
                break;
            // The three rows act as one radio group: each click checks its own button, clears the
            // other two and sets paytype.
            case R.id.rl_ali:
                rb_zfb.setChecked(true);
                rb_wx.setChecked(false);
                rb_wy.setChecked(false);
                paytype = "alipay";
                break;
            case R.id.rl_wx:
                rb_zfb.setChecked(false);
                rb_wx.setChecked(true);
                rb_wy.setChecked(false);
                paytype = "weixin";
                break;
            case R.id.rl_wy:
                rb_zfb.setChecked(false);
                rb_wx.setChecked(false);
                rb_wy.setChecked(true);
                paytype = "bank";
                break;
            case R.id.tx_moneytip:
                // Opens the stored "tixianurl" page in WebviewActivity with type "gonggao".
                String tixianurl = SharedPreferenceUtils.getParam(this, "tixianurl", "").toString();
                Intent intent = new Intent(TakeoutMoneyActivity.this,WebviewActivity.class);
                intent.putExtra("id", "");
                intent.putExtra("weburl", tixianurl);
                intent.putExtra("type", "gonggao");
                startActivity(intent);
                break;
        }
    }

    /**
     * 提现
     */
    private void tixian() {
        // Checks run in order; the first one that fails shows a toast and returns before any
        // request is sent.
        if (paytype.length() == 0) {
            MyToast.makeText(this, "请选择提现方式");
            return;
        }
        if (TxtUtil.isEmpty(et_name)) {
            MyToast.makeText(this, "请输入收款人姓名，需要核对信息");
            return;
        }
        if (TxtUtil.isEmpty(et_count)) {
            MyToast.makeText(this, "请输入账号");
            return;
        }
        if (TxtUtil.isEmpty(et_money)) {
            MyToast.makeText(this, "请输入提现金额");
            return;
        }

        // Field texts are sent as typed. The amount is only checked for emptiness here, not for
        // being numeric or within the balance.
        ServerUtil.tixian(this, et_money.getText().toString(), paytype, et_count.getText().toString(), et_name.getText().toString(), new JsonOkGoCallback<BaseBean>(this) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                super.onSuccess(response);
                // Errcode 200 means success: the server's content is shown and the balance is
                // reloaded. Any other code shows errmsg and leaves the balance as it was.
                if (response.body().getErrcode() == 200) {
                    MyToast.makeText(TakeoutMoneyActivity.this, response.body().getContent());
                    getallmoney();
                } else {
                    MyToast.makeText(TakeoutMoneyActivity.this, response.body().getErrmsg());
                }
            }
        });
    }

    /**
     * Reloads user info so the displayed and cached balance reflect the server after a payout.
     */
    public void getallmoney() {
        ServerUtil.Userinfo(this, new JsonOkGoCallback<UserBean>(this) {
            @Override
            public void onSuccess(Response<UserBean> response) {
                super.onSuccess(response);
                if (response.body().getErrcode() == 200) {
                    // Updating the preference keeps initData in step on the next visit to this
                    // screen.
                    SharedPreferenceUtils.setParam(TakeoutMoneyActivity.this, "Maxmoney", response.body().getData().getMoney());
                    tx_allmoneynum.setText("¥" + response.body().getData().getMoney());
                }
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_getmoney;
    }

}
