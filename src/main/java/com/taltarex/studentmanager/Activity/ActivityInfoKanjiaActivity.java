/*
 * Shows one "kanjia" activity item loaded by the "hid" extra, fills its price and status views,
 * and lets the user share it or go on to ordering. initData fetches the item into jifenEntity, and
 * setView then builds the tab titles in mTitleDataList. The tab indicator and the ViewPager
 * adapter both read that list on each call. A successful share calls initData again, so the whole
 * load, view fill and tab rebuild repeats with fresh server data.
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

/**
 * Views are bound in initView, and data arrives asynchronously in initData. Any member that reads
 * jifenEntity runs only after a successful load has set it.
 */
public class ActivityInfoKanjiaActivity extends BaseActivity {
    LinearLayout ll_title_back;
    Button btn_jifenbuy;
    TextView tx_need;
    TextView tx_oldprice;
    TextView tx_status;
    TextView tx_zan;
    TextView tx_needzan;
    TextView tx_title;
    TextView tx_price;
    TextView tx_oldpricetip;

    /**
     * Replaced on every successful load, so the pager always gets an adapter built after
     * jifenEntity holds the newest data.
     */
    ActivityInfoAdapter adapter;


    RelativeLayout rl_zan;
    Button btn_share;
    AutofitHeightViewPager view_pager;

    MagicIndicator magicIndicator;
    /**
     * Shared by the tab navigator and the pager adapter. Both read its size live, so their tab
     * counts agree only while the list is left alone between setView and the next reload.
     */
    List<String> mTitleDataList;

    Fragment_DescView_cyp5 fragmentOne;
    Fragment_DescView_cyp5 fragmentwo;

    /**
     * Item id from the launching intent. It is sent with the detail request, the share request,
     * the order screen and the third tab's list fragment.
     */
    String hid;
    String picurl;
    ImageView img_pic;
    ImageView img_share;

    /**
     * Null until the first successful detail reply. widgetClick checks it before ordering.
     */
    JifenEntity jifenEntity;
    FrameLayout fl_add;


    String title;

    private ShareEntity shareentity;
    private ScrollView sc;

    @Override
    protected void initView() {
        sc = baseFindViewById(R.id.sc);
        btn_jifenbuy = baseFindViewById(R.id.btn_buy);
        btn_share = baseFindViewById(R.id.btn_share);

        ll_title_back = baseFindViewById(R.id.ll_title_back);
        tx_need = baseFindViewById(R.id.tx_need);
        tx_oldprice = baseFindViewById(R.id.tx_oldprice);
        tx_status = baseFindViewById(R.id.tx_status);

        tx_zan = baseFindViewById(R.id.tx_tname);
        tx_needzan = baseFindViewById(R.id.tx_needzan);

        tx_title = baseFindViewById(R.id.tx_title);
        tx_price = baseFindViewById(R.id.tx_price);
        tx_oldpricetip = baseFindViewById(R.id.tx_oldpricetip);

        rl_zan = baseFindViewById(R.id.rl_zan);

        fl_add = baseFindViewById(R.id.fl_add);
        img_pic = baseFindViewById(R.id.img_pic);
        img_share = baseFindViewById(R.id.img_share);

        magicIndicator = findViewById(R.id.magic_indicator);

        view_pager = baseFindViewById(R.id.view_pager);

        adapter = new ActivityInfoAdapter(getSupportFragmentManager());

        mTitleDataList = new ArrayList<String>();
    }

    @Override
    protected void setListener() {
        ll_title_back.setOnClickListener(this);
        btn_jifenbuy.setOnClickListener(this);
        btn_share.setOnClickListener(this);
        img_share.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Without the "hid" extra the method shows a toast and returns before any request, so the
        // views keep their layout defaults.
        hid = getIntentExtra().getString("hid");

        if(hid == null)
        {
            MyToast.makeText(this,"无法获取数据");
            return;
        }

        ServerUtil.activityinfo(this,hid,new JsonOkGoCallback<JifenBean>(this){
            @Override
            public void onSuccess(Response<JifenBean> response) {
                super.onSuccess(response);
                // Only errcode 200 counts as success. Any other code shows the server's errmsg and
                // leaves the screen as it was.
                if(response.body().getErrcode() == 200){
                    jifenEntity = response.body().getData();
                    // A success reply with no data stops here, leaving earlier values on screen.
                    if(jifenEntity == null)
                        return;

                    picurl = jifenEntity.getPicurl();
                    title = jifenEntity.getTitle();
                    // The image is requested only while the activity is still alive and the URL is
                    // non-empty. Glide.with on a destroyed activity fails, and the reply can
                    // arrive after the user has left.
                    if(!CommenUtils.isDestroy(ActivityInfoKanjiaActivity.this) && picurl != null && picurl.length() > 0)
                        Glide.with(ActivityInfoKanjiaActivity.this).load(picurl).into(img_pic);

                    tx_status.setText("已有"+jifenEntity.getSales()+"人兑换");
                    tx_title.setText(title);

                    // isin "0" shows the list price in both price fields and hides fl_add. Any
                    // other value shows rl_zan and uses the user's figures: the amount already cut
                    // and the leftprice still owed.
                    if(jifenEntity.getIsin().equals("0"))
                    {
                        tx_need.setText(jifenEntity.getPrice());
                        tx_price.setText(jifenEntity.getPrice());
                        fl_add.setVisibility(View.GONE);
                    }
                    else
                    {
                        btn_share.setText("分享给好友多砍一刀");
                        rl_zan.setVisibility(View.VISIBLE);
                        tx_zan.setText("已砍¥"+jifenEntity.getUser().getPrice()+"元");
                        tx_need.setText(jifenEntity.getUser().getLeftprice());
                        tx_needzan.setText("¥"+jifenEntity.getUser().getLeftprice());
                        tx_price.setText(jifenEntity.getUser().getLeftprice());
                    }
                    tx_oldprice.setText("¥"+jifenEntity.getOldprice());
                    // Draws the original price struck through, the same way for both old-price
                    // fields.
                    tx_oldprice.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG);

                    tx_oldpricetip.setText("¥"+jifenEntity.getOldprice());
                    tx_oldpricetip.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG);

                    // A new adapter set on the pager in setView makes it call getItem again, so
                    // the tab fragments are rebuilt from this reply rather than an earlier one.
                    adapter = new ActivityInfoAdapter(getSupportFragmentManager());
                    setView();
                }else{
                    MyToast.makeText(ActivityInfoKanjiaActivity.this,response.body().getErrmsg());
                }
            }
        });
    }

    /**
     * Logged-in users go to PayOrderActivity with the item id, type "kanjia" and an empty
     * "banjiid". Everyone else is sent to login and no order screen opens.
     */
    private void addorder(){
        if(CommenUtils.checklogin(this)){
            Intent it = new Intent();
            it.putExtra("hid",hid);
            it.putExtra("type","kanjia");
            it.putExtra("banjiid","");
            it.setClass(this, PayOrderActivity.class);
            startActivity(it);
        }else{
            LoginHelper.go2Login(this);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_activityinfo_kanjia;
    }

    private void setView()
    {
        // initData runs again after every successful share. Clearing here, once the reply is in,
        // keeps the tabs from being listed twice, and the pager's count from changing under it
        // while the reload is on its way.
        mTitleDataList.clear();
        mTitleDataList.add("详情介绍");
        mTitleDataList.add("活动规则");
        // The third tab (record list) exists only when isin is "1". So the tab count is 2 or 3,
        // and getItem's case 2 is reached only then.
        if(jifenEntity.getIsin().equals("1"))
        {
            mTitleDataList.add("砍价记录");
        }
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Guards against a null list, giving zero tabs instead of failing.
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index)
            {
                final ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(ActivityInfoKanjiaActivity.this,R.color.f999999));
                colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(ActivityInfoKanjiaActivity.this,R.color.ff6600));
                colorTransitionPagerTitleView.setText(mTitleDataList.get(index));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // Marks this title selected at once, then moves the pager.
                        // ViewPagerHelper.bind keeps the indicator following swipes as well.
                        colorTransitionPagerTitleView.onSelected(index,mTitleDataList.size());
                        view_pager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(ContextCompat.getColor(ActivityInfoKanjiaActivity.this, R.color.ff6600));
                // The underline takes the width of the title text rather than the full tab width.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, view_pager);

        view_pager.setAdapter(adapter);
        // Each reload returns the pager to the first tab.
        view_pager.setCurrentItem(0);
    }

    private class ActivityInfoAdapter extends FragmentStatePagerAdapter {
        public ActivityInfoAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }
        @Override
        public CharSequence getPageTitle(int position)
        {
            return mTitleDataList.get(position);
        }
        public int getCount()
        {
            return mTitleDataList.size();
        }
        /**
         * Called lazily by the pager per position. Positions 0 and 1 show the content and guize
         * text. Position 2 builds the list fragment with hid and the stored token ("" when absent)
         * and starts its fetch. Any other position returns null.
         */
        public Fragment getItem(int position) {
            Fragment frag = null;
            String token = SharedPreferenceUtils.getParam(ActivityInfoKanjiaActivity.this,"token","").toString();
            switch (position) {
                case 0:
                    fragmentOne = new Fragment_DescView_cyp5();
                    fragmentOne.setContents(jifenEntity.getContent());
                    fragmentOne.setTxContent();
                    frag = fragmentOne;
                    break;
                case 1:
                    fragmentwo = new Fragment_DescView_cyp5();
                    fragmentwo.setContents(jifenEntity.getGuize());
                    fragmentwo.setTxContent();
                    frag = fragmentwo;
                    break;
                case 2:
                    Fragment_ActivityInfoList fragKanjiaList = new Fragment_ActivityInfoList();
                    fragKanjiaList.setContext(getBaseContext());
                    fragKanjiaList.setHid(hid);
                    fragKanjiaList.setToken(token);
                    fragKanjiaList.getlist();
                    frag = fragKanjiaList;
                    break;
            }

            return frag;
        }
    }

    protected void getShareData() {
        // Asks the server for share data of type "huodong" for this item. Only an errcode 200
        // reply opens the share panel.
        ServerUtil.Share(this, hid,"huodong", new JsonOkGoCallback<ShareBean>(this) {
            @Override
            public void onSuccess(Response<ShareBean> response) {
                super.onSuccess(response);
                if (response.body().getErrcode() == 200) {
                    shareentity = response.body().getData();
                    UMWeb web = new UMWeb(shareentity.getUrl());
                    web.setTitle(shareentity.getTitle());//标题
                    web.setDescription(shareentity.getContent());//描述
                    // The share card's link, title, description and thumbnail all come from the
                    // share reply, not from the loaded item.
                    web.setThumb(new UMImage(ActivityInfoKanjiaActivity.this, shareentity.getPicurl()));
                    // The panel offers exactly two targets, WeChat chat and WeChat moments.
                    new ShareAction(ActivityInfoKanjiaActivity.this).setDisplayList(
                            SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withMedia(web).setCallback(new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {

                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                MyToast.makeText(ActivityInfoKanjiaActivity.this, "分享成功");
                                // Reloads the item after a successful share, so the cut amount,
                                // leftprice and tab set reflect the server's new state.
                                initData();
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                MyToast.makeText(ActivityInfoKanjiaActivity.this, "分享失败");
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                MyToast.makeText(ActivityInfoKanjiaActivity.this, "分享取消了");
                            }
                        }).open();
                } else {
                    MyToast.makeText(ActivityInfoKanjiaActivity.this, response.body().getErrmsg());
                }
            }
        });
    }

    @Override
    protected String[] usePermission() {
        // Returns an empty array, so no permissions are listed for this screen.
        return new String[0];
    }

    @Override
    public void widgetClick(View view) {
        // Each view given this listener in setListener has a case here. Both share controls lead
        // to the same getShareData call.
        switch (view.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.btn_buy:
                // Ordering is allowed only when isin is "1". Otherwise the user is asked to share
                // the activity first. Until the item has loaded the tap does nothing.
                if(this.jifenEntity == null)
                    break;
                if(this.jifenEntity.getIsin().equals("1"))
                    addorder();
                else
                    MyToast.makeText(this,"请在分享活动后再参加");
                break;
            case R.id.img_share:
                getShareData();
                break;
            case R.id.btn_share:
                getShareData();
                break;
        }
    }

    @Override
    @Subscribe
    public void getEventBusValue(EventBusEntity bus) {
        // Only events named "web_bottom" act here; they scroll the page back to its top. Others
        // are ignored.
        if(bus.getActivityName().equals("web_bottom"))
        {
            sc.fullScroll(ScrollView.FOCUS_UP);
        }
    }

}
