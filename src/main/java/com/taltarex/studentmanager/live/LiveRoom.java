/*
 * Runs a student's live classroom screen. On creation it reads the room, teacher and lesson ids
 * from the launching intent and the cached user from Hawk, joins the classroom through the shared
 * TIC manager with a whiteboard callback, and starts TRTC as an audience member with the camera
 * off and drawing locked. Incoming IM messages go through handleTimElement: text elements become
 * chat rows, and custom JSON elements, keyed by a "type" string, drive the answer dialog, muting,
 * the video/audio invitation, role changes, the teacher video's wide or narrow layout and the
 * class-over dialog. Replies go to the teacher as a text answer letter or as custom JSON of type
 * "9" or "10". Member join and quit events refresh the viewer count and append lines to an
 * on-screen log, and the back dialog and onDestroy leave through quitClass.
 */
package com.taltarex.studentmanager.live;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.imui.chatinput.emoji.EmoticonsKeyboardUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.aries.ui.view.radius.RadiusEditText;
import com.aries.ui.view.radius.RadiusTextView;
import com.hjq.toast.ToastUtils;
import com.orhanobut.hawk.Hawk;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.teduboard.TEduBoardController;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.taltarex.studentmanager.BaseTicActvity;
import com.taltarex.studentmanager.Bean.ChartMemBerBean;
import com.taltarex.studentmanager.Constant.Constants;
import com.taltarex.studentmanager.Dialog.ClassOverDialog;
import com.taltarex.studentmanager.Entity.UserEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.HomeListener;
import com.taltarex.studentmanager.http.HttpHandler;
import com.taltarex.studentmanager.http.IHttpService;
import com.taltarex.studentmanager.live.adapter.LiveChatAdapter;
import com.taltarex.studentmanager.live.dialog.AnswerDialog;
import com.taltarex.studentmanager.live.dialog.InputMessageDialog;
import com.taltarex.studentmanager.live.dialog.VideoAudioDialog;
import com.taltarex.studentmanager.live.entity.AnswerMessage;
import com.taltarex.studentmanager.live.entity.ClassState;
import com.taltarex.studentmanager.live.entity.CustomMessage;
import com.taltarex.studentmanager.live.score.CommentActivity;
import com.taltarex.studentmanager.live.tic.TICClassroomOption;
import com.taltarex.studentmanager.live.tic.TICManager;
import com.taltarex.studentmanager.live.util.Util;
import com.taltarex.studentmanager.vo.BasicEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;


/**
 * 房间界面
 */
public class LiveRoom extends BaseTicActvity implements View.OnClickListener, TICManager.TICMessageListener, TICManager.TICEventListener {
    private static final int CROP_CHOOSE = 10;
    private static final String TAG = "cyp";
    TRTCCloud mTrtcCloud;//TRTC SDK 实例对象
    TXCloudVideoView mTrtcRootView;
    /**
     * Whiteboard controller taken from mTicManager in onCreate; onChangeRole and the history-sync
     * handler switch its drawing permission on and off.
     */
    TEduBoardController mBoard;
    FrameLayout mBoardContainer; // 电子白板区域
    /**
     * Passed to startLocalPreview to choose the camera; nothing in this class changes it.
     */
    boolean mEnableFrontCamera = true; //前置摄像头
    private HomeListener mHomeWatcher;
    /**
     * Profile cached by Hawk under "user_info"; its avatar and name fill the profile map, and its
     * uid and name set the group name card after joining.
     */
    private UserEntity user ;
    private String mRoomId;
    /**
     * Profile fields keyed by IM profile tag names, pushed with modifySelfProfile both in onCreate
     * and again once the classroom join succeeds.
     */
    private HashMap<String, Object> map ;
    private InputMessageDialog inputMessageDialog;
    /**
     * Shows a question pushed by custom message type "1"; a selection posts the answer over HTTP
     * and then messages the teacher.
     */
    private AnswerDialog answerDialog;
    private ClassOverDialog classOverDialog;
    RecyclerView chatList;
    private LiveChatAdapter chatAdapter;
    RadiusTextView etMessageInput;
    /**
     * Created in initTrtc and shown on custom type "4"; accepting promotes this user to anchor and
     * replies type "10", refusing replies type "9".
     */
    private VideoAudioDialog videoAudioDialog ;
    /**
     * This flag and mCanUndo mirror the board's undo and redo status callbacks through
     * MyBoardCallback.
     */
    boolean mCanRedo = false;
    boolean mCanUndo = false;
    /**
     * Set to true once the board reports that history sync is complete.
     */
    boolean mHistroyDataSyncCompleted = false;
    /**
     * Created in joinClass and handed to the classroom option as the board callback.
     */
    MyBoardCallback mBoardCallback;
    TXCloudVideoView localUser;
    private RadiusTextView radiusTextView;
    private ImageView video_close;
    /**
     * Whole text of the on-screen log; each addLog appends one line prefixed with CRLF, and the
     * full string is written back into tvLog.
     */
    private String logMsg = "";
    TextView tvLog;
    /**
     * From the intent; only this user's video is rendered, and answer letters and invitation
     * replies are addressed to this id.
     */
    private String teacherId; //老师Id
    /**
     * Letter of the last chosen answer; it is set before the HTTP request and read in that
     * request's success callback.
     */
    private String option="";
    private String title;
    /**
     * Loaded in initTrtc only when a TRTC instance exists; its end listener shrinks the teacher
     * view into a small top-right frame, and Narrow does nothing while it is null.
     */
    private Animation animBottomOut; //远端view移动到右上角的动画
    /**
     * Lesson id from the intent; used to fetch class state and passed to ClassOverDialog and on to
     * CommentActivity.
     */
    private String kid;


    /**
     * Order matters here: views are looked up before initView and initTrtc use them, and mBoard is
     * assigned before initTrtc because initTrtc calls onChangeRole, which calls setDrawEnable on
     * the board.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Android requires window features to be requested before setContentView, which is why
        // this comes before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        /*****************************全屏**************************************/
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.class_room);
        // The same extra is parsed as an int class id in joinClass, so it has to be numeric.
        mRoomId = getIntent().getStringExtra("roomId") ;
        // Requires a user cached under "user_info"; the next lines dereference it straight away.
        user= Hawk.get("user_info");
        //修改自己在群中的名字
        map = new HashMap<>();
        map.put("Tag_Profile_IM_Image",user.getTouxiang());
        map.put("Tag_Profile_IM_Nick",user.getName());
        etMessageInput = findViewById(R.id.et_message_input);
        teacherId = getIntent().getStringExtra("teacherId") ;
        title = getIntent().getStringExtra("title");
        kid = getIntent().getStringExtra("kid");
        mBoardContainer = findViewById(R.id.board_view_container);
        video_close = findViewById(R.id.video_close);
        chatList = findViewById(R.id.chat_list);
        radiusTextView = findViewById(R.id.numbers);
        localUser = findViewById(R.id.local_user);
        tvLog = findViewById(R.id.tv_log);
        // The dialog hands both the text and its edit field to sendGroupMessage, which clears the
        // field and dismisses the dialog whether sending succeeds or fails.
        inputMessageDialog = InputMessageDialog.newInstance(new InputMessageDialog.InputMessageListener() {
            @Override
            public void onSendMessage(String msg, RadiusEditText etMessageInput) {
                sendGroupMessage(msg, etMessageInput);
            }
        });
        answerDialog = new AnswerDialog(LiveRoom.this, new AnswerDialog.OnOptionSelectListener() {
            @Override
            public void onOption(String questionId,String answerId,int opition) {
                // Maps option index 0–3 to the letters A–D, for example 2 becomes "C"; any other
                // index leaves option holding its previous letter, which is "" before the first
                // answer.
                switch (opition){
                    case 0:
                        option = "A" ;
                        break;
                    case 1:
                        option = "B" ;
                        break;
                    case 2:
                        option = "C" ;
                        break;
                    case 3:
                        option = "D" ;
                        break;
                }
                // Only after the server accepts the answer is the letter sent to the teacher as
                // plain text; on a request error nothing happens and the dialog stays open.
                IHttpService.getInstance().answerQuestion(questionId, answerId, option, new HttpHandler() {
                    @Override
                    public void requestSuccess(String result) {
                        // Sending is asynchronous, so the toast and the dismiss below do not wait
                        // for the teacher message to be delivered.
                        mTicManager.sendTextMessage(teacherId,option, new TICManager.TICCallback() {
                            @Override
                            public void onSuccess(Object data) {

                            }

                            @Override
                            public void onError(String module, int errCode, String errMsg) {

                            }
                        });
                        // The response is parsed as BasicEntity<String>, and its content is shown
                        // to the user as a toast.
                        BasicEntity<String> entity = JSONObject.parseObject(result, new TypeReference<BasicEntity<String>>(){});
                        ToastUtils.show(entity.getContent());
                        answerDialog.dismiss();
                    }

                    @Override
                    public void requestError(String errormsg) {

                    }
                });

            }

        });
        chatList.setLayoutManager(new LinearLayoutManager(LiveRoom.this));
        chatAdapter = new LiveChatAdapter(R.layout.item_chat, new ArrayList<>());
        chatList.setAdapter(chatAdapter);
        // The class-over action opens CommentActivity with the lesson id and finishes this screen.
        classOverDialog = new ClassOverDialog(kid, LiveRoom.this, new ClassOverDialog.OnClickClassOverListener() {
            @Override
            public void onClick(String kid) {
                Intent intent = new Intent(LiveRoom.this, CommentActivity.class);
                intent.putExtra("kid", kid);
                startActivity(intent);
                finish();
                classOverDialog.dismiss();
            }
        });

        // The viewer count is the size of the group member list, so 12 members displays "12人正在观看";
        // join and quit events run the same query again.
        TIMGroupManager.getInstance().getGroupMembers(mRoomId, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfos) {
                radiusTextView.setText(timGroupMemberInfos.size()+"人正在观看") ;
            }
        });
        //修改自己在群中备注的名字和头像
        TIMFriendshipManager.getInstance().modifySelfProfile(map, new TIMCallBack() {
            @Override
            public void onSuccess() {

            }
            @Override
            public void onError(int code, String desc) {

            }
        });
        // Must be assigned before initTrtc, whose onChangeRole call uses mBoard.
        mBoard = mTicManager.getBoardController();
        initView();
        initTrtc();
        joinClass();
        // Listeners are registered after joinClass has started the join, and onDestroy removes
        // them.
        mTicManager.addIMMessageListener(this);
        mTicManager.addEventListener(this);
        // Both handlers are empty; watching starts here and stops in onPause.
        mHomeWatcher = new HomeListener(this);
        mHomeWatcher.setOnHomePressedListener(new HomeListener.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
            }
            @Override
            public void onHomeLongPressed() {
            }
        });
        mHomeWatcher.startWatch();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mHomeWatcher.stopWatch();
    }

    /**
     * For the anchor role this passes true to startLocalVideo, which starts the preview, turns the
     * mic on and makes the board drawable. Any other role stops the preview and the mic and makes
     * the board read-only. Setup and message type "5" use the audience role, and accepting an
     * invitation uses the anchor role.
     */
    private void onChangeRole(int role) {
        mTrtcCloud.switchRole(role);
        if (role == TRTCCloudDef.TRTCRoleAnchor) {
            startLocalVideo(true);
            mTrtcCloud.startLocalAudio();
            mBoard.setDrawEnable(true);
        }else{
            startLocalVideo(false);
            mTrtcCloud.stopLocalAudio();
            mBoard.setDrawEnable(false);
        }

    }



    /**
     * Releases camera and mic capture, runs quitClass to remove the board view and quit the
     * classroom, unregisters both TIC listeners and dismisses any open invitation.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unInitTrtc();
        quitClass();
        mTicManager.removeIMMessageListener(this);
        mTicManager.removeEventListener(this);
        if (videoAudioDialog != null){
            videoAudioDialog.dismiss();
        }
    }

    /**
     * Fetches class state for kid. A forbidstatus of null or "1" disables the input and shows the
     * muted hint. A sharestatus of "2" widens the teacher video with Zoom, and any other value,
     * including null, shrinks it with Narrow.
     */
    private void initView() {
        IHttpService.getInstance().getClassState(kid, new HttpHandler() {
            @Override
            public void requestSuccess(String result) {
                BasicEntity entity = JSONObject.parseObject(result, new TypeReference<BasicEntity<ClassState>>(){});
                if (((ClassState)entity.getData()).getForbidstatus() == null){
                        etMessageInput.setHint("已被禁言");
                        etMessageInput.setClickable(false);
                }
                if (TextUtils.equals("1",((ClassState)entity.getData()).getForbidstatus())){
                    // This update is run on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            etMessageInput.setHint("已被禁言");
                            etMessageInput.setClickable(false);
                        }
                    });
                }

                if (TextUtils.equals("2",((ClassState)entity.getData()).getSharestatus())){
                    Zoom();
                }else{
                    Narrow() ;
                }
            }

            @Override
            public void requestError(String errormsg) {
                Log.e(TAG, "getClassState: "+errormsg );
            }
        });
        // Wires the back button to onClick and sets the lesson title from the intent.
        findViewById(R.id.tv_double_room_back_button).setOnClickListener(this);
        TextView tvRoomInfo = findViewById(R.id.tv_room_id);
        tvRoomInfo.setText(title);
        // Tapping the input opens the message dialog; setClickable(false) on mute stops this path.
        etMessageInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputMessageDialog != null) {
                    inputMessageDialog.show(getSupportFragmentManager());
                }

            }
        });
    }

    /**
     * Switches to the audience role first. The teacher view and its shrink animation are set up
     * only when TRTC exists, but the invitation dialog is created either way.
     */
    private void initTrtc() {
        mTrtcCloud = mTicManager.getTRTCClound();
        if (null != mTrtcCloud) {
            mTrtcCloud.switchRole(TRTCCloudDef.TRTCRoleAudience);

            mTrtcRootView = findViewById(R.id.trtc_root_view);
            // The same params object is captured and changed by the animation end listener, so
            // every Narrow applies the same small frame.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTrtcRootView.getLayoutParams();
            animBottomOut = AnimationUtils.loadAnimation(this, R.anim.right_out);
            animBottomOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Sizes are converted from dp, so on a screen with density 2.0, 135 dp by 80
                    // dp becomes 270 by 160 px, with 5 dp (10 px) top and right margins;
                    // setMargins takes left, top, right, bottom.
                    params.width = EmoticonsKeyboardUtils.dip2px(LiveRoom.this,135);
                    params.height = EmoticonsKeyboardUtils.dip2px(LiveRoom.this,80);
                    params.setMargins(EmoticonsKeyboardUtils.dip2px(LiveRoom.this,0),EmoticonsKeyboardUtils.dip2px(LiveRoom.this,5),EmoticonsKeyboardUtils.dip2px(LiveRoom.this,5),EmoticonsKeyboardUtils.dip2px(LiveRoom.this,0));
                    // Anchors the view to the right edge; Zoom does the reverse swap.
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    mTrtcRootView.setLayoutParams(params);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // After these three calls the preview is off and local audio is stopped, because
            // onChangeRole for the audience role calls stopLocalAudio after enableAudioCapture has
            // started it.
            startLocalVideo(false);
            enableAudioCapture(true);
            onChangeRole(TRTCCloudDef.TRTCRoleAudience);
        }
        videoAudioDialog = new VideoAudioDialog(LiveRoom.this, new VideoAudioDialog.OnAcceptListener() {
            @Override
            public void onAccept() {
                // Accepting dismisses the dialog, becomes anchor and sends {"type":"10"} to the
                // teacher as custom message bytes.
                videoAudioDialog.dismiss();
                onChangeRole(TRTCCloudDef.TRTCRoleAnchor);
                byte[] bytes;
                org.json.JSONObject object = new org.json.JSONObject();
                try {
                    // The put call declares a checked JSONException, so it has to be caught even
                    // with a literal key and value.
                    object.put("type", "10");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // getBytes uses the platform default charset, which on Android is UTF-8.
                bytes = object.toString().getBytes();
                TICManager.getInstance().sendCustomMessage(teacherId, bytes, new TICManager.TICCallback<TIMMessage>() {
                    @Override
                    public void onSuccess(TIMMessage timMessage) {
                        Log.d(TAG, "onSuccess:425 "+timMessage.toString());
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        Log.e(TAG, "onSuccess:430 "+errMsg);
                    }
                });
            }

            @Override
            public void refuse() {
                byte[] bytes;
                org.json.JSONObject object = new org.json.JSONObject();
                try {
                    object.put("type", "9");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                bytes = object.toString().getBytes();
                TICManager.getInstance().sendCustomMessage(teacherId, bytes, new TICManager.TICCallback<TIMMessage>() {
                    @Override
                    public void onSuccess(TIMMessage timMessage) {
                        Log.d(TAG, "onSuccess:425 "+timMessage.toString());
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        Log.e(TAG, "onSuccess:430 "+errMsg);
                    }
                });
            }
        });
    }

    /**
     * Stops the preview and local audio; it does nothing when no TRTC instance was obtained.
     */
    private void unInitTrtc() {
        if (null != mTrtcCloud) {
            mTrtcCloud.stopLocalPreview();
            enableAudioCapture(false);
        }
    }

    /**
     * Binds localUser to Constants.mUserID each time. True starts the camera preview into
     * localUser and false stops it; nothing happens without a TRTC instance.
     */
    private void startLocalVideo(boolean isPortrait) {
        if (null != mTrtcCloud) {
            String mUserID = Constants.mUserID;
            localUser.setUserId(mUserID);
            if (isPortrait) {
                mTrtcCloud.startLocalPreview(mEnableFrontCamera, localUser);
            } else {
                mTrtcCloud.stopLocalPreview();
            }
        }
    }
    /**
     * Stretches the teacher view to the board container's measured size, anchors it left with no
     * margins and plays right_in. Measured sizes come from the last layout pass and are 0 before
     * the first one.
     */
    private void Zoom() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.right_in);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTrtcRootView.getLayoutParams();
        params.width = mBoardContainer.getMeasuredWidth() ;
        params.height = mBoardContainer.getMeasuredHeight();
        params.setMargins(0,0,0,0);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mTrtcRootView.setLayoutParams(params);
        mTrtcRootView.startAnimation(animation);

    }
    /**
     * Only plays the right_out animation; the actual resize happens in the end listener attached
     * in initTrtc.
     */
    private void Narrow(){
        if (animBottomOut != null){
            mTrtcRootView.startAnimation(animBottomOut);
        }
    }

    private void enableAudioCapture(boolean enable) {
        if (null != mTrtcCloud) {
            if (enable) {
                mTrtcCloud.startLocalAudio();
            } else {
                mTrtcCloud.stopLocalAudio();
            }
        }
    }

    /*************************TICMessage********************************/
    @Override
    public void onTICRecvCustomMessage(String identifier, byte[] customMessage) {

    }

    @Override
    public void onTICRecvTextMessage(String identifier, String textMessage) {
    }

    @Override
    public void onTICRecvGroupCustomMessage(String identifier, byte[] customMessage) {
    }

    @Override
    public void onTICRecvGroupTextMessage(String grounpId, String textMessage) {

    }

    /**
     * All chat and control traffic is handled here from full messages; the more specific callbacks
     * above are empty.
     */
    @Override
    public void onTICRecvMessage(TIMMessage message) {
        handleTimElement(message);
    }

    /*************************TICEvent*********************************/
    @Override
    public void onTICClassroomDestroy() {
        // Only shows a toast; the activity stays open.
        ToastUtils.show("课堂已销毁");
    }

    /**
     * Only the teacher's stream is rendered into mTrtcRootView and hides the video_close
     * placeholder. When any user's video goes away, that user's remote view is stopped, and the
     * placeholder reappears only for the teacher.
     */
    @Override
    public void onTICUserVideoAvailable(String userId, boolean available) {
        Log.i(TAG, "onTICUserVideoAvailable:" + userId + "|" + available);
        if (available) {
            if (TextUtils.equals(userId, teacherId)){
                video_close.setVisibility(View.INVISIBLE);
                mTrtcRootView.setUserId(userId);
                // 启用视频大小平铺模式
                mTrtcCloud.setRemoteViewFillMode(userId, 0);
                mTrtcCloud.setRemoteVideoStreamType(userId, 112);
                mTrtcCloud.startRemoteView(userId, mTrtcRootView);
            }

        } else {
            if (TextUtils.equals(userId, teacherId)){
                video_close.setVisibility(View.VISIBLE);
            }
            mTrtcCloud.stopRemoteView(userId);
        }
    }

    /**
     * Refreshes the viewer count and logs a line for each joined id. An exception from the profile
     * lookup, such as a null profile, is swallowed, so that user just gets no log line.
     */
    @Override
    public void onTICMemberJoin(List<String> userList) {
        TIMGroupManager.getInstance().getGroupMembers(mRoomId, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfos) {
                radiusTextView.setText(timGroupMemberInfos.size()+"人正在观看") ;
            }
        });
        for (String str : userList) {
            try {
                postLog(TIMFriendshipManager.getInstance().queryUserProfile(str).getNickName() + " 加入了课堂");
            }catch (Exception e){
            }
        }
    }

    @Override
    public void onTICMemberQuit(List<String> userList) {
        TIMGroupManager.getInstance().getGroupMembers(mRoomId, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfos) {
                radiusTextView.setText(timGroupMemberInfos.size()+"人正在观看") ;
            }
        });
        // Stops the remote view for the id itself when it is the local id, and otherwise for the
        // id with "0" appended; for example "u12" stops "u120".
        for (String str : userList) {
            String userId;
            if (str.equals(Constants.mUserID)){
                userId = Constants.mUserID;
            }else{
                userId = str+"0";
            }
            mTrtcCloud.stopRemoteView(userId);
            try {
                postLog(TIMFriendshipManager.getInstance().queryUserProfile(str).getNickName()+" 离开了课堂");
            }catch (Exception e){
            }

        }
    }

    @Override
    public void onTICVideoDisconnect(int errCode, String errMsg) {

    }

    /**
     * Exits the TRTC room first, then quits the classroom; on success it removes the board view
     * and finishes, and on error the activity stays open.
     */
    @Override
    public void onTICForceOffline() {
        super.onTICForceOffline();
        if (mTrtcCloud != null) {
            mTrtcCloud.exitRoom();
        }
        mTicManager.quitClassroom(false, new TICManager.TICCallback() {
            @Override
            public void onSuccess(Object data) {
                removeBoardView();
                finish();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
    }

    @Override
    public void onTICUserSubStreamAvailable(String identifier, boolean available) {
    }

    @Override
    public void onTICUserAudioAvailable(String identifier, boolean available) {
    }

    /**
     * Shows videoId in the toast as the error code.
     */
    @Override
    public void onTICSendOfflineRecordInfo(int videoId, String fileName) {
        ToastUtils.show("同步录制信息失败,code:" + videoId);
    }

    /**
     * Holds the activity through a WeakReference so the board callback does not keep the activity
     * reachable; each forwarding callback checks for null first.
     */
    private static class MyBoardCallback implements TEduBoardController.TEduBoardCallback {

        WeakReference<LiveRoom> mActivityRef;

        MyBoardCallback(LiveRoom activity) {
            mActivityRef = new WeakReference<>(activity);
        }

        /**
         * Board initialisation is the point at which the render view is added to the container.
         */
        @Override
        public void onTEBInit() {
            LiveRoom activity = mActivityRef.get();
            if (activity != null) {
                activity.addBoardView();

            }
        }

        @Override
        public void onTEBHistroyDataSyncCompleted() {
            LiveRoom activity = mActivityRef.get();
            if (activity != null) {
                activity.onTEBHistroyDataSyncCompleted();
            }
        }

        @Override
        public void onTEBError(int code, String msg) {

        }

        @Override
        public void onTEBWarning(int code, String msg) {

        }

        @Override
        public void onTEBAddBoard(List<String> boardIdList, String userId) {
            TXLog.i(TAG, "onTEBAddBoard:" + userId);
        }

        @Override
        public void onTEBDeleteBoard(List<String> boardIdList, String userId) {
        }

        @Override
        public void onTEBGotoBoard(String boardId, String userId) {
        }

        @Override
        public void onTEBGotoStep(int totalStep, int curStep) {
        }

        @Override
        public void onTEBAddTranscodeFile(String newFileName) {
            TXLog.i(TAG, "onTEBAddTranscodeFile:" + newFileName);
        }

        @Override
        public void onTEBDeleteFile(String fileName) {
        }

        @Override
        public void onTEBSwitchFile(String newFileName) {
        }

        @Override
        public void onTEBSyncData(String data) {
        }

        @Override
        public void onTEBUndoStatusChanged(boolean canUndo) {
            LiveRoom activity = mActivityRef.get();
            if (activity != null) {
                activity.mCanUndo = canUndo;
            }
        }

        @Override
        public void onTEBRedoStatusChanged(boolean canRedo) {
            LiveRoom activity = mActivityRef.get();
            if (activity != null) {
                activity.mCanRedo = canRedo;
            }
        }

        @Override
        public void onTEBFileUploadProgress(String filePath, int totalBytes, int uploadBytes, int completedSteps, float currentStepProgress) {
            TXLog.i(TAG, "onTEBFileUploadProgress:" + filePath + " percent:" + currentStepProgress);
        }

        @Override
        public void onTEBFileUploadStatus(String filePath, int status, int errorCode, String msg) {
            TXLog.i(TAG, "onTEBFileUploadStatus:" + filePath + " status:" + status);
        }

        @Override
        public void onTEBFileTranscodeProgress(String taskId, String transcodeID, String filePath, TEduBoardController.TEduBoardTranscodeFileResult transcodeFileResult) {
            TXLog.i(TAG, "onTEBFileTranscodeProgress:"
                    + "taskid:" + transcodeFileResult.taskid
                    + "url:" + transcodeFileResult.url
                    + "title:" + transcodeFileResult.title
                    + "progress:" + transcodeFileResult.progress);
        }

        @Override
        public void onTEBSetBackgroundImage(String url) {
            TXLog.i(TAG, "onTEBSetBackgroundImage:" + url);
        }

        @Override
        public void onTEBAddImageElement(String url) {
            TXLog.i(TAG, "onTEBAddImageElement:" + url);
        }

        @Override
        public void onTEBImageStatusChanged(String url, String extraInfo, int currentStatus) {

        }

        @Override
        public void onTEBH5FileStatusChanged(String url, int currentStatus) {

        }

        @Override
        public void onTEBBackgroundH5StatusChanged(String url, String extraInfo, int currentStatus) {
            TXLog.i(TAG, "onTEBBackgroundH5StatusChanged:" + url+" url:"+url+" status:"+currentStatus);
        }

        @Override
        public void onTEBVideoStatusChanged(String url, int currentStatus, float startTime, float duration) {

        }

    }

    /**
     * Locks drawing whatever the current role is, so if the student became anchor before sync
     * finished, drawing is still turned off here.
     */
    private void onTEBHistroyDataSyncCompleted() {
        mHistroyDataSyncCompleted = true;
        if (mBoard != null) {
            mBoard.setDrawEnable(false);
        }

    }

    /**
     * Fills the container with the board's render view. Exceptions are swallowed, such as the
     * IllegalStateException Android throws when the view already has a parent.
     */
    void addBoardView() {
        View v = mBoard.getBoardRenderView();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        try {
            mBoardContainer.addView(v, lp);
        } catch (Exception e) {

        }
    }

    /**
     * Null-checks the board, container and view before removing; quitClass and the forced-offline
     * path both call this.
     */
    private void removeBoardView() {
        if(mBoard != null) {
            View v = mBoard.getBoardRenderView();
            if (mBoardContainer != null && v != null) {
                mBoardContainer.removeView(v);
            }
        }
    }
    /**
     * Only the back button is handled here.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_double_room_back_button) {
            showBackDialog();
        }
    }
    /**
     * The positive button runs quitClass; the negative button only closes the dialog.
     */
    private void showBackDialog() {
        new AlertDialog.Builder(this)
                .setTitle("警告")
                .setMessage("确认退出当前课堂")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        quitClass();
                    }
                })
                .create().show();
    }
    /**
     * Runs the default back handling and then shows the confirmation dialog.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        showBackDialog();
    }

    /**
     * Back, Menu and Home are consumed by returning true and open the confirmation dialog; every
     * other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showBackDialog();
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            showBackDialog();
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            showBackDialog();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Builds the board init parameters and the classroom option, then joins. On success it logs,
     * sets the group name card from the user's uid and name, and pushes the profile again. On
     * error, 10015 is logged with the room-missing text and every other code with the generic
     * failure text.
     */
    private void joinClass() {
        mBoardCallback = new MyBoardCallback(this);
        TEduBoardController.TEduBoardInitParam initParam = new TEduBoardController.TEduBoardInitParam();
        // Arguments are red, green, blue, alpha, so 0,255,0,255 is an opaque green brush.
        initParam.brushColor = new TEduBoardController.TEduBoardColor(0,255,0,255);
        initParam.smoothLevel = 0.0f;
        TICClassroomOption opt = new TICClassroomOption();
        // parseInt throws on a null or non-numeric room id; "1001" becomes class id 1001.
        opt.classId = Integer.parseInt(mRoomId);
        opt.boardCallback = mBoardCallback;
        opt.boardInitPara = initParam;
        mTicManager.joinClassroom(opt, new TICManager.TICCallback() {
            @Override
            public void onSuccess(Object data) {
                postLog("进入课堂成功:" + mRoomId);
                TIMGroupManager.ModifyMemberInfoParam param = new TIMGroupManager.ModifyMemberInfoParam(mRoomId,user.getUid());
                param.setNameCard(user.getName());
                TIMGroupManager.getInstance().modifyMemberInfo(param, new TIMCallBack() {
                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "onSuccess: NameCard 成功");
                    }

                    @Override
                    public void onError(int code, String desc) {
                        Log.e(TAG, "onSuccess: NameCard 失败 "+desc);
                    }
                });

                //修改自己在群中备注的名字和头像
                TIMFriendshipManager.getInstance().modifySelfProfile(map, new TIMCallBack() {
                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "onSuccess:NICK 名字成员成功");
                    }
                    @Override
                    public void onError(int code, String desc) {
                        Log.e(TAG, "onError:NICK 名字成员失败 "+desc);
                    }
                });

            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                if (errCode == 10015) {
                    addLog("课堂不存在:" + mRoomId + " err:" + errCode + " msg:" + errMsg);
                }else {
                    addLog("进入课堂失败:" + mRoomId + " err:" + errCode + " msg:" + errMsg);
                }
            }
        });
    }

    /**
     * Removes the board view first, then quits the classroom and calls finish on both success and
     * error, so leaving does not depend on the quit result.
     */
    private void quitClass() {
        removeBoardView();
            mTicManager.quitClassroom(false, new TICManager.TICCallback() {
                @Override
                public void onSuccess(Object data) {
                    finish();
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    finish();
                }
            });
    }


    /**
     * Builds one chat row and appends it. If the list had 3 rows, the new one goes to index 3 and,
     * with the count now 4, the list scrolls to 3. An empty list gets its first row at index 0
     * with no scroll.
     */
    private void onTICMessageAdapter(String user, String message, String time, String imgUrl){
        ChartMemBerBean mChatMessage = new ChartMemBerBean();
        mChatMessage.setName(user);
        mChatMessage.setContent(message);
        mChatMessage.setTime(time);
        mChatMessage.setUserFace(imgUrl);

        if (chatAdapter.getItemCount() > 0){
            chatAdapter.add(chatAdapter.getItemCount(), mChatMessage);
            chatList.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
        }else {
            chatAdapter.add(0, mChatMessage);
        }
    }

    /**
     * Walks every element of the message. Text becomes a chat row once the sender profile arrives,
     * with the local receive time rather than a time from the message. Custom JSON is dispatched
     * on its type, and unknown types are ignored. Group tips show a toast.
     */
    private void handleTimElement(TIMMessage timMessage) {
        for (int i = 0; i < timMessage.getElementCount(); i++) {
            TIMElem elem = timMessage.getElement(i);
            //获取元素类型
            switch (elem.getType()) {
                case Text:
                    // The nickname and avatar come asynchronously from the sender profile
                    // callback; text is final so that callback can read it.
                    final String text = ((TIMTextElem) timMessage.getElement(i)).getText();
                    if (timMessage.getElementCount() > 0 && timMessage.getElement(i) instanceof TIMTextElem) {
                        timMessage.getSenderProfile(new TIMValueCallBack<TIMUserProfile>() {
                            @Override
                            public void onError(int i, String s) {

                            }
                            @Override
                            public void onSuccess(TIMUserProfile timUserProfile) {
                                onTICMessageAdapter(timUserProfile.getNickName(),text,Util.timesTamp(System.currentTimeMillis()),timUserProfile.getFaceUrl());
                            }
                        });
                    }
                    break;
                case Custom:
                    if (timMessage.getElementCount() > 0 && timMessage.getElement(i) instanceof TIMCustomElem) {
                        // Data bytes are decoded with the default charset and parsed once just to
                        // read the type; type "1" parses the same bytes again as AnswerMessage.
                        CustomMessage<String> customMessage = JSONObject.parseObject(new String(((TIMCustomElem) timMessage.getElement(i)).getData()), new TypeReference<CustomMessage<String>>(){});
                        switch (customMessage.getType()){
                            case "0":
                                break;
                            case "1":
                                AnswerMessage message = JSONObject.parseObject(new String(((TIMCustomElem) timMessage.getElement(i)).getData()), AnswerMessage.class);
                                if (answerDialog != null) {
                                    answerDialog.setAnswerMessage(message);
                                    // The question content is always updated, but the dialog is
                                    // opened only when it is not already showing and the cached
                                    // user's type is "0".
                                    if (!answerDialog.isShowing() && TextUtils.equals("0",((UserEntity)Hawk.get("user_info")).getType())) {
                                        answerDialog.show();
                                    }
                                }
                                break;
                            case "2":
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        etMessageInput.setHint("已被禁言");
                                        etMessageInput.setClickable(false);
                                    }
                                });
                                break;
                            case "3":
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        etMessageInput.setHint("我要发言");
                                        etMessageInput.setClickable(true);
                                    }
                                });
                                break;
                            case "4":
                                //视频 音频 推流
                                if (!videoAudioDialog.isShowing()){
                                    videoAudioDialog.show();
                                    videoAudioDialog.shoeSeconed();
                                }
                                break;
                            case "5":
                                //手动结束推流
                                onChangeRole(TRTCCloudDef.TRTCRoleAudience);
                                //设置画板不可写
                                TICManager.getInstance().getBoardController().setDrawEnable(false);
                                if (videoAudioDialog != null) {
                                    videoAudioDialog.dismiss();
                                }
                                break;
                            case "6":
                                //变宽
                                    Zoom();
                                break;
                            case "7":
                                //变窄
                                Narrow();
                                break;
                            case "8":
                                // Type "8" opens the class-over dialog unless it is already
                                // showing.
                                if (!classOverDialog.isShowing()){
                                    classOverDialog.show();
                                }
                                break;
                        }
                    }
                    break;
                case GroupTips:
                    postToast("This is GroupTips message.");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * On success the message is appended locally under the name "我" with the current date and the
     * user's avatar, since it is not read back from the server. Both outcomes close the dialog and
     * clear the field, so text that failed to send is discarded.
     */
    private void sendGroupMessage(final String message, final RadiusEditText etMessageInput) {
        mTicManager.sendGroupTextMessage(message, new TICManager.TICCallback() {
            @Override
            public void onSuccess(Object data) {
                UserEntity user = Hawk.get("user_info");
                onTICMessageAdapter("我",message,Util.getNowDate(), user.getTouxiang());
                inputMessageDialog.dismiss();
                etMessageInput.setText("");
            }
            @Override
            public void onError(String module, int errCode, String errMsg) {
                inputMessageDialog.dismiss();
                etMessageInput.setText("");
            }
        });
    }

    /**
     * Sends raw bytes to the whole group; both callbacks are empty.
     */
    private void sendGroupMessage(byte[] message) {
        mTicManager.sendGroupCustomMessage(message, new TICManager.TICCallback() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
    }

    /**
     * Can be called from any thread because the view update is posted to the UI thread.
     */
    protected void postLog(final String msg) {
        Log.i(TAG, msg);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                addLog(msg);
            }
        });
    }

    /**
     * Touches tvLog directly, so it has to run on the UI thread. It scrolls so the last line
     * shows: with 20 lines of 40 px the offset is 800, and in a 300 px view it scrolls to 500.
     */
    protected void addLog(String msg) {
        logMsg += "\r\n" + msg;
        tvLog.setText(logMsg + "\r\n");
        int offset = tvLog.getLineCount() * tvLog.getLineHeight();
        if (offset > tvLog.getHeight()) {
            tvLog.scrollTo(0, offset - tvLog.getHeight());
        }
    }


    /**
     * Sends raw bytes to one user; both callbacks are empty.
     */
    private void sendCustomMessage(String userID, byte[] message) {
        mTicManager.sendCustomMessage(userID, message, new TICManager.TICCallback() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
