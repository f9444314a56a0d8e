/*
 * Shows the signed-in user's profile in an editable form, lets the user change it, and links a
 * WeChat account. initData requests the profile from the server and copies it into the fields and
 * into the age, sex and touxiang state. The age and sex pickers in widgetClick overwrite that same
 * state, and Useredit checks it before sending it back together with the text fields. Tapping the
 * WeChat row runs the UMShareAPI authorization; authListener then calls ServerUtil.wxinit, stores
 * the returned token and uid in SharedPreferenceUtils, and acts on the returned status.
 */
package com.taltarex.studentmanager.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.model.Response;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.taltarex.studentmanager.Base.BaseActivity;
import com.taltarex.studentmanager.Bean.LoginBean;
import com.taltarex.studentmanager.Bean.UserBean;
import com.taltarex.studentmanager.Bean.WxloginBean;
import com.taltarex.studentmanager.Entity.ScrollNiceStringEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.ServerUtil;
import com.taltarex.studentmanager.Utils.SharedPreferenceUtils;
import com.taltarex.studentmanager.Utils.TxtUtil;
import com.taltarex.studentmanager.View.MyToast;
import com.taltarex.studentmanager.View.ScrollNiceDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserInfoActivity extends BaseActivity {

    private LinearLayout ll_title_back;

    private EditText et_name;
    private EditText et_tel;
    private EditText et_school;
    private EditText et_cname;

    private LinearLayout ll_age;
    private LinearLayout ll_sex;
    private LinearLayout ll_wx;
    private TextView tx_age;
    private TextView tx_sex;
    private TextView tx_wx;

    /**
     * Holds the child's age as text. It is filled by the profile load or by the age picker, and
     * Useredit rejects a null or empty value.
     */
    private String age;
    private String sex;
    /**
     * Set only from the profile response and sent back unchanged by Useredit, so it stays null if
     * the form is saved before the profile has loaded.
     */
    private String touxiang;

    private Button btn_send;



    @Override
    protected void initView() {
        ll_title_back=baseFindViewById(R.id.ll_title_back);
        et_name=baseFindViewById(R.id.et_name);
        et_tel=baseFindViewById(R.id.et_tel);
        et_school=baseFindViewById(R.id.et_school);
        ll_age=baseFindViewById(R.id.ll_age);
        ll_sex=baseFindViewById(R.id.ll_sex);
        ll_wx=baseFindViewById(R.id.ll_wx);
        btn_send=baseFindViewById(R.id.btn_send);
        tx_age=baseFindViewById(R.id.tx_age);
        tx_sex=baseFindViewById(R.id.tx_sex);
        tx_wx=baseFindViewById(R.id.tx_wx);
        et_cname=baseFindViewById(R.id.et_cname);
    }

    @Override
    protected void setListener() {
        // The activity itself listens to these five views, and widgetClick switches on the same
        // ids.
        ll_title_back.setOnClickListener(this);
        ll_age.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        ll_sex.setOnClickListener(this);
        ll_wx.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        ServerUtil.Userinfo(this,new JsonOkGoCallback<UserBean>(this){
            @Override
            public void onSuccess(Response<UserBean> response) {
                super.onSuccess(response);
                // Errcode 200 marks success; any other code shows the server's errmsg and leaves
                // the form as it was.
                if (response.body().getErrcode()==200){
                    // When typeinfo is null, age and sex keep their previous values, which are
                    // still null on the first load, so Useredit will ask for them.
                    if (response.body().getData().getTypeinfo()!=null){
                        age=response.body().getData().getTypeinfo().getCage();
                        sex=response.body().getData().getTypeinfo().getCsex();
                    }
                    touxiang=response.body().getData().getTouxiang();
                    // A null or empty value leaves whatever text the layout gives tx_age.
                    if (age!=null&&age.length()>0){
                        tx_age.setText(age);
                    }
                    if (sex!=null&&sex.length()>0){
                        tx_sex.setText(sex);
                    }
                    if (response.body().getData().getTypeinfo()!=null){
                        et_name.setText(response.body().getData().getTypeinfo().getName());
                    }
                    if (response.body().getData().getTypeinfo()!=null){
                        et_cname.setText(response.body().getData().getTypeinfo().getCname());
                    }

                    if (response.body().getData().getMobile()!=null){
                        et_tel.setText(response.body().getData().getMobile());
                    }
                    if (response.body().getData().getXuexiao()!=null){
                        // The field is filled with the school's name, and on save its text is sent
                        // as typed.
                        et_school.setText(response.body().getData().getXuexiao().getName().toString());
                    }
                    // A non-empty unionid means a WeChat account is already linked, so the row
                    // shows the bound label; an empty one leaves the layout text.
                    if (response.body().getData().getUnionid().length()>0){
                        tx_wx.setText("已绑定");

                    }


                }else {
                    MyToast.makeText(UserInfoActivity.this, response.body().getErrmsg());
                }
            }

        });

    }

    /**
     * Checks run in order and the first failure shows its toast and stops, so only one message
     * appears per tap. The child's name is not checked. The phone field is not part of the
     * request, so edits to it are not sent.
     */
    private void Useredit(){
        if (TxtUtil.isEmpty(et_name)){
            MyToast.makeText(this, "请输入家长姓名");
        }else if (age==null||age.length()==0){
            MyToast.makeText(this, "请选择孩子年龄");
        }else if (sex==null||sex.length()==0){
            MyToast.makeText(this, "请选择孩子性别");
        }else if (TxtUtil.isEmpty(et_school)){
            MyToast.makeText(this, "请输入学校代码或学校名称");
        }else{
            // touxiang goes back exactly as the profile load left it.
            ServerUtil.Useredit(this,et_name.getText().toString(),et_cname.getText().toString(),age,sex,et_school.getText().toString(),touxiang,new JsonOkGoCallback<LoginBean>(this){

                @Override
                public void onSuccess(Response<LoginBean> response) {
                    super.onSuccess(response);

                    if (response.body().getErrcode()==200){
                        // On success the server's content text is the confirmation message;
                        // nothing on the screen is reloaded.
                        MyToast.makeText(UserInfoActivity.this, response.body().getContent());
                    }else {
                        MyToast.makeText(UserInfoActivity.this, response.body().getErrmsg());
                    }

                }
            });
        }
    }

    @Override
    protected String[] usePermission() {
        return new String[0];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myinfo;
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.btn_send:
                Useredit();
                break;
            case R.id.ll_age:
                List<ScrollNiceStringEntity> list = new ArrayList<>();
                // Builds 18 rows, each with id and value equal to i, for ages 1 to 18.
                for (int i = 1; i < 19; i++) {
                    ScrollNiceStringEntity entity = new ScrollNiceStringEntity();
                    entity.setId(i+"");
                    entity.setValue(i+"");
                    list.add(entity);
                }
                ScrollNiceDialog.getInstance(list, true, "选择孩子年龄", new ScrollNiceDialog.ScrollNiceDialogClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The dialog gives a zero-based position, so adding 1 yields that row's
                        // age: position 0 gives "1" and position 17 gives "18".
                        age = position+1+"";
                        tx_age.setText(age);
                    }
                }).show(getSupportFragmentManager());
                break;
            case R.id.ll_sex:
                List<ScrollNiceStringEntity> sexList = new ArrayList<>();
                // The order here must match the sex callback below, which maps position 0 to the
                // first label.
                sexList.add(new ScrollNiceStringEntity(1, "男"));
                sexList.add(new ScrollNiceStringEntity(2, "女"));
                ScrollNiceDialog.getInstance(sexList, true, "选择孩子性别", new ScrollNiceDialog.ScrollNiceDialogClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Position 0 maps to the first entry and any other position to the second.
                        // The text must match the sexList labels, because it is shown and sent as
                        // is.
                        sex = position == 0 ? "男" : "女";
                        tx_sex.setText(sex);
                    }
                }).show(getSupportFragmentManager());

                break;
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.ll_wx://微信登录
                // Starts the WeChat authorization; its start, result, error or cancel arrives in
                // authListener.
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
        }
    }

    /**
     * Handles the WeChat authorization. On success it registers the account with the server and
     * routes on the returned status.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            MyToast.makeText(UserInfoActivity.this, "授权开始");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, final Map<String, String> data) {
            MyToast.makeText(UserInfoActivity.this, "授权成功");
            // The stored device token, or an empty string when none was saved.
            String deviceToken = SharedPreferenceUtils.getParam(UserInfoActivity.this, "deviceToken", "").toString();
            // The platform's "uid" value is sent first and is later passed on as the unionid
            // extra.
            ServerUtil.wxinit(UserInfoActivity.this, data.get("uid"), data.get("openid"), data.get("name"), deviceToken, new JsonOkGoCallback<WxloginBean>(UserInfoActivity.this) {
                @Override
                public void onSuccess(Response<WxloginBean> response) {
                    super.onSuccess(response);
                    // Any code other than 200 shows errmsg and stops before anything is stored.
                    if (response.body().getErrcode()!=200){
                        MyToast.makeText(UserInfoActivity.this, response.body().getErrmsg());
                        return;
                    }
                    // Token and uid are saved for every 200 response, before the status is looked
                    // at.
                    SharedPreferenceUtils.setParam(UserInfoActivity.this,"token",response.body().getData().getToken());
                    SharedPreferenceUtils.setParam(UserInfoActivity.this,"uid",response.body().getData().getUid());
                    // Status 0 opens BindingtelActivity with the platform uid as "unionid" and the
                    // WeChat name as "wxname". Status 2 only shows a toast. Any other status does
                    // nothing after saving. tx_wx is not updated here in any case.
                    if (response.body().getData().getStatus()==0){
                        Intent intent=new Intent(UserInfoActivity.this,BindingtelActivity.class);
                        intent.putExtra("unionid",data.get("uid"));
                        intent.putExtra("wxname",data.get("name"));
                        startActivity(intent);
                    }else if (response.body().getData().getStatus()==2){
                        Toast.makeText(UserInfoActivity.this,"绑定成功",Toast.LENGTH_LONG).show();
                    }

                }
            });
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // The error's message is appended to the failure text.
            Toast.makeText(UserInfoActivity.this,"绑定失败："+t.getMessage(),Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(UserInfoActivity.this,"绑定取消",Toast.LENGTH_LONG).show();
        }
    };
}
