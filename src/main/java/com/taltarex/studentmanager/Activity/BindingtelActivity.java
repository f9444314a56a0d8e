/*
 * Binds a phone number to a WeChat sign-in. The unionid and WeChat name arrive as intent extras,
 * the user requests an SMS code with getCode, and login then sends the phone, the code, the stored
 * deviceToken and the unionid to LoginInit. On success it saves the token, login time and uid in
 * SharedPreferences, opens IndexActivity, posts an EventBus event and finishes. Meanwhile a
 * Handler runs the JMessage chat account steps on a timer: register at 100 ms, login at 500 ms,
 * then the nickname update once that login reports success.
 */
package com.taltarex.studentmanager.Activity;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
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
import com.taltarex.studentmanager.View.LoadingDialog;
import com.taltarex.studentmanager.View.MyToast;

import org.greenrobot.eventbus.EventBus;

//补充手机号
public class BindingtelActivity extends BaseActivity {
    private EditText et_tel;
    private EditText et_yzm;
    private Button btn_reg;
    private Button btn_zym;
    LoginEntity entity;
    /**
     * Copied from the intent in initData; unionid is passed to LoginInit, and wxname is only shown
     * in tx_tip.
     */
    private String unionid, wxname;
    private TextView tx_tip;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_addtel;
    }

    @Override
    protected void initView() {
        et_tel = baseFindViewById(R.id.et_tel);
        et_yzm = baseFindViewById(R.id.et_yzm);
        btn_reg = baseFindViewById(R.id.btn_reg);
        btn_zym = baseFindViewById(R.id.btn_zym);
        tx_tip = baseFindViewById(R.id.tx_tip);
    }

    @Override
    protected void setListener() {
        btn_reg.setOnClickListener(this);
        btn_zym.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        unionid = getIntentExtra().getString("unionid", "");
        wxname = getIntentExtra().getString("wxname", "");
        tx_tip.setText("当前登录微信：" + wxname);
    }

    //----------------------------------------------登录注册-----------------------------------
    Handler handler = new Handler();
    // 更新极光用户名：极光登录成功后才执行，登录前取不到用户信息
    Runnable updateNickname;

    /*方法介绍：登录或注册
    参数类型：无
    返回类型：void */
    private void login() {
        // Both phone and code must be non-empty; otherwise one combined toast is shown and nothing
        // is sent.
        if (!TxtUtil.isEmpty(et_tel) && !TxtUtil.isEmpty(et_yzm)) {
            // The loading dialog is dismissed first thing in onSuccess, before the result code is
            // checked.
            LoadingDialog.getInstance().show(getSupportFragmentManager());
            // Falls back to an empty string when no deviceToken has been saved.
            String deviceToken = SharedPreferenceUtils.getParam(BindingtelActivity.this, "deviceToken", "").toString();
            ServerUtil.LoginInit(this, et_tel.getText().toString(), et_yzm.getText().toString(), deviceToken, unionid, new JsonOkGoCallback<LoginBean>(this) {
                @Override
                public void onSuccess(Response<LoginBean> response) {
                    super.onSuccess(response);
                    LoadingDialog.getInstance().dismiss();
                    if (response.body().getErrcode() == 200) {
                        entity = response.body().getData();
                        // Registration is attempted first, at 100 ms. A failure is only logged,
                        // and the login step below still runs.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                JMessageClient.register(entity.getUid(), "111" + "111", new BasicCallback() {
                                    @Override
                                    public void gotResult(int i, String s) {
                                        if (i == 0) {
                                            Log.i("RegisterActivity", "注册成功");
                                        } else {
                                            Log.i("RegisterActivity", s);
                                        }
                                    }
                                });
                            }
                        }, 100);
                        // Login runs 400 ms after the register attempt, and only a zero result
                        // code triggers the nickname update.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                JMessageClient.login(entity.getUid(), "111" + "111", new BasicCallback() {
                                    @Override
                                    public void gotResult(int i, String s) {
                                        if (i == 0) {
                                            Log.i("Login---->>>>>", "登陆成功");
                                            // The field is read when the login result arrives; it
                                            // is assigned further down this same success callback,
                                            // long before the 500 ms delay has passed.
                                            handler.post(updateNickname);
                                        } else {
                                            Log.i("Login:", s);
                                        }
                                    }
                                });
                            }
                        }, 500);
                        updateNickname = new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // getMyInfo returns the signed-in user's info, which is why
                                    // this step waits for login. The try block catches any
                                    // exception, including one from a null info, and only prints
                                    // it.
                                    UserInfo MyInfo = JMessageClient.getMyInfo();
                                    String tel = et_tel.getText().toString();
                                    // Uses the name from the server when present, otherwise the
                                    // phone number typed in et_tel; with no name, the nickname
                                    // equals the entered number.
                                    if (entity.getName() != null) {
                                        MyInfo.setNickname(entity.getName());
                                    } else {
                                        MyInfo.setNickname(tel);
                                    }
                                    // Both outcomes are only logged, with the result code and
                                    // description.
                                    JMessageClient.updateMyInfo(UserInfo.Field.nickname, MyInfo, new BasicCallback() {
                                        @Override
                                        public void gotResult(int i, String s) {
                                            if (0 == i) {
                                                Log.i("BindingtelActivity", "updateNickName, responseCode = " + i + "; desc = " + s);
                                            } else {
                                                Log.i("BindingtelActivity", "updateNickName, responseCode = " + i + "; desc = " + s);
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                        // logintime is stored as epoch milliseconds from System.currentTimeMillis.
                        SharedPreferenceUtils.setParam(BindingtelActivity.this, "token", entity.getToken());
                        SharedPreferenceUtils.setParam(BindingtelActivity.this, "logintime", System.currentTimeMillis());
                        SharedPreferenceUtils.setParam(BindingtelActivity.this, "uid", entity.getUid());
                        startActivity(new Intent(BindingtelActivity.this, IndexActivity.class));
                        // Posted on the default EventBus with the key "Fragment_Page_Main" and an
                        // empty second value.
                        EventBus.getDefault().post(new EventBusEntity("Fragment_Page_Main", ""));
                        // The screen closes right away; the JMessage steps already posted are not
                        // removed from the handler and still run afterwards.
                        finish();
                    } else {
                        MyToast.makeText(BindingtelActivity.this, response.body().getErrmsg());
                    }
                }
            });
        } else {
            MyToast.makeText(this, "请输入手机号码和验证码");
        }
    }

    //-----------------------------------------获取验证码----------------------------------------
    private void getCode() {
        if (!TxtUtil.isEmpty(et_tel)) {
            // The third argument "3" is passed as given. The server's errmsg is shown whatever the
            // result code, so it serves as both the success and the failure message.
            ServerUtil.Getcode(this, et_tel.getText().toString(), "3", new JsonOkGoCallback<BaseBean>(this) {

                @Override
                public void onSuccess(Response<BaseBean> response) {
                    super.onSuccess(response);
                    MyToast.makeText(BindingtelActivity.this, response.body().getErrmsg());
                }
            });
        } else {
            MyToast.makeText(BindingtelActivity.this, "请输入手机号码");
        }
    }

    @Override
    protected String[] usePermission() {
        return new String[0];
    }

    //----------------------------------------通用点击事件----------------------------------
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reg:
                login();
                break;
            case R.id.btn_zym:
                getCode();
                break;
        }
    }
}
