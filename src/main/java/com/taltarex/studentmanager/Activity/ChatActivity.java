/*
 * A chat screen with one peer, whose uid and name come from the intent extras. initData first asks
 * the server for the current user's info and, when that call finishes, loads the chat log; a
 * main-thread handler then reloads the log every 15 seconds. Each load replaces the whole list and
 * assigns an adapter item type from the message type and whether the message is the user's own.
 * Text is added to the list locally and then posted, while images, picked audio, recorded voice
 * and videos are uploaded on a worker thread. The returned id is posted as a message, and the log
 * is reloaded when that post succeeds.
 */
package com.taltarex.studentmanager.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.lzy.okgo.model.Response;
import com.taltarex.studentmanager.Adapter.ChatAdapter;
import com.taltarex.studentmanager.Base.BaseActivity;
import com.taltarex.studentmanager.Bean.BaseBean;
import com.taltarex.studentmanager.Bean.LiaotianListBean;
import com.taltarex.studentmanager.Bean.UserBean;
import com.taltarex.studentmanager.Constant.UrlConstants;
import com.taltarex.studentmanager.Entity.EventBusEntity;
import com.taltarex.studentmanager.Entity.LiaotianEntity;
import com.taltarex.studentmanager.Entity.ScrollNiceStringEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.AudioRecoderUtils;
import com.taltarex.studentmanager.Utils.CommenUtils;
import com.taltarex.studentmanager.Utils.FileUtil;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.PermissionsUtils;
import com.taltarex.studentmanager.Utils.ServerUtil;
import com.taltarex.studentmanager.Utils.TimeUtils;
import com.taltarex.studentmanager.Utils.TxtUtil;
import com.taltarex.studentmanager.View.BaseTitleLayout;
import com.taltarex.studentmanager.View.LoadingDialog;
import com.taltarex.studentmanager.View.MyPlayer;
import com.taltarex.studentmanager.View.MyToast;
import com.taltarex.studentmanager.View.ScrollNiceDialog;
import com.taltarex.studentmanager.View.SoftKeyboardSizeWatchLayout;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * setListener registers this activity as the click listener for its views, and widgetClick handles
 * them by view id. The photo callbacks takeSuccess, takeCancel and takeFail and getTakePhoto are
 * inherited from BaseActivity.
 */
public class ChatActivity extends BaseActivity {
    private MyPlayer mediaPlayer;
    private SoftKeyboardSizeWatchLayout keyboard_layout;
    private EditText et_send;
    private RecyclerView recyc;
    private ChatAdapter adapter;
    private LinearLayout ll_pic;
    private LinearLayout ll_video;
    private LinearLayout ll_mp3;
    private Button btn_mp3;
    private BaseTitleLayout btll_title;
    private Button btn_send;
    private JCVideoPlayerStandard playerStandard;
    private ImageView img_close;
    private RelativeLayout fl_video;
    private RelativeLayout rl_send;
    private PermissionsUtils permissionsUtils;
    /**
     * Peer id read from the intent with "" as the default. It is sent with every log request and
     * every outgoing message.
     */
    private String uid = "";
    private String name = "";
    /**
     * Backing list shared with ChatAdapter. getLiaotianLogs clears and refills it, and sendText
     * appends to it; both run on the main thread.
     */
    private List<LiaotianEntity> data;
    /**
     * Capture target that initTakePhotoConfig rebuilds before every photo pick, so it is null
     * until the first pick.
     */
    private Uri imageUri;
    /**
     * Filled from the user-info response only when errcode is 200 and getTouxiang is non-null;
     * otherwise it stays "". It is copied onto every own message, both local and loaded.
     */
    private String me_touxiang="";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initView() {
        permissionsUtils = new PermissionsUtils(this);
        permissionsUtils.getPermissionAudio();
        permissionsUtils.getPermissionWrite();
        permissionsUtils.getPermissionRead();
        permissionsUtils.getPermissionCamera();
        keyboard_layout = baseFindViewById(R.id.keyboard_layout);
        et_send = baseFindViewById(R.id.et_send);
        recyc = baseFindViewById(R.id.recyc);
        ll_pic = baseFindViewById(R.id.ll_img);
        ll_video = baseFindViewById(R.id.ll_video);
        ll_mp3 = baseFindViewById(R.id.ll_mp3);
        btn_mp3 = baseFindViewById(R.id.btn_mp3);
        btll_title = baseFindViewById(R.id.btll_title);
        btn_send = baseFindViewById(R.id.btn_send);
        rl_send = baseFindViewById(R.id.rl_send);
        playerStandard = findViewById(R.id.videoview_video);
        fl_video = baseFindViewById(R.id.fl_video);
        img_close = baseFindViewById(R.id.img_close);
        // showKeyboard also installs the voice button's touch listener. setMp3View then creates
        // the popupWindow and mAudioRecoderUtils that the listener uses.
        showKeyboard();
        setMp3View();
    }

    @SuppressLint("ClickableViewAccessibility")
    public void showKeyboard() {
        final InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Delayed by 100 ms so et_send is attached and can take input. If showSoftInput reports
        // failure, toggleSoftInput is tried instead.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (imm != null) {
                    //方法一
                    if (!imm.showSoftInput(et_send, 0)) {
                        //方法二
                        imm.toggleSoftInput(0, 0);
                    }
                }
            }
        }, 100); //  展示键盘方法
        // Press-to-talk: ACTION_DOWN opens the popup and starts recording, ACTION_UP or ACTION_CANCEL
        // stops it, and AudioRecoderUtils then calls onStop, which sends the file. This needs
        // popupWindow and mAudioRecoderUtils from setMp3View, which initView runs before any touch
        // can arrive.
        btn_mp3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        popupWindow.showAtLocation(keyboard_layout, Gravity.CENTER, 0, 0);
                        btn_mp3.setText("松开发送");
                        mAudioRecoderUtils.startRecord();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mAudioRecoderUtils.stopRecord();
                        popupWindow.dismiss();
                        btn_mp3.setText("按住说话");
                        break;
                }
                // Returning true for every action, ACTION_DOWN included, keeps the rest of the
                // gesture coming to this listener, so ACTION_UP or ACTION_CANCEL always reaches
                // the stop branch.
                return true;
            }
        });
    }

    /**
     * Clears focus from the input first, then hides the keyboard using rl_send's window token.
     * With HIDE_NOT_ALWAYS the system leaves a keyboard that was shown explicitly.
     */
    public void hideKeyboard() {
        et_send.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(rl_send.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    PopupWindow popupWindow;
    TextView mTextView;

    /**
     * Builds a 300×300 pixel popup and the recorder, and wires the recorder's callbacks. onUpdate
     * formats the elapsed milliseconds as mm:ss, so time 65000 shows "01:05".
     */
    public void setMp3View() {
        View contentView = View.inflate(this, R.layout.layout_microphone, null);
        popupWindow = new PopupWindow(contentView,
                300, 300);
        popupWindow.setContentView(contentView);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        mTextView = contentView.findViewById(R.id.tv_recording_time);
        mAudioRecoderUtils = new AudioRecoderUtils();

        //录音回调
        mAudioRecoderUtils.setOnAudioStatusUpdateListener(new AudioRecoderUtils.OnAudioStatusUpdateListener() {

            //录音中....db为声音分贝，time为录音时长
            @Override
            public void onUpdate(double db, long time) {
                //根据録音时间更新textview 
                mTextView.setText(TimeUtils.ms2date("mm:ss", time));
            }

            //录音结束，filePath为保存路径
            @Override
            public void onStop(String filePath) {
                sendRecord(filePath);
                // Resets the label so the next recording starts from zero.
                mTextView.setText("00:00");
            }
        });
    }

    /**
     * Request codes matched in onActivityResult; the video chooser is started with
     * REQUEST_VIDEO_CODE.
     */
    private int REQUEST_AUDIO_CODE = 1;
    private int REQUEST_VIDEO_CODE = 0;
    /**
     * Temporary capture file that initTakePhotoConfig creates. Every photo pick reuses the same
     * path, so each new capture overwrites the last one.
     */
    File myfile;

    AudioRecoderUtils mAudioRecoderUtils;

    /**
     * Returns true when the touch falls outside the EditText's on-screen rectangle; non-EditText
     * views always give false. Example: a field at left 20, top 1500, 800 wide and 100 high gives
     * right 820 and bottom 1600. A tap at (400, 1550) is inside and returns false, while a tap at
     * (400, 300) returns true. Because the bounds are strict, a tap exactly on an edge counts as
     * outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置  
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                // Turning focusability off drops focus from the field, and re-enabling
                // focusable-in-touch-mode lets the next tap focus it again.
                v.setFocusable(false);
                v.setFocusableInTouchMode(true);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The hide check runs only on ACTION_DOWN. Other actions skip super.dispatchTouchEvent and
        // go straight to the window, and then to onTouchEvent if the window does not consume them.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = et_send;

            if (isShouldHideInput(v, ev)) {

                hideKeyboard();//调用方法来隐藏键盘  
            }
            return super.dispatchTouchEvent(ev);
        }

        // 必不可少，否则所有的组件都不会有TouchEvent了  
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Each of these holds the string returned by CommenUtils.httpPost on an upload thread, and
     * that string is then posted as the message content.
     */
    String picid = "";
    String fileid = "";
    String videoid = "";

    /**
     * Created during field initialisation on the main thread. It carries the 15-second refresh,
     * the delayed ll_mp3 toggles and the dialog dismissals posted from upload threads.
     */
    Handler handler = new Handler();

    @Override
    protected void setListener() {
        btll_title.setOnClickListener(this);
        ll_pic.setOnClickListener(this);
        ll_mp3.setOnClickListener(this);
        ll_video.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        img_close.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mediaPlayer = new MyPlayer();
        name = getIntentExtra().getString("name", "");
        uid = getIntentExtra().getString("uid", "");
        if (name != null) {
            btll_title.setTitle(name);
        }
        strList = new ArrayList<String>();
        data = new ArrayList<>();
        adapter = new ChatAdapter(this, data);
        recyc.setLayoutManager(new LinearLayoutManager(this));
        recyc.setAdapter(adapter);
        // Tells the adapter whether the list is moving. Once scrolling settles to idle, the whole
        // list is rebound.
        recyc.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    adapter.setScrolling(false);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.setScrolling(true);
                }
            }
        });
        ServerUtil.Userinfo(this, new JsonOkGoCallback<UserBean>(this) {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<UserBean> response) {
                super.onSuccess(response);
                if (response.body().getErrcode() == 200) {
                    if (response.body().getData().getTouxiang() != null) {
                        me_touxiang = response.body().getData().getTouxiang();
                    }
                }
            }
            @Override
            public void onFinish() {
                super.onFinish();
                // Loading the log in onFinish means it runs after success or failure of the
                // user-info call, so me_touxiang is already set whenever the server supplied it.
                getLiaotianLogs();
            }
        });

        // The first periodic refresh comes 15 s after initData, and refreshRunnable then re-posts
        // itself.
        handler.postDelayed(refreshRunnable, 15000);
    }

    /**
     * Fetches the full log for uid and, on errcode 200 with non-null data, rebuilds the list.
     * Other messages get item types 5–8 and own messages get 1–4, in the order text, pic, mp3,
     * mp4. Example: ismy 1 with type "pic" becomes item 2 and takes me_touxiang, while ismy 0 with
     * "mp4" becomes 8. Any other type string leaves the item type as loaded.
     */
    private void getLiaotianLogs() {
        ServerUtil.liaotianlogs(this, uid, new JsonOkGoCallback<LiaotianListBean>(this) {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<LiaotianListBean> response) {
                super.onSuccess(response);
                if (response.body().getErrcode() == 200) {
                    List<LiaotianEntity> logs = response.body().getData();
                    if (logs != null) {
                        // The list is changed only when a valid response arrives, so a failed
                        // refresh keeps what is on screen.
                        data.clear();
                        adapter.notifyDataSetChanged();
                        for (int i = 0; i < logs.size(); i++) {
                            LiaotianEntity entity = logs.get(i);
                            entity.setIsupload(false);
                            if (entity.getIsmy() == 0) {
                                if (entity.getType().equals("text")) {
                                    entity.setItemType(5);
                                } else if (entity.getType().equals("pic")) {
                                    entity.setItemType(6);
                                } else if (entity.getType().equals("mp3")) {
                                    entity.setItemType(7);
                                } else if (entity.getType().equals("mp4")) {
                                    entity.setItemType(8);
                                }
                            } else {
                                entity.setTouxiang(me_touxiang);
                                if (entity.getType().equals("text")) {
                                    entity.setItemType(1);
                                } else if (entity.getType().equals("pic")) {
                                    entity.setItemType(2);
                                } else if (entity.getType().equals("mp3")) {
                                    entity.setItemType(3);
                                } else if (entity.getType().equals("mp4")) {
                                    entity.setItemType(4);
                                }
                            }
                            data.add(entity);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    // 每 15 秒刷新一次聊天记录
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            getLiaotianLogs();
            handler.postDelayed(this, 15000);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases any inline video when the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
        if (JCVideoPlayer.backPress()) {
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        pause();
    }

    private void pause() {
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the adapter's resources and the voice player, and removes the pending refresh
        // so no reload fires after destruction.
        adapter.onStop();
        mediaPlayer.release();
        handler.removeCallbacks(refreshRunnable);
    }


    @Override
    protected String[] usePermission() {
        // Returns an empty array to BaseActivity; this screen requests its permissions in initView
        // instead.
        return new String[0];
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.btll_title:
                finish();
                break;
            case R.id.ll_img:
                btn_mp3.setVisibility(View.GONE);
                List<ScrollNiceStringEntity> strs = new ArrayList<ScrollNiceStringEntity>();
                strs.add(new ScrollNiceStringEntity(1, "拍摄照片"));
                strs.add(new ScrollNiceStringEntity(2, "从相册选择"));
                // Position 0 captures into imageUri and position 1 picks one image from the
                // gallery. takephotoTpye is stored so takeSuccess knows which result path to read.
                // initTakePhotoConfig must run before getTakePhoto is used because it builds
                // imageUri.
                ScrollNiceDialog dialog = ScrollNiceDialog.getInstance(strs, true, "选择照片方式", new ScrollNiceDialog.ScrollNiceDialogClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (position == 0) {
                            takephotoTpye = 0;
                            initTakePhotoConfig(takephotoTpye);
                            getTakePhoto().onPickFromCapture(imageUri);
                        } else {
                            takephotoTpye = 1;
                            initTakePhotoConfig(takephotoTpye);
                            getTakePhoto().onPickMultiple(1, strList);
                        }
                    }
                });
                dialog.show(getSupportFragmentManager());
                break;
            case R.id.ll_video:
                btn_mp3.setVisibility(View.GONE);
                type = "mp4";
                Intent videoIntent = new Intent();
                // Below KitKat a generic GET_CONTENT for video is used; from KitKat on, the
                // MediaStore external video collection is picked directly. The result returns
                // through onActivityResult with REQUEST_VIDEO_CODE.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) { // selon device
                    //ACTION_GET_CONTENT seulement affichage
                    videoIntent.setAction(Intent.ACTION_GET_CONTENT);
                    videoIntent.setType("video/*");
                } else {
                    // ACTION_PICKseulement affichage
                    videoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                    videoIntent.setType("video/*");
                }
                startActivityForResult(Intent.createChooser(videoIntent, "选择要上传的视频"), REQUEST_VIDEO_CODE);

                break;
            case R.id.ll_mp3:
                // mp3Hidden true means the voice button is hidden and the next tap shows it. The flag
                // flips only when the delayed task runs, so a second tap within those 100 ms still
                // reads the old value.
                if (mp3Hidden) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            btn_mp3.setVisibility(View.VISIBLE);
                            mp3Hidden = false;
                        }
                    }, 100);
                } else {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            btn_mp3.setVisibility(View.GONE);
                            mp3Hidden = true;
                        }
                    }, 100);
                }
                break;
            case R.id.btn_send:
                sendText("text");
                break;
            // Closes the video overlay, releasing playback, and brings back the input bar.
            case R.id.img_close:
                JCVideoPlayer.releaseAllVideos();
                fl_video.setVisibility(View.GONE);
                rl_send.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Starts true, so the first tap on ll_mp3 shows the voice button.
     */
    boolean mp3Hidden = true;

    String path = null;

    /**
     * Reads the _data column for the first row, returning null when the cursor is null or empty.
     * The cursor is closed in either case. MediaStore.Images.Media.DATA is the shared media column
     * name, so this lookup also works for video URIs.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String result = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor =
                getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int column_index =
                        cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                result = cursor.getString(column_index);
            }
            cursor.close();
        }
        return result;
    }


    private int takephotoTpye = 0; //0拍照 1 相册
    ArrayList<String> strList;

    /**
     * Points the capture file at temp.png under a folder on external storage, creating the folder
     * if needed. Only gallery picks (type 1) enable compression, to at most 50 * 1024 = 51200
     * bytes and 800 pixels. Both modes use the library's own gallery and image correction.
     */
    private void initTakePhotoConfig(int takePhotoType) {
        myfile = new File(Environment.getExternalStorageDirectory(), "/xuepeibang/" + "temp.png");
        if (!myfile.getParentFile().exists()) {
            myfile.getParentFile().mkdirs();
        }
        imageUri = Uri.fromFile(myfile);

        if (takePhotoType == 1) {
            CompressConfig config = new CompressConfig.Builder().setMaxSize(50 * 1024).setMaxPixel(800).create();
            getTakePhoto().onEnableCompress(config, false);
        }

        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        builder.setCorrectImage(true);
        getTakePhoto().setTakePhotoOptions(builder.create());
    }

    @Override
    public void takeCancel() {
        super.takeCancel();

    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    /**
     * Only the first returned image is sent. strList is cleared so the next gallery pick starts
     * with no preselection. A capture sends the external storage directory joined with the
     * original path, and a gallery pick sends the compressed path.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);

        ArrayList<TImage> myimages = result.getImages();
            strList.clear();
            if (takephotoTpye == 0) { //0拍照
            sendImg(Environment.getExternalStorageDirectory() + myimages.get(0).getOriginalPath());
            } else { //1相册
            sendImg((myimages.get(0).getCompressPath()));
        }
    }

    /**
     * Only RESULT_OK results are handled. Above KitKat the path comes from FileUtil.getPath;
     * KitKat and older use the cursor lookup, so API 19 takes the cursor route. super is called
     * for every result, so other request codes still reach the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_VIDEO_CODE) {
                Uri uri = intent.getData();
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    path = FileUtil.getPath(this, uri);
                } else {
                    path = getRealPathFromURI(uri);
                }
                sendMp4(path);
            } else if (requestCode == REQUEST_AUDIO_CODE) {
                Uri uri = intent.getData();
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    path = FileUtil.getPath(this, uri);
                    sendMp3(path);
                } else {
                    path = getRealPathFromURI(uri);
                    sendMp3(path);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    String type = null;

    /**
     * Appends the message locally as an own text item (type 1) before the server call, so it shows
     * at once. The next log reload replaces it with the server's copy. The time uses the pattern
     * "a HH:mm:ss", giving an AM/PM marker followed by, for example, 14:05:09. The input is
     * cleared right after the post is queued, and the response is not checked.
     */
    private void sendText(String msgType) {
        if (TxtUtil.isEmpty(et_send)) {
            MyToast.makeText(this, "请输入发送内容", Toast.LENGTH_SHORT).show();
            return;
        }
        String content = et_send.getText().toString();
        LiaotianEntity entity = new LiaotianEntity();
        entity.setItemType(1);
        entity.setTouxiang(me_touxiang);
        entity.setContent(content);
        entity.setIsupload(false);
        entity.setAddtime(TimeUtils.ms2date("a HH:mm:ss", new Date().getTime()));
        data.add(entity);
        adapter.notifyDataSetChanged();
        recyc.scrollToPosition(data.size() - 1);
        ServerUtil.liaotian(this, uid, msgType, content, new JsonOkGoCallback<BaseBean>(this) {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<BaseBean> response) {
                super.onSuccess(response);
            }
        });
        et_send.setText("");
    }

    /**
     * A null path shows a toast and sends nothing. Otherwise the blocking httpPost runs on a new
     * thread under a loading dialog, with a file name made from getNowTime() plus "IMG.jpg". The
     * dialog dismissal is posted back through the handler, the returned id is sent as a "pic"
     * message, and on errcode 200 the log is reloaded on the UI thread.
     */
    private void sendImg(String filepath) {
        if (filepath == null) {
            MyToast.makeText(this, "无法获取到图片");
            return;
        }
        LoadingDialog.getInstance().show(getSupportFragmentManager());
        new Thread(new Runnable() {
            @Override
            public void run() {
                picid = CommenUtils.httpPost(ChatActivity.this, UrlConstants.IMG_URL, filepath,AudioRecoderUtils.getNowTime() + "IMG" +".jpg");
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.getInstance().dismiss();
                    }
                }, 100);
                ServerUtil.liaotian(ChatActivity.this, uid, "pic", picid, new JsonOkGoCallback<BaseBean>(ChatActivity.this) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<BaseBean> response) {
                        super.onSuccess(response);
                        if (response.body().getErrcode() == 200) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getLiaotianLogs();
                                }
                            });
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Hides the voice button, then rejects a null or empty path. Otherwise it follows the sendImg
     * flow with a "file.mp3" name suffix and message type "mp3".
     */
    private void sendMp3(String filepath) {
        btn_mp3.setVisibility(View.GONE);
        if (filepath == null || filepath.length() == 0) {
            MyToast.makeText(this, "无法获取到音频");
            return;
        }
        LoadingDialog.getInstance().show(getSupportFragmentManager());
        new Thread(new Runnable() {
            @Override
            public void run() {
                fileid = CommenUtils.httpPost(ChatActivity.this, UrlConstants.IMG_URL, filepath, AudioRecoderUtils.getNowTime() + "file" + ".mp3");
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.getInstance().dismiss();
                    }
                }, 100);
                ServerUtil.liaotian(ChatActivity.this, uid, "mp3", fileid, new JsonOkGoCallback<BaseBean>(ChatActivity.this) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<BaseBean> response) {
                        super.onSuccess(response);
                        if (response.body().getErrcode() == 200) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getLiaotianLogs();
                                }
                            });
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Called from the recorder's onStop. Same flow as sendMp3, except the uploaded file name ends
     * in "record.mp3".
     */
    private void sendRecord(String filepath) {
        btn_mp3.setVisibility(View.GONE);
        if (filepath == null || filepath.length() == 0) {
            MyToast.makeText(this, "无法获取到音频");
            return;
        }
        LoadingDialog.getInstance().show(getSupportFragmentManager());
        new Thread(new Runnable() {
            @Override
            public void run() {
                fileid = CommenUtils.httpPost(ChatActivity.this, UrlConstants.IMG_URL, filepath, AudioRecoderUtils.getNowTime() + "record" + ".mp3");
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.getInstance().dismiss();
                    }
                }, 100);
                ServerUtil.liaotian(ChatActivity.this, uid, "mp3", fileid, new JsonOkGoCallback<BaseBean>(ChatActivity.this) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<BaseBean> response) {
                        super.onSuccess(response);
                        if (response.body().getErrcode() == 200) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getLiaotianLogs();
                                }
                            });
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Only null is rejected here. The worker thread uploads the path field, which onActivityResult
     * set to the same value it passed in, under a "video.mp4" name, and posts the id as an "mp4"
     * message.
     */
    private void sendMp4(String filepath) {
        if (filepath == null) {
            MyToast.makeText(this, "无法获取到视频");
            return;
        }
        LoadingDialog.getInstance().show(getSupportFragmentManager());
        new Thread(new Runnable() {
            @Override
            public void run() {
                videoid = CommenUtils.httpPost(ChatActivity.this, UrlConstants.IMG_URL, path, AudioRecoderUtils.getNowTime() + "video" + ".mp4");
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.getInstance().dismiss();
                    }
                }, 100);
                ServerUtil.liaotian(ChatActivity.this, uid, "mp4", videoid, new JsonOkGoCallback<BaseBean>(ChatActivity.this) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<BaseBean> response) {
                        super.onSuccess(response);
                        if (response.body().getErrcode() == 200) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getLiaotianLogs();
                                }
                            });
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity directly. super.onKeyDown is never called, and every
        // key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    @Override
    @Subscribe
    public void getEventBusValue(EventBusEntity eventBusEntity) {
        // The event value is cast to String and used only when the activity name is "Voice_PATH".
        // A non-empty value is parsed as a URI and played through mediaPlayer, and an empty or
        // null one shows a toast instead.
        String path = (String) eventBusEntity.getValue();
        if (eventBusEntity.getActivityName().equals("Voice_PATH")) {
            if (path != null && path.length() > 0) {
                mediaPlayer.play(this, Uri.parse(path));
                mediaPlayer.start();
            } else {
                MyToast.makeText(this, "播放地址无效");
            }
        }
    }

}
