/*
 * Shows a chat list fetched from the server in a vertical RecyclerView with divider lines, under a
 * title bar that shows an add icon. The list and the adapter are built once in initData and share
 * one list instance. initDate runs on every onResume and refills that list from
 * ServerUtil.talklist, so the rows are refreshed each time the screen comes back to the front.
 * initDate uses list and adapter, so initData must have run first. Any non-200 response shows its
 * message, sends the user to login and closes this screen.
 */
package com.taltarex.studentmanager.Activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.taltarex.studentmanager.Adapter.ContackListAdapter;
import com.taltarex.studentmanager.Base.BaseActivity;
import com.taltarex.studentmanager.Bean.LiaotianListBean;
import com.taltarex.studentmanager.Entity.LiaotianEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.LoginHelper;
import com.taltarex.studentmanager.Utils.ServerUtil;
import com.taltarex.studentmanager.View.BaseTitleLayout;
import com.taltarex.studentmanager.View.MyToast;

import java.util.ArrayList;
import java.util.List;

public class ContackListActivity extends BaseActivity {

    BaseTitleLayout btll_title;
    TextView tx_title;

    private RecyclerView swipe_target;
    ContackListAdapter adapter;
    /**
     * This is the instance passed to the adapter's constructor; the code only clears and refills
     * it in place and never reassigns it after initData.
     */
    List<LiaotianEntity> list;
    Handler handler = new Handler();

    @Override
    protected void initView() {
        btll_title = baseFindViewById(R.id.btll_title);
        btll_title.img_add.setVisibility(View.VISIBLE);
        tx_title = baseFindViewById(R.id.tx_title);
        tx_title.setText("聊天");

        swipe_target = baseFindViewById(R.id.swipe_target);
    }

    @Override
    protected void setListener() {
        btll_title.setOnClickListener(this);
        btll_title.img_add.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Starts empty, so the RecyclerView shows no rows until the first talklist response
        // arrives.
        list = new ArrayList<>();
        swipe_target = baseFindViewById(R.id.swipe_target);
        adapter = new ContackListAdapter(this, list);

        swipe_target.setLayoutManager(new LinearLayoutManager(this));
        swipe_target.setAdapter(adapter);
        swipe_target.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    /**
     * Separate from initData; initData builds the views once, while this fetch repeats on every
     * resume.
     */
    public void initDate() {
        ServerUtil.talklist(this,new JsonOkGoCallback<LiaotianListBean>(this) {
            @Override
            public void onSuccess(Response<LiaotianListBean> response) {
                super.onSuccess(response);
                if (response.body().getErrcode()==200){
                    // Clearing happens on every successful response, even one whose data is null,
                    // so a success with no data leaves an empty list (for example, 3 rows before
                    // and 0 after).
                    if (list.size()>0){
                        list.clear();
                        adapter.notifyDataSetChanged();
                    }
                    if (response.body().getData()!=null){
                        list.addAll(response.body().getData());
                        adapter.notifyDataSetChanged();
                    }
                }else{
                    // Every errcode other than 200 is handled the same way: toast the server
                    // message, open login and close this activity.
                    MyToast.makeText(ContackListActivity.this,response.body().getErrmsg());
                    LoginHelper.go2Login(ContackListActivity.this);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refetching here means returning from ContackActivity, opened by the add icon, shows the
        // updated list without restarting this screen.
        initDate();
    }

    @Override
    protected String[] usePermission() {
        return new String[0];
    }

    @Override
    public void widgetClick(View v) {
        Intent intent;
        // A click anywhere on the title layout closes the screen; only the add icon, which has its
        // own id, opens ContackActivity.
        switch (v.getId()){
            case R.id.btll_title:
                this.finish();
                break;
            case R.id.img_add:
                intent = new Intent(ContackListActivity.this,ContackActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contack;
    }
}
