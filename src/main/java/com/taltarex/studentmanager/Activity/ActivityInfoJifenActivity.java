/*
 * Shows the detail page of an item that is redeemed with points, lets the user redeem it and lets
 * the user share it. The id passed in the intent extra "hid" drives three server calls: initData
 * loads the item and fills the header views, the buy button places an order, and the share button
 * fetches share data and opens a share panel. The tab strip and pager are built only after the
 * item has loaded, because the pager's single page reads the item's content from the loaded
 * entity. An event bus message can scroll the page back to the top.
 */
package com.taltarex.studentmanager.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.taltarex.studentmanager.Bean.AddorderBean;
import com.taltarex.studentmanager.Bean.JifenBean;
import com.taltarex.studentmanager.Bean.ShareBean;
import com.taltarex.studentmanager.Entity.EventBusEntity;
import com.taltarex.studentmanager.Entity.JifenEntity;
import com.taltarex.studentmanager.Entity.ShareEntity;
import com.taltarex.studentmanager.Fragment.Fragment_DescView_cyp5;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.CommenUtils;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.ServerUtil;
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

public class ActivityInfoJifenActivity extends BaseActivity {
    ScrollView sc;//滑动
    ImageView img_pic,img_share;//活动图片    分享按钮
    TextView tx_title;//标题
    TextView tx_needjifen;//所需积分
    TextView tx_oldjifen;//原价

    Button btn_jifenbuy;//积分兑换

    LinearLayout ll_title_back;//标题返回
    private ShareEntity shareentity;//分享实体


    /**
     * Item id read from the intent in initData; the load, share and order requests all send it.
     */
    String hid;
    String content;
    TextView tx_price,tx_oldrpice,tx_change;

    /**
     * Set only when the load request succeeds with data; the pager adapter reads its content, so
     * nothing may build pages before it is set.
     */
    JifenEntity jifenEntity;

    MagicIndicator magicIndicator;
    AutofitHeightViewPager view_pager;
    List<String> mTitleDataList;
    ActivityInfoAdapter adapter;
    /**
     * Holds the last description fragment the adapter created.
     */
    Fragment_DescView_cyp5 fragmentOne;


    @Override
    protected void initView() {
        sc = baseFindViewById(R.id.sc);
        img_pic = baseFindViewById(R.id.img_pic);
        tx_title = baseFindViewById(R.id.tx_title);
        tx_needjifen = baseFindViewById(R.id.tx_needjifen);
        tx_oldjifen = baseFindViewById(R.id.tx_oldjifen);
        btn_jifenbuy = baseFindViewById(R.id.btn_buy);
        ll_title_back = baseFindViewById(R.id.ll_title_back);
        tx_price = baseFindViewById(R.id.tx_pricetip);
        tx_oldrpice = baseFindViewById(R.id.tx_oldrpice);
        tx_change = baseFindViewById(R.id.tx_change);
        img_share = baseFindViewById(R.id.img_share);
        magicIndicator = findViewById(R.id.magic_indicator);
        view_pager = baseFindViewById(R.id.view_pager);
        mTitleDataList = new ArrayList<>();
        // A single title here means one tab and one pager page; a new title also needs a matching
        // case in the adapter's getItem, which returns null for any other position.
        mTitleDataList.add("详情介绍");
    }


    private void setView(){
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Guards against a null list by reporting zero tabs.
                return mTitleDataList==null?0:mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(ActivityInfoJifenActivity.this, R.color.f999999));
                colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(ActivityInfoJifenActivity.this, R.color.ff6600));
                colorTransitionPagerTitleView.setText(mTitleDataList.get(index));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Marks this tab as selected out of the full tab count, then moves the
                        // pager; swipes reach the indicator through the binding made below.
                        colorTransitionPagerTitleView.onSelected(index,mTitleDataList.size());
                        view_pager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(ContextCompat.getColor(ActivityInfoJifenActivity.this, R.color.ff6600));
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);//设置indicator的宽度和标题内容宽度一致
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the tab strip so both stay in step.
        ViewPagerHelper.bind(magicIndicator,view_pager);

        // The adapter is created here rather than in initView because its first page reads the
        // loaded entity, and this method runs only after a successful load.
        adapter = new ActivityInfoAdapter(getSupportFragmentManager());
        view_pager.setAdapter(adapter);
        view_pager.setCurrentItem(0);
    }

    @Override
    protected void setListener() {
        ll_title_back.setOnClickListener(this);
        btn_jifenbuy.setOnClickListener(this);
        img_share.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Without an id there is nothing to request, so the user sees a toast and the page stays
        // empty.
        hid = getIntentExtra().getString("hid");
        if (hid == null) { MyToast.makeText(this, "无法获取数据"); return; }

        ServerUtil.activityinfo(this, hid, new JsonOkGoCallback<JifenBean>(this) {
            @Override
            public void onSuccess(Response<JifenBean> response) {
                super.onSuccess(response);
                // Only error code 200 counts as success; any other code shows the server's message
                // and leaves the views and pager unset.
                if (response.body().getErrcode() == 200) {
                    jifenEntity = response.body().getData();
                    // A successful reply with no data stops here, so setView never runs and no
                    // page is built.
                    if (jifenEntity == null) return;
                    // The image request is skipped once the activity is destroyed, since the reply
                    // can arrive after the user has left.
                    if (!CommenUtils.isDestroy(ActivityInfoJifenActivity.this)&& jifenEntity.getPicurl() != null) {
                        Glide.with(ActivityInfoJifenActivity.this).load(jifenEntity.getPicurl()).into(img_pic);
                    }
                    if (jifenEntity.getTitle() != null) { tx_title.setText(jifenEntity.getTitle()); }
                    if (jifenEntity.getPrice() != null) { tx_needjifen.setText(jifenEntity.getPrice());}
                    if (jifenEntity.getPrice() != null) { tx_price.setText(jifenEntity.getPrice());}

                    // Sales and the old price are concatenated without a null check, unlike the
                    // title and price above.
                    tx_change.setText("已有" + jifenEntity.getSales() + "人兑换");
                    tx_oldrpice.setText("原价：¥" + jifenEntity.getOldprice());
                    tx_oldjifen.setText("¥" + jifenEntity.getOldprice());
                    // setFlags replaces the paint's whole flag set with the strike-through flag
                    // for both old-price labels.
                    tx_oldrpice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
                    tx_oldjifen.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线

                    setView();
                } else { MyToast.makeText(ActivityInfoJifenActivity.this, response.body().getErrmsg()); }
            }
        });
    }

    //获取分享信息
    protected void getShareData() {
        // Each tap on the share button makes a fresh request; the reply is kept in shareentity and
        // used at once to build the shared web page.
        ServerUtil.Share(this, hid, "huodong", new JsonOkGoCallback<ShareBean>(this) {
            @Override
            public void onSuccess(Response<ShareBean> response) {
                super.onSuccess(response);
                if(response.body().getErrcode()==200)
                {
                    shareentity = response.body().getData();
                    UMWeb web = new UMWeb(shareentity.getUrl());//连接地址
                    web.setTitle(shareentity.getTitle());//标题
                    web.setDescription(shareentity.getContent());//描述
                    web.setThumb(new UMImage(ActivityInfoJifenActivity.this,shareentity.getPicurl()));//缩略图


                    // The share panel offers two targets, and the listener only reports the
                    // outcome with a toast; starting a share does nothing.
                    new ShareAction(ActivityInfoJifenActivity.this).setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withMedia(web)
                            .setCallback(new UMShareListener() {
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {

                                }

                                @Override
                                public void onResult(SHARE_MEDIA share_media) {
                                    MyToast.makeText(ActivityInfoJifenActivity.this, "分享成功");
                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                    MyToast.makeText(ActivityInfoJifenActivity.this, "分享失败");
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {
                                    MyToast.makeText(ActivityInfoJifenActivity.this, "分享取消了");
                                }
                            })
                            .open();
                }
                else
                {
                    MyToast.makeText(ActivityInfoJifenActivity.this,response.body().getErrmsg());
                }
            }
        });

    }



//积分兑换

    private void addorder() {
        // Places a points order for this item with fixed values for the remaining arguments.
        ServerUtil.add(this, hid,"jifen","","","0","",new JsonOkGoCallback<AddorderBean>(this) {
            @Override
            public void onSuccess(Response<AddorderBean> response) {
                super.onSuccess(response);
                if(response.body().getErrcode()==200)
                {
                    MyToast.makeText(ActivityInfoJifenActivity.this,"兑换成功");
                    // On success the order list opens on top of this page, which stays in the back
                    // stack.
                    Intent intent = new Intent(ActivityInfoJifenActivity.this,OrderListActivity.class);
                    startActivity(intent);
                }
                else
                {
                    MyToast.makeText(ActivityInfoJifenActivity.this,response.body().getErrmsg());
                }
            }
        });
    }


    //滚动到顶部
    @Subscribe
    @Override
    public void getEventBusValue(EventBusEntity eventBusEntity) {
        // Only the "web_bottom" event scrolls the page to the top; any other event is ignored.
        if (eventBusEntity.getActivityName().equals("web_bottom")) {
            sc.fullScroll(ScrollView.FOCUS_UP);
            return;
        }
    }
    @Override
    protected String[] usePermission() { return new String[0]; }
    @Override
    public void widgetClick(View v) {
        // Handles the three views registered in setListener by their ids: back finishes the page,
        // buy places the order, share fetches share data.
        switch (v.getId()) {
            case R.id.ll_title_back: finish(); break;
            case R.id.btn_buy: addorder();break;
            case R.id.img_share: getShareData();break;
            default: break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_activityinfo_jifen;
    }

    //适配器
    private class ActivityInfoAdapter extends FragmentPagerAdapter {

        public ActivityInfoAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            // Builds the page for a position; only position 0 exists, matching the one title, and
            // anything else returns null.
            Fragment fragmentContent = null;
            switch (position) {
                case 0:
                    // FragmentPagerAdapter asks for a page only when its fragment is not already
                    // held, so the field points to the most recently created one.
                    fragmentOne = new Fragment_DescView_cyp5();
                    // Reads the loaded entity directly, which is why the adapter is only set up
                    // after initData has stored it.
                    content = jifenEntity.getContent();
                    fragmentOne.setContents(content);
                    // The description text is set before the fragment goes back to the pager.
                    fragmentOne.setTxContent();
                    fragmentContent = fragmentOne;
                    break;
            }
            return fragmentContent;
        }

        @Override
        public int getCount() {
            // Page count follows the title list so that tabs and pages always line up one to one.
            return mTitleDataList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleDataList.get(position);
        }
    }
}
