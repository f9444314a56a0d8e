/*
 * Shows the rating items for the record whose id arrives in the intent extra "id" and lets the
 * user score each item and write a text evaluation before submitting both. getData fills the
 * shared list with the server's rating items, starts each at 1.0 and binds them to the
 * RecyclerView. An EventBus event addressed to "HuiguEvaluateActivity" can swap in a new list.
 * sentData later encodes whichever list the field holds as "id:score" pairs and posts it with the
 * text, closing the screen when the server answers 200.
 */
package com.taltarex.studentmanager.Activity;

import android.support.text.emoji.widget.EmojiEditText;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.taltarex.studentmanager.Adapter.Adapter_HuigeConfig_Pingjia;
import com.taltarex.studentmanager.Base.BaseActivity;
import com.taltarex.studentmanager.Bean.BaseBean;
import com.taltarex.studentmanager.Bean.HuigupjconfigBean;
import com.taltarex.studentmanager.Entity.EventBusEntity;
import com.taltarex.studentmanager.Entity.HuigupjconfigEntity;
import com.taltarex.studentmanager.Entity.HuigupjconfigEntity.Config;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.ServerUtil;
import com.taltarex.studentmanager.Utils.SoftHideKeyBoardUtil;
import com.taltarex.studentmanager.Utils.TxtUtil;
import com.taltarex.studentmanager.View.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class HuiguEvaluateActivity extends BaseActivity {

    private TextView tx_kname, tx_data;
    private EmojiEditText et_content;
    private Button btn_add;
    /**
     * Read once in initView and sent with both the config request and the submit request; it is an
     * empty string when the intent carries no "id" extra.
     */
    public String kid;
    private HuigupjconfigEntity entity;
    private RecyclerView swipe_target;
    private Adapter_HuigeConfig_Pingjia adapter;
    /**
     * The same list is handed to the adapter and later read by sentData, so the scores it submits
     * are the values stored on these Config objects.
     */
    private List<Config> list;
    private LinearLayout ll_title_back;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluate;
    }

    @Override
    protected void initView() {
        SoftHideKeyBoardUtil.assistActivity(this);
        ll_title_back = baseFindViewById(R.id.ll_title_back);
        et_content = baseFindViewById(R.id.et_content);
        swipe_target = baseFindViewById(R.id.swipe_target);
        tx_kname = baseFindViewById(R.id.tx_kname);
        tx_data = baseFindViewById(R.id.tx_data);
        btn_add = baseFindViewById(R.id.btn_add);
        list = new ArrayList<>();
        kid = getIntentExtra().getString("id", "");

    }


    @Override
    protected void setListener() {
        btn_add.setOnClickListener(this);
        ll_title_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Loaded once: a reload on return to the screen would reset the scores given so far.
        getData();
    }

    private void getData() {
        // The list is cleared before the request is sent, so if the request fails or returns no
        // items the list stays empty and sentData submits an empty score string.
        list.clear();
        ServerUtil.huigupjconfig(this, kid, new JsonOkGoCallback<HuigupjconfigBean>(this) {
            @Override
            public void onSuccess(Response<HuigupjconfigBean> response) {
                super.onSuccess(response);

                // Only errcode 200 is handled here; any other code leaves the header texts and
                // list untouched.
                if (response.body().getErrcode() == 200) {
                    entity = response.body().getData();
                    tx_kname.setText(entity.getKechengname());
                    tx_data.setText(entity.getAddtime());
                    if (entity.getConfig() != null && entity.getConfig().size() > 0) {
                        for (Config config : entity.getConfig()) {
                            // Every item is reset to 1.0, so an item the user never touches is
                            // submitted as 1.0.
                            config.setNum(1.0f);
                            list.add(config);
                        }
                        // The adapter and layout manager are created only when at least one item
                        // came back; with no items the RecyclerView keeps no adapter.
                        adapter = new Adapter_HuigeConfig_Pingjia(HuiguEvaluateActivity.this, list);
                        swipe_target.setLayoutManager(new LinearLayoutManager(HuiguEvaluateActivity.this));
                        swipe_target.setAdapter(adapter);
                        swipe_target.addItemDecoration(new DividerItemDecoration(HuiguEvaluateActivity.this, DividerItemDecoration.VERTICAL));
                        adapter.notifyDataSetChanged();
                    }
                }

            }
        });

    }

    @Override
    protected String[] usePermission() {
        return new String[0];
    }

    private void sentData() {

        // Text is required and scores are not checked: an empty box shows a toast and sends
        // nothing.
        if (TxtUtil.isEmpty(et_content)) {
            MyToast.makeText(this, "请填写评价内容");
            return;
        }
        // Math.floor on the float score yields a double, so each pair ends in ".0": items 5 and 7
        // scored 3.5 and 1.0 give "5:3.0;7:1.0;".
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            buffer.append(list.get(i).getId() + ":" + Math.floor(list.get(i).getNum()) + ";");
        }
        // 去掉末尾多余的分号
        if (buffer.length() > 0) {
            // Removing the last character turns "5:3.0;7:1.0;" into "5:3.0;7:1.0"; the length
            // check keeps an empty list from failing here.
            buffer.deleteCharAt(buffer.length() - 1);
        }

        ServerUtil.huigupj(this, kid, et_content.getText().toString(), buffer.toString(), new JsonOkGoCallback<BaseBean>(this) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                super.onSuccess(response);

                if (response.body().getErrcode() == 200) {
                    MyToast.makeText(HuiguEvaluateActivity.this, response.body().getContent());
                    // The screen closes only on errcode 200; any other code shows the server's
                    // error message and keeps the entered text for another try.
                    finish();
                } else {
                    MyToast.makeText(HuiguEvaluateActivity.this, response.body().getErrmsg());

                }
            }
        });

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                sentData();
                break;
            case R.id.ll_title_back:
                finish();
                break;
        }
    }

    @Subscribe
    @Override
    public void getEventBusValue(EventBusEntity entity) {
        if (entity.getActivityName().equals("HuiguEvaluateActivity")) {
            // The event value is cast to List<Config> without a check, and this replaces the
            // reference that sentData later reads.
            list = (List<Config>) entity.getValue();
        }
    }
}
