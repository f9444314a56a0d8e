/*
 * Handles login with a phone number and an SMS code, protected by an image captcha drawn on the
 * device, and also login through WeChat via UMShareAPI. initView first checks the stored token and
 * logintime; a token younger than five days skips this screen and opens IndexActivity directly. A
 * successful phone login stores the session in SharedPreferences, opens IndexActivity, posts a
 * "Fragment_Page_Main" EventBusEntity and finishes. Separately it schedules a JMessageClient login
 * and then a nickname update through the shared handler. The same handler drives the 60-second
 * countdown on the code button.
 */
package com.taltarex.studentmanager.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.lzy.okgo.model.Response;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.taltarex.studentmanager.Base.BaseActivity;
import com.taltarex.studentmanager.Bean.BaseBean;
import com.taltarex.studentmanager.Bean.LoginBean;
import com.taltarex.studentmanager.Bean.WxloginBean;
import com.taltarex.studentmanager.Entity.EventBusEntity;
import com.taltarex.studentmanager.Entity.LoginEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.CodeUtils;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.ServerUtil;
import com.taltarex.studentmanager.Utils.SharedPreferenceUtils;
import com.taltarex.studentmanager.Utils.TxtUtil;
import com.taltarex.studentmanager.View.BaseTitleLayout;
import com.taltarex.studentmanager.View.LoadingDialog;
import com.taltarex.studentmanager.View.MyToast;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity {
	BaseTitleLayout btll_title;
	private EditText et_tel, et_yzm, et_code;
	private ImageView imgbtn_login, image;
	private Button btn_zym, btn_login, btn_telregister;
	/**
	 * Login data from the phone-login reply; the delayed Runnables read it later, so it is
	 * assigned before they are scheduled.
	 */
	LoginEntity entity;
	/**
	 * Shared by the countdown ticks, the delayed messaging login and the nickname update; tasks
	 * stay queued on it even after finish().
	 */
	Handler handler = new Handler();
	// 更新极光用户名：极光登录成功后才执行，登录前取不到用户信息
	Runnable updateNickname;
	private Bitmap codebitmap;
	// 图形验证码内容
	private String code;
	private Context mContext;
	private LinearLayout ll_yanzheng;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_login;
	}

	@Override
	protected void initView() {
		btll_title = baseFindViewById(R.id.btll_title);
		et_tel = baseFindViewById(R.id.et_tel);
		et_yzm = baseFindViewById(R.id.et_yzm);
		btn_zym = baseFindViewById(R.id.btn_zym);
		btn_login = baseFindViewById(R.id.btn_reg);
		btn_telregister = baseFindViewById(R.id.btn_telregister);
		imgbtn_login = baseFindViewById(R.id.imgbtn_login);
		ll_yanzheng = baseFindViewById(R.id.ll_yanzheng);
		et_code = baseFindViewById(R.id.et_code);
		image = baseFindViewById(R.id.image);
		mContext = this;

		// 第一方面：如果token为空，则不再直接进入，第二方面如果登录超过五天，则不再直接进入
		if (TextUtils.isEmpty((String) SharedPreferenceUtils.getParam(
				LoginActivity.this, "token", ""))
				|| System.currentTimeMillis()
						- (Long) SharedPreferenceUtils.getParam(this,
								"logintime", 0L) >= 5 * 24 * 60 * 60 * 1000) {// 超过五天重新登录
			// Clears the stored session so this screen stays open for a fresh login.
			SharedPreferenceUtils.setParam(LoginActivity.this, "token", "");
			SharedPreferenceUtils.setParam(LoginActivity.this, "logintime", "");
		} else {
			// Refreshing logintime here makes the five-day window count from the last automatic
			// entry rather than from the original login.
			SharedPreferenceUtils.setParam(LoginActivity.this, "logintime",
					System.currentTimeMillis());
			startActivity(new Intent(LoginActivity.this, IndexActivity.class));
			finish();
		}
	}

	@Override
	protected void setListener() {
		btll_title.ll_title_back.setOnClickListener(this);
		btn_zym.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		btn_telregister.setOnClickListener(this);
		imgbtn_login.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// 生成图片验证码
		codebitmap = CodeUtils.getInstance().createBitmap();
		// getCode() later compares the typed text with CodeUtils.getInstance().getCode(), so the
		// image and the expected text come from the same singleton. Tapping the image replaces
		// both.
		image.setImageBitmap(codebitmap);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 点击就刷新一次验证码
				codebitmap = CodeUtils.getInstance().createBitmap();
				image.setImageBitmap(codebitmap);
			}
		});
	}

	@Override
	protected String[] usePermission() {
		return new String[0];
	}

	/**
	 * 获取验证码
	 */
	private void getCode() {
		// The first tap with a phone number only reveals the captcha row and stops at the
		// empty-input prompt. The SMS request is sent on a later tap, once the typed captcha
		// matches.
		if (!TxtUtil.isEmpty(et_tel)) {
			ll_yanzheng.setVisibility(View.VISIBLE);
			// 校验图形验证码
			String inputCode = et_code.getText().toString().toLowerCase();
			// 获取的验证码
			code = CodeUtils.getInstance().getCode();

			if (TextUtils.isEmpty(inputCode)) {
				MyToast.makeText(LoginActivity.this, "请输入图形验证码");
				return;
			}
			if (!code.equals(inputCode)) {
				MyToast.makeText(LoginActivity.this, "图形验证码不正确");
				return;
			}
			ServerUtil.Getcode(LoginActivity.this, et_tel.getText().toString(),
					"2", new JsonOkGoCallback<BaseBean>(LoginActivity.this) {
						@Override
						public void onSuccess(Response<BaseBean> response) {
							super.onSuccess(response);
							// The countdown starts only when the server reports 200; other codes
							// show the server's errmsg and leave the button clickable.
							if (response.body().getErrcode() == 200) {
								updateBtnshow();
								MyToast.makeText(LoginActivity.this,
										"验证码已发送");
							} else {
								MyToast.makeText(LoginActivity.this, response
										.body().getErrmsg());
							}
						}
					});
		} else {
			MyToast.makeText(LoginActivity.this, "请输入手机号码");
		}

	}

	/**
	 * Seconds left in the resend countdown; updateBtnshow() counts it down and sets it back to 60
	 * when it reaches 0.
	 */
	private int time = 60;

	/**
	 * 验证码按钮倒计时，期间不可点击
	 */
	private void updateBtnshow() {
		// Each call decrements time, shows it and posts the next call 1000 ms later. Starting from
		// 60, the button shows 59s down to 0s, and the call after 0s makes it clickable again and
		// resets time.
		if (time == 0) {
			btn_zym.setClickable(true);
			btn_zym.setText(getResources().getString(
					R.string.regist_getverification));
			time = 60;
		} else {
			btn_zym.setClickable(false);
			time--;
			btn_zym.setText(time + "s后重发");
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					updateBtnshow();
				}
			}, 1000);
		}
	}

	/*
	 * 登录
	 */
	private void login() {
		// Both the phone number and the SMS code are required before the loading dialog and the
		// request start.
		if (TxtUtil.isEmpty(et_tel) || TxtUtil.isEmpty(et_yzm)) {
			MyToast.makeText(LoginActivity.this, "请输入手机号码和验证码");
		} else {
			LoadingDialog.getInstance().show(getSupportFragmentManager());
			// The stored deviceToken, or an empty string if none is saved, is sent along with the
			// login.
			String deviceToken = SharedPreferenceUtils.getParam(LoginActivity.this, "deviceToken", "").toString();
			ServerUtil.LoginInit(LoginActivity.this,
					et_tel.getText().toString(), et_yzm.getText().toString(),
					deviceToken, "", new JsonOkGoCallback<LoginBean>(LoginActivity.this) {
						@Override
						public void onSuccess(
								final Response<LoginBean> response) {
							super.onSuccess(response);
							LoadingDialog.getInstance().dismiss();
							if (response.body().getErrcode() == 200) {
								entity = response.body().getData();

								// updateNickname is assigned a few lines below, synchronously in
								// this callback. The messaging login runs only after 500 ms, so
								// the Runnable is already set when its success callback posts it.
								handler.postDelayed(new Runnable() {
									@Override
									public void run() {//登录极光账号

										// The server uid serves as the messaging user name
										// together with a fixed password.
										JMessageClient.login(entity.getUid(), "111111", new BasicCallback() {
											@Override
											public void gotResult(int responseCode, String s) {
												if (responseCode == 0) {
													Log.i("Login---->>>>>", "登陆成功");
													// The nickname update runs only after responseCode
													// 0; on failure the message is only logged.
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
									public void run() {//更新极光用户名
										try {
											UserInfo userInfo = JMessageClient.getMyInfo();
											String nickname = et_tel.getText().toString();
											// The nickname is the name from the server, falling
											// back to the phone number typed in et_tel.
											if (entity.getName() != null) {
												userInfo.setNickname(entity.getName());
											} else {
												userInfo.setNickname(nickname);
											}
											JMessageClient.updateMyInfo(UserInfo.Field.nickname,
													userInfo, new BasicCallback() {
														public void gotResult(int responseCode, String desc) {
															if (0 == responseCode) {
																Log.i("UpdateUserInfoActivity", "updateNickName, responseCode = "
																		+ responseCode + "; desc = " + desc);
															} else {
																Log.i("UpdateUserInfoActivity", "updateNickName, responseCode = "
																		+ responseCode + "; desc = " + desc);
															}
														}
													});
										} catch (Exception e) {
											// Any exception in the update is only printed, so it
											// cannot undo the login, which has already finished by
											// then.
											e.printStackTrace();
										}
									}
								};
								// The token and logintime saved here are the values initView
								// checks on the next start to skip this screen. uid, myname and
								// me_touxiang are stored alongside them.
								SharedPreferenceUtils.setParam(
										LoginActivity.this, "token",
										entity.getToken());
								SharedPreferenceUtils.setParam(
										LoginActivity.this, "logintime", System
												.currentTimeMillis());
								SharedPreferenceUtils.setParam(
										LoginActivity.this, "uid",
										entity.getUid());
								SharedPreferenceUtils.setParam(
										LoginActivity.this, "myname",
										entity.getName());
								SharedPreferenceUtils.setParam(
										LoginActivity.this, "me_touxiang",
										entity.getTouxiang());
								startActivity(new Intent(LoginActivity.this,
										IndexActivity.class));
								// The event is posted after IndexActivity is started; subscribers
								// react by matching the name "Fragment_Page_Main".
								EventBus.getDefault().post(new EventBusEntity("Fragment_Page_Main", ""));
								finish();

							} else {
								MyToast.makeText(LoginActivity.this, response
										.body().getErrmsg());
							}

						}
					});
		}
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
			case R.id.ll_title_back:// 关闭页面
				finish();
				break;
			case R.id.btn_zym: // 获取验证码
				getCode();
				break;
			case R.id.btn_reg:// 登录
				login();
				break;
			case R.id.btn_telregister:
				Intent intent = new Intent(LoginActivity.this,RegisterActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				break;
			case R.id.imgbtn_login:
				UMShareAPI mShareAPI = UMShareAPI.get(this);
				UMShareConfig config = new UMShareConfig();
				// The config asks for authorization whenever user info is fetched, so onComplete
				// receives a map with the platform's user fields.
				config.isNeedAuthOnGetUserInfo(true);
				mShareAPI.setShareConfig(config);

				mShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
					@Override
					public void onStart(SHARE_MEDIA share_media) {
					}
					@Override
					public void onComplete(SHARE_MEDIA share_media, int i, final Map<String, String> map) {
						MyToast.makeText(LoginActivity.this, "授权成功");
						String deviceToken = SharedPreferenceUtils.getParam(LoginActivity.this, "deviceToken", "").toString();
						// The uid, openid and name entries of the platform map are sent to wxinit
						// together with the stored deviceToken.
						ServerUtil.wxinit(LoginActivity.this, map.get("uid"), map.get("openid"), map.get("name"), deviceToken, new JsonOkGoCallback<WxloginBean>(LoginActivity.this) {
							@Override
							public void onSuccess(Response<WxloginBean> response) {
								super.onSuccess(response);
								if (response.body().getErrcode() != 200) {
									MyToast.makeText(LoginActivity.this, response.body().getErrmsg());
									return;
								}
								// Token, uid and logintime are saved before status is checked, so
								// the session is stored even when the account still needs a phone
								// binding.
								SharedPreferenceUtils.setParam(LoginActivity.this,"token",response.body().getData().getToken());
								SharedPreferenceUtils.setParam(LoginActivity.this,"uid",response.body().getData().getUid());
								SharedPreferenceUtils.setParam(LoginActivity.this,"logintime",System.currentTimeMillis());
								// Status 0 opens BindingtelActivity without finishing this screen;
								// status 1 enters IndexActivity; any other status leaves the user
								// here with no message.
								if(response.body().getData().getStatus()==0){
									//status==0.跳到绑定手机号页面，把微信的uid和用户昵称传过去
									Intent intent = new Intent(LoginActivity.this,BindingtelActivity.class);
									intent.putExtra("unionid",map.get("uid"));
									intent.putExtra("wxname",map.get("name"));
									startActivity(intent);
								}else if(response.body().getData().getStatus()==1){
									//直接跳到首页
									Toast.makeText(mContext,"登录成功",Toast.LENGTH_LONG).show();
									startActivity(new Intent(LoginActivity.this,IndexActivity.class));
									EventBus.getDefault().post(new EventBusEntity("Fragment_Page_Main", ""));
									finish();
								}
							}
						});
					}
					@Override
					public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
						Toast.makeText(getApplicationContext(), "微信失败error"+throwable.getMessage(), Toast.LENGTH_SHORT).show();
					}
					@Override
					public void onCancel(SHARE_MEDIA share_media, int i) {
						Toast.makeText(getApplicationContext(),"取消登录",Toast.LENGTH_SHORT).show();
					}
				});
				break;
			default:
				break;
		}
	}

	@Override
	public void getEventBusValue(EventBusEntity event) {
		super.getEventBusValue(event);
		// This screen closes when any component posts an EventBusEntity named "LoginActivity".
		if (event.getActivityName().equals("LoginActivity")) {
			finish();
		}
	}

}
