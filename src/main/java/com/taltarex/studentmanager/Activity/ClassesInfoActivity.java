/*
 * Shows one course's detail page. initData first builds the tab titles from the intent's "type",
 * then requests the course by the "kid" extra. When that request succeeds, refulshUi fills in the
 * text fields, picks the video player, the audio player or a still picture, and shows or hides
 * frameLayout. Only then does it create the pager adapter, because the adapter's pages read the
 * loaded entity. The share button fetches share data and opens a WeChat share panel. EventBus
 * messages can scroll the page, close it, or switch the players to a lesson and replace kid.
 */
package com.taltarex.studentmanager.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.taltarex.studentmanager.Bean.KechengBean;
import com.taltarex.studentmanager.Bean.ShareBean;
import com.taltarex.studentmanager.Entity.ClassesEntity;
import com.taltarex.studentmanager.Entity.EventBusEntity;
import com.taltarex.studentmanager.Entity.KeshiEntity;
import com.taltarex.studentmanager.Entity.ShareEntity;
import com.taltarex.studentmanager.Fragment.Fragment_ClassInfo_Pinjia;
import com.taltarex.studentmanager.Fragment.Fragment_DescView_cyp5;
import com.taltarex.studentmanager.Fragment.Fragment_Keshi;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.CommenUtils;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.LoginHelper;
import com.taltarex.studentmanager.Utils.ServerUtil;
import com.taltarex.studentmanager.Utils.SharedPreferenceUtils;
import com.taltarex.studentmanager.View.AutofitHeightViewPager2;
import com.taltarex.studentmanager.View.MyJCVideoPlayerStandard;
import com.taltarex.studentmanager.View.MyScrollView;
import com.taltarex.studentmanager.View.MyToast;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.Subscribe;

/**
 * 课程详情页
 */

public class ClassesInfoActivity extends BaseActivity {
    private ImageView img_back;
    private ImageView img_share;
    private Button btn_buy;
    private ImageView img_form;
    private ImageView img_big;
    private JCVideoPlayerStandard playerStandard;
    private MyJCVideoPlayerStandard musicView;
    private TextView tx_kcname;//课程名称
    private TextView tx_age;//实用年龄
    private TextView tx_buynum;//购买次数
    private TextView tx_goodnum;//课程好评度
    private TextView tx_price;//价格
    private TextView oldprice;//原价
    private FrameLayout frameLayout;
    /**
     * Course id, read from the intent in getData. EventBus lesson messages can replace it, and the
     * buy and share actions and the lesson list page all use the current value.
     */
    private String kid;
    /**
     * "xianxia" drops the lesson list tab, gives the pager two pages instead of three, and sends
     * the buy button to ChooseRoomActivity instead of PayOrderActivity.
     */
    private String type;//课程类型
    /**
     * Passed unchanged to PayOrderActivity under the "type" extra.
     */
    private String paytype;
    /**
     * Null until the info request succeeds. Every reader runs afterwards: the adapter's pages and
     * img_form can only appear once refulshUi has set the adapter.
     */
    private ClassesEntity entity;
    private MagicIndicator magicIndicator;
    public AutofitHeightViewPager2 view_pager;//详情、课时列表、评价页面
    /**
     * Shared by the indicator, the adapter's count and onPageSelected. Its order fixes the page
     * positions, which must line up with the switch cases in MyClassInfoAdapter.getItem.
     */
    private List<String> mTitleDataList;//页面标题列表
    private MyClassInfoAdapter adapter;
    /**
     * Stays "" until the course loads, and is sent as "classname" to ChooseRoomActivity.
     */
    private String classname = "";

    private ShareEntity shareentity;
    private MyScrollView myscrollview;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_classesinfo;
    }

    @Override
    protected void initView() {
        view_pager = baseFindViewById(R.id.view_pager);
        magicIndicator = findViewById(R.id.magic_indicator);
        oldprice = baseFindViewById(R.id.tx_oldprice);
        // Draws the original price struck through; refulshUi sets the flag again after setting the
        // text.
        oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        frameLayout = baseFindViewById(R.id.frameLayout);


        playerStandard = findViewById(R.id.playerstandard);


        tx_kcname = baseFindViewById(R.id.tx_kcname);
        tx_age = baseFindViewById(R.id.tx_age);
        tx_buynum = baseFindViewById(R.id.tx_buynum);
        tx_goodnum = baseFindViewById(R.id.tx_tname);
        tx_price = baseFindViewById(R.id.tx_pricetip);
        btn_buy = baseFindViewById(R.id.btn_buy);
        img_share = baseFindViewById(R.id.img_share);
        img_back = baseFindViewById(R.id.img_back);

        img_big = baseFindViewById(R.id.img_big);
        img_form = baseFindViewById(R.id.img_form);
        musicView = baseFindViewById(R.id.musicplayerstandard);
        myscrollview = baseFindViewById(R.id.myscrollview);
    }

    @Override
    protected void setListener() {
        btn_buy.setOnClickListener(this);
        img_share.setOnClickListener(this);
        img_back.setOnClickListener(this);
        img_form.setOnClickListener(this);
        // Kept hidden until the page titled "评价" is selected in the pager listener.
        img_form.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {

        // setPageView runs first so the titles, indicator and page listener exist before refulshUi
        // attaches an adapter.
        setPageView();
        getData();
    }

    private void getData() {
        // Each extra defaults to "", so the later type.equals calls and the kid sent to the server
        // are never null.
        kid = getIntentExtra().getString("kid", "");
        type = getIntentExtra().getString("type", "");
        paytype = getIntentExtra().getString("paytype", "");
        ServerUtil.getKeChengInfoData(this, kid, new JsonOkGoCallback<KechengBean>(ClassesInfoActivity.this) {
            @Override
            public void onSuccess(Response<KechengBean> response) {
                super.onSuccess(response);
                // The page is only filled when errcode is 200 and the returned course has a
                // non-null kid; any other reply leaves the views as laid out, with no adapter and
                // no message.
                if (response.body().getErrcode() == 200) {
                    if (response.body().getData().getKid() != null) {
                        entity = response.body().getData();
                        refulshUi(entity);
                    }
                }
            }
        });
    }

    private void refulshUi(ClassesEntity entity) {
        classname = entity.getName();
        tx_kcname.setText(classname);
        // An empty or null suitable age leaves the layout's default text in place.
        if (entity.getShiyong() != null && entity.getShiyong().length() > 0) {
            tx_age.setText(entity.getShiyong());
        }
        // For example, nums 12, pingfen 98 and price 99 show as "12人购买", "98%" and "¥99".
        tx_buynum.setText(entity.getNums() + "人购买");
        tx_goodnum.setText(entity.getPingfen() + "%");
        tx_price.setText("¥" + entity.getPrice());
        oldprice.setText("原价：¥" + entity.getOldprice());
        oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // A non-empty media url selects a player; otherwise only the big picture is loaded. If the
        // url is set but the type is neither "mp4" nor "mp3", neither inner branch runs, so no
        // player and no picture are loaded.
        if (entity.getMediainfo() != null && entity.getMediainfo().getUrl() != null && entity.getMediainfo().getUrl().length() > 0) {
            // The course picture serves as the player thumbnail in both media branches.
            String img_url = entity.getPicinfo().getPicurl();//预览图地址
            String playUrl = entity.getMediainfo().getUrl();//课程播放链接
            String playType = entity.getMediainfo().getType();//媒体类型
            String playName = "";
            if (playType != null && entity.getMediainfo().getType().equals("mp4")) {//视频
                // Video mode: the video player is shown and the audio view and its background
                // image are hidden.
                playerStandard.setVisibility(View.VISIBLE);
                musicView.setVisibility(View.GONE);
                musicView.img_bg.setVisibility(View.GONE);
                String title = entity.getMediainfo().getName();
                if (title != null) {
                    playName = title.replaceAll(".mp4", title);
                }
                playerStandard.setUp(playUrl
                        , 0, playName);
                // The isDestroy check keeps Glide from loading into a destroyed activity when the
                // reply arrives late.
                if (!CommenUtils.isDestroy(this))
                    Glide.with(this).load(img_url).into(playerStandard.thumbImageView);
                // Video starts on its own only when autoplay is 1, while audio below always
                // starts.
                if (entity.getAutoplay() == 1) {
                    playerStandard.startVideo();
                }
            } else if (entity.getMediainfo().getType() != null && entity.getMediainfo().getType().equals("mp3")) {//音频
                // Audio mode mirrors video mode: the audio view and its background are shown and
                // the video player is hidden.
                musicView.setVisibility(View.VISIBLE);
                musicView.img_bg.setVisibility(View.VISIBLE);
                playerStandard.setVisibility(View.GONE);
                String title = entity.getMediainfo().getName();
                if (title != null) {
                    playName = title.replaceAll(".mp3", title);
                }
                musicView.setUp(playUrl
                        , 0, playName);
                if (!CommenUtils.isDestroy(this)) {
                    // The same picture is loaded twice, as the thumbnail and as the audio view's
                    // background image.
                    Glide.with(this).load(img_url).into(musicView.thumbImageView);
                    Glide.with(this).load(img_url).into(musicView.img_bg);
                }
                musicView.startVideo();
            }
        } else {
            if (entity.getPicinfo() != null && entity.getPicinfo().getPicurl() != null) {
                if (!CommenUtils.isDestroy(this))
                    Glide.with(this).load(entity.getPicinfo().getPicurl()).into(img_big);//图片
            }
        }
        // buyprice is parsed as a float: "0" or "0.00" hides frameLayout, and any other value
        // shows it and keeps img_form hidden.
        if (Float.valueOf(entity.getBuyprice()) == 0) {
            frameLayout.setVisibility(View.GONE);
        } else {
            img_form.setVisibility(View.GONE);
            frameLayout.setVisibility(View.VISIBLE);

        }

        // The adapter is created only here because getItem reads entity; setting it before the
        // course loaded would hand the pages a null entity.
        adapter = new MyClassInfoAdapter(getSupportFragmentManager());
        view_pager.setAdapter(adapter);
        // Fits the pager's height to the first page, the one shown after a fresh adapter.
        view_pager.resetHeight(0);
    }

    /**
     * Asks the server for share data for the current kid with the "kecheng" kind. A 200 reply
     * builds a web link with title, description and thumbnail and opens a panel limited to WeChat
     * and WeChat Moments; any other reply shows the server's errmsg.
     */
    protected void getShareData() {
        ServerUtil.Share(this, kid, "kecheng", new JsonOkGoCallback<ShareBean>(this) {
            @Override
            public void onSuccess(Response<ShareBean> response) {
                super.onSuccess(response);
                if (response.body().getErrcode() == 200) {
                    shareentity = response.body().getData();
                    UMWeb web = new UMWeb(shareentity.getUrl());
                    web.setTitle(shareentity.getTitle());//标题
                    web.setDescription(shareentity.getContent());//描述
                    UMImage image = new UMImage(ClassesInfoActivity.this, shareentity.getPicurl());
                    web.setThumb(image);
                    new ShareAction(ClassesInfoActivity.this)
                            .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withMedia(web)
                            .setCallback(new UMShareListener() {
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {

                                }

                                @Override
                                public void onResult(SHARE_MEDIA share_media) {
                                    // The result, error and cancel callbacks each only show a
                                    // short toast; onStart does nothing.
                                    MyToast.makeText(ClassesInfoActivity.this, "分享成功");

                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                    MyToast.makeText(ClassesInfoActivity.this, "分享失败");
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {
                                    MyToast.makeText(ClassesInfoActivity.this, "分享取消了");
                                }
                            }).open();
                } else {
                    MyToast.makeText(ClassesInfoActivity.this, response.body().getErrmsg());
                }
            }
        });
    }

    private void setPageView() {
        // Reads type here as well, because setPageView runs before getData assigns it.
        type = getIntentExtra().getString("type", "");
        //实例化列表
        mTitleDataList = new ArrayList<>();
        mTitleDataList.add("详情");
        //线下课不添加课时列表
        if (!type.equals("xianxia")) {
            mTitleDataList.add("课时列表");
        }

        //评价
        mTitleDataList.add("评价");
        magicIndicator = findViewById(R.id.magic_indicator);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 while the title list is null so the navigator draws no tabs.
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                final ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(ClassesInfoActivity.this, R.color.f999999));
                colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(ClassesInfoActivity.this, R.color.f3ecd90));
                colorTransitionPagerTitleView.setText(mTitleDataList.get(index));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tab click marks the tab selected and moves the pager; the pager
                        // listener then keeps the indicator in step.
                        colorTransitionPagerTitleView.onSelected(index, mTitleDataList.size());
                        view_pager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(ContextCompat.getColor(ClassesInfoActivity.this, R.color.f3ecd90));
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards every pager event to the indicator so the underline follows swipes as well as
        // tab clicks.
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Refits the pager height to the newly selected page.
                view_pager.resetHeight(position);
                // Matches the evaluation page by its title, not its index, because its position
                // depends on type.
                if (mTitleDataList.get(position).equals("评价")) {
                    img_form.setVisibility(View.VISIBLE);
                } else {
                    img_form.setVisibility(View.GONE);
                }
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * Builds each page on demand from entity and the current type and kid; its count and titles
     * come from mTitleDataList.
     */
    private class MyClassInfoAdapter extends FragmentPagerAdapter {
        public MyClassInfoAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            // Stays null only for a position outside the switch; the count equals the title list,
            // so each position from 0 to count minus 1 has a case.
            BaseFragment fragment = null;
            if (type.equals("xianxia")) {
                switch (position) {
                    case 0:
                        Fragment_DescView_cyp5 fragment_descView = new Fragment_DescView_cyp5();
                        // Passes the course's detail content to the page and asks it to show it.
                        fragment_descView.setContents(entity.getContent());//详情信息传递
                        fragment_descView.setTxContent();//加载数据
                        fragment = fragment_descView;
                        break;
                    case 1:
                        Fragment_ClassInfo_Pinjia pinjia = new Fragment_ClassInfo_Pinjia();
                        pinjia.setKid(entity.getKid());
                        // The login token comes from shared preferences and falls back to "" when
                        // none is stored.
                        pinjia.setToken(SharedPreferenceUtils.getParam(ClassesInfoActivity.this, "token", "").toString());
                        // The evaluation list starts at page 1.
                        pinjia.setPage(1);
                        pinjia.initDate();
                        fragment = pinjia;
                        break;
                }
            } else {
                switch (position) {

                    case 0:
                        Fragment_DescView_cyp5 fragment_descView = new Fragment_DescView_cyp5();
                        fragment_descView.setContents(entity.getContent());//详情信息传递
                        fragment_descView.setTxContent();//加载数据
                        fragment = fragment_descView;
                        break;
                    case 1:
                        Fragment_Keshi keshi = new Fragment_Keshi();
                        keshi.setToken(SharedPreferenceUtils.getParam(ClassesInfoActivity.this, "token", "").toString());
                        keshi.setType("jiazhang");
                        // The lesson list is keyed by the kid field, while the evaluation page
                        // uses entity.getKid().
                        keshi.setCid(kid);
                        keshi.initDate();
                        fragment = keshi;
                        break;
                    case 2:
                        Fragment_ClassInfo_Pinjia pinjia = new Fragment_ClassInfo_Pinjia();
                        pinjia.setKid(entity.getKid());
                        pinjia.setToken(SharedPreferenceUtils.getParam(ClassesInfoActivity.this, "token", "").toString());
                        pinjia.setPage(1);
                        pinjia.initDate();
                        fragment = pinjia;
                        break;
                }
            }

            return fragment;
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

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
        if (JCVideoPlayer.backPress()) {
            return;
        }
    }

    /**
     * Stops every JCVideoPlayer playback when the activity leaves the foreground, and again on
     * destroy.
     */
    @Override
    public void onPause() {
        super.onPause();
        //音频停止
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //音频停止
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected String[] usePermission() {
        return new String[0];
    }

    /**
     * The buy button and img_form both need a login and otherwise open the login screen. Share
     * fetches share data, and back closes the page.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.btn_buy:
                if (CommenUtils.checklogin(this)) {
                    // An offline course opens room selection with kid and classname. Other courses
                    // open payment with kid under "hid" and paytype under "type".
                    if (type.equals("xianxia")) {
                        Intent intent = new Intent();
                        intent.putExtra("kid", kid);
                        intent.putExtra("classname", classname);
                        intent.setClass(this, ChooseRoomActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("hid", kid);
                        intent.putExtra("type", paytype);
                        intent.setClass(this, PayOrderActivity.class);
                        startActivity(intent);
                    }

                } else {
                    LoginHelper.go2Login(this);
                }
                break;
            case R.id.img_share:
                getShareData();
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.img_form:
                if (CommenUtils.checklogin(this)) {

                    //评价
                    Intent intent = new Intent(this, KechengpingjiaActivity.class);
                    intent.putExtra("kid", entity.getKid());
                    intent.putExtra("kname", entity.getName());
                    // The teacher name is added only when the course has a class and that class
                    // has a teacher name.
                    if (entity.getBanji() != null && entity.getBanji().getLaoshiname() != null) {
                        intent.putExtra("tname", entity.getBanji().getLaoshiname());//老师
                    }
                    startActivity(intent);
                } else {
                    LoginHelper.go2Login(this);
                }
                break;
        }
    }

    /**
     * Dispatches EventBus messages by their activity name; names it does not recognise are
     * ignored.
     */
    @Subscribe
    @Override
    public void getEventBusValue(EventBusEntity entity) {
        if (entity.getActivityName().equals("Scrollweb_bottom")) {
            // "Scrollweb_bottom" scrolls by the scroll view's bottom edge, and "web_bottom"
            // scrolls back to the top.
            myscrollview.scrollTo(0, myscrollview.getBottom());
        } else if (entity.getActivityName().equals("web_bottom")) {
            myscrollview.scrollTo(0, 0);
        } else if (entity.getActivityName().equals("ClassesInfoActivity_finish")) {
            finish();
        } else if (entity.getActivityName().equals("ClassesInfoActivity_HaveBuy")) {//已经购买
            // "ClassesInfoActivity_HaveBuy" carries a lesson: it plays that lesson's media, hides
            // frameLayout and makes the lesson's kid current for later buy and share actions.
            KeshiEntity model = (KeshiEntity) entity.getValue();
            if (model.getMediainfo().getName() != null) {
                String img_url = model.getPicinfo().getPicurl();//预览图地址
                String playName = "";
                // Any type other than "mp4" is treated as audio here, unlike refulshUi, which
                // needs "mp3".
                if (model.getMediainfo().getType().equals("mp4")) {//视频
                    playerStandard.setVisibility(View.VISIBLE);
                    musicView.setVisibility(View.GONE);
                    musicView.img_bg.setVisibility(View.GONE);
                    String title = model.getMediainfo().getName();
                    if (title != null) {
                        playName = title.replaceAll(title, ".mp4");
                    }
                    playerStandard.setUp(model.getMediainfo().getUrl()
                            , 0, playName);
                    if (!CommenUtils.isDestroy(this))
                        Glide.with(this).load(img_url).into(playerStandard.thumbImageView);
                    // A chosen lesson always starts playing, without checking autoplay.
                    playerStandard.startVideo();

                } else {//音频
                    if (model.getMediainfo().getName() != null) {
                        musicView.setVisibility(View.VISIBLE);
                        musicView.img_bg.setVisibility(View.VISIBLE);
                        playerStandard.setVisibility(View.GONE);
                        String title = model.getMediainfo().getName();
                        if (title != null) {
                            playName = title.replaceAll(title, ".mp3");
                        }
                        musicView.setUp(model.getMediainfo().getUrl()
                                , 0, playName);
                        if (!CommenUtils.isDestroy(this)) {
                            Glide.with(this).load(img_url).into(musicView.thumbImageView);
                            Glide.with(this).load(img_url).into(musicView.img_bg);
                        }

                        musicView.startVideo();
                    }

                }
            }
            frameLayout.setVisibility(View.GONE);
            kid = model.getKid();
        } else if (entity.getActivityName().equals("ClassesInfoActivity_WantBuy")) {
            // "ClassesInfoActivity_WantBuy" only shows frameLayout and switches kid; the players
            // are left as they are.
            KeshiEntity model = (KeshiEntity) entity.getValue();
            frameLayout.setVisibility(View.VISIBLE);
            kid = model.getKid();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the activity directly instead of going through onBackPressedSupport.
        if (keyCode == event.KEYCODE_BACK) {
            finish();
        }
        return false;
    }
}
