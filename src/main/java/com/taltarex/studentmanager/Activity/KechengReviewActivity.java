/*
 * Shows the review of one lesson record and refreshes it each time the screen resumes. onResume
 * fetches the record named by the "id" extra and fills the title, exam score, content and four
 * lists of teacher files (text, picture, mp3 audio, mp4 video). The same fetch decides which
 * evaluation lists, tip text and evaluate button are visible. The file lists use adapters created
 * once in initData, which needs the views that initView found. Audio and video playback are
 * started by EventBus messages, and each kind stops the other first.
 */
package com.taltarex.studentmanager.Activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.text.emoji.widget.EmojiTextView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.taltarex.studentmanager.Adapter.Adapter_Huige_Pingjia;
import com.taltarex.studentmanager.Adapter.DoworkAdapter;
import com.taltarex.studentmanager.Base.BaseActivity;
import com.taltarex.studentmanager.Bean.HuiguinfoBean;
import com.taltarex.studentmanager.Constant.Constants;
import com.taltarex.studentmanager.Entity.EventBusEntity;
import com.taltarex.studentmanager.Entity.HuiguinfoEntity;
import com.taltarex.studentmanager.Entity.MediainfoEntity;
import com.taltarex.studentmanager.Entity.PingfenEntity;
import com.taltarex.studentmanager.Entity.UploadEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.ServerUtil;
import com.taltarex.studentmanager.View.BaseTitleLayout;
import com.taltarex.studentmanager.View.MyToast;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class KechengReviewActivity extends BaseActivity {
    private BaseTitleLayout btll_title;
    private RecyclerView swipe_target;
    private RecyclerView lswipe_target;
    private Adapter_Huige_Pingjia adapter;
    private Adapter_Huige_Pingjia ladapter;
    /**
     * Rows from the record's getPingfen(), shown in swipe_target; cleared at the start of every
     * fetch.
     */
    private List<PingfenEntity> list;
    /**
     * Rows from the record's getLpingfen(), shown in lswipe_target; cleared at the start of every
     * fetch.
     */
    private List<PingfenEntity> llist;
    /**
     * Last record returned by a successful fetch; the evaluate button reads its id, so it stays
     * null until the first fetch succeeds.
     */
    private HuiguinfoEntity entity;
    private String kid;
    private TextView tx_title,tx_score,tx_evaluatetip,tx_evaluatetip_s,tx_pjtip;
    private Button btn_pj;
    private RelativeLayout rl_type,rl_kaoshi_close,rl_kaoshi_close2;
    private EmojiTextView tx_content;
    /**
     * Read from the "iskaoshi" extra on every fetch, defaulting to false; it picks which rules
     * govern the tip text and lswipe_target.
     */
    private boolean iskaoshi;
    /**
     * Replaced by a new instance for each audio clip played.
     */
    private MediaPlayer mediaPlayer;
    private RecyclerView swipe_target_pic, swipe_target_text, swipe_target_yuyin, swipe_target_video;
    /**
     * Backing lists owned by the four DoworkAdapters; the fetch mutates these same list objects in
     * place so the adapters stay valid.
     */
    List<UploadEntity> list_pic, list_text, list_vcr, list_yuyin;
    private DoworkAdapter uploadAdapter_pic, uploadAdapter_text, uploadAdapter_vcr, uploadAdapter_yuyin;
    /**
     * Player handed over by the last "VideoMediaplayer_review" message; null until one arrives,
     * and a start request is refused while it is null.
     */
    private JCVideoPlayerStandard playerstandard;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coursereview_point;
    }

    @Override
    protected void initView() {
        tx_title = baseFindViewById(R.id.tx_title);
        btll_title = baseFindViewById(R.id.btll_title);
        tx_score = baseFindViewById(R.id.tx_score);
        tx_evaluatetip = baseFindViewById(R.id.tx_evaluatetip);
        btn_pj = baseFindViewById(R.id.btn_pj);
        rl_type = baseFindViewById(R.id.rl_type);
        swipe_target = baseFindViewById(R.id.swipe_target);
        lswipe_target = baseFindViewById(R.id.lswipe_target);
        tx_evaluatetip_s = baseFindViewById(R.id.tx_evaluatetip_s);

        tx_pjtip = baseFindViewById(R.id.tx_pjtip);
        tx_content = baseFindViewById(R.id.tx_content);
        rl_kaoshi_close = baseFindViewById(R.id.rl_kaoshi_close);
        rl_kaoshi_close2 = baseFindViewById(R.id.rl_kaoshi_close2);
        swipe_target_text = baseFindViewById(R.id.swipe_target_t_text);
        swipe_target_pic = baseFindViewById(R.id.swipe_target_pic);
        swipe_target_yuyin = baseFindViewById(R.id.swipe_target_yuyin);
        swipe_target_video = baseFindViewById(R.id.swipe_target_video);



    }

    @Override
    protected void initData() {
        // Created up front so stopAllMediaPlayer and MediaPlayMethod always find an instance to
        // check or stop.
        mediaPlayer = new MediaPlayer();
        list = new ArrayList<>();
        llist = new ArrayList<>();
        // Each of the four file lists gets one adapter bound to its own list here. getReviewData
        // then only clears, refills and notifies, and never swaps these adapters.
        list_text = new ArrayList();
        list_pic = new ArrayList();
        list_yuyin = new ArrayList();
        list_vcr = new ArrayList();
        // 设置文档列表
        uploadAdapter_text = new DoworkAdapter(this, list_text, Constants.Upload_Text);
        swipe_target_text.setLayoutManager(new LinearLayoutManager(this));
        swipe_target_text.setAdapter(uploadAdapter_text);
        swipe_target_text.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // 设置图片列表
        uploadAdapter_pic = new DoworkAdapter(this, list_pic, Constants.Upload_Pic);
        swipe_target_pic.setLayoutManager(new LinearLayoutManager(this));
        swipe_target_pic.setAdapter(uploadAdapter_pic);
        swipe_target_pic.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // 设置音频列表
        uploadAdapter_yuyin = new DoworkAdapter(this, list_yuyin, Constants.Upload_yuyin);
        swipe_target_yuyin.setLayoutManager(new LinearLayoutManager(this));
        swipe_target_yuyin.setAdapter(uploadAdapter_yuyin);
        swipe_target_yuyin.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // 设置视频列表
        uploadAdapter_vcr = new DoworkAdapter(this, list_vcr, Constants.Upload_Video);
        swipe_target_video.setLayoutManager(new LinearLayoutManager(this));
        swipe_target_video.setAdapter(uploadAdapter_vcr);
        swipe_target_video.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

    }

    @Override
    protected void setListener() {
        btll_title.setOnClickListener(this);
        btn_pj.setOnClickListener(this);

    }

    /**
     * Runs on every onResume, so the two evaluation lists are cleared first. Without that, each
     * return to the screen would append the same evaluation rows again.
     */
    private void getReviewData(){
        list.clear();
        llist.clear();
        // A missing extra yields "", which is still sent to the server as the id.
        kid = getIntentExtra().getString("id","");
        iskaoshi = getIntent().getBooleanExtra("iskaoshi",false);
        ServerUtil.huiguinfo(this, kid, new JsonOkGoCallback<HuiguinfoBean>(this) {
            @Override
            public void onSuccess(Response<HuiguinfoBean> response) {
                super.onSuccess(response);
                // Only errcode 200 updates the screen; any other code shows the server's errmsg
                // and leaves every view as it was.
                if (response.body().getErrcode()==200){
                    entity = response.body().getData();
                    tx_title.setText(entity.getTitle());
                    // The type check is null-safe, and only "kaoshi" reveals the score row.
                    // Example: kaofen 85 is shown as "85分".
                    if (entity.getType()!=null&&entity.getType().equals("kaoshi")){
                        rl_type.setVisibility(View.VISIBLE);
                        if (entity.getPingjia() != null) {
                            tx_score.setText(entity.getPingjia().getKaofen()+"分");
                        }
                    }
                    if (entity.getContent()!=null){
                        tx_content.setText(entity.getContent());
                    }
                    // The four file lists are replaced only when the teacher list has entries, so
                    // an empty list leaves the earlier contents on screen. Each entry becomes a
                    // teacher-owned item with its delete button hidden and is sorted by type.
                    // Types other than text, pic, mp3 and mp4 are dropped, and all four adapters
                    // are notified at the end.
                    if (entity.getTeacherhuigu().size()>0){
                        list_text.clear();
                        list_pic.clear();
                        list_yuyin.clear();
                        list_vcr.clear();
                        for (MediainfoEntity mediainfoEntity:entity.getTeacherhuigu()){
                            UploadEntity uploadEntity = new UploadEntity();
                            uploadEntity.setFilename(mediainfoEntity.getFile());
                            uploadEntity.setFilepath(mediainfoEntity.getUrl());
                            uploadEntity.setMedia("");
                            uploadEntity.setFrom("老师");
                            uploadEntity.setHideDelBtn(true);
                            if (mediainfoEntity.getType().equals("text")){
                                uploadEntity.setType(Constants.Upload_Text);
                                list_text.add(uploadEntity);
                            }else if (mediainfoEntity.getType().equals("pic")){
                                uploadEntity.setType(Constants.Upload_Pic);
                                list_pic.add(uploadEntity);
                                uploadAdapter_pic.notifyDataSetChanged();
                            }else if (mediainfoEntity.getType().equals("mp3")) {
                                uploadEntity.setType(Constants.Upload_yuyin);
                                list_yuyin.add(uploadEntity);
                                uploadAdapter_yuyin.notifyDataSetChanged();
                            }else if (mediainfoEntity.getType().equals("mp4")) {
                                uploadEntity.setType(Constants.Upload_Video);
                                list_vcr.add(uploadEntity);
                                uploadAdapter_vcr.notifyDataSetChanged();
                            }
                        }
                        uploadAdapter_text.notifyDataSetChanged();
                        uploadAdapter_pic.notifyDataSetChanged();
                        uploadAdapter_yuyin.notifyDataSetChanged();
                        uploadAdapter_vcr.notifyDataSetChanged();
                    }
                    // Status is null when the record has no pingjia block, which is why the checks
                    // below use the "1".equals(...) form, because it tolerates null.
                    String pingjiastatue = entity.getPingjia() != null ? entity.getPingjia().getStatus() : null;
                    Log.d("cyp", "pingjiastatue: "+pingjiastatue);
                    Log.d("cyp", "iskaoshi: "+iskaoshi);
                    // In exam mode the tip row is always shown and both close rows are hidden.
                    // lswipe_target is hidden for status "0" or "2" and shown for "1" or "3"; any
                    // other status, including null, leaves its visibility unchanged.
                    if (iskaoshi) {
                        tx_evaluatetip.setVisibility(View.VISIBLE);
                        rl_kaoshi_close.setVisibility(View.GONE);
                        rl_kaoshi_close2.setVisibility(View.GONE);
                        if (entity.getPingjia() != null && entity.getPingjia().getLpingfen() != null) {
                            llist.addAll(entity.getPingjia().getLpingfen());
                            ladapter = new Adapter_Huige_Pingjia(KechengReviewActivity.this, llist);
                            lswipe_target.setLayoutManager(new LinearLayoutManager(KechengReviewActivity.this));
                            lswipe_target.setAdapter(ladapter);
                            lswipe_target.setNestedScrollingEnabled(false);
                            lswipe_target.addItemDecoration(new DividerItemDecoration(KechengReviewActivity.this, DividerItemDecoration.VERTICAL));
                            ladapter.notifyDataSetChanged();
                        }
                        if ("0".equals(pingjiastatue)||"2".equals(pingjiastatue)) {
                            lswipe_target.setVisibility(View.GONE);
                        }
                        if ("1".equals(pingjiastatue)||"3".equals(pingjiastatue)) {
                            lswipe_target.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Outside exam mode the teacher rows load only when islpingjia is "1", and
                        // in that case the tip row is shown. Otherwise the tip row is hidden, and
                        // this branch never changes lswipe_target's visibility.
                        Log.d("cyp", "onSuccess老师评价的显示: "+(entity.getPingjia() != null ? entity.getPingjia().getIslpingjia() : null));
                        if (entity.getPingjia() != null && entity.getPingjia().getIslpingjia() != null && entity.getPingjia().getIslpingjia().equals("1")) {
                            tx_evaluatetip.setVisibility(View.VISIBLE);
                            if (entity.getPingjia() != null && entity.getPingjia().getLpingfen() != null) {
                                llist.addAll(entity.getPingjia().getLpingfen());
                                ladapter = new Adapter_Huige_Pingjia(KechengReviewActivity.this, llist);
                                lswipe_target.setLayoutManager(new LinearLayoutManager(KechengReviewActivity.this));
                                lswipe_target.setAdapter(ladapter);
                                lswipe_target.setNestedScrollingEnabled(false);
                                lswipe_target.addItemDecoration(new DividerItemDecoration(KechengReviewActivity.this, DividerItemDecoration.VERTICAL));
                                ladapter.notifyDataSetChanged();
                            }
                        } else {
                            tx_evaluatetip.setVisibility(View.GONE);
                        }
                    }
                    // The evaluate button appears only when ispingjia is exactly "1"; a missing
                    // block or any other value hides it.
                    if (entity.getPingjia()!=null&&entity.getPingjia().getIspingjia()!=null&&entity.getPingjia().getIspingjia().equals("1")) {
                        btn_pj.setVisibility(View.VISIBLE);
                    }else {
                        btn_pj.setVisibility(View.GONE);
                    }
                    // The list shows only when getPingfen() is non-null, and a fresh adapter is
                    // built over it on each fetch.
                    if (entity.getPingjia() != null && entity.getPingjia().getPingfen() != null) {
                        swipe_target.setVisibility(View.VISIBLE);
                        list.addAll(entity.getPingjia().getPingfen());
                        adapter = new Adapter_Huige_Pingjia(KechengReviewActivity.this, list);
                        swipe_target.setLayoutManager(new LinearLayoutManager(KechengReviewActivity.this));
                        swipe_target.setAdapter(adapter);
                        swipe_target.setNestedScrollingEnabled(false);
                        swipe_target.addItemDecoration(new DividerItemDecoration(KechengReviewActivity.this, DividerItemDecoration.VERTICAL));
                        adapter.notifyDataSetChanged();
                    }
                    if (entity.getPingjia() != null && entity.getPingjia().getPingjia() != null) {
                        tx_evaluatetip_s.setText(entity.getPingjia().getPingjia());
                    }
                    // Status "3" overrides the tip with lpingjia in a grey colour in both modes.
                    // Otherwise only non-exam screens take pingjiatishi, so an exam screen keeps
                    // its existing tip text.
                    if (entity.getPingjia()!=null&&entity.getPingjia().getStatus()!=null){
                        if (entity.getPingjia().getStatus().equals("3")){
                            tx_evaluatetip.setText(entity.getPingjia().getLpingjia());
                            tx_evaluatetip.setTextColor(getResources().getColor(R.color.faaaaaa));
                        }else if (!iskaoshi) {
                            tx_evaluatetip.setText(entity.getPingjia().getPingjiatishi());
                        }
                    }
                }else {
                    MyToast.makeText(KechengReviewActivity.this,response.body().getErrmsg());
                }
            }
        });
    }

    /**
     * Fetching here rather than once at creation means the screen shows the updated evaluation
     * state after returning from HuiguEvaluateActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getReviewData();
    }

    @Override
    protected String[] usePermission() {
        return new String[0];
    }

    @Override
    public void widgetClick(View view) {
        switch (view.getId()){
            case R.id.btll_title:
                finish();
                break;
            // Passes the fetched record's id, not the incoming extra, as "id" to the evaluation
            // screen.
            case R.id.btn_pj:
                Intent intent = new Intent(KechengReviewActivity.this,HuiguEvaluateActivity.class);
                intent.putExtra("id",entity.getId());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
        if (JCVideoPlayer.backPress()) {
        }
    }

    /**
     * Releasing all video players here means no video keeps playing after the screen leaves the
     * foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Dispatches on the message's activity name. An audio message carries an UploadEntity whose
     * filepath is played. Video needs two messages in order: one registers the player, and a later
     * one starts it. A start request with no registered player only shows a toast.
     */
    @Subscribe
    @Override
    public void getEventBusValue(EventBusEntity eventBusEntity) {
        if (eventBusEntity.getActivityName().equals("StartMP3Mediaplayer_review")) {
            stopAllMediaPlayer();
            final UploadEntity uploadEntity = (UploadEntity) eventBusEntity.getValue();
            MediaPlayMethod(uploadEntity.getFilepath());
        }else if(eventBusEntity.getActivityName().equals("VideoMediaplayer_review")){
            playerstandard = (JCVideoPlayerStandard) eventBusEntity.getValue();
        }else if(eventBusEntity.getActivityName().equals("StartVideoMediaplayer_review")){
            stopAllMediaPlayer();
            if (playerstandard != null) {
                playerstandard.startVideo();
            } else {
                com.taltarex.studentmanager.View.MyToast.makeText(this, "播放器无效");
            }
        }
    }

    /**
     * A new MediaPlayer is created for every clip after the current one is stopped. prepare() is
     * synchronous and runs on the UI thread, so the screen waits until the source is ready. An
     * IOException is printed, and nothing plays.
     */
    private void MediaPlayMethod(final String filepath){
        stopAllMediaPlayer();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(filepath);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Audio is stopped only while it is playing. Videos are released only once some player has
     * been registered, so audio-only use never touches the video library.
     */
    private void stopAllMediaPlayer() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if(playerstandard!=null){
            JCVideoPlayerStandard.releaseAllVideos();
        }
    }

    /**
     * The back key closes the screen directly. Every key, back included, returns false, so none is
     * reported as handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
        }
        return false;
    }
}
