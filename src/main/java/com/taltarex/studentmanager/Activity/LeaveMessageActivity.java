/*
 * Screen where the user writes a free-text message and sends it with ServerUtil.toxiaozhang. The
 * only check before sending is that the box is not empty, and the server's errcode decides whether
 * the screen closes.
 */
package com.taltarex.studentmanager.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lzy.okgo.model.Response;
import com.taltarex.studentmanager.Base.BaseActivity;
import com.taltarex.studentmanager.Bean.BaseBean;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.ServerUtil;
import com.taltarex.studentmanager.Utils.TxtUtil;
import com.taltarex.studentmanager.View.MyToast;

public class LeaveMessageActivity extends BaseActivity {
    private EditText et_content;
    private Button btn_add;
    private LinearLayout ll_title_back;

    @Override
    protected void initView() {
        et_content = baseFindViewById(R.id.et_content);
        btn_add = baseFindViewById(R.id.btn_add);
        ll_title_back = baseFindViewById(R.id.ll_title_back);
    }

    @Override
    protected void setListener() {
        btn_add.setOnClickListener(this);
        ll_title_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * No permissions are requested through the base class for this screen.
     */
    @Override
    protected String[] usePermission() {
        return new String[0];
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.btn_add:
                // An empty box stops here with a hint, and nothing is sent.
                if (TxtUtil.isEmpty(et_content)) {
                    MyToast.makeText(LeaveMessageActivity.this, "请输入内容（至少10个字）");
                } else {
                    ServerUtil.toxiaozhang(this, et_content.getText().toString(), new JsonOkGoCallback<BaseBean>(LeaveMessageActivity.this) {
                        @Override
                        public void onSuccess(Response<BaseBean> response) {
                            super.onSuccess(response);
                            // Errcode 200 shows the returned content and closes the screen; any
                            // other code shows errmsg and keeps the typed text for another try.
                            if (response.body().getErrcode() == 200) {
                                MyToast.makeText(LeaveMessageActivity.this, response.body().getContent());
                                finish();
                            } else {
                                MyToast.makeText(LeaveMessageActivity.this, response.body().getErrmsg());
                            }
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leavemessage;
    }

}
