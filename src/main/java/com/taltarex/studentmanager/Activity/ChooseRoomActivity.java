/*
 * Lists the classes for one id passed as the "kid" intent extra, with the "classname" extra shown
 * as the title. initView only binds the title bar and the RecyclerView. initData builds the list
 * and adapter and then calls initDate, which requests the list through ServerUtil.ksbjlist. The
 * async callback appends the returned entries to the list the adapter shares and refreshes it. A
 * title click closes the screen.
 */
package com.taltarex.studentmanager.Activity;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.taltarex.studentmanager.Adapter.KsbjListAdapter;
import com.taltarex.studentmanager.Base.BaseActivity;
import com.taltarex.studentmanager.Bean.KsbjBean;
import com.taltarex.studentmanager.Entity.KeshilistEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.ServerUtil;
import com.taltarex.studentmanager.View.BaseTitleLayout;

import java.util.ArrayList;
import java.util.List;

public class ChooseRoomActivity extends BaseActivity{

    BaseTitleLayout btll_title;
    TextView tx_title;
    private RecyclerView swipe_target;
    List<KeshilistEntity> list;
    KsbjListAdapter adapter;
    Handler handler =new Handler();

    /**
     * Defaults to an empty string and is replaced in initData by the intent value, which is also
     * handed to the adapter.
     */
    private String kid = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chooseroom;
    }

    @Override
    protected void initView() {
        btll_title = baseFindViewById(R.id.btll_title);
        // The title bar's add button is hidden because this screen adds nothing.
        btll_title.img_add.setVisibility(View.GONE);
        tx_title = baseFindViewById(R.id.tx_title);
        tx_title.setText(getIntentExtra().getString("classname"));
        swipe_target = baseFindViewById(R.id.swipe_target);
    }

    @Override
    protected void setListener() {
        btll_title.setOnClickListener(this);
    }

    @Override
    public void initData() {
        kid=getIntentExtra().getString("kid");
        list =new ArrayList<>();
        swipe_target = baseFindViewById(R.id.swipe_target);
        // The adapter is created here rather than in initView because it needs kid, which is read
        // one line above.
        adapter = new KsbjListAdapter(ChooseRoomActivity.this, list,kid);
        swipe_target.setLayoutManager(new LinearLayoutManager(ChooseRoomActivity.this));
        swipe_target.setAdapter(adapter);
        initDate();
    }

    public void initDate(){
        // Clearing first keeps a repeated call from appending the same rows twice.
        list.clear();
        ServerUtil.ksbjlist(ChooseRoomActivity.this, kid, new JsonOkGoCallback<KsbjBean>(ChooseRoomActivity.this){

            @Override
            public void onSuccess(Response<KsbjBean> response) {
                super.onSuccess(response);
                // Rows are added only when errcode is 200 and the data is non-null and non-empty;
                // otherwise the list stays as it was after clearing.
                if (response.body().getErrcode()==200){
                    if (response.body().getData()!=null&&response.body().getData().size() != 0){
                        list.addAll(response.body().getData());
                        adapter.notifyDataSetChanged();
                    }
                }
            }

        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.btll_title:
                finish();
                break;
        }
    }

    @Override
    protected String[] usePermission() {
        return new String[0];
    }
}
