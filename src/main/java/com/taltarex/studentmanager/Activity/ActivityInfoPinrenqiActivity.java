/*
 * Shows one like-collecting activity item, chosen by the "hid" intent extra, and lets the user
 * share it or go on to order it. initData fetches the item, fills the price, like and status
 * views, then builds a fresh pager adapter and calls setView to rebuild the tabs around it. The
 * loaded jifenEntity is shared state: the pager adapter reads it to fill its pages, and the
 * buy-button handler reads it to decide between ordering and a toast. A successful share calls
 * initData again, so the whole screen, tabs included, is rebuilt from the new reply.
 */
package com.taltarex.studentmanager.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.taltarex.studentmanager.Base.BaseActivity;
import com.taltarex.studentmanager.Base.BaseFragment;
import com.taltarex.studentmanager.Bean.JifenBean;
import com.taltarex.studentmanager.Bean.ShareBean;
import com.taltarex.studentmanager.Entity.EventBusEntity;
import com.taltarex.studentmanager.Entity.JifenEntity;
import com.taltarex.studentmanager.Entity.ShareEntity;
import com.taltarex.studentmanager.Fragment.Fragment_ActivityInfoList;
import com.taltarex.studentmanager.Fragment.Fragment_DescView_cyp5;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.CommenUtils;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.LoginHelper;
import com.taltarex.studentmanager.Utils.ServerUtil;
import com.taltarex.studentmanager.Utils.SharedPreferenceUtils;
import com.taltarex.studentmanager.View.AutofitHeightViewPager;
import com.taltarex.studentmanager.View.MyToast;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.Subscribe;

public class ActivityInfoPinrenqiActivity extends BaseActivity {

    TextView tx_needzan, tx_zan, tx_oldjifen, tx_status, tx_price, tx_oldrpice, tx_title, tx_need;
    ImageView img_pic, img_share;
    RelativeLayout rl_zan;
    LinearLayout ll_title_back;
    Button btn_jifenbuy, btn_share;
    /**
     * All four start as empty strings, but hid is overwritten from the intent and may become null;
     * the price field is written only when the user has joined, since the other branch uses a
     * local of the same name.
     */
    String hid = "", picurl = "", price = "", title = "";
    /**
     * Null until the first successful reply with data; widgetClick checks for this, and the pager
     * adapter is only created after it is set, so getItem can dereference it.
     */
    JifenEntity jifenEntity;
    boolean isrefush = false;
    private ShareEntity shareentity;
    private ScrollView sc;
    AutofitHeightViewPager view_pager;
    MagicIndicator magicIndicator;
    /**
     * Backs both the tab navigator and the pager adapter's getCount, so the tab strip and the
     * pager always report the same page count.
     */
    List<String> mTitleDataList;
    Fragment_DescView_cyp5 fragmentOne;
    Fragment_DescView_cyp5 fragmentwo;
    ActivityInfoAdapter adapter;
    FrameLayout fl_add;

    @Override
    protected void initView() {
        sc = baseFindViewById(R.id.sc);
        btn_jifenbuy = baseFindViewById(R.id.btn_buy);
        btn_share = baseFindViewById(R.id.btn_share);
        ll_title_back = baseFindViewById(R.id.ll_title_back);
        img_pic = baseFindViewById(R.id.img_pic);
        img_share = baseFindViewById(R.id.img_share);
        tx_need = baseFindViewById(R.id.tx_need);
        tx_oldjifen = baseFindViewById(R.id.tx_oldjifen);
        tx_status = baseFindViewById(R.id.tx_status);
        // Shows the user's like total, although it is bound to the view with id tx_tname.
        tx_zan = baseFindViewById(R.id.tx_tname);
        rl_zan = baseFindViewById(R.id.rl_zan);
        tx_needzan = baseFindViewById(R.id.tx_needzan);
        tx_title = baseFindViewById(R.id.tx_title);
        tx_price = baseFindViewById(R.id.tx_pricetip);
        tx_oldrpice = baseFindViewById(R.id.tx_oldrpice);
        fl_add = baseFindViewById(R.id.fl_add);
        magicIndicator = findViewById(R.id.magic_indicator);
        view_pager = baseFindViewById(R.id.view_pager);
        mTitleDataList = new ArrayList<String>();
    }


    private void setView() {
        // initData runs again after a successful share, so the list is emptied here, once the
        // reply is in, to keep the tabs from doubling and the pager's count steady meanwhile.
        mTitleDataList.clear();
        mTitleDataList.add("详情介绍");
        mTitleDataList.add("活动规则");
        // The third tab and the fl_add container appear only when isin is "1"; nothing here hides
        // fl_add again, so it stays visible across reloads once shown.
        if (jifenEntity.getIsin().equals("1")) {
            mTitleDataList.add("集赞记录");
            fl_add.setVisibility(View.VISIBLE);
        }
        // A new navigator is built on every call and replaces the previous one on the indicator,
        // so its adapter sees the freshly filled title list.
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                final ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(ActivityInfoPinrenqiActivity.this, R.color.f999999));
                colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(ActivityInfoPinrenqiActivity.this, R.color.ff6600));
                colorTransitionPagerTitleView.setText(mTitleDataList.get(index));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title marks it selected and moves the pager; swipes go the
                        // other way through the ViewPagerHelper binding below.
                        colorTransitionPagerTitleView.onSelected(index, mTitleDataList.size());
                        view_pager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(ContextCompat.getColor(ActivityInfoPinrenqiActivity.this, R.color.ff6600));
                // Wrap-content mode sizes the underline to the title text rather than the whole
                // tab width.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, view_pager);
        // Setting the fresh adapter makes the pager build new pages from the current jifenEntity
        // instead of keeping those from an earlier reply.
        view_pager.setAdapter(adapter);
        view_pager.setCurrentItem(0);
    }


    @Override
    protected void setListener() {
        // Each view registers the activity itself; widgetClick tells them apart by the same ids.
        ll_title_back.setOnClickListener(this);
        btn_jifenbuy.setOnClickListener(this);
        btn_share.setOnClickListener(this);
        img_share.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Without a "hid" extra the screen shows a "cannot get data" toast and sends no request,
        // so jifenEntity stays null.
        hid = getIntentExtra().getString("hid");
        if (hid == null) {
            MyToast.makeText(this, "无法获取数据");
            return;
        }
        ServerUtil.activityinfo(this, hid, new JsonOkGoCallback<JifenBean>(this) {
            @Override
            public void onSuccess(Response<JifenBean> response) {
                super.onSuccess(response);
                // Only errcode 200 counts as success; any other code just shows the server's
                // errmsg and leaves the views as they were.
                if (response.body().getErrcode() == 200) {
                    jifenEntity = response.body().getData();
                    // A success reply without data returns silently, keeping whatever an earlier
                    // load displayed.
                    if (jifenEntity == null) return;

                    picurl = jifenEntity.getPicurl();
                    title = jifenEntity.getTitle();

                    // Glide refuses to start a load for a destroyed activity, so the image is
                    // skipped when the reply arrives after the screen is gone; an empty or null
                    // URL is skipped too.
                    if (!CommenUtils.isDestroy(ActivityInfoPinrenqiActivity.this)) {
                        if (picurl != null && picurl.length() > 0)
                            Glide.with(ActivityInfoPinrenqiActivity.this).load(picurl).into(img_pic);
                    }
                    if (title != null) tx_title.setText(title);

                    // Both tx_oldjifen and tx_oldrpice show the old price, one with a "原价"
                    // (original price) label.
                    tx_oldjifen.setText("¥" + jifenEntity.getOldprice());
                    tx_status.setText("已有" + jifenEntity.getSales() + "人领取成功");
                    tx_oldrpice.setText("原价：¥" + jifenEntity.getOldprice());
                    tx_price.setText("¥" + jifenEntity.getPrice());

                    // When isin is "0" the full price and like count are shown; for example price
                    // "9.9" and zan "20" give "9.9 + 20", while price "0" fails the > 0 test and
                    // gives just "20".
                    if (jifenEntity.getIsin().equals("0")) {
                        String price = jifenEntity.getPrice();
                        if (price != null) {
                            if (Float.valueOf(price) > 0) {
                                tx_need.setText(price + " + " + jifenEntity.getZan());
                            } else {
                                tx_need.setText(jifenEntity.getZan());
                            }
                        }
                    } else {
                        // Otherwise the user's remaining price and remaining likes come from
                        // getUser(); a null leftprice leaves tx_need with its earlier text.
                        price = jifenEntity.getUser().getLeftprice();

                        btn_share.setText("分享给好友");

                        if (price != null)
                            tx_need.setText(price + " + " + jifenEntity.getUser().getLeftzan());
                        rl_zan.setVisibility(View.VISIBLE);
                        tx_zan.setText("已有" + jifenEntity.getUser().getZan() + "赞");
                        tx_needzan.setText(jifenEntity.getUser().getLeftzan());
                    }
                    /*原价加删除线*/
                    tx_oldrpice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    tx_oldjifen.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);


                    // The same status "1" test that widgetClick uses for ordering picks the button
                    // colour: orange when ordering is possible, grey otherwise.
                    if (jifenEntity.getUser() != null && jifenEntity.getUser().getStatus().equals("1")) {
                        btn_jifenbuy.setBackgroundColor(getResources().getColor(R.color.ff6600));
                    } else {
                        btn_jifenbuy.setBackgroundColor(getResources().getColor(R.color.f999999));
                    }
                    // A fresh adapter is created on every successful reply and must exist before
                    // setView, which installs it on the pager.
                    adapter = new ActivityInfoAdapter(getSupportFragmentManager());
                    setView();
                } else {
                    MyToast.makeText(ActivityInfoPinrenqiActivity.this, response.body().getErrmsg());
                }
            }
        });
    }

    /**
     * Requests share data for this hid with type "huodong", then opens a share panel limited to
     * the WEIXIN and WEIXIN_CIRCLE targets; each call sends a new request.
     */
    protected void getShareData() {
        ServerUtil.Share(this, hid, "huodong", new JsonOkGoCallback<ShareBean>(this) {
            @Override
            public void onSuccess(Response<ShareBean> response) {
                super.onSuccess(response);
                if (response.body().getErrcode() == 200) {

                    shareentity = response.body().getData();

                    // The shared link comes from the reply's url, with its title, content and
                    // picurl used for the card text and thumbnail.
                    UMWeb web = new UMWeb(shareentity.getUrl());
                    web.setTitle(shareentity.getTitle());//标题
                    web.setDescription(shareentity.getContent());//描述
                    web.setThumb(new UMImage(ActivityInfoPinrenqiActivity.this, shareentity.getPicurl()));//缩略图
                    new ShareAction(ActivityInfoPinrenqiActivity.this)
                            .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withMedia(web)
                            .setCallback(new UMShareListener() {
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {

                                }

                                @Override
                                public void onResult(SHARE_MEDIA share_media) {
                                    MyToast.makeText(
                                            ActivityInfoPinrenqiActivity.this,
                                            "分享成功");
                                    // After a successful share the item is fetched again, so like
                                    // counts, tabs and the buy button reflect the new state.
                                    initData();
                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media,
                                                    Throwable throwable) {
                                    MyToast.makeText(
                                            ActivityInfoPinrenqiActivity.this,
                                            "分享失败");
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {
                                    MyToast.makeText(
                                            ActivityInfoPinrenqiActivity.this,
                                            "分享取消了");
                                }
                            }).open();
                } else {
                    MyToast.makeText(ActivityInfoPinrenqiActivity.this, response.body().getErrmsg());
                }
            }
        });
    }

    /**
     * Ordering needs a login; a logged-in user goes to PayOrderActivity with this hid, an empty
     * banjiid and type "pin", anyone else to the login screen.
     */
    private void addorder() {
        if (CommenUtils.checklogin(this)) {
            Intent intent = new Intent();
            intent.putExtra("hid", hid);
            intent.putExtra("banjiid", "");
            intent.putExtra("type", "pin");
            intent.setClass(this, PayOrderActivity.class);
            startActivity(intent);
        } else {
            LoginHelper.go2Login(this);
        }
    }



    @Override
    protected String[] usePermission() {
        return new String[0];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_activityinfo_pinrenqi;
    }

    @Override
    public void widgetClick(View v) {

        switch (v.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.btn_buy:
                // An order is started only when the status is "1" and the remaining like count is
                // exactly the string "0"; otherwise a toast shows how many likes are still missing
                // or that the activity is over. Until the item has loaded the tap does nothing.
                if (jifenEntity == null) break;
                if (jifenEntity.getUser() != null && jifenEntity.getUser().getStatus().equals("1")) {
                    if (jifenEntity.getUser().getLeftzan().equals("0")) {
                        addorder();
                    } else {
                        MyToast.makeText(
                                ActivityInfoPinrenqiActivity.this,
                                "还差" + jifenEntity.getUser().getLeftzan() + "赞");
                    }
                } else {
                    MyToast.makeText(ActivityInfoPinrenqiActivity.this, "活动已结束或已完成");
                }
                break;
            // The share button and the share icon both start the same fetch-and-share sequence.
            case R.id.btn_share:
                getShareData();
                break;
            case R.id.img_share:
                getShareData();
                break;
        }
    }

    @Subscribe
    @Override
    public void getEventBusValue(EventBusEntity eventBusEntity) {
        // An EventBus event named "web_bottom" scrolls the page back to the top.
        if (eventBusEntity.getActivityName().equals("web_bottom")) {
            sc.fullScroll(ScrollView.FOCUS_UP);//滑动到顶部
        }
    }

    /**
     * FragmentStatePagerAdapter calls getItem for every page it adds, and a fresh adapter adds each
     * page anew, so fragmentOne and fragmentwo hold the most recently created instances.
     */
    private class ActivityInfoAdapter extends FragmentStatePagerAdapter {

        public ActivityInfoAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment baseFragment = null;
            // The token is read on every getItem call but only the third page uses it.
            String token = SharedPreferenceUtils.getParam(ActivityInfoPinrenqiActivity.this, "token", "").toString();
            switch (position) {
                case 0:
                    // Page 0 shows the item's content text and page 1 its rules (guize);
                    // setTxContent runs after setContents so the fragment has text to show.
                    fragmentOne = new Fragment_DescView_cyp5();
                    fragmentOne.setContents(jifenEntity.getContent());
                    fragmentOne.setTxContent();
                    baseFragment = fragmentOne;
                    break;
                case 1:
                    fragmentwo = new Fragment_DescView_cyp5();
                    fragmentwo.setContents(jifenEntity.getGuize());
                    fragmentwo.setTxContent();
                    baseFragment = fragmentwo;
                    break;
                case 2:
                    // The third page, present only when isin is "1", lists like records; getlist
                    // is called last, after context, hid and token are set.
                    Fragment_ActivityInfoList fragment_activityInfoList = new Fragment_ActivityInfoList();
                    baseFragment = fragment_activityInfoList;
                    fragment_activityInfoList.setContext(getBaseContext());
                    fragment_activityInfoList.setHid(hid);

                    fragment_activityInfoList.setToken(token);
                    fragment_activityInfoList.getlist();
                    break;

            }
            // Positions past 2 would return null, but getCount never exceeds three because the
            // title list holds at most three entries.
            return baseFragment;
        }

        @Override
        public int getCount() {
            return mTitleDataList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleDataList.get(position);
        }
    }
}
