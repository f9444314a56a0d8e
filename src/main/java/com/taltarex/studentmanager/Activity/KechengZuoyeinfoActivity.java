/*
 * Shows one homework record, fetched by the id passed in the intent: the teacher's assignment, the
 * student's own submission, graded images and newer review media. Each media kind is sorted into
 * its own list and RecyclerView. initView binds the views and initData reads the extras and wires
 * every list to an adapter. onResume then calls getMyWorkInfo, which refills those shared lists in
 * place from the server reply and decides whether the resubmit button shows. Clicks and EventBus
 * messages act on the last fetched entity, through one shared MyPlayer for audio and the
 * JCVideoPlayer statics for video.
 */
package com.taltarex.studentmanager.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.support.text.emoji.widget.EmojiTextView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.taltarex.studentmanager.Adapter.DoworkAdapter;
import com.taltarex.studentmanager.Adapter.ImagePigaiAdapter2;
import com.taltarex.studentmanager.Adapter.UploadAdapter2;
import com.taltarex.studentmanager.Base.BaseActivity;
import com.taltarex.studentmanager.Bean.ShareBean;
import com.taltarex.studentmanager.Bean.ZuoyeInfoBean;
import com.taltarex.studentmanager.Constant.Constants;
import com.taltarex.studentmanager.Entity.EventBusEntity;
import com.taltarex.studentmanager.Entity.MediainfoEntity;
import com.taltarex.studentmanager.Entity.ShareEntity;
import com.taltarex.studentmanager.Entity.UploadEntity;
import com.taltarex.studentmanager.Entity.ZuoyeInfoEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.CommenUtils;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.ServerUtil;
import com.taltarex.studentmanager.Utils.TimeUtils;
import com.taltarex.studentmanager.View.BaseTitleLayout;
import com.taltarex.studentmanager.View.MyPlayer;
import com.taltarex.studentmanager.View.MyToast;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * The screen's state is spread across view, adapter and list fields that getMyWorkInfo refills;
 * entity stays null until the first successful fetch, and the img_dp, rl_mp3_dp, rl_myteacher and
 * img_form click cases read it.
 */
public class KechengZuoyeinfoActivity extends BaseActivity {
    private RelativeLayout rl_myteacher;
    /**
     * Data from the latest reply with errcode 200; it is replaced on each such reply and left as
     * is on any other.
     */
    private ZuoyeInfoEntity entity;

    private EmojiTextView tx_tcontent;
    private TextView tx_tname;
    private TextView tx_dowork;

    private BaseTitleLayout btll_title;

    private EmojiTextView tx_title_dp;
    private ImageView img_dp;
    /**
     * One player shared by the rl_mp3_dp click and the StartMP3Mediaplayer event; it is created in
     * initData and released in onPause and onDestroy.
     */
    private MyPlayer mediaPlayer;

    private RecyclerView recycle_pigai;            //图片批改recyclerview
    private ShareEntity shareentity;

    private ImagePigaiAdapter2 imagePigaiAdapter2;
    /**
     * Holds the URLs of only the "pic" entries of picpg, in their order, so an adapter position
     * here is the count of pic entries before it in picpg.
     */
    private ArrayList<String> imagepigai = new ArrayList<>();

    private JCVideoPlayerStandard playerstandard_dp;
    /**
     * The video view most recently handed over by a "VideoMediaplayer" event; a later
     * "StartVideoMediaplayer" event starts this one.
     */
    private JCVideoPlayerStandard playerstandard;

    private TextView t_from_dp;//给我评论的

    private LinearLayout rl_mywork;//展示我提交作业的布局

    private TextView tx_title_teacher;//老师布置的作业标题
    private TextView tx_zuoye_teacher;//老师布置的作业内容
    private TextView tx_type_dp;
    private TextView tx_kctype_dp;
    private ImageView civ_headicon;

    /**
     * By the adapters set up in initData, the views without a suffix show the student's own
     * submission, the _t_ views the teacher's assignment, and the views ending in 1 the newer
     * review media.
     */
    private RecyclerView swipe_target_pic;
    private RecyclerView swipe_target_text;
    private RecyclerView swipe_target_video;
    private RecyclerView swipe_target_yuyin;

    private RecyclerView swipe_target_pic1;
    private RecyclerView swipe_target_video1;
    private RecyclerView swipe_target_yuyin1;

    private RecyclerView swipe_target_t_pic;
    private RecyclerView swipe_target_t_text;
    private RecyclerView swipe_target_t_video;
    private RecyclerView swipe_target_t_yuyin;


    private RelativeLayout rl_mp3_dp;

    /**
     * Each DoworkAdapter wraps the list with the matching suffix and is given the Constants upload
     * type of that list.
     */
    private DoworkAdapter uploadAdapter_t_text;

    private DoworkAdapter uploadAdapter_text;
    private DoworkAdapter uploadAdapter_t_pic;
    private DoworkAdapter uploadAdapter_pic;
    private DoworkAdapter uploadAdapter_t_yuyin;
    private DoworkAdapter uploadAdapter_yuyin;
    private DoworkAdapter uploadAdapter_t_vcr;
    private DoworkAdapter uploadAdapter_vcr;


    /**
     * These lists are handed to the adapters once and are later cleared and refilled in place, so
     * the adapters keep seeing the same instances.
     */
    List<UploadEntity> list_t_text;
    List<UploadEntity> list_text;

    List<UploadEntity> list_t_pic;
    List<UploadEntity> list_pic;

    List<UploadEntity> list_t_yuyin;
    List<UploadEntity> list_yuyin;

    List<UploadEntity> list_t_vcr;
    List<UploadEntity> list_vcr;


    List<UploadEntity> list_pic1;
    List<UploadEntity> list_yuyin1;
    List<UploadEntity> list_vcr1;
    UploadAdapter2 uploadAdapter_pic1;
    UploadAdapter2 uploadAdapter_yuyin1;
    UploadAdapter2 uploadAdapter_vcr1;

    /**
     * Record id from the "id" extra, empty when absent; both the detail request and the share
     * request send it.
     */
    String kid = "";
    private String zuoye_type;
    Handler handler = new Handler();

    /**
     * Coordinate strings from the reply, passed unchanged to ShowAudioActivity when a graded image
     * is clicked.
     */
    private String corrcoordinate;
    private String errcoordinate;
    private String audiocoordinate;
    /**
     * May hold entries of other types besides "pic"; the image click listener skips them when
     * matching a position.
     */
    private List<MediainfoEntity> picpg;
    private ArrayList<MediainfoEntity> audiopg;
    private ImageView img_form;
    /**
     * Read from the "isovertime" extra with default 0; only the values 0 and 1 let img_form show
     * when the status is "0".
     */
    private int isovertime;

    @Override
    protected void initView() {

        rl_myteacher = baseFindViewById(R.id.rl_myteacher);
        btll_title = baseFindViewById(R.id.btll_title);
        btll_title.setRightVisible();
        btll_title.setRightImg(R.drawable.share);
        civ_headicon = baseFindViewById(R.id.civ_headicon);
        tx_tname = baseFindViewById(R.id.tx_tname);
        tx_tcontent = baseFindViewById(R.id.tx_tcontent);
        tx_dowork = baseFindViewById(R.id.tx_dowork);

        // The title text view inside the title layout is looked up with plain findViewById and
        // given a fixed caption and colour.
        TextView view = findViewById(R.id.tv_title_title);
        view.setText("作业点评详情");
        view.setTextColor(Color.parseColor("#FF2EC987"));

        tx_title_teacher = baseFindViewById(R.id.tx_title_teacher);
        tx_zuoye_teacher = baseFindViewById(R.id.tx_zuoye_teacher);

        img_dp = baseFindViewById(R.id.img_dp);
        tx_title_dp = baseFindViewById(R.id.tx_title_dp);
        tx_kctype_dp = baseFindViewById(R.id.tx_kctype_dp);
        tx_type_dp = baseFindViewById(R.id.tx_type_dp);

        t_from_dp = baseFindViewById(R.id.t_from_dp);
        playerstandard_dp = baseFindViewById(R.id.playerstandard_dp);
        rl_mp3_dp = baseFindViewById(R.id.rl_mp3_dp);
        img_form = baseFindViewById(R.id.img_form);


        rl_mywork = baseFindViewById(R.id.rl_mywork);

        swipe_target_t_text = baseFindViewById(R.id.swipe_target_t_text);
        swipe_target_t_pic = baseFindViewById(R.id.swipe_target_t_pic);
        swipe_target_t_yuyin = baseFindViewById(R.id.swipe_target_t_yuyin);
        swipe_target_t_video = baseFindViewById(R.id.swipe_target_t_video);

        swipe_target_text = baseFindViewById(R.id.swipe_target_text);
        swipe_target_pic = baseFindViewById(R.id.swipe_target_pic);
        swipe_target_yuyin = baseFindViewById(R.id.swipe_target_yuyin);
        swipe_target_video = baseFindViewById(R.id.swipe_target_video);

    }

    @Override
    protected void setListener() {
        btll_title.setOnClickListener(this);
        // The share icon inside the title layout has its own listener, so its id R.id.img_add
        // leads to getShareData rather than finish.
        btll_title.img_add.setOnClickListener(this);
        rl_mp3_dp.setOnClickListener(this);
        img_dp.setOnClickListener(this);
        rl_myteacher.setOnClickListener(this);
        img_form.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        kid = getIntentExtra().getString("id", "");

        zuoye_type = getIntent().getStringExtra("type");
        // A missing extra gives 0, which counts as allowing the resubmit button.
        isovertime = getIntent().getIntExtra("isovertime", 0);
        list_t_text = new ArrayList<>();
        list_t_pic = new ArrayList<>();
        list_t_yuyin = new ArrayList<>();
        list_t_vcr = new ArrayList<>();


        list_text = new ArrayList<>();
        list_pic = new ArrayList<>();
        list_yuyin = new ArrayList<>();
        list_vcr = new ArrayList<>();

        list_pic1 = new ArrayList<>();
        list_yuyin1 = new ArrayList<>();
        list_vcr1 = new ArrayList<>();
        // The three review RecyclerViews are looked up here rather than in initView, before their
        // adapters are attached.
        swipe_target_pic1 = baseFindViewById(R.id.swipe_target_pic1);
        swipe_target_yuyin1 = baseFindViewById(R.id.swipe_target_yuyin1);
        swipe_target_video1 = baseFindViewById(R.id.swipe_target_video1);
        //图片适配器
        uploadAdapter_pic1 = new UploadAdapter2(this, list_pic1);
        swipe_target_pic1.setLayoutManager(new LinearLayoutManager(this));
        swipe_target_pic1.setAdapter(uploadAdapter_pic1);
        swipe_target_pic1.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        //语音适配器
        uploadAdapter_yuyin1 = new UploadAdapter2(this, list_yuyin1);
        swipe_target_yuyin1.setLayoutManager(new LinearLayoutManager(this));
        swipe_target_yuyin1.setAdapter(uploadAdapter_yuyin1);
        swipe_target_yuyin1.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        //视频适配器
        uploadAdapter_vcr1 = new UploadAdapter2(this, list_vcr1);
        swipe_target_video1.setLayoutManager(new LinearLayoutManager(this));
        swipe_target_video1.setAdapter(uploadAdapter_vcr1);
        swipe_target_video1.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));


        //老师的
        uploadAdapter_t_text = new DoworkAdapter(this, list_t_text, Constants.Upload_Text);
        swipe_target_t_text.setLayoutManager(new LinearLayoutManager(this));
        swipe_target_t_text.setAdapter(uploadAdapter_t_text);
        swipe_target_t_text.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        //图片适配器
        uploadAdapter_t_pic = new DoworkAdapter(this, list_t_pic, Constants.Upload_Pic);
        swipe_target_t_pic.setLayoutManager(new LinearLayoutManager(this));
        swipe_target_t_pic.setAdapter(uploadAdapter_t_pic);
        swipe_target_t_pic.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        //语音适配器
        uploadAdapter_t_yuyin = new DoworkAdapter(this, list_t_yuyin, Constants.Upload_yuyin);
        swipe_target_t_yuyin.setLayoutManager(new LinearLayoutManager(this));
        swipe_target_t_yuyin.setAdapter(uploadAdapter_t_yuyin);
        swipe_target_t_yuyin.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        //视频适配器
        uploadAdapter_t_vcr = new DoworkAdapter(this, list_t_vcr, Constants.Upload_Video);
        swipe_target_t_video.setLayoutManager(new LinearLayoutManager(this));
        swipe_target_t_video.setAdapter(uploadAdapter_t_vcr);
        swipe_target_t_video.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));


        //学生
        uploadAdapter_text = new DoworkAdapter(this, list_text, Constants.Upload_Text);
        swipe_target_text.setLayoutManager(new LinearLayoutManager(this));
        swipe_target_text.setAdapter(uploadAdapter_text);
        swipe_target_text.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        //图片适配器
        uploadAdapter_pic = new DoworkAdapter(this, list_pic, Constants.Upload_Pic);
        swipe_target_pic.setLayoutManager(new LinearLayoutManager(this));
        swipe_target_pic.setAdapter(uploadAdapter_pic);
        swipe_target_pic.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        //语音适配器
        uploadAdapter_yuyin = new DoworkAdapter(this, list_yuyin, Constants.Upload_yuyin);
        swipe_target_yuyin.setLayoutManager(new LinearLayoutManager(this));
        swipe_target_yuyin.setAdapter(uploadAdapter_yuyin);
        swipe_target_yuyin.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        //视频适配器
        uploadAdapter_vcr = new DoworkAdapter(this, list_vcr, Constants.Upload_Video);
        swipe_target_video.setLayoutManager(new LinearLayoutManager(this));
        swipe_target_video.setAdapter(uploadAdapter_vcr);
        swipe_target_video.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // The player and the graded-image list are set up last; the click listener below reads
        // picpg and the coordinate fields, which are filled only by a successful fetch.
        mediaPlayer = new MyPlayer();
        recycle_pigai = findViewById(R.id.recycle_pigai);
        recycle_pigai.setLayoutManager(new LinearLayoutManager(this));
        imagePigaiAdapter2 = new ImagePigaiAdapter2(this, imagepigai);
        recycle_pigai.setAdapter(imagePigaiAdapter2);
        recycle_pigai.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));


        // Opens ShowAudioActivity with the matched pic entry, the whole audio grading list, the
        // three coordinate strings and the clicked position.
        imagePigaiAdapter2.setOnItemClickListener(new ImagePigaiAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position indexes imagepigai, which holds only the pic entries of picpg, so the
                // entity passed on is the pic entry at that place among them.
                MediainfoEntity mediainfoEntity = null;
                // Starts at -1 and is pre-incremented only when the type is "pic", because &&
                // skips ++pic otherwise. For picpg types [mp3, pic, pic] and position 1, the mp3
                // is skipped, the first pic makes pic 0 and the second makes pic 1, so the third
                // entry is chosen.
                int pic = -1;
                for (MediainfoEntity m : picpg) {
                    if (m.getType().equals("pic") && ++pic == position) {
                        mediainfoEntity = m;
                        break;
                    }
                }
                Intent intent = new Intent(KechengZuoyeinfoActivity.this, ShowAudioActivity.class);
                intent.putExtra("picpg", mediainfoEntity);//图片coordinate
                intent.putExtra("audiopg", audiopg);
                intent.putExtra("corrcoordinate", corrcoordinate);//正确试题的坐标
                intent.putExtra("errcoordinate", errcoordinate);//错误试题的坐标
                intent.putExtra("audiocoordinate", audiocoordinate);//音频试题的坐标
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onResume() {
        // The record is fetched again on every resume, so coming back from the resubmit or chat
        // screen shows the current server state.
        super.onResume();
        getMyWorkInfo();
    }

    private void getMyWorkInfo() {
        // Hidden before each request and shown again only by a successful reply with status "0"
        // and isovertime 0 or 1, so a failed request leaves it hidden.
        img_form.setVisibility(View.GONE);
        ServerUtil.zuoyeinfo(this, kid, new JsonOkGoCallback<ZuoyeInfoBean>(this) {
            @Override
            public void onSuccess(Response<ZuoyeInfoBean> response) {
                super.onSuccess(response);
                // errcode 200 marks success; any other code only shows the server's errmsg in a
                // toast and leaves every list and field as it was.
                if (response.body().getErrcode() == 200) {
                    entity = response.body().getData();
                    // Kept in fields for the graded-image click listener, which reads them later.
                    picpg = entity.getPicpg();
                    audiopg = entity.getAudiopg();
                    corrcoordinate = entity.getCorrcoordinate();
                    errcoordinate = entity.getErrcoordinate();
                    audiocoordinate = entity.getAudiocoordinate();

                    rl_myteacher.setVisibility(View.VISIBLE);
                    // Each part of the class info is checked on its own, so a missing teacher
                    // name, class name or avatar leaves only that view unchanged.
                    if (entity.getBanji() != null) {
                        if (entity.getBanji().getLaoshiname() != null) {
                            tx_tname.setText(entity.getBanji().getLaoshiname());
                        }
                        if (entity.getBanji().getBanjiname() != null) {
                            // Built from the class name, a space, the getJiaoshi value and a fixed
                            // suffix; only the class name is checked for null.
                            tx_tcontent.setText(entity.getBanji().getBanjiname() + " " + entity.getBanji().getJiaoshi() + "教室 ");
                        }

                        // The avatar load is skipped when CommenUtils.isDestroy reports the
                        // activity as destroyed, since the reply can arrive after the screen is
                        // gone.
                        if (entity.getBanji().getTouxiang() != null && !CommenUtils.isDestroy(KechengZuoyeinfoActivity.this)) {
                            //加载头像
                            Glide.with(KechengZuoyeinfoActivity.this).load(entity.getBanji().getTouxiang()).into(civ_headicon);
                        }
                    }
                    tx_title_teacher.setText(entity.getZuoye().getTitle());
                    // The teacher lists are cleared only when the reply has teacher entries; a
                    // null or empty list leaves their earlier contents on screen.
                    if (entity.getTeacherzuoye() != null && entity.getTeacherzuoye().size() > 0) {
                        list_t_text.clear();
                        list_t_pic.clear();
                        list_t_yuyin.clear();
                        list_t_vcr.clear();
                        // Each entry becomes an UploadEntity with its file name (empty when null),
                        // its url as path, an empty media value, a fixed teacher label and a
                        // hidden delete button. Only the types "text", "pic", "mp3" and "mp4" are
                        // routed to a list; entries of any other type are dropped.
                        for (MediainfoEntity mediainfoEntity : entity.getTeacherzuoye()) {
                            UploadEntity uploadEntity = new UploadEntity();
                            if (mediainfoEntity.getFile() == null) {
                                uploadEntity.setFilename("");
                            } else {
                                uploadEntity.setFilename(mediainfoEntity.getFile());
                            }
                            uploadEntity.setFilepath(mediainfoEntity.getUrl());
                            uploadEntity.setMedia("");
                            //老师
                            uploadEntity.setFrom("老师");
                            uploadEntity.setHideDelBtn(true);
                            if (mediainfoEntity.getType().equals("text")) {
                                uploadEntity.setType(Constants.Upload_Text);
                                list_t_text.add(uploadEntity);

                            } else if (mediainfoEntity.getType().equals("pic")) {
                                uploadEntity.setType(Constants.Upload_Pic);
                                list_t_pic.add(uploadEntity);

                            } else if (mediainfoEntity.getType().equals("mp3")) {
                                uploadEntity.setType(Constants.Upload_yuyin);
                                list_t_yuyin.add(uploadEntity);

                            } else if (mediainfoEntity.getType().equals("mp4")) {
                                uploadEntity.setType(Constants.Upload_Video);
                                list_t_vcr.add(uploadEntity);
                            }
                        }
                        // One refresh per teacher adapter after the loop covers every list touched
                        // above.
                        uploadAdapter_t_text.notifyDataSetChanged();
                        uploadAdapter_t_pic.notifyDataSetChanged();
                        uploadAdapter_t_yuyin.notifyDataSetChanged();
                        uploadAdapter_t_vcr.notifyDataSetChanged();
                    }
                    // The student entries go through the same mapping with a fixed self label;
                    // when there are none, the lists keep their old contents and tx_dowork shows
                    // the record's status name instead.
                    if (entity.getStudentzuoye().size() > 0) {
                        list_text.clear();
                        list_pic.clear();
                        list_yuyin.clear();
                        list_vcr.clear();
                        for (MediainfoEntity mediainfoEntity : entity.getStudentzuoye()) {
                            UploadEntity uploadEntity = new UploadEntity();
                            if (mediainfoEntity.getFile() != null) {
                                uploadEntity.setFilename(mediainfoEntity.getFile());
                            } else {
                                uploadEntity.setFilename("");
                            }
                            uploadEntity.setFilepath(mediainfoEntity.getUrl());
                            uploadEntity.setMedia("");
                            uploadEntity.setFrom("自己");
                            uploadEntity.setHideDelBtn(true);
                            // The type strings are matched with equals on getType, so a null type
                            // would throw here rather than be skipped.
                            if (mediainfoEntity.getType().equals("text")) {
                                uploadEntity.setType(Constants.Upload_Text);
                                list_text.add(uploadEntity);
                                uploadAdapter_text.notifyDataSetChanged();

                            } else if (mediainfoEntity.getType().equals("pic")) {
                                uploadEntity.setType(Constants.Upload_Pic);
                                list_pic.add(uploadEntity);
                                uploadAdapter_pic.notifyDataSetChanged();

                            } else if (mediainfoEntity.getType().equals("mp3")) {
                                uploadEntity.setType(Constants.Upload_yuyin);
                                list_yuyin.add(uploadEntity);
                                uploadAdapter_yuyin.notifyDataSetChanged();

                            } else if (mediainfoEntity.getType().equals("mp4")) {
                                uploadEntity.setType(Constants.Upload_Video);
                                list_vcr.add(uploadEntity);
                                uploadAdapter_vcr.notifyDataSetChanged();
                            }
                        }
                        uploadAdapter_text.notifyDataSetChanged();
                        uploadAdapter_pic.notifyDataSetChanged();
                        uploadAdapter_yuyin.notifyDataSetChanged();
                        uploadAdapter_vcr.notifyDataSetChanged();
                    } else {
                        tx_dowork.setVisibility(View.VISIBLE);
                        tx_dowork.setText(entity.getStatusname());
                    }
                    // imagepigai is rebuilt from the pic entries only, keeping their order, which
                    // is the same counting the click listener uses to map a position back to a
                    // picpg entry. An empty picpg leaves imagepigai as before.
                    if (entity.getPicpg().size() > 0) {
                        List<MediainfoEntity> picpg = entity.getPicpg();
                        imagepigai.clear();
                        for (MediainfoEntity mediainfoEntity : picpg) {
                            if (mediainfoEntity.getType().equals("pic")) {
                                imagepigai.add(mediainfoEntity.getUrl());
                            }
                        }
                        imagePigaiAdapter2.notifyDataSetChanged();
                    }
                    //过来新的点评内容
                    if (entity.getNewdppg().size() > 0) {
                        // The review lists have no text slot, so "text" entries in newdppg are
                        // dropped along with any other type outside "pic", "mp3" and "mp4".
                        list_pic1.clear();
                        list_yuyin1.clear();
                        list_vcr1.clear();
                        for (MediainfoEntity mediainfoEntity : entity.getNewdppg()) {
                            UploadEntity uploadEntity = new UploadEntity();
                            uploadEntity.setFilepath(mediainfoEntity.getUrl());
                            uploadEntity.setHideDelBtn(true);
                            // Review entries have no file name of their own; each gets the time
                            // string from TimeUtils.getDataNow taken at fetch time.
                            uploadEntity.setFilename(TimeUtils.getDataNow());
                            if (mediainfoEntity.getType().equals("pic")) {
                                uploadEntity.setType(Constants.Upload_Pic);
                                list_pic1.add(uploadEntity);
                                uploadAdapter_pic1.notifyDataSetChanged();
                            } else if (mediainfoEntity.getType().equals("mp3")) {
                                uploadEntity.setType(Constants.Upload_yuyin);
                                list_yuyin1.add(uploadEntity);
                                uploadAdapter_yuyin1.notifyDataSetChanged();
                            } else if (mediainfoEntity.getType().equals("mp4")) {
                                uploadEntity.setType(Constants.Upload_Video);
                                list_vcr1.add(uploadEntity);
                                uploadAdapter_vcr1.notifyDataSetChanged();
                            }
                        }
                    }

                    // A non-empty review text reveals rl_mywork and fills tx_title_dp; an empty
                    // one leaves the layout's visibility as it was.
                    if (entity.getDianping().length() > 0) {
                        rl_mywork.setVisibility(View.VISIBLE);
                        tx_title_dp.setText(entity.getDianping());
                    }
                    // Only status "0" can show img_form. With isovertime 0 or 1 it shows, and with
                    // any other value it stays hidden; any other status keeps the hidden state set
                    // at the start of getMyWorkInfo.
                    if (entity.getStatus() != null) {
                        if (entity.getStatus().equals("0")) {
                            if (isovertime == 0 || isovertime == 1) {
                                img_form.setVisibility(View.VISIBLE);
                            } else {
                                img_form.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    MyToast.makeText(KechengZuoyeinfoActivity.this, response.body().getErrmsg());
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_courselist;
    }

    @Override
    protected String[] usePermission() {
        // An empty array, so no runtime permissions are asked for by this screen.
        return new String[0];
    }

    /**
     * Requests share data for kid under the "zuoye" category, builds a UMWeb link from its url,
     * title, content and thumbnail picture, and opens the UMeng share panel. The outcome is
     * reported in a toast; a non-200 errcode shows errmsg and opens nothing.
     */
    protected void getShareData() {

        ServerUtil.Share(this, kid, "zuoye", new JsonOkGoCallback<ShareBean>(this) {
            @Override
            public void onSuccess(Response<ShareBean> response) {
                super.onSuccess(response);
                if (response.body().getErrcode() == 200) {
                    shareentity = response.body().getData();
                    UMWeb web = new UMWeb(shareentity.getUrl());
                    web.setTitle(shareentity.getTitle());
                    web.setDescription(shareentity.getContent());
                    //缩略图
                    UMImage thumb = new UMImage(KechengZuoyeinfoActivity.this, shareentity.getPicurl());
                    web.setThumb(thumb);
                    // The display list limits the panel to the two WeChat targets, the chat and
                    // the moments feed.
                    new ShareAction(KechengZuoyeinfoActivity.this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withMedia(web)
                            .setCallback(new UMShareListener() {
                                // Nothing is shown when sharing starts; only result, error and
                                // cancel give feedback.
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {
                                }

                                @Override
                                public void onResult(SHARE_MEDIA share_media) {
                                    MyToast.makeText(KechengZuoyeinfoActivity.this, "分享成功");
                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                    MyToast.makeText(KechengZuoyeinfoActivity.this, "分享失败");
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {
                                    MyToast.makeText(KechengZuoyeinfoActivity.this, "分享取消了");
                                }
                            })
                            .open();
                } else {
                    MyToast.makeText(KechengZuoyeinfoActivity.this, response.body().getErrmsg());
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            // A click on the title layout itself closes the screen, while its share icon is
            // handled by the img_add case.
            case R.id.btll_title:
                finish();
                break;
            case R.id.img_dp:
                Intent intent = new Intent(KechengZuoyeinfoActivity.this, BigImgActivity.class);
                // The review image URL comes from getDpmediainfo of the last fetched entity.
                intent.putExtra("ImgUrl", entity.getDpmediainfo().getUrl());
                startActivity(intent);
                break;

            case R.id.rl_mp3_dp:
                // Playback is a play call with the review audio URI followed by start on the
                // shared player.
                mediaPlayer.play(this, Uri.parse(entity.getDpmediainfo().getUrl()));
                mediaPlayer.start();
                break;
            case R.id.rl_myteacher:

                // Chat opens only when the class info and the teacher's luid are both present;
                // otherwise a toast appears and nothing opens.
                if (entity.getBanji() != null && entity.getBanji().getLuid() != null) {
                    Intent chatIntent = new Intent(this, ChatActivity.class);
                    chatIntent.putExtra("uid", entity.getBanji().getLuid());
                    chatIntent.putExtra("name", entity.getBanji().getLaoshiname());
                    // The Intent copy constructor passes the same uid and name extras to
                    // ChatActivity.
                    startActivity(new Intent(chatIntent));
                } else {
                    MyToast.makeText(getApplication(), "暂时无法对话");
                }

                break;

            case R.id.img_add:
                getShareData();
                break;


            case R.id.img_form:
                // The resubmit screen receives the record id, the assignment id, its title and its
                // type from the last fetched entity.
                Intent zuoyeUpIntent = new Intent(KechengZuoyeinfoActivity.this, KechengzuoyeUpActivity.class);
                zuoyeUpIntent.putExtra("id", entity.getId());
                zuoyeUpIntent.putExtra("sid", entity.getZuoye().getId());
                zuoyeUpIntent.putExtra("name", entity.getZuoye().getTitle());
                zuoyeUpIntent.putExtra("type", entity.getZuoye().getType());
                startActivity(zuoyeUpIntent);
                break;
            default:
                break;
        }
    }

    @Override
    @Subscribe
    public void getEventBusValue(EventBusEntity entity) {
        if (entity.getActivityName().equals("StartMP3Mediaplayer")) {
            //播放的是MP3,需要关闭VIDEO
            JCVideoPlayer.releaseAllVideos();
            // The event value is cast to UploadEntity, so a message under this name must carry
            // one; its file path is parsed into the URI played by the shared player.
            UploadEntity uploadEntity = (UploadEntity) entity.getValue();
            Uri uri = Uri.parse(uploadEntity.getFilepath());
            mediaPlayer.play(this, uri);
            mediaPlayer.start();

        } else if (entity.getActivityName().equals("VideoMediaplayer")) {
            // Only stores the player view for a later "StartVideoMediaplayer" event; nothing
            // starts playing here.
            playerstandard = (JCVideoPlayerStandard) entity.getValue();

        } else if (entity.getActivityName().equals("StartVideoMediaplayer")) {
            //播放的是VIDEO,需要关闭MP3,
            mediaPlayer.pause();
            // The shared audio player is paused and stopped before the stored video is started, so
            // both never play together.
            mediaPlayer.Stop();
            // The stored player is null until some "VideoMediaplayer" event has arrived; in that
            // case only a toast is shown.
            if (playerstandard != null) {
                playerstandard.startVideo();
            } else {
                MyToast.makeText(this, "播放器无效");
            }

        } else if (entity.getActivityName().equals("UploadAdapter")) {
            // Removes the entity from the first review list that contains it, found through
            // contains and remove, which use UploadEntity.equals. Only the review lists are
            // searched; the teacher and student lists are never changed here.
            UploadEntity uploadEntity = (UploadEntity) entity.getValue();
            if (list_pic1.contains(uploadEntity)) {
                list_pic1.remove(uploadEntity);
                uploadAdapter_pic1.notifyDataSetChanged();
            } else if (list_yuyin1.contains(uploadEntity)) {
                list_yuyin1.remove(uploadEntity);
                uploadAdapter_yuyin1.notifyDataSetChanged();
            } else if (list_vcr1.contains(uploadEntity)) {
                list_vcr1.remove(uploadEntity);
                uploadAdapter_vcr1.notifyDataSetChanged();
            }

        } else if (entity.getActivityName().equals("UploadAdapter_Video")) {
            UploadEntity uploadEntity = (UploadEntity) entity.getValue();
            // Only videos that are in the review list open VideoPlayActivity2, with the file path
            // and file name as extras; other entities are ignored.
            if (list_vcr1.contains(uploadEntity)) {
                Intent intent = new Intent(this, VideoPlayActivity2.class);
                intent.putExtra("vedio", uploadEntity.getFilepath());
                intent.putExtra("vedioname", uploadEntity.getFilename());
                startActivity(intent);
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Audio and every video player are released whenever the screen leaves the foreground, so
        // nothing keeps playing behind another activity.
        mediaPlayer.release();
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
        if (JCVideoPlayer.backPress()) {
            return;
        }
    }

    @Override
    protected void onDestroy() {
        // The same release runs again when the activity is destroyed.
        super.onDestroy();
        mediaPlayer.release();
        JCVideoPlayerStandard.releaseAllVideos();
    }
}
