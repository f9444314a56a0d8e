/*
 * Lets a user sign up with a phone number and a verification code. Tapping the code button asks
 * the server to send a code and starts a 60-second countdown on that button. Tapping the register
 * button sends the phone and code to the login-init endpoint. On success it saves the returned uid
 * and token to shared preferences, posts an EventBus event, queues a delayed JMessage account
 * registration and closes the screen. One Handler drives both the countdown ticks and that delayed
 * registration.
 */
package com.taltarex.studentmanager.Activity;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.lzy.okgo.model.Response;
import com.taltarex.studentmanager.Base.BaseActivity;
import com.taltarex.studentmanager.Bean.BaseBean;
import com.taltarex.studentmanager.Bean.LoginBean;
import com.taltarex.studentmanager.Entity.EventBusEntity;
import com.taltarex.studentmanager.Entity.LoginEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.ServerUtil;
import com.taltarex.studentmanager.Utils.SharedPreferenceUtils;
import com.taltarex.studentmanager.Utils.TxtUtil;
import com.taltarex.studentmanager.View.BaseTitleLayout;
import com.taltarex.studentmanager.View.LoadingDialog;
import com.taltarex.studentmanager.View.MyToast;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends BaseActivity {

    BaseTitleLayout btll_title;
    private EditText et_tel;
    private EditText et_yzm;
    private Button btn_zym;
    private Button btn_reg;
    private ImageView imgbtn_login;
    private TextView tx_xieyi;

    /**
     * Holds the data from a successful login-init reply, so the delayed JMessage registration can
     * still read its uid after the callback has returned.
     */
    LoginEntity entity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected String[] usePermission() {
        return new String[0];
    }

    @Override
    protected void initData() {

    }

    /**
     * Created with the activity, so it posts to the looper of the thread that built it. Both the
     * countdown in updateBtnshow and the delayed registration run through it.
     */
    Handler handler = new Handler();

    @Override
    protected void initView() {
        btll_title = this.baseFindViewById(R.id.btll_title);
        et_tel = this.baseFindViewById(R.id.et_tel);
        et_yzm = this.baseFindViewById(R.id.et_yzm);
        btn_zym = this.baseFindViewById(R.id.btn_zym);
        btn_reg = this.baseFindViewById(R.id.btn_reg);
        imgbtn_login = this.baseFindViewById(R.id.imgbtn_login);
        tx_xieyi = this.baseFindViewById(R.id.tx_xieyi);
    }

    @Override
    protected void setListener() {
        // The switch in widgetClick handles each of these view ids.
        btn_zym.setOnClickListener(this);
        btn_reg.setOnClickListener(this);
        imgbtn_login.setOnClickListener(this);
        tx_xieyi.setOnClickListener(this);
        btll_title.ll_title_back.setOnClickListener(this);
    }

    /**
     * Sends the typed number only when the phone field is not empty. Only errcode 200 starts the
     * countdown; any other code shows the server's errmsg as a toast.
     */
    private void getCode(){
        if (!TxtUtil.isEmpty(et_tel)){
            ServerUtil.Getcode(this, et_tel.getText().toString(), "1", new JsonOkGoCallback<BaseBean>(this) {
                @Override
                public void onSuccess(Response<BaseBean> response) {
                    super.onSuccess(response);
                    if (response.body().getErrcode() == 200) {
                        updateBtnshow();
                        MyToast.makeText(RegisterActivity.this, "验证码已发送");
                    } else {
                        MyToast.makeText(RegisterActivity.this, response.body().getErrmsg());
                    }
                }
            });
        }else {
            MyToast.makeText(this, "请输入手机号码");
        }
    }

    /**
     * Both fields must be filled. The loading dialog is shown before the request and dismissed in
     * onSuccess.
     */
    private void register(){
        if (!TxtUtil.isEmpty(et_tel) && !TxtUtil.isEmpty(et_yzm)){
            LoadingDialog.getInstance().show(getSupportFragmentManager());
            // The stored device token is sent as the push id. It falls back to an empty string
            // when it was never saved.
            String pushid= SharedPreferenceUtils.getParam(this,"deviceToken","").toString();
            ServerUtil.LoginInit(this, et_tel.getText().toString(),et_yzm.getText().toString(),pushid,"", new JsonOkGoCallback<LoginBean>(this) {
                @Override
                public void onSuccess(Response<LoginBean> response) {
                    super.onSuccess(response);
                    // The dialog is dismissed before errcode is checked, so it closes on both the
                    // success and the error-message branch.
                    LoadingDialog.getInstance().dismiss();
                    if (response.body().getErrcode() == 200) {
                        entity=response.body().getData();
                        MyToast.makeText(RegisterActivity.this, response.body().getContent());
                        // Runs 100 ms after the reply, which is after finish() below has been
                        // called. The JMessage result is only logged and is never shown to the
                        // user.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //注册
                                JMessageClient.register(entity.getUid(),"111111", new BasicCallback() {

                                    @Override
                                    public void gotResult(int responseCode, String s) {
                                        if(responseCode==0){
                                            Log.i("RegisterActivity","注册成功");
                                        }else {
                                            Log.i("RegisterActivity",s);
                                        }
                                    }
                                });
                            }
                        },100);

                        // Saves uid, token and the login time in epoch milliseconds, then closes
                        // this screen.
                        EventBus.getDefault().post(new EventBusEntity("LoginActivity", true));
                        SharedPreferenceUtils.setParam(RegisterActivity.this,"uid",entity.getUid());
                        SharedPreferenceUtils.setParam(RegisterActivity.this,"token",entity.getToken());
                        SharedPreferenceUtils.setParam(RegisterActivity.this,"logintime",System.currentTimeMillis());
                        finish();
                    } else {
                        MyToast.makeText(RegisterActivity.this, response.body().getErrmsg());
                    }
                }
            });
        }else {
            MyToast.makeText(this, "请输入手机号码和验证码");
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.btn_zym:
                getCode();
                break;
            case R.id.btn_reg:
                register();
                break;
            case R.id.imgbtn_login:
                break;
            case R.id.tx_xieyi:
                // Opens the agreement page in WebviewActivity, with the URL read from the "Regurl"
                // preference, or an empty string if it is unset.
                Intent intent=new Intent(this, WebviewActivity.class);
                intent.putExtra("id", "");
                intent.putExtra("weburl", SharedPreferenceUtils.getParam(RegisterActivity.this,"Regurl","").toString());
                intent.putExtra("type", "gonggao");
                startActivity(intent);
                break;
            case R.id.ll_title_back:
                finish();
                break;
        }
    }

    /**
     * Seconds left on the resend countdown. It is reset to 60 once the countdown ends, so the next
     * send starts from a full minute again.
     */
    private int time=60;
    /**
     * 更新验证按钮显示
     */
    private void updateBtnshow() {
        // Each call shows one tick and schedules the next tick 1000 ms later. From 60, the first
        // call shows "59s", and the sixtieth call shows "0s" and leaves time at 0. The sixty-first
        // call re-enables the button, restores its label and stops rescheduling.
        if (time == 0) {
            btn_zym.setClickable(true);
            btn_zym.setText(getResources().getString(R.string.regist_getverification));
            time = 60;
            return;
        } else {
            btn_zym.setClickable(false);
            time--;
            btn_zym.setText(time + "s" + "后重发");
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateBtnshow();
            }
        }, 1000);
    }
}
