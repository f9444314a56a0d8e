/*
 * Lets the user rate a course with stars and a written comment. The course id, course name and
 * teacher name come in as intent extras, and the rating bar keeps star current. Tapping the add
 * button posts the id, star value, text and stored token, then closes the screen on success.
 */
package com.taltarex.studentmanager.Activity;

import android.support.text.emoji.widget.EmojiEditText;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.taltarex.studentmanager.Base.BaseActivity;
import com.taltarex.studentmanager.Bean.BaseBean;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.ServerUtil;
import com.taltarex.studentmanager.Utils.SharedPreferenceUtils;
import com.taltarex.studentmanager.Utils.TxtUtil;
import com.taltarex.studentmanager.View.MyToast;
import com.xl.ratingbar.MyRatingBar;

public class KechengpingjiaActivity extends BaseActivity implements MyRatingBar.OnRatingChangeListener {
    private TextView tx_tname, tx_kname;
    private EmojiEditText et_content;
    private Button btn_add;
    private LinearLayout ll_teacher, ll_title_back;
    /**
     * All three default to "" when their extras are absent.
     */
    public String kid = "", kname = "", tname = "";
    /**
     * Starts at 5, so submitting without touching the bar sends "5.0".
     */
    private float star = 5;
    private MyRatingBar mybar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kechengpingjia;
    }

    @Override
    protected void initView() {
        tx_tname = baseFindViewById(R.id.tx_tname);
        tx_kname = baseFindViewById(R.id.tx_kname);
        et_content = baseFindViewById(R.id.et_content);
        btn_add = baseFindViewById(R.id.btn_add);
        ll_teacher = baseFindViewById(R.id.ll_teacher);
        ll_title_back = baseFindViewById(R.id.ll_title_back);
        mybar = baseFindViewById(R.id.mybar);

    }

    @Override
    protected void setListener() {
        btn_add.setOnClickListener(this);
        ll_title_back.setOnClickListener(this);
        mybar.setOnRatingChangeListener(this);
    }

    @Override
    protected void initData() {
        kid = getIntentExtra().getString("kid", "");
        tname = getIntentExtra().getString("tname", "");
        kname = getIntentExtra().getString("kname", "");
        tx_kname.setText(kname);
        // An empty teacher name hides the whole teacher row instead of showing blank text.
        if (tname != null && tname.length() > 0) {
            tx_tname.setText(tname);
        } else {
            ll_teacher.setVisibility(View.GONE);
        }
    }

    /**
     * Blank content only shows a toast and sends nothing. The token comes from shared preferences
     * with "" as its default. star + "" gives Java float text, for example 4.5 becomes "4.5".
     */
    private void sentData() {
        if (TxtUtil.isEmpty(et_content)) {
            MyToast.makeText(KechengpingjiaActivity.this, "请填写评价内容");
            return;
        }

        String token = SharedPreferenceUtils.getParam(KechengpingjiaActivity.this, "token", "").toString();
        com.taltarex.studentmanager.Utils.ServerUtil.pingjia(KechengpingjiaActivity.this, kid, star + "", et_content.getText().toString(), token, new JsonOkGoCallback<BaseBean>(this) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                super.onSuccess(response);
                // On 200 it shows the server's content message and closes; otherwise it shows
                // errmsg and stays open so the user can retry.
                if (response.body().getErrcode() == 200) {
                    MyToast.makeText(KechengpingjiaActivity.this, response.body().getContent());
                    finish();
                } else {
                    MyToast.makeText(KechengpingjiaActivity.this, response.body().getErrmsg());
                }
            }
        });
    }

    @Override
    protected String[] usePermission() {
        return new String[0];
    }

    @Override
    public void widgetClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                sentData();
                break;
            case R.id.ll_title_back:
                finish();
                break;
        }
    }

    /**
     * Only changes from the mybar view are stored, so star always holds the last value that bar
     * reported.
     */
    @Override
    public void onRatingChange(MyRatingBar myRatingBar, float RatingCount) {
        switch (myRatingBar.getId()) {
            case R.id.mybar:
                star = RatingCount;
                break;
        }
    }
}
