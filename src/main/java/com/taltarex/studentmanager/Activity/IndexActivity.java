/*
 * Hosts the app's main screen: a five-tab bar whose tabs each show one fragment, a top bar with a
 * search box and a button that opens the contact list, and a double-press back exit. The tab
 * titles, the two icon arrays and the fragment list are matched by index, so tab position n always
 * shows fragment n. EventBus events switch tabs from elsewhere in the app, or show a tip and start
 * the icon-badge path. On that path the handler starts a worker thread that waits one second and
 * then posts a badge notification through IconBadgeNumManager.
 */
package com.taltarex.studentmanager.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.tot.badges.IconBadgeNumManager;
import com.taltarex.studentmanager.Base.BaseActivity;
import com.taltarex.studentmanager.Dialog.CommomDialog;
import com.taltarex.studentmanager.Entity.EventBusEntity;
import com.taltarex.studentmanager.Entity.TabEntity;
import com.taltarex.studentmanager.Fragment.Fragment_Page_Activity;
import com.taltarex.studentmanager.Fragment.Fragment_Page_Main;
import com.taltarex.studentmanager.Fragment.Fragment_Page_Parent;
import com.taltarex.studentmanager.Fragment.Fragment_Page_User;
import com.taltarex.studentmanager.MyApplication;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.CommenUtils;
import com.taltarex.studentmanager.Utils.LoginHelper;
import com.taltarex.studentmanager.View.MyToast;
import com.taltarex.studentmanager.ui.BasicClassFragment;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndexActivity extends BaseActivity {
    private CommonTabLayout commonTabLayout;
    private FrameLayout container;
    private Fragment_Page_Main mainPageFragment;
    private BasicClassFragment classPageFragment;
    private Fragment_Page_Parent parentPageFragment;
    private Fragment_Page_Activity activityPageFragment;
    private Fragment_Page_User userPageFragment;
    private ArrayList<Fragment> fragmentList;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * These three arrays are paired by index in initView, which loops over mTitles.length. They
     * must keep the same length and order, or the loop throws or mixes up icons.
     */
    private String[] mTitles = {"首页", "课程", "家长课程", "活动",  "我的"};
    private int[] mIconUnselectIds = {
            R.mipmap.icon_home_off, R.mipmap.icon_class_off, R.mipmap.icon_parent_off,
            R.mipmap.icon_active_off, R.mipmap.icon_mine_off};
    private int[] mIconSelectIds = {
            R.mipmap.icon_home_on, R.mipmap.icon_class_on, R.mipmap.icon_parent_on,
            R.mipmap.icon_active_on,  R.mipmap.icon_mine_on};
    private LinearLayout layout_home_pager_bar;

    private ImageView btn_notice_message;
    private EditText edt_search;
    /**
     * Static, so every instance of this screen shares the flag. It is set by the first back press
     * and cleared by a Timer thread two seconds later.
     */
    private static Boolean isExit = false;
    private TextView tx_tip;

    private IconBadgeNumManager iconBadgeNumManager;

    /**
     * Used as both the notification text and the badge number.
     */
    private int count = 0;

    // 主线程Handler，收到100后延时发送角标通知
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                if (msg.what == 100) {
                    // Sleeping on a new thread keeps the one-second delay off the thread the
                    // handler runs on. The notification is still sent if the sleep is interrupted,
                    // because the exception is only printed.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            try {

                                Thread.sleep(1000);

                            } catch (InterruptedException e) {

                                e.printStackTrace();

                            }
                            sendIconNumNotification();

                        }

                    }).start();

                }

            } catch (Exception e) {

                e.printStackTrace();

            }

        }

    };

    private void sendIconNumNotification() {
        NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        if(null == notificationManager){
            return;
        }
        // Below Android O the id stays null and the builder is given no channel, since channels do
        // not exist there.
        String id = null;
        // 8.0系统需要指定channel id
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // Registering a channel whose id is already registered updates it rather than adding a
            // second one, so calling this on every badge update is harmless.
            NotificationChannel notificationChannel = createNotificationChannel();
            notificationManager.createNotificationChannel(notificationChannel);
            id = notificationChannel.getId();
        }

        try {
            Notification notification = new NotificationCompat.Builder(this,id)
            .setSmallIcon(getApplicationInfo().icon)  // 设置icon
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle("title")
                    .setContentText("content num: " + count)
                    .setTicker("ticker")
                    .setAutoCancel(true)
                    .setNumber(count)
                    .build();
            // The fixed id 32154 means each call replaces the previous notification instead of
            // stacking a new one. The notification passed to notify is the one returned by
            // setIconBadgeNum. Any exception from building or posting is printed and swallowed.
            notificationManager.notify(32154,iconBadgeNumManager.setIconBadgeNum(getApplication(),notification,count));
        } catch (Exception e) {
            e.printStackTrace();
        }




    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static NotificationChannel createNotificationChannel(){
        // Channel id "test" is the id the builder receives on O and later. setShowBadge(true) is
        // what allows the launcher badge for notifications on this channel.
        NotificationChannel channel = new NotificationChannel("test", "Channel1", NotificationManager.IMPORTANCE_DEFAULT);
        channel.enableLights(true);
        channel.setLightColor(Color.RED);
        // 设置显示角标
        channel.setShowBadge(true);
        return channel;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.index_activity;
    }

    @Override
    protected void initView() {
        commonTabLayout = findViewById(R.id.common_tab_layout);

        iconBadgeNumManager =new IconBadgeNumManager();
        for (int i = 0; i < mTitles.length; i++) {
            // Index i takes the title, selected icon and unselected icon from the same slot. For
            // example, i = 1 pairs "课程" with icon_class_on and icon_class_off.
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        layout_home_pager_bar=findViewById(R.id.layout_home_pager_bar);
        btn_notice_message=findViewById(R.id.btn_notice_message);
        container=findViewById(R.id.container);
        ImmersionBar.setTitleBar(IndexActivity.this, layout_home_pager_bar);
        tx_tip=findViewById(R.id.tx_tip);

        edt_search=findViewById(R.id.edt_search);


        //创建对应的Fragment，添加进fragmentList进行管理
        fragmentList = new ArrayList<Fragment>();
        mainPageFragment = new Fragment_Page_Main();
        classPageFragment = new BasicClassFragment();
        parentPageFragment = new Fragment_Page_Parent();
        activityPageFragment = new Fragment_Page_Activity();
        userPageFragment = new Fragment_Page_User();
        // The add order must match mTitles. setTabData shows fragmentList.get(i) for tab i, so
        // reordering one list without the other shows the wrong page under a tab.
        fragmentList.add(mainPageFragment);
        fragmentList.add(classPageFragment);
        fragmentList.add(parentPageFragment);
        fragmentList.add(activityPageFragment);
        fragmentList.add(userPageFragment);
        commonTabLayout.setTabData(mTabEntities, this, R.id.container, fragmentList);

        btn_notice_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(IndexActivity.this,ContackListActivity.class));
            }
        });

        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                // Position 4 is the fifth tab, the user page. It hides the top search bar; every
                // other tab shows it again.
                if (position==4)
                {
                    layout_home_pager_bar.setVisibility(View.GONE);
                }else
                {
                    layout_home_pager_bar.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });


        //    判断当前网络状态
        if (!LoginHelper.ping()) {

            showDialog();
        }


        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action opens SearchActivity, passing the typed text
                // as "word", even when that text is empty. Returning true consumes it; any other
                // action returns false and keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ) {
                    CommenUtils.hideKeyboard(edt_search);
                    Intent intent=new Intent(IndexActivity.this,SearchActivity.class);
                    intent.putExtra("word",v.getText().toString());
                    startActivity(intent);
                    return true;
                }
                return false;
            }
        });



    }

    @Override
    protected void initData() {

    }

    /**
     * MAIN thread mode lets the branches below touch views and tabs directly. The names are
     * compared with equals on getActivityName(), so that value must not be null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void getEventBusValue(EventBusEntity entity) {
        if (entity.getActivityName().equals("choose_kechengpage")) {
            // Tab 1 is the course tab and tab 2 the parent-course tab, following the index order
            // set up in initView.
            commonTabLayout.setCurrentTab(1);

        } else if (entity.getActivityName().equals("choose_kechengpage2")) {
            commonTabLayout.setCurrentTab(1);
            classPageFragment.setcurrent(1);
        } else if (entity.getActivityName().equals("choose_jiazhangpage")) {
            commonTabLayout.setCurrentTab(2);
        } else if (entity.getActivityName().equals("show_BadgesAPPIcon")) {
            tx_tip.setVisibility(View.VISIBLE);
            // Message 100 goes through the handler, so the badge notification appears about one
            // second later from a worker thread.
            handler.sendEmptyMessage(100);
        }
    }

    @Override
    protected String[] usePermission() {
        return new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE

        };
    }


    private void showDialog() {
        new CommomDialog(this, "当前的网络连接不可用", R.style.dialog, new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                dialog.dismiss();
            }
        }).setTitle("提示")
                .show();
    }


    @Override
    public void widgetClick(View v) {

    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Every key, the back key included, returns false without calling super. Back only reaches
        // exitBy2Click.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            exitBy2Click(); // 调用双击退出函数

        }

        return false;
    }



    /**
     * 双击退出函数
     */

    private void exitBy2Click() {

        // For example, a press at 0 s arms the flag and shows the toast. A second press at 1.5 s
        // exits, but a press at 2.5 s only arms it again because the timer has already cleared it.
        if (!isExit) {

            isExit = true; // 准备退出

            MyToast.makeText(this, "再按一次退出程序");

            Timer tExit = new Timer();

            tExit.schedule(new TimerTask() {

                @Override

                public void run() {

                    isExit = false; // 取消退出

                }

            }, 2000); // 2秒后重置退出标志

        } else {
            // Exit order: log out of JMessage, unregister this receiver, run the application's
            // exit, finish this activity, and finally end the process with System.exit(0).
            JMessageClient.logout();
            JMessageClient.unRegisterEventReceiver(this);
            MyApplication.getInstance().exit();

            finish();

            System.exit(0);

        }

    }
}
