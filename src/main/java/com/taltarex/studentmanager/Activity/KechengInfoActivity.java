/*
 * Shows one course, identified by the "kid" intent extra: a server request fills the header text,
 * the teacher row, a video or audio player or a large picture, and then the tabbed pages below.
 * The tab title list built in setPageView drives both the indicator strip and
 * MyKechengInfoAdapter, so it must exist before the adapter is set; the adapter maps each tab to a
 * fragment and keeps the last three in fields that onResume reloads. Clicks go through
 * widgetClick, EventBus events scroll the page or close it, and every player is released on pause
 * and destroy.
 */
package com.taltarex.studentmanager.Activity;

import android.content.Context;
import android.content.Intent;
import android.support.text.emoji.widget.EmojiTextView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.taltarex.studentmanager.Base.BaseActivity;
import com.taltarex.studentmanager.Bean.KechengBean;
import com.taltarex.studentmanager.Bean.ShareBean;
import com.taltarex.studentmanager.Entity.ClassesEntity;
import com.taltarex.studentmanager.Entity.EventBusEntity;
import com.taltarex.studentmanager.Entity.ShareEntity;
import com.taltarex.studentmanager.Fragment.Fragment_ClassInfo_Pinjia;
import com.taltarex.studentmanager.Fragment.Fragment_DescView_cyp5;
import com.taltarex.studentmanager.Fragment.Fragment_KebiaoView;
import com.taltarex.studentmanager.Fragment.Fragment_KechengzuoyeList;
import com.taltarex.studentmanager.Fragment.Fragment_MyClassInfo_Huigu;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.CommenUtils;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.LoginHelper;
import com.taltarex.studentmanager.Utils.ServerUtil;
import com.taltarex.studentmanager.Utils.SharedPreferenceUtils;
import com.taltarex.studentmanager.View.AutofitHeightViewPager;
import com.taltarex.studentmanager.View.MyJCVideoPlayerStandard;
import com.taltarex.studentmanager.View.MyScrollView;
import com.taltarex.studentmanager.View.MyToast;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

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
 * Tab titles, pages and media are all built inside the getData callback, so most fields stay null
 * until the first successful response arrives.
 */
public class KechengInfoActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myclassesinfo;
    }

    /**
     * Pager of course tabs; its adapter is set only after the course data has loaded.
     */
    AutofitHeightViewPager view_pager;

    MyKechengInfoAdapter adapter;
    MyJCVideoPlayerStandard musicView;

    MagicIndicator magicIndicator;
    List<String> mTitleDataList;
    private JCVideoPlayerStandard playerStandard;
    /**
     * Course id read from the intent in getData; it is sent to the course and share requests and
     * handed to the review fragment.
     */
    private String kid;
    /**
     * Course data from the last successful response; the adapter pages and the click handlers read
     * it, so they assume it has loaded.
     */
    private ClassesEntity entity;
    private ShareEntity shareentity;

    //    课程信息界面
    private TextView tx_title;
    private TextView tx_person;
    private TextView tx_buynum;
    private TextView tx_zan;
    private ImageView civ_headicon;
    private TextView tx_tname;
    private EmojiTextView tx_tcontent;
    private RelativeLayout rl_myteacher;
    ImageView img_share, img_back;
    ImageView img_big;
    LinearLayout ll_top;
    /**
     * Kept so onResume can reload these pages; getItem assigns them only when the adapter first
     * creates each page.
     */
    Fragment_MyClassInfo_Huigu fragmentTwo;
    Fragment_KechengzuoyeList fragmentThree;
    Fragment_ClassInfo_Pinjia fragmentFour;
    MyScrollView myscrollview;

    @Override
    protected String[] usePermission() {
        // An empty array, so this screen asks for no runtime permissions.
        return new String[0];
    }

    @Override
    protected void initView() {
        view_pager = baseFindViewById(R.id.view_pager);
        magicIndicator = findViewById(R.id.magic_indicator);
        tx_title = baseFindViewById(R.id.tx_title);
        tx_person = baseFindViewById(R.id.tx_person);
        tx_buynum = baseFindViewById(R.id.tx_buynum);
        tx_zan = baseFindViewById(R.id.tx_zan);
        civ_headicon = baseFindViewById(R.id.civ_headicon);
        tx_tname = baseFindViewById(R.id.tx_tname);
        tx_tcontent = baseFindViewById(R.id.tx_tcontent);
        img_form = baseFindViewById(R.id.img_form);
        rl_myteacher = baseFindViewById(R.id.rl_myteacher);
        img_share = baseFindViewById(R.id.img_share);
        img_back = baseFindViewById(R.id.img_back);
        img_big = baseFindViewById(R.id.img_big);
        musicView = baseFindViewById(R.id.musicplayerstandard);
        playerStandard = findViewById(R.id.playerstandard);
        myscrollview = baseFindViewById(R.id.myscrollview);
        ll_top = baseFindViewById(R.id.ll_top);

    }

    @Override
    protected void setListener() {
        // img_form is assigned in initView, so this method relies on initView having run first.
        img_form.setOnClickListener(this);
        rl_myteacher.setOnClickListener(this);
        img_share.setOnClickListener(this);
        img_back.setOnClickListener(this);
        // The rating button starts hidden; onPageSelected shows it only on the rating tab.
        img_form.setVisibility(View.GONE);

    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData() {
        // A missing extra becomes "", and the request is still sent with an empty id.
        kid = getIntentExtra().getString("kid", "");
        ServerUtil.getKeChengInfoData(this, kid, new JsonOkGoCallback<KechengBean>(this) {
            @Override
            public void onSuccess(Response<KechengBean> response) {
                super.onSuccess(response);
                // Only errcode 200 with a non-null kid fills the screen; any other response leaves
                // the views and tabs empty.
                if (response.body().getErrcode() == 200) {
                    if (response.body().getData().getKid() != null) {
                        entity = response.body().getData();
                        if (entity == null) {
                            return;
                        }
                        tx_title.setText(entity.getName());
                        tx_person.setText("适用对象：" + entity.getShiyong());
                        tx_buynum.setText(entity.getNums() + "人购买");
                        tx_zan.setText("好评度:" + entity.getPingfen() + "%");
                        ClassesEntity.Banji banji = entity.getBanji();

                        // The teacher row stays hidden unless the class and the teacher name are
                        // present, which keeps the rl_myteacher click from reading a missing
                        // class.
                        if (banji != null && entity.getBanji().getLaoshiname() != null) {
                            rl_myteacher.setVisibility(View.VISIBLE);
                            tx_tname.setText(entity.getBanji().getLaoshiname());
                            String banjiname = entity.getBanji().getBanjiname();
                            String banjiText = "";
                            // A class name ending in "null" is dropped, so for such a name the
                            // line shows only getJiaoshi(), not the class name followed by the
                            // room.
                            if (banjiname != null && !banjiname.endsWith("null")) {
                                banjiText = banjiname;
                            }
                            tx_tcontent.setText(banjiText + entity.getBanji().getJiaoshi());
                            // Glide is skipped once the activity has been destroyed, because the
                            // response can arrive after the user has left.
                            if (!CommenUtils.isDestroy(KechengInfoActivity.this)) {
                                Glide.with(KechengInfoActivity.this).load(entity.getBanji().getTouxiang()).into(civ_headicon);
                            }
                        }
                        // A non-empty media URL takes priority over the picture; the cover URL
                        // still serves as the player thumbnail, and a null cover simply gives
                        // Glide nothing to load.
                        if (entity.getMediainfo() != null && entity.getMediainfo().getUrl() != null && entity.getMediainfo().getUrl().length() > 0) {
                            String img_url = entity.getPicinfo() != null ? entity.getPicinfo().getPicurl() : null;
                            // The type must be exactly "mp4" or "mp3"; any other type shows
                            // neither player and no big picture.
                            if (entity.getMediainfo().getType() != null && entity.getMediainfo().getType().equals("mp4")) {
                                playerStandard.setVisibility(View.VISIBLE);
                                musicView.setVisibility(View.GONE);
                                musicView.img_bg.setVisibility(View.GONE);
                                String title = "";
                                String name = entity.getMediainfo().getName();
                                if (name != null) {
                                    // A name that starts with a dot is kept whole; otherwise the
                                    // ".mp4" pattern is replaced with the empty title, so
                                    // "lesson1.mp4" becomes "lesson1".
                                    if (name.indexOf(".") == 0) {
                                        title = name;
                                    } else {
                                        title = name.replaceAll(".mp4", title);
                                    }
                                }
                                if (!CommenUtils.isDestroy(KechengInfoActivity.this)) {
                                    playerStandard.setUp(entity.getMediainfo().getUrl(), JCVideoPlayer.SCREEN_LAYOUT_NORMAL, title);
                                    Glide.with(KechengInfoActivity.this).load(img_url).into(playerStandard.thumbImageView);
                                }
                                // Video starts on its own only when autoplay is 1; audio below
                                // always starts.
                                if (entity.getAutoplay() == 1)
                                    playerStandard.startVideo();
                            } else if (entity.getMediainfo().getType() != null && entity.getMediainfo().getType().equals("mp3")) {
                                musicView.setVisibility(View.VISIBLE);
                                musicView.img_bg.setVisibility(View.VISIBLE);
                                playerStandard.setVisibility(View.GONE);
                                String title = "";
                                String name = entity.getMediainfo().getName();
                                if (name != null) {
                                    title = name.replaceAll(".mp3", title);
                                }
                                if (!CommenUtils.isDestroy(KechengInfoActivity.this)) {
                                    musicView.setUp(entity.getMediainfo().getUrl(), musicView.SCREEN_LAYOUT_NORMAL, title);
                                    Glide.with(KechengInfoActivity.this).load(img_url).into(musicView.thumbImageView);
                                    Glide.with(KechengInfoActivity.this).load(img_url).into(musicView.img_bg);
                                    musicView.startVideo();
                                }
                            }
                        } else if (entity.getPicinfo() != null && entity.getPicinfo().getPicurl() != null) {
                            if (!CommenUtils.isDestroy(KechengInfoActivity.this)) {
                                Glide.with(KechengInfoActivity.this).load(entity.getPicinfo().getPicurl()).into(img_big);

                            }
                        }

                        // Must run before the adapter is set, since getCount, getPageTitle and
                        // getItem all read mTitleDataList.
                        setPageView();
                        adapter = new MyKechengInfoAdapter(getSupportFragmentManager());
                        view_pager.setAdapter(adapter);
                        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                Log.d("cyp", "onPageSelected: " + position);
                                // the rating button is only shown on the rating page
                                if (!mTitleDataList.get(position).equals("评价")) {
                                    img_form.setVisibility(View.GONE);
                                } else {
                                    img_form.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scrolls back to a position kept by MyScrollView each time the screen returns to the
        // front.
        myscrollview.scrollTo(myscrollview);
        // Each of these fields is set only once getItem has built its page, so a page not yet
        // created is skipped; the others reload their lists, for example after a rating has been
        // posted.
        if (fragmentTwo != null) {
            fragmentTwo.initDate();
        }
        if (fragmentThree != null) {
            fragmentThree.initDate();
        }
        if (fragmentFour != null) {
            fragmentFour.initDate();
        }

    }


    /**
     * Maps each pager position to a new fragment loaded from the course data and the saved token.
     */
    private class MyKechengInfoAdapter extends FragmentPagerAdapter {

        public MyKechengInfoAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleDataList.get(position);
        }


        @Override
        public Fragment getItem(int position) {
            // Each page gets its data before it is returned and starts loading at once. Without
            // the timetable tab the later pages move up one place.
            if (position > 0 && !mTitleDataList.contains("课程表")) position++;
            switch (position) {
                case 0:
                    //详情
                    Fragment_DescView_cyp5 fragment_descView = new Fragment_DescView_cyp5();
                    // The details page receives the course content as passed in here.
                    fragment_descView.setContents(entity.getContent());
                    fragment_descView.setTxContent();
                    return fragment_descView;
                case 1:
                    //课表
                    Fragment_KebiaoView fragment_kebiaoView = new Fragment_KebiaoView();
                    // The timetable page receives the getKsurl value, which also decides in
                    // setPageView whether this tab exists.
                    fragment_kebiaoView.setContents(entity.getKsurl());
                    fragment_kebiaoView.setTxContent();
                    return fragment_kebiaoView;
                case 2:
                    //课程回顾
                    fragmentTwo = new Fragment_MyClassInfo_Huigu();
                    // The token defaults to "" when none is stored, and the page is still created.
                    fragmentTwo.setToken(SharedPreferenceUtils.getParam(KechengInfoActivity.this, "token", "").toString());
                    fragmentTwo.setKid(kid);
                    fragmentTwo.setContext(KechengInfoActivity.this);
                    fragmentTwo.initDate();
                    return fragmentTwo;
                case 3:
                    //课程作业
                    fragmentThree = new Fragment_KechengzuoyeList();
                    fragmentThree.setKid(entity.getKid());
                    fragmentThree.setToken(SharedPreferenceUtils.getParam(KechengInfoActivity.this, "token", "").toString());
                    fragmentThree.initDate();
                    return fragmentThree;

                case 4:
                    //评价
                    fragmentFour = new Fragment_ClassInfo_Pinjia();
                    fragmentFour.setKid(entity.getKid());
                    fragmentFour.setToken(SharedPreferenceUtils.getParam(KechengInfoActivity.this, "token", "").toString());
                    // The rating list starts from page 1 each time this fragment is built.
                    fragmentFour.setPage(1);
                    fragmentFour.initDate();
                    return fragmentFour;
            }
            // Reached only for a position past case 4, which getCount never allows because the
            // list holds at most five titles.
            return null;
        }

        @Override
        public int getCount() {
            // Four tabs, or five when the course has a timetable URL.
            return mTitleDataList.size();
        }
    }


    private void setPageView() {
        // A new list on every call, so the tabs always match the current course.
        mTitleDataList = new ArrayList<>();
        mTitleDataList.add("详情");
        if (entity.getKsurl() != null && entity.getKsurl().length() > 0) {
            mTitleDataList.add("课程表");
        }
        mTitleDataList.add("课程回顾");
        mTitleDataList.add("课程作业");
        mTitleDataList.add("评价");

        // Found again here so the navigator attaches to the current view.
        magicIndicator = findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Guards against the navigator asking for a count before the title list exists.
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                final ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(KechengInfoActivity.this, R.color.f999999));
                colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(KechengInfoActivity.this, R.color.f3ecd90));
                colorTransitionPagerTitleView.setText(mTitleDataList.get(index));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Marks the tapped title at once, then setCurrentItem moves the pager; the
                        // bind below keeps them in step on swipes.
                        colorTransitionPagerTitleView.onSelected(index, mTitleDataList.size());
                        view_pager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(ContextCompat.getColor(KechengInfoActivity.this, R.color.f3ecd90));
                // The underline takes the width of the title text.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binds the indicator to the pager so swipes move the underline and highlight the title.
        ViewPagerHelper.bind(magicIndicator, view_pager);
        view_pager.setCurrentItem(0);
    }

    @Override
    public void onBackPressedSupport() {
        // backPress returns true when a player has handled the key, such as leaving full screen;
        // otherwise this method does nothing more, and onKeyDown below finishes the screen on the
        // back key.
        if (JCVideoPlayer.backPress()) {
            return;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing every player stops video or audio from playing on while the screen is hidden.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JCVideoPlayer.releaseAllVideos();
    }

    protected void getShareData() {
        // Asks the server for share data for this course under the "kecheng" type, then opens the
        // share panel; a non-200 response shows the server's errmsg.
        ServerUtil.Share(this, kid, "kecheng", new JsonOkGoCallback<ShareBean>(this) {
            @Override
            public void onSuccess(Response<ShareBean> response) {
                super.onSuccess(response);
                if (response.body().getErrcode() == 200) {
                    shareentity = response.body().getData();
                    // The shared card links to the server URL and uses the returned title, text
                    // and picture.
                    UMWeb web = new UMWeb(shareentity.getUrl());
                    web.setTitle(shareentity.getTitle());//标题
                    web.setDescription(shareentity.getContent());//描述
                    UMImage thumb = new UMImage(KechengInfoActivity.this, shareentity.getPicurl());
                    web.setThumb(thumb);  //缩略图
                    // Only the two WeChat targets appear in the share panel; each outcome shows
                    // its own toast.
                    new ShareAction(KechengInfoActivity.this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withMedia(web)
                            .setCallback(new UMShareListener() {
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {
                                }

                                @Override
                                public void onResult(SHARE_MEDIA share_media) {
                                    MyToast.makeText(KechengInfoActivity.this, "分享成功");

                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                    MyToast.makeText(KechengInfoActivity.this, "分享失败");

                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {
                                    MyToast.makeText(KechengInfoActivity.this, "分享取消了");

                                }
                            }).open();
                } else {
                    MyToast.makeText(KechengInfoActivity.this, response.body().getErrmsg());

                }
            }
        });

    }

    /**
     * Public and declared here, but assigned in initView with the other views.
     */
    public ImageView img_form;

    @Override
    public void widgetClick(View view) {
        switch (view.getId()) {
            case R.id.rl_myteacher:
                Intent intent = new Intent(this, ChatActivity.class);
                // Sends the teacher's chat key, user id and name to ChatActivity; this row can be
                // tapped only when it is visible, which needs class data.
                intent.putExtra("jpushappkey", entity.getBanji().getLaoshiinfo().getJpushappkey());
                intent.putExtra("uid", entity.getBanji().getLuid());
                intent.putExtra("name", entity.getBanji().getLaoshiname());
                // Starts a new Intent copied from the one just built, with the same target and
                // extras.
                startActivity(new Intent(intent));
                break;
            case R.id.img_share:
                getShareData();
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.img_form:
                // Logged-in users go to the rating form with the course id, class name and teacher
                // name; others are sent to login.
                if (CommenUtils.checklogin(KechengInfoActivity.this)) {
                    Intent pingjiaIntent = new Intent(KechengInfoActivity.this, KechengpingjiaActivity.class);
                    pingjiaIntent.putExtra("kid", entity.getKid());
                    // A missing class sends empty names instead of reading from null.
                    pingjiaIntent.putExtra("kname", entity.getBanji() == null ? "" : entity.getBanji().getBanjiname());
                    pingjiaIntent.putExtra("tname", entity.getBanji() == null ? "" : entity.getBanji().getLaoshiname());
                    startActivity(pingjiaIntent);
                } else {
                    LoginHelper.go2Login(this);
                }

                break;
        }

    }

    /**
     * Handles app-wide events by their activity name: one scrolls the page, one closes this
     * screen, and others are ignored.
     */
    @Subscribe
    @Override
    public void getEventBusValue(EventBusEntity entity) {
        if (entity.getActivityName().equals("Scrollweb_bottom")) {
            // Scrolls to the bottom of ll_top, so the tab area comes to the top of the view.
            myscrollview.scrollTo(0, ll_top.getBottom());
        } else if (entity.getActivityName().equals("ClassesInfoActivity_finish")) {
            finish();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Closes the screen on the back key; returning false leaves the event unconsumed, so other
        // keys go on as normal.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //返回
            finish();
        }
        return false;
    }
}
