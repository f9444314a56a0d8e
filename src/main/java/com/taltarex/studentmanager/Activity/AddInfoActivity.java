/*
 * Collects a parent's name, a child's name, age, sex and school, then submits them through
 * ServerUtil.Useredit and closes the screen when the server answers with code 200. The text values
 * are read straight from their EditTexts at submit time. Age and sex are held in fields that only
 * the two picker dialogs set, so a submission is blocked until both pickers have been used. Back,
 * the two picker rows and the send button register this activity as their click listener and are
 * handled by id in widgetClick.
 */
package com.taltarex.studentmanager.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.taltarex.studentmanager.Base.BaseActivity;
import com.taltarex.studentmanager.Bean.LoginBean;
import com.taltarex.studentmanager.Entity.ScrollNiceStringEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.ServerUtil;
import com.taltarex.studentmanager.Utils.TxtUtil;
import com.taltarex.studentmanager.View.MyToast;
import com.taltarex.studentmanager.View.ScrollNiceDialog;

import java.util.ArrayList;
import java.util.List;

//填写家长和孩子资料
public class AddInfoActivity extends BaseActivity {
    private EditText et_name;
    private EditText et_cname;
    private EditText et_school;
    private TextView tx_age;
    private LinearLayout ll_age;
    private LinearLayout ll_sex;
    /**
     * Both stay null until a picker choice is made; sendUseredit treats null or empty as not
     * chosen.
     */
    private String sex, age;
    private LinearLayout ll_title_back;
    private TextView tx_sex;
    private Button btn_send;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_addinfo;
    }

    @Override
    protected void initView() {
        et_name = baseFindViewById(R.id.et_name);
        et_cname = baseFindViewById(R.id.et_cname);
        et_school = baseFindViewById(R.id.et_school);
        ll_age = baseFindViewById(R.id.ll_age);
        ll_sex = baseFindViewById(R.id.ll_sex);
        tx_sex = baseFindViewById(R.id.tx_sex);
        tx_age = baseFindViewById(R.id.tx_age);
        btn_send = baseFindViewById(R.id.btn_send);
        ll_title_back = baseFindViewById(R.id.ll_title_back);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
        // Only these four views register this activity as click listener, and widgetClick has a
        // case for each of their ids.
        ll_title_back.setOnClickListener(this);
        ll_age.setOnClickListener(this);
        ll_sex.setOnClickListener(this);
        btn_send.setOnClickListener(this);
    }

    @Override
    protected String[] usePermission() {
        return new String[0];
    }

    //----------------------------------------------------------------提交资料--------------------------------------
    private void sendUseredit() {
        // Checks run in on-screen order and stop at the first missing value, so only one toast
        // shows per tap; the request is sent only when all five values are present.
        if (TxtUtil.isEmpty(et_name)) {
            MyToast.makeText(AddInfoActivity.this, "请输入家长姓名");
        } else if (TxtUtil.isEmpty(et_cname)) {
            MyToast.makeText(AddInfoActivity.this, "请输入孩子姓名");
        } else if (age == null || age.length() == 0) {
            MyToast.makeText(AddInfoActivity.this, "请选择孩子年龄");
        } else if (sex == null || sex.length() == 0) {
            MyToast.makeText(AddInfoActivity.this, "请选择孩子性别");
        } else if (TxtUtil.isEmpty(et_school)) {
            MyToast.makeText(AddInfoActivity.this, "请输入学校代码或学校名称");
        } else {
            // The last argument is always an empty string. Only errcode 200 counts as success: the
            // server's content text is shown and the screen closes. Any other code shows errmsg
            // and keeps the form open for another try.
            ServerUtil.Useredit(this, et_name.getText().toString(), et_cname.getText().toString(), age, sex, et_school.getText().toString(), "", new JsonOkGoCallback<LoginBean>(this) {
                @Override
                public void onSuccess(Response<LoginBean> response) {
                    super.onSuccess(response);
                    if (response.body().getErrcode() == 200) {
                        MyToast.makeText(AddInfoActivity.this, response.body().getContent());
                        finish();
                    } else {
                        MyToast.makeText(AddInfoActivity.this, response.body().getErrmsg());
                    }
                }
            });
        }
    }

    //---------------------------------------------------------------------------通用点击事件------------------------------
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.btn_send:
                sendUseredit();
                break;
            case R.id.ll_age:
                // Builds ages 1 to 18, since the loop stops before 19, with both id and value set
                // to the age as text.
                List<ScrollNiceStringEntity> agelist = new ArrayList<>();
                for (int i = 1; i < 19; i++) {
                    ScrollNiceStringEntity entity = new ScrollNiceStringEntity();
                    entity.setId(i + "");
                    entity.setValue(i + "");
                    agelist.add(entity);
                }
                ScrollNiceDialog.getInstance(agelist, true, "选择孩子年龄", new ScrollNiceDialog.ScrollNiceDialogClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The dialog reports a zero-based position, so adding one recovers the
                        // age: position 0 gives "1", position 17 gives "18".
                        age = (position + 1) + "";
                        tx_age.setText(age);
                    }
                }).show(getSupportFragmentManager());
                break;
            case R.id.ll_sex:
                List<ScrollNiceStringEntity> sexlist = new ArrayList<>();
                sexlist.add(new ScrollNiceStringEntity(1, "男"));
                sexlist.add(new ScrollNiceStringEntity(2, "女"));
                ScrollNiceDialog.getInstance(sexlist, true, "选择孩子性别", new ScrollNiceDialog.ScrollNiceDialogClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Position 0 is the first entry, 男; any other position maps to 女, which
                        // matches the two-item list above.
                        sex = position == 0 ? "男" : "女";
                        tx_sex.setText(sex);
                    }
                }).show(getSupportFragmentManager());
                break;
        }
    }
}
