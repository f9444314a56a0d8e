/*
 * Lets the user submit a leave request: pick a start date and an end date, optionally tick the
 * affected courses in a horizontal list, type a note and send. Picking either date fetches the
 * courses in that range into kclist, which QingjiakcAdapter shows. Taps in that adapter arrive
 * here as EventBus messages, which flip each course's ischoose flag and keep kcidlist, the chosen
 * ids, in step. qingjia checks the form, joins kcidlist into one string and posts it with the
 * dates and the note, closing the screen on success. When the screen starts, initDate separately
 * loads the user's course list into list and agelist.
 */
package com.taltarex.studentmanager.Activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.taltarex.studentmanager.Adapter.QingjiakcAdapter;
import com.taltarex.studentmanager.Base.BaseActivity;
import com.taltarex.studentmanager.Bean.BaseBean;
import com.taltarex.studentmanager.Bean.QingjiaKcBean;
import com.taltarex.studentmanager.Bean.UserKechengBean;
import com.taltarex.studentmanager.Entity.EventBusEntity;
import com.taltarex.studentmanager.Entity.QingjiaKcEntity;
import com.taltarex.studentmanager.Entity.ScrollNiceStringEntity;
import com.taltarex.studentmanager.Entity.UserKechengEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.LoginHelper;
import com.taltarex.studentmanager.Utils.ServerUtil;
import com.taltarex.studentmanager.Utils.SharedPreferenceUtils;
import com.taltarex.studentmanager.Utils.TxtUtil;
import com.taltarex.studentmanager.View.DateListener;
import com.taltarex.studentmanager.View.DateUtil;
import com.taltarex.studentmanager.View.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class QingjiaAddActivity extends BaseActivity {
    /**
     * Holds the courses from userKechenglist; agelist gets one ScrollNiceStringEntity per course,
     * with that course's index in this list as its id.
     */
    List<UserKechengEntity> list;
    List<ScrollNiceStringEntity> agelist;
    /**
     * kclist backs the adapter, and kcidlist holds the ids of the ticked entries in kclist. Both
     * are cleared together whenever a successful date-range query comes back.
     */
    List<QingjiaKcEntity> kclist;
    List<String> kcidlist;
    UserKechengEntity entity;
    QingjiakcAdapter adapter;
    /**
     * The saved login token, read in initDate.
     */
    String token;
    /**
     * 返回
     */
    private LinearLayout ll_title_back;
    /**
     * 备注信息
     */
    private EditText et_content;
    /**
     * 开始日期
     */
    private TextView tx_s;
    /**
     * 结束日期
     */
    private TextView tx_e;
    /**
     * 提交
     */
    private Button btn_add;

    /**
     * 开始日期
     */
    private LinearLayout ll_sdate;

    /**
     * 结束日期
     */
    private LinearLayout ll_edate;
    private RecyclerView swipe_target;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_leaveadd;
    }

    @Override
    protected void initView() {
        list = new ArrayList<>();
        agelist = new ArrayList<>();
        kclist = new ArrayList<>();
        kcidlist = new ArrayList<>();
        ll_title_back = baseFindViewById(R.id.ll_title_back);
        et_content = baseFindViewById(R.id.et_content);
        tx_s = baseFindViewById(R.id.tx_s);
        tx_e = baseFindViewById(R.id.tx_e);
        btn_add = baseFindViewById(R.id.btn_add);
        ll_sdate = baseFindViewById(R.id.ll_sdate);
        ll_edate = baseFindViewById(R.id.ll_edate);
        swipe_target = baseFindViewById(R.id.swipe_target);
        // kclist is passed to the adapter. Later code changes kclist in place and calls
        // notifyDataSetChanged rather than building a new adapter.
        adapter = new QingjiakcAdapter(this, kclist);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The courses scroll sideways in a single row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        swipe_target.setLayoutManager(layoutManager);
        swipe_target.setHasFixedSize(false);//每个子条目高度
        swipe_target.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        ll_title_back.setOnClickListener(this);
        btn_add.setOnClickListener(this);
        ll_sdate.setOnClickListener(this);
        ll_edate.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initDate();
    }

    public void initDate() {
        token = SharedPreferenceUtils.getParam(this, "token", "").toString();
        // In the reply, errcode 200 means success. Code 100 shows the server's content and sends
        // the user to the login screen, and any other code shows errmsg.
        ServerUtil.userKechenglist(this, "", "1", token, new JsonOkGoCallback<UserKechengBean>(this) {
            @Override
            public void onSuccess(Response<UserKechengBean> response) {
                super.onSuccess(response);
                if (response.body().getErrcode() == 200) {
                    list.clear();
                    if (response.body().getData() != null) {
                        list.addAll(response.body().getData());
                        // Each course becomes a picker entry keyed by its position: the third
                        // course, for example, gets id "2" and its name as the value.
                        for (int i = 0; i < list.size(); i++) {
                            ScrollNiceStringEntity entity = new ScrollNiceStringEntity();
                            entity.setId(i + "");
                            entity.setValue(list.get(i).getName());
                            agelist.add(entity);
                        }
                    }
                } else if (response.body().getErrcode() == 100) {
                    MyToast.makeText(QingjiaAddActivity.this, response.body().getContent());
                    LoginHelper.go2Login(QingjiaAddActivity.this);
                } else {
                    MyToast.makeText(QingjiaAddActivity.this, response.body().getErrmsg());
                }
            }
        });
    }

    private void getKcList() {
        // The query runs only once both dates are filled, so picking the first date alone does
        // nothing; each later pick of either date reloads the courses.
        if (!TxtUtil.isEmpty(tx_s) && !TxtUtil.isEmpty(tx_e)) {
            ServerUtil.qingjiakclist(this, tx_s.getText().toString(), tx_e.getText().toString(), new JsonOkGoCallback<QingjiaKcBean>(this) {
                @Override
                public void onSuccess(Response<QingjiaKcBean> response) {
                    super.onSuccess(response);
                    if (response.body().getErrcode() == 200) {
                        // A successful reply discards the previous courses and any ticks, and
                        // hides the row before deciding whether to show it again.
                        kclist.clear();
                        kcidlist.clear();
                        adapter.notifyDataSetChanged();
                        swipe_target.setVisibility(View.GONE);
                        if (response.body().getData() != null) {
                            if (response.body().getData().size()>0){
                                // The row is shown again only when at least one course comes
                                // back.
                                swipe_target.setVisibility(View.VISIBLE);
                                for (QingjiaKcEntity entity: response.body().getData()) {
                                    // Every course starts unticked, which matches the kcidlist
                                    // that was just cleared.
                                    entity.setIschoose(false);
                                    kclist.add(entity);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }else {
                        // On an error code the old list is left as it was, because clearing
                        // happens only on 200.
                        MyToast.makeText(QingjiaAddActivity.this, response.body().getErrmsg());
                    }
                }

            });
        }

    }

    private void qingjia() {
        // The button is disabled at once so repeated taps cannot send a second request. Each early
        // return below turns it back on, and after a send onFinish does.
        btn_add.setEnabled(false);
        if (TxtUtil.isEmpty(tx_s)) {
            MyToast.makeText(QingjiaAddActivity.this, "请选择开始时间");
            btn_add.setEnabled(true);
            return;
        }
        if (TxtUtil.isEmpty(tx_e)) {
            MyToast.makeText(QingjiaAddActivity.this, "请选择结束时间");
            btn_add.setEnabled(true);
            return;
        }
        if (TxtUtil.isEmpty(et_content)) {
            MyToast.makeText(QingjiaAddActivity.this, "请输入备注信息");
            btn_add.setEnabled(true);
        } else {
            // Each selected id is followed by a comma, so ids "5" and "9" give "5,9,", and no
            // selection gives an empty string.
            StringBuffer sb = new StringBuffer();
            for (String kcid : kcidlist) {
                sb.append(kcid+",");
            }
            ServerUtil.qingjia(this, sb.toString(), tx_s.getText().toString(), tx_e.getText().toString(), et_content.getText().toString(), new JsonOkGoCallback<BaseBean>(this) {
                @Override
                public void onSuccess(Response<BaseBean> response) {
                    super.onSuccess(response);
                    if (response.body().getErrcode() == 200) {
                        MyToast.makeText(QingjiaAddActivity.this, response.body().getContent());
                        // The screen closes only on errcode 200; QingjiaActivity then reloads its
                        // lists in its own onResume.
                        finish();
                    } else {
                        MyToast.makeText(QingjiaAddActivity.this, response.body().getErrmsg());
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Turns the button back on after the request ends, whether it succeeded or
                    // failed.
                    btn_add.setEnabled(true);
                }
            });
        }


    }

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

            //开始时间
            case R.id.ll_sdate:
                // Only setYearDate is used. It stores the picked year, month and day joined by
                // hyphens, in the form DateUtil passes them, and then fetches the courses again.
                DateUtil.setYearDate(QingjiaAddActivity.this, new DateListener() {
                    @Override
                    public void setYear(String s) {

                    }

                    @Override
                    public void setMonth(String s) {

                    }

                    @Override
                    public void setDay(String s) {

                    }

                    @Override
                    public void setMouthDate(String s, String s1) {

                    }

                    @Override
                    public void setYearDate(String y, String m, String d) {
                        tx_s.setText(y + "-" + m + "-" + d);
                        getKcList();
                    }
                });
                break;
            //结束时间
            case R.id.ll_edate:

                // Works the same way as the start-date picker, but fills tx_e.
                DateUtil.setYearDate(QingjiaAddActivity.this, new DateListener() {
                    @Override
                    public void setYear(String s) {

                    }

                    @Override
                    public void setMonth(String s) {

                    }

                    @Override
                    public void setDay(String s) {

                    }

                    @Override
                    public void setMouthDate(String s, String s1) {

                    }

                    @Override
                    public void setYearDate(String y, String m, String d) {
                        tx_e.setText(y + "-" + m + "-" + d);
                        getKcList();
                    }
                });
                break;

            //提交
            case R.id.btn_add: {
                // All of the form checks and the button's enabled state are handled inside
                // qingjia.
                qingjia();
            }
            break;
        }
    }
    @Override
    @Subscribe
    public void getEventBusValue(EventBusEntity entity) {
        // Only messages posted under the name "QingjiakcAdapter" are handled; any other message
        // reaching this method is ignored.
        if (entity.getActivityName().equals("QingjiakcAdapter")) {
            // The value is cast to QingjiaKcEntity, so a message under that name has to carry one.
            QingjiaKcEntity toggled= (QingjiaKcEntity) entity.getValue();
            for (QingjiaKcEntity e:kclist) {
                // Courses are matched by id rather than by object, and the toggled state is copied
                // onto the entry held in kclist. Ticking adds the id to kcidlist, and unticking
                // removes one occurrence of it.
                if (e.getId().equals(toggled.getId())){
                    if (toggled.isIschoose()) {
                        e.setIschoose(true);
                        kcidlist.add(e.getId());
                    } else {
                        e.setIschoose(false);
                        kcidlist.remove(e.getId());
                    }
                }
            }

            // Redraws the row so that every tick mark matches kclist.
            adapter.notifyDataSetChanged();
        }
    }

}
