/*
 * Shows the signed-in user's profile header with a set of entry rows that open other screens, and
 * handles signing out. Each resume with a valid login requests the user record, fills the avatar,
 * name, lesson count and points, caches the record and balance, and then posts an event for the
 * main page. Without a login, resume only relabels the sign-out button. Taps on the registered
 * rows are handled by widgetClick, which sends a signed-out user to login instead of opening
 * anything. The badge count reaches tx_num separately, through the EventBus subscriber at the end.
 */
package com.taltarex.studentmanager.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;

import com.bumptech.glide.Glide;
import com.lzy.okgo.model.Response;
import com.orhanobut.hawk.Hawk;
import com.taltarex.studentmanager.Activity.ContackActivity;
import com.taltarex.studentmanager.Activity.ContackListActivity;
import com.taltarex.studentmanager.Activity.CouponActivity;
import com.taltarex.studentmanager.Activity.EditHeadActivity;
import com.taltarex.studentmanager.Activity.IntegralActivity;
import com.taltarex.studentmanager.Activity.KechengListActivity;
import com.taltarex.studentmanager.Activity.LeaveMessageListActivity;
import com.taltarex.studentmanager.Activity.MakeMoneyActivity;
import com.taltarex.studentmanager.Activity.MyworksActivity;
import com.taltarex.studentmanager.Activity.NewsListActivity;
import com.taltarex.studentmanager.Activity.NoticeListActivity;
import com.taltarex.studentmanager.Activity.OrderListActivity;
import com.taltarex.studentmanager.Activity.QingjiaActivity;
import com.taltarex.studentmanager.Activity.SchoolNewsActivity;
import com.taltarex.studentmanager.Activity.UserInfoActivity;
import com.taltarex.studentmanager.Activity.UserSettingActivity;
import com.taltarex.studentmanager.Base.BaseFragment;
import com.taltarex.studentmanager.Bean.BaseBean;
import com.taltarex.studentmanager.Bean.UserBean;
import com.taltarex.studentmanager.Entity.EventBusEntity;
import com.taltarex.studentmanager.MyApplication;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.CommenUtils;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.LoginHelper;
import com.taltarex.studentmanager.Utils.ServerUtil;
import com.taltarex.studentmanager.Utils.SharedPreferenceUtils;
import com.taltarex.studentmanager.View.MyToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class Fragment_Page_User extends BaseFragment {

    /**
     * Entry rows looked up in initView; setListener dereferences every one, so initView must have
     * run first and each id must exist in fragment_usercenter.
     */
    private LinearLayout ll_myclass, ll_setting, ll_mydate, ll_contack, ll_makemoney, ll_mywork, ll_talkto;
    private LinearLayout ll_myorder, ll_quan, ll_mynotice, ll_schoolnotice, ll_schoolnews, ll_myziliao;
    private RelativeLayout rl_myinfo;
    private ImageView civ_headicon, btn_notice_message;
    private Button btn_loginout;
    private LinearLayout ll_kf;
    /**
     * tx_num shows the badge count pushed over EventBus; the other three are rewritten on every
     * successful resume.
     */
    private TextView tx_myname, tx_learn_num, tx_jifen, tx_num;

    public Fragment_Page_User() {
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_usercenter;
    }

    @Override
    protected void initView() {
        ll_myclass = (LinearLayout) findViewById(R.id.ll_myclass);
        ll_setting = (LinearLayout) findViewById(R.id.ll_setting);
        ll_mydate = (LinearLayout) findViewById(R.id.ll_mydate);
        ll_contack = (LinearLayout) findViewById(R.id.ll_contack);
        ll_makemoney = (LinearLayout) findViewById(R.id.ll_makemoney);
        ll_mywork = (LinearLayout) findViewById(R.id.ll_mywork);
        ll_talkto = (LinearLayout) findViewById(R.id.ll_talkto);
        ll_myorder = (LinearLayout) findViewById(R.id.ll_myorder);
        ll_quan = (LinearLayout) findViewById(R.id.ll_quan);
        ll_mynotice = (LinearLayout) findViewById(R.id.ll_mynotice);
        ll_schoolnotice = (LinearLayout) findViewById(R.id.ll_schoolnotice);
        ll_schoolnews = (LinearLayout) findViewById(R.id.ll_schoolnews);
        ll_myziliao = (LinearLayout) findViewById(R.id.ll_myziliao);
        rl_myinfo = (RelativeLayout) findViewById(R.id.rl_myinfo);
        civ_headicon = (ImageView) findViewById(R.id.civ_headicon);
        tx_myname = (TextView) findViewById(R.id.tx_myname);
        tx_learn_num = (TextView) findViewById(R.id.tx_learn_num);
        tx_jifen = (TextView) findViewById(R.id.tx_jifen);
        btn_loginout = (Button) findViewById(R.id.btn_loginout);
        ll_kf = (LinearLayout) findViewById(R.id.ll_kf);
        tx_num = (TextView) findViewById(R.id.tx_num);
        btn_notice_message = (ImageView) findViewById(R.id.btn_notice_message);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        // This fragment is the listener for these seventeen views, and widgetClick has a case for
        // each of their ids.
        ll_myclass.setOnClickListener(this);
        ll_mydate.setOnClickListener(this);
        ll_contack.setOnClickListener(this);
        ll_makemoney.setOnClickListener(this);
        ll_mywork.setOnClickListener(this);
        ll_talkto.setOnClickListener(this);
        ll_myorder.setOnClickListener(this);
        ll_quan.setOnClickListener(this);
        ll_mynotice.setOnClickListener(this);
        ll_schoolnotice.setOnClickListener(this);
        ll_schoolnews.setOnClickListener(this);
        ll_myziliao.setOnClickListener(this);
        rl_myinfo.setOnClickListener(this);
        civ_headicon.setOnClickListener(this);
        btn_loginout.setOnClickListener(this);
        ll_kf.setOnClickListener(this);
        ll_setting.setOnClickListener(this);
        // The notice button gets its own listener, so it opens the contact list even for a
        // signed-out user, skipping the login check that widgetClick applies.
        btn_notice_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, ContackListActivity.class));
            }
        });
    }

    @Override
    protected void onLazyLoad() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request runs on every resume rather than once, so the header is refetched each time
        // the fragment returns to the foreground, for example after the avatar editor closes.
        if (LoginHelper.checklogin(mActivity)) {
            ServerUtil.Userinfo(mActivity, new JsonOkGoCallback<UserBean>(mActivity) {
                @Override
                public void onSuccess(Response<UserBean> response) {
                    super.onSuccess(response);
                    // Errcode 200 is success; 100 means the login is no longer accepted, so the
                    // user is sent to login; any other code only shows the server's message and
                    // leaves the header as it was.
                    if (response.body().getErrcode() == 200) {
                        // A null avatar leaves whatever image the view already shows. The reply can
                        // come after the home is closed, and Glide.with rejects a destroyed activity.
                        if (response.body().getData().getTouxiang() != null && !CommenUtils.isDestroy(mActivity)) {
                            Glide.with(mActivity).load(response.body().getData().getTouxiang()).into(civ_headicon);
                        }
                        tx_myname.setText(response.body().getData().getName());
                        // The lesson count comes from the nested typeinfo object; with kcnums 12
                        // the label reads 已学习12节课, and with points 30 the next line shows 积分30.
                        tx_learn_num.setText("已学习" + response.body().getData().getTypeinfo().getKcnums() + "节课");
                        tx_jifen.setText("积分" + response.body().getData().getPoints());
                        // The record is cached under user_info and the balance under Maxmoney
                        // before the event is posted, so anything reacting to the event finds both
                        // already stored.
                        Hawk.put("user_info", response.body().getData());
                        SharedPreferenceUtils.setParam(mActivity, "Maxmoney", response.body().getData().getMoney());
                        // The payload is empty; only the name Fragment_Page_Main carries meaning,
                        // telling subscribers that the user data was just refreshed.
                        EventBus.getDefault().post(new EventBusEntity("Fragment_Page_Main", ""));
                    } else if (response.body().getErrcode() == 100) {
                        MyToast.makeText(mActivity, response.body().getErrmsg());
                        //重新跳到登录界面
                        LoginHelper.go2Login(mActivity);
                    } else {
                        MyToast.makeText(mActivity, response.body().getErrmsg());
                    }
                }
            });
        } else {
            // Without a login the header keeps its layout defaults, and the sign-out button
            // becomes a login button; tapping it reaches LoginHelper.go2Login through the else
            // branch of widgetClick.
            btn_loginout.setText("登录");
        }
    }

    /**
     * Logs out of JMessage and drops this fragment as a JMessage event receiver before the server
     * is asked, so the chat session ends even if the server logout later fails.
     */
    private void loginout() {
        JMessageClient.logout();
        JMessageClient.unRegisterEventReceiver(this);

        ServerUtil.Logout(mActivity, new JsonOkGoCallback<BaseBean>(mActivity) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                super.onSuccess(response);
                // On success the four saved login values are set to empty strings, the
                // application's exit routine runs and the process is ended with System.exit, so
                // nothing after that call runs.
                if (response.body().getErrcode() == 200) {
                    SharedPreferenceUtils.setParam(mActivity, "token", "");
                    SharedPreferenceUtils.setParam(mActivity, "logintime", "");
                    SharedPreferenceUtils.setParam(mActivity, "uid", "");
                    SharedPreferenceUtils.setParam(mActivity, "myname", "");
                    MyApplication.getInstance().exit();
                    JMessageClient.logout();
                    System.exit(0);
                } else {
                    // A refused logout keeps the saved token, although the chat session was
                    // already ended above.
                    MyToast.makeText(mActivity, response.body().getErrmsg());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                //重新跳到登录界面
                LoginHelper.go2Login(mActivity);
            }
        });
    }

    /**
     * Every tap made while signed out goes to login instead, whatever the view, so even the
     * sign-out button needs a valid login to reach loginout.
     */
    @Override
    public void widgetClick(View v) {
        if (LoginHelper.checklogin(mActivity)) {
            switch (v.getId()) {
                case R.id.ll_myclass://我的课程
                    mActivity.startActivity(new Intent(mActivity, KechengListActivity.class));
                    break;
                case R.id.ll_contack://通讯录
                    mActivity.startActivity(new Intent(mActivity, ContackActivity.class));
                    break;
                case R.id.ll_makemoney://赚零花钱
                    mActivity.startActivity(new Intent(mActivity, MakeMoneyActivity.class));
                    break;
                case R.id.ll_mywork://我的作业
                    mActivity.startActivity(new Intent(mActivity, MyworksActivity.class));
                    break;
                case R.id.ll_talkto://我要留言
                    mActivity.startActivity(new Intent(mActivity, LeaveMessageListActivity.class));
                    break;
                case R.id.ll_myorder://我的订单
                    mActivity.startActivity(new Intent(mActivity, OrderListActivity.class));
                    break;
                case R.id.ll_quan://优惠券
                    mActivity.startActivity(new Intent(mActivity, CouponActivity.class));
                    break;
                case R.id.ll_mydate://我的请假
                    mActivity.startActivity(new Intent(mActivity, QingjiaActivity.class));
                    break;
                case R.id.ll_mynotice://我的消息
                    mActivity.startActivity(new Intent(mActivity, NoticeListActivity.class));
                    break;
                case R.id.ll_schoolnotice://校园公告
                    // School notices and school news both pass type news but open different
                    // activities.
                    Intent it = new Intent(mActivity, SchoolNewsActivity.class);
                    it.putExtra("type", "news");
                    mActivity.startActivity(it);
                    break;
                case R.id.ll_schoolnews://校园新闻
                    Intent newsIntent = new Intent(mActivity, NewsListActivity.class);
                    newsIntent.putExtra("type", "news");
                    mActivity.startActivity(newsIntent);
                    break;
                case R.id.ll_myziliao://个人资料
                    mActivity.startActivity(new Intent(mActivity, UserInfoActivity.class));
                    break;
                // The info row and the ll_kf row both open IntegralActivity.
                case R.id.rl_myinfo:
                    mActivity.startActivity(new Intent(mActivity, IntegralActivity.class));
                    break;
                case R.id.civ_headicon://我的头像
                    mActivity.startActivity(new Intent(mActivity, EditHeadActivity.class));
                    break;
                case R.id.btn_loginout://退出登录
                    loginout();
                    break;
                case R.id.ll_kf://积分
                    mActivity.startActivity(new Intent(mActivity, IntegralActivity.class));
                    break;
                case R.id.ll_setting://设置
                    mActivity.startActivity(new Intent(mActivity, UserSettingActivity.class));
                    break;
                default:
                    break;
            }
        } else {
            LoginHelper.go2Login(mActivity);
        }
    }

    /**
     * Only events named show_BadgesAPPIcon are handled. Their value must be a String, or the cast
     * throws ClassCastException, and a null activity name would throw on equals.
     */
    @Override
    @Subscribe
    public void getEventBusValue(EventBusEntity entity) {
        if (entity.getActivityName().equals("show_BadgesAPPIcon")) {
            tx_num.setText((String) entity.getValue());
        }
    }
}
