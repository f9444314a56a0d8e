/*
 * Posts either a new help question or a reply, decided once in initData by the "pid" intent extra.
 * With no pid it fetches question categories into qulist, and the user picks one whose id is
 * stored in cid. With a pid it retitles the screen and button as a reply and hides the category
 * row. addqiuzhu checks the text and, for new questions only, the chosen category, then sends pid,
 * cid and the content together and closes on server code 200.
 */
package com.taltarex.studentmanager.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.taltarex.studentmanager.Base.BaseActivity;
import com.taltarex.studentmanager.Bean.BaseBean;
import com.taltarex.studentmanager.Bean.KechengCateBean;
import com.taltarex.studentmanager.Entity.CateEntity;
import com.taltarex.studentmanager.Entity.ScrollNiceStringEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.ServerUtil;
import com.taltarex.studentmanager.Utils.TxtUtil;
import com.taltarex.studentmanager.View.BaseTitleLayout;
import com.taltarex.studentmanager.View.MyToast;
import com.taltarex.studentmanager.View.ScrollNiceDialog;

import java.util.ArrayList;
import java.util.List;

//发布求助问题或回复
public class AddQuestActivity extends BaseActivity {
    private EditText et_content;
    private Button btn_addq;
    private TextView tx_title;
    /**
     * Both default to empty, never null, so the length checks in addqiuzhu need no null test; an
     * empty pid means a new question and an empty cid means no category has been chosen yet.
     */
    private String cid = "", pid = "";
    /**
     * Filled asynchronously by showType; it stays empty in reply mode, or until the category
     * request succeeds.
     */
    List<CateEntity> qulist;
    private TextView tx_kc;
    private LinearLayout ll_kecheng;
    BaseTitleLayout btll_title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_addquest;
    }

    @Override
    protected void initView() {
        btll_title = baseFindViewById(R.id.btll_title);
        et_content = baseFindViewById(R.id.et_content);
        btn_addq = baseFindViewById(R.id.btn_addq);
        tx_title = baseFindViewById(R.id.tx_title);
        tx_kc = baseFindViewById(R.id.tx_kc);
        ll_kecheng = baseFindViewById(R.id.ll_kecheng);
    }

    @Override
    protected void setListener() {
        btll_title.setOnClickListener(this);
        btn_addq.setOnClickListener(this);
        ll_kecheng.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        qulist = new ArrayList<>();
        pid = getIntentExtra().getString("pid", "");
        // A non-empty pid switches to reply mode, and the category list is then never requested
        // because its picker is hidden.
        if (pid.length() > 0) {
            tx_title.setText("回复");
            btn_addq.setText("回复");
            ll_kecheng.setVisibility(View.GONE);
        } else {
            showType();
        }

    }

    //-------------------------------------------------------------发放求助---------------------------------------------------------
    private void addqiuzhu() {
        if (TxtUtil.isEmpty(et_content)) {
            MyToast.makeText(AddQuestActivity.this, "请输入您的问题");
        } else if (pid.length() == 0 && cid.length() == 0) {
            MyToast.makeText(AddQuestActivity.this, "请选择问题分类");
        } else {
            // On errcode 200 the server's content text is shown and the screen closes; any other
            // code shows errmsg and leaves the text in place.
            ServerUtil.addqiuzhu(this, pid, cid, et_content.getText().toString(), new JsonOkGoCallback<BaseBean>(this) {
                @Override
                public void onSuccess(Response<BaseBean> response) {
                    super.onSuccess(response);
                    if (response.body().getErrcode() == 200) {
                        MyToast.makeText(AddQuestActivity.this, response.body().getContent());
                        finish();
                    } else {
                        MyToast.makeText(AddQuestActivity.this, response.body().getErrmsg());
                    }
                }
            });
        }
    }

    //---------------------------------------------------提问所有分类---------------------------------------------------
    private void showType() {
        // Requests categories with the argument "1". Results are appended to qulist only on code
        // 200 with non-null data, and any other answer leaves the list empty with no message.
        ServerUtil.qiuzhucates(this, "1", new JsonOkGoCallback<KechengCateBean>(this) {
            @Override
            public void onSuccess(Response<KechengCateBean> response) {
                super.onSuccess(response);
                if (response.body().getErrcode() == 200) {
                    if (response.body().getData() != null) {
                        qulist.addAll(response.body().getData());
                    }
                }
            }
        });
    }

    @Override
    protected String[] usePermission() {
        return new String[0];
    }

    //-------------------------------------------------------------通用点击事件-----------------------------------------------
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.btn_addq:
                addqiuzhu();
                break;
            case R.id.btll_title:
                finish();
                break;
            case R.id.ll_kecheng:
                // Covers taps made before the category request has filled qulist, or after it
                // failed, because the dialog needs at least one entry.
                if (qulist.size() == 0) {
                    MyToast.makeText(AddQuestActivity.this, "暂无提问分类数据");
                    return;
                }
                // Rebuilt on each tap from qulist in the same order, so a dialog position indexes
                // both lists alike; for example, position 2 picks the third category's cid and
                // name.
                List<ScrollNiceStringEntity> catelist = new ArrayList<>();
                for (int i = 0; i < qulist.size(); i++) {
                    ScrollNiceStringEntity entity = new ScrollNiceStringEntity();
                    entity.setId(qulist.get(i).getCid());
                    entity.setValue(qulist.get(i).getName());
                    catelist.add(entity);
                }
                ScrollNiceDialog.getInstance(catelist, true, "选择提问分类", new ScrollNiceDialog.ScrollNiceDialogClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        cid = catelist.get(position).getId();
                        tx_kc.setText(catelist.get(position).getValue());
                    }
                }).show(getSupportFragmentManager());

                break;
        }
    }
}
