/*
 * Lets a student submit homework for one course item as text plus any number of uploaded pictures,
 * audio clips and videos. Each picked file is uploaded at once on a background thread by sendData.
 * The returned media string is wrapped in an UploadEntity and appended to one of three lists, each
 * backing its own RecyclerView adapter, and deletions come back through the event bus. zuoyeup
 * then joins every list's media strings and posts them with the course id, a done status and the
 * text. Intent extras read in initData set the ids and decide whether the upload controls show at
 * all.
 */
package com.taltarex.studentmanager.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.text.emoji.widget.EmojiEditText;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.lzy.okgo.model.Response;
import com.taltarex.studentmanager.Adapter.UploadAdapter;
import com.taltarex.studentmanager.Base.BaseActivity;
import com.taltarex.studentmanager.Bean.BaseBean;
import com.taltarex.studentmanager.Constant.Constants;
import com.taltarex.studentmanager.Constant.UrlConstants;
import com.taltarex.studentmanager.Dialog.CommomDialog;
import com.taltarex.studentmanager.Entity.EventBusEntity;
import com.taltarex.studentmanager.Entity.ScrollNiceStringEntity;
import com.taltarex.studentmanager.Entity.UploadEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.CommenUtils;
import com.taltarex.studentmanager.Utils.FileUtil;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.PermissionsUtils;
import com.taltarex.studentmanager.Utils.ServerUtil;
import com.taltarex.studentmanager.Utils.TimeUtils;
import com.taltarex.studentmanager.Utils.TxtUtil;
import com.taltarex.studentmanager.View.LoadingDialog;
import com.taltarex.studentmanager.View.MyToast;
import com.taltarex.studentmanager.View.ScrollNiceDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 学生作业 上传页面
 */
public class KechengzuoyeUpActivity extends BaseActivity {
    private LinearLayout ll_title_back;
    private LinearLayout ll_file;
    private TextView tv_statue;
    private TextView tx_name;
    private LinearLayout ll_content;
    private LinearLayout ll_btn;
    private EmojiEditText et_content;
    private LinearLayout ll_finish;
    private Button btn_undo;
    private Button btn_do;
    private Button bnt_add;
    private LinearLayout ll_img;
    private RecyclerView swipe_target_pic;
    private LinearLayout ll_yuyin;
    private RecyclerView swipe_target_yuyin;
    private LinearLayout ll_video;
    private RecyclerView swipe_target_video;
    /**
     * Target file URI for camera capture; initTakePhotoConfig resets it before each photo pick.
     */
    private Uri imageUri;
    /**
     * Selection list handed to the album picker, cleared after each successful pick.
     */
    private ArrayList<String> strList;
    private PermissionsUtils permissionsUtils;

    /**
     * Uploaded pictures; this list and the two below each feed the adapter declared after it, and
     * zuoyeup reads all three in this order.
     */
    List<UploadEntity> list_pic;
    UploadAdapter uploadAdapter_pic;
    List<UploadEntity> list_yuyin;
    UploadAdapter uploadAdapter_yuyin;
    List<UploadEntity> list_vcr;
    UploadAdapter uploadAdapter_vcr;

    private String kid;
    private String kname;
    /**
     * Sent as the homework text. Only the bnt_add branch copies the edit box into it, so the
     * confirm-dialog buttons send whatever it last held, which is empty at first.
     */
    private String content = "";
    /**
     * Result string of the most recent upload, written on the worker thread in sendData; bnt_add
     * treats a non-empty value as a sign that some file was attached.
     */
    private String media = "";
    private String sid;
    /**
     * 0 for not done, 1 for done; set by the buttons right before submitting and sent as a string.
     */
    private int do_status;
    /**
     * Intent extra that decides the layout in initData; the pick handlers later overwrite it with
     * a media label.
     */
    private String type = "";
    File file;//声明一个文件
    /**
     * Request codes that let onActivityResult tell the audio picker (1) from the video picker (0).
     */
    private int REQUEST_AUDIO_CODE = 1;
    private int REQUEST_VIDEO_CODE = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload;
    }

    @Override
    protected String[] usePermission() {
        return new String[0];
    }

    @Override
    protected void initView() {
        // Write, read and camera permissions are asked for here, while usePermission returns none
        // for the base class.
        permissionsUtils = new PermissionsUtils(this);
        permissionsUtils.getPermissionWrite();
        permissionsUtils.getPermissionRead();
        permissionsUtils.getPermissionCamera();

        tv_statue = findViewById(R.id.tv_statue);

        tx_name = baseFindViewById(R.id.tx_name);
        // ll_file and ll_img are bound to the same view id, so both visibility calls and both
        // click registrations act on one layout.
        ll_file = baseFindViewById(R.id.ll_img);
        ll_content = baseFindViewById(R.id.ll_content);
        ll_title_back = baseFindViewById(R.id.ll_title_back);
        ll_btn = baseFindViewById(R.id.ll_btn);
        ll_finish = baseFindViewById(R.id.ll_finish);
        btn_undo = baseFindViewById(R.id.btn_undo);
        btn_do = baseFindViewById(R.id.btn_do);
        bnt_add = baseFindViewById(R.id.bnt_add);
        et_content = baseFindViewById(R.id.et_content);
        ll_img = baseFindViewById(R.id.ll_img);
        ll_yuyin = baseFindViewById(R.id.ll_yuyin);
        ll_video = baseFindViewById(R.id.ll_video);

        swipe_target_pic = baseFindViewById(R.id.swipe_target_pic);
        swipe_target_yuyin = baseFindViewById(R.id.swipe_target_yuyin);
        swipe_target_video = baseFindViewById(R.id.swipe_target_video);

        list_pic = new ArrayList<UploadEntity>();
        list_yuyin = new ArrayList<UploadEntity>();
        list_vcr = new ArrayList<UploadEntity>();

        // Each adapter holds the list object created above, so later add and remove calls on that
        // list need only notifyDataSetChanged to show.
        uploadAdapter_pic = new UploadAdapter(this, list_pic);
        LinearLayoutManager lm_pic = new LinearLayoutManager(this);
        swipe_target_pic.setLayoutManager(lm_pic);
        swipe_target_pic.setAdapter(uploadAdapter_pic);
        swipe_target_pic.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));

        uploadAdapter_yuyin = new UploadAdapter(this, list_yuyin);
        LinearLayoutManager lm_yuyin = new LinearLayoutManager(this);
        swipe_target_yuyin.setLayoutManager(lm_yuyin);
        swipe_target_yuyin.setAdapter(uploadAdapter_yuyin);
        swipe_target_yuyin.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));

        uploadAdapter_vcr = new UploadAdapter(this, list_vcr);
        LinearLayoutManager lm_vcr = new LinearLayoutManager(this);
        swipe_target_video.setLayoutManager(lm_vcr);
        swipe_target_video.setAdapter(uploadAdapter_vcr);
        swipe_target_video.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));

    }

    /**
     * Resolved local path of the last picked file, shared by onActivityResult and takeSuccess
     * before it is handed to sendData.
     */
    String path = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker gives a non-OK result and uploads nothing; otherwise the request code
        // picks the file suffix and the target list.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_VIDEO_CODE) {
                Uri uri = data.getData();
                // Above KITKAT the URI goes through FileUtil.getPath, and at KITKAT or below it
                // falls back to the MediaStore query. So on API 19 the ACTION_PICK URI built in
                // widgetClick is resolved by getRealPathFromURI.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    path = FileUtil.getPath(this, uri);
                } else {
                    path = getRealPathFromURI(uri);
                }
                sendData(path, "kecheng.mp4", Constants.Upload_Video);
            } else if (requestCode == REQUEST_AUDIO_CODE) {
                Uri uri = data.getData();
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    path = FileUtil.getPath(this, uri);
                } else {
                    path = getRealPathFromURI(uri);
                }
                sendData(path, "file.mp3", Constants.Upload_yuyin);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Looks up the DATA column for a content URI and returns the first row's value, or null when
     * the query gives no cursor or no rows.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (null != cursor && cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            res = cursor.getString(column_index);
            cursor.close();
        }
        return res;
    }

    @Override
    protected void setListener() {
        ll_title_back.setOnClickListener(this);
        ll_file.setOnClickListener(this);
        btn_undo.setOnClickListener(this);
        btn_do.setOnClickListener(this);
        bnt_add.setOnClickListener(this);
        ll_img.setOnClickListener(this);
        ll_yuyin.setOnClickListener(this);
        ll_video.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        // Must exist before takeSuccess clears it or the album picker receives it.
        strList = new ArrayList();

        kid = getIntentExtra().getString("id", "");
        kname = getIntentExtra().getString("name", "");
        sid = getIntentExtra().getString("sid", "");
        tx_name.setText(kname);
        // Only the value "shangchuan" shows the text box, the buttons and the three media
        // sections. Any other value, including a missing extra read as "", hides them and shows
        // the finished panel with a notice.
        type = getIntentExtra().getString("type", "");

        if (!"shangchuan".equals(type)) {
            ll_file.setVisibility(View.GONE);
            ll_content.setVisibility(View.GONE);
            ll_btn.setVisibility(View.GONE);
            ll_content.setVisibility(View.GONE);
            ll_img.setVisibility(View.GONE);
            ll_yuyin.setVisibility(View.GONE);
            ll_video.setVisibility(View.GONE);
            ll_finish.setVisibility(View.VISIBLE);
            tv_statue.setText("该作业无需在线上传");
        } else {
            ll_file.setVisibility(View.VISIBLE);
            ll_content.setVisibility(View.VISIBLE);
            ll_btn.setVisibility(View.VISIBLE);
            ll_img.setVisibility(View.VISIBLE);
            ll_yuyin.setVisibility(View.VISIBLE);
            ll_video.setVisibility(View.VISIBLE);
            ll_finish.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the media field by appending every entry's media string plus a comma: pictures first,
     * then audio, then video. For example, pictures "a" and "b" and audio "c" give "a,b,c,", and
     * with no uploads an empty string is sent.
     */
    private void zuoyeup() {
        StringBuffer stringBuffer = new StringBuffer();
        if (list_pic.size() > 0) {
            for (UploadEntity uploadEntity : list_pic) {
                stringBuffer.append(uploadEntity.getMedia() + ",");
            }
        }
        if (list_yuyin.size() > 0) {
            for (UploadEntity uploadEntity : list_yuyin) {
                stringBuffer.append(uploadEntity.getMedia() + ",");
            }
        }
        if (list_vcr.size() > 0) {
            for (UploadEntity uploadEntity : list_vcr) {
                stringBuffer.append(uploadEntity.getMedia() + ",");
            }
        }
        ServerUtil.zuoyeup(this, kid, do_status + "", content, stringBuffer.toString(), new JsonOkGoCallback<BaseBean>(this) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                super.onSuccess(response);
                // On errcode 200 this screen closes and UploadSuccessActivity opens with type
                // "zuoye" and the sid extra; any other code only shows the server's errmsg and
                // keeps the screen open.
                if (response.body().getErrcode() == 200) {
                    MyToast.makeText(KechengzuoyeUpActivity.this, response.body().getContent());
                    finish();
                    Intent intent = new Intent(KechengzuoyeUpActivity.this, UploadSuccessActivity.class);
                    intent.putExtra("type", "zuoye");
                    intent.putExtra("id", sid);
                    startActivity(intent);
                } else {
                    MyToast.makeText(KechengzuoyeUpActivity.this, response.body().getErrmsg());
                }
            }
        });
    }

    Handler handler = new Handler();

    /**
     * 在子线程中上传文件，成功后加入对应的列表
     */
    private void sendData(final String filepath, final String filename, final int type) {
        // The loading dialog is shown here and dismissed on both outcomes below, so each call
        // pairs one show with one dismiss.
        LoadingDialog.getInstance().show(getSupportFragmentManager());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocking upload to IMG_URL. The remote name is the current time in milliseconds
                // followed by filename, so repeated picks of the same kind get distinct names, and
                // the result goes into the shared media field.
                media = CommenUtils.httpPost(KechengzuoyeUpActivity.this, UrlConstants.IMG_URL, filepath, new Date().getTime() + filename);
                // An empty or missing result adds nothing to any list and only closes the dialog.
                if (media == null || media.length() == 0) {
                    media = "";
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadingDialog.getInstance().dismiss();
                        }
                    });
                } else {
                    // List changes and adapter notifications must run on the UI thread, so the
                    // entity is built inside runOnUiThread; it reads the media field as it stands
                    // when this runnable runs.
                    runOnUiThread(new Runnable() {
                        @RequiresApi(api = Build.VERSION_CODES.O)
                        @Override
                        public void run() {
                            LoadingDialog.getInstance().dismiss();
                            UploadEntity uploadEntity = new UploadEntity();
                            // The displayed name is the current time from TimeUtils, not the
                            // file's own name; filepath keeps the local path and media keeps the
                            // server result.
                            uploadEntity.setFilename(TimeUtils.getDataNow());
                            uploadEntity.setFilepath(filepath);
                            uploadEntity.setMedia(media);
                            // The delete button is shown so the adapter can remove this entry
                            // through the event bus.
                            uploadEntity.setHideDelBtn(false);
                            // The int type parameter shadows the String field of the same name; a
                            // value matching none of the three constants adds the entity to no
                            // list.
                            if (type == Constants.Upload_Pic) {
                                uploadEntity.setType(Constants.Upload_Pic);
                                list_pic.add(uploadEntity);
                                uploadAdapter_pic.notifyDataSetChanged();
                            } else if (type == Constants.Upload_yuyin) {
                                uploadEntity.setType(Constants.Upload_yuyin);
                                list_yuyin.add(uploadEntity);
                                uploadAdapter_yuyin.notifyDataSetChanged();
                            } else if (type == Constants.Upload_Video) {
                                uploadEntity.setType(Constants.Upload_Video);
                                list_vcr.add(uploadEntity);
                                uploadAdapter_vcr.notifyDataSetChanged();
                            }

                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Confirmation dialog for the done and not-done buttons: only a confirmed choice calls
     * zuoyeup, and the dialog closes either way.
     */
    private void showDialog() {
        CommomDialog dialog = new CommomDialog(KechengzuoyeUpActivity.this, "请再次确认已完成作业", R.style.dialog, new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    zuoyeup();
                }
                dialog.dismiss();
            }
        }).setTitle("提示");
        dialog.show();
    }

    /**
     * Prepares the capture target and picker options before each photo pick; type 1 (album) also
     * enables compression.
     */
    private void initTakePhotoConfig(int type) {
        // Capture always writes to the same file, creating its parent folder first, so each new
        // photo replaces the last one.
        file = new File(Environment.getExternalStorageDirectory(), "/temp/headicon.png");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        imageUri = Uri.fromFile(file);// 获得图片的uri
        if (type == 1) {
            // Compression caps the image at 50 * 1024 = 51200 bytes and 800 pixels.
            CompressConfig config = new CompressConfig.Builder()
                    .setMaxSize(50 * 1024)
                    .setMaxPixel(800)
                    .create();
            getTakePhoto().onEnableCompress(config, false);
        }
        // 创建TakePhotoOptions：设置TakePhoto 的一些选项参数
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);  //使用TakePhoto自带相册,默认使用系统相册
        builder.setCorrectImage(true);//纠正拍照的照片旋转角度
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
     * 0 means camera capture and 1 means album pick; it is set before each pick and read in
     * takeSuccess to choose the path.
     */
    private int takephotoTpye = 0;

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Only the first image is used, which matches the album limit of 1 set in widgetClick.
        ArrayList<TImage> images = result.getImages();
        File file = new File(images.get(0).getOriginalPath());
        path = file.getPath();
        // Capture results get the external storage path prefixed to their original path. Album
        // results use the compressed file, since compression is enabled only for type 1. The
        // assignment just above is overwritten in both branches.
        if (takephotoTpye == 0) {
            path = Environment.getExternalStorageDirectory() + images.get(0).getOriginalPath();
        } else {
            path = images.get(0).getCompressPath();
        }
        // Cleared so the next album pick starts with no selection.
        strList.clear();
        sendData(path, "kecheng.jpg", Constants.Upload_Pic);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.btn_undo:
                // These two buttons send do_status 0 or 1 only after the confirm dialog, with
                // content as last stored.
                do_status = 0;
                showDialog();
                break;
            case R.id.btn_do:
                //已完成
                do_status = 1;
                showDialog();
                break;
            case R.id.bnt_add:
                // Submission needs either text or a media string from an earlier upload. When
                // allowed, it submits as done straight away, without the confirm dialog.
                if (TxtUtil.isEmpty(et_content) && media.length() == 0) {
                    MyToast.makeText(KechengzuoyeUpActivity.this, "输入作业内容,或者选择图片，音频或者视频文件");
                } else {
                    do_status = 1;
                    content = et_content.getText().toString();
                    zuoyeup();
                }
                break;
            case R.id.ll_img:
                type = "pic";
                List<ScrollNiceStringEntity> niceList = new ArrayList<>();
                niceList.add(new ScrollNiceStringEntity(1, "拍摄"));
                niceList.add(new ScrollNiceStringEntity(2, "从相册选择"));
                ScrollNiceDialog.getInstance(niceList, true, "上传作业文件", new ScrollNiceDialog.ScrollNiceDialogClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Position 0 is the first item, capture; any other position opens the
                        // album limited to one picture.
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
                }).show(getSupportFragmentManager());
                break;
            case R.id.ll_yuyin:
                type = "mp3";

                // Audio is picked through a generic content chooser, and its URI comes back in
                // onActivityResult under REQUEST_AUDIO_CODE.
                Intent intent = new Intent();
                intent.setType("audio/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, REQUEST_AUDIO_CODE);

                break;
            case R.id.ll_video:
                type = "mp4";

                intent = new Intent();
                // Below KITKAT a generic GET_CONTENT request is used; from KITKAT on the picker
                // reads MediaStore video directly. Both are wrapped in a chooser titled for video.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setType("video/*");
                } else {
                    intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("video/*");
                }
                startActivityForResult(Intent.createChooser(intent, "选择要上传的视频"), REQUEST_VIDEO_CODE);

                break;
            default:
                break;
        }
    }

    @Override
    @Subscribe
    public void getEventBusValue(EventBusEntity eventBusEntity) {
        // Removal events come from UploadAdapter carrying the entity. It is removed from the first
        // list that contains it, matched by equals, and only that list's adapter is refreshed.
        if (eventBusEntity.getActivityName().equals("UploadAdapter")) {
            UploadEntity entity = (UploadEntity) eventBusEntity.getValue();
            if (list_pic.contains(entity)) {
                list_pic.remove(entity);
                uploadAdapter_pic.notifyDataSetChanged();
            } else if (list_yuyin.contains(entity)) {
                list_yuyin.remove(entity);
                uploadAdapter_yuyin.notifyDataSetChanged();
            } else if (list_vcr.contains(entity)) {
                list_vcr.remove(entity);
                uploadAdapter_vcr.notifyDataSetChanged();
            }
        }
    }
}
