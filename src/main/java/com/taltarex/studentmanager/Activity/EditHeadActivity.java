/*
 * Lets the user change their avatar while keeping the rest of their profile. initData fetches the
 * profile and keeps its name, class name, age, sex, school and avatar URL in fields. Tapping the
 * avatar row offers capture or gallery pick through TakePhoto. takeSuccess previews the chosen
 * image, then calls httpPostForURL on a worker thread and puts its result into touxiang. Pressing
 * send calls Useredit, which resubmits every stored field, with touxiang as it stands at that
 * moment. Fields not yet filled by initData go out as their initial empty strings.
 */
package com.taltarex.studentmanager.Activity;

import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.lzy.okgo.model.Response;
import com.taltarex.studentmanager.Base.BaseActivity;
import com.taltarex.studentmanager.Bean.LoginBean;
import com.taltarex.studentmanager.Bean.UserBean;
import com.taltarex.studentmanager.Constant.UrlConstants;
import com.taltarex.studentmanager.Entity.ScrollNiceStringEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.AudioRecoderUtils;
import com.taltarex.studentmanager.Utils.CommenUtils;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.ServerUtil;
import com.taltarex.studentmanager.View.LoadingDialog;
import com.taltarex.studentmanager.View.MyToast;
import com.taltarex.studentmanager.View.ScrollNiceDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EditHeadActivity extends BaseActivity {

    private Button btn_send;
    private ImageView img_head;
    private LinearLayout ll_title_back;
    private RelativeLayout rl_headicon;

    /**
     * Passed to onPickMultiple for gallery picks and cleared at the start of every takeSuccess.
     */
    private ArrayList<String> strList;
    private Uri imageUri;
    File file;
    private String pname = "";
    private String age = "";
    private String sex = "";
    private String cname = "";
    private String school = "";
    private String touxiang = "";
    /**
     * 0 means capture and 1 means gallery; it selects both the compression setup and which image
     * path takeSuccess reads.
     */
    private int takephotoTpye = 0;
    private String picpath = "";
    Handler handler = new Handler();

    @Override
    protected void initView() {
        ll_title_back = baseFindViewById(R.id.ll_title_back);
        rl_headicon = baseFindViewById(R.id.rl_headicon);
        btn_send = baseFindViewById(R.id.btn_send);
        img_head = baseFindViewById(R.id.img_head);
    }

    @Override
    protected void setListener() {
        ll_title_back.setOnClickListener(this);
        rl_headicon.setOnClickListener(this);
        btn_send.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        strList = new ArrayList<>();
        // The typeinfo values are copied into fields only so Useredit can send them back unchanged
        // alongside the new avatar.
        ServerUtil.Userinfo(this,new JsonOkGoCallback<UserBean>(this) {
            @Override
            public void onSuccess(Response<UserBean> response) {
                super.onSuccess(response);
                if (response.body().getErrcode() == 200) {
                    age = response.body().getData().getTypeinfo().getCage();
                    sex = response.body().getData().getTypeinfo().getCsex();
                    cname = response.body().getData().getTypeinfo().getCname();
                    pname = response.body().getData().getTypeinfo().getName();
                    if (response.body().getData().getXuexiao()!=null){
                        // Only replaced when the server returns a school, so otherwise it stays as
                        // its initial value.
                        school = response.body().getData().getXuexiao().getName().toString();
                    }
                    if (response.body().getData().getTouxiang()!=null){
                        touxiang = response.body().getData().getTouxiang();
                        // The response can arrive after the screen is closed, and Glide rejects
                        // loads into a destroyed activity, so the load is skipped then.
                        if (!CommenUtils.isDestroy(EditHeadActivity.this)){
                            Glide.with(EditHeadActivity.this).load(touxiang).into(img_head);
                        }
                    }
                } else {
                    MyToast.makeText(EditHeadActivity.this, response.body().getErrmsg());
                }
            }
        });
    }

    private void Useredit() {
        // touxiang is the avatar URL from initData unless an upload in takeSuccess has since
        // replaced it.
        ServerUtil.Useredit(this,pname,cname,age,sex,school,touxiang,new JsonOkGoCallback<LoginBean>(this) {
            @Override
            public void onSuccess(Response<LoginBean> response) {
                super.onSuccess(response);
                if (response.body().getErrcode() == 200) {
                    MyToast.makeText(EditHeadActivity.this, response.body().getContent());
                    // On success the server's content text is shown and the screen closes; on
                    // failure it stays open so the user can retry.
                    finish();
                } else {
                    MyToast.makeText(EditHeadActivity.this, response.body().getErrmsg());
                }
            }
        });
    }

    private void initTakePhotoConfig(int takePhotoType) {
        // Each call makes a new file named by the current time in milliseconds under /temp/ on
        // external storage, so captures do not overwrite each other.
        file = new File(Environment.getExternalStorageDirectory(), "/temp/" + new Date().getTime() + ".png");
        // The capture writes into this folder, so it is created first if it does not exist.
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();
        imageUri = Uri.fromFile(file);

        // Only gallery picks are compressed, which is why takeSuccess reads the compressed path
        // only when takephotoTpye is 1.
        if (takePhotoType == 1) {//仅从相册选择时压缩
            //压缩配置
            CompressConfig config = new CompressConfig.Builder().setMaxSize(50 * 1024).setMaxPixel(800).create();
            getTakePhoto().onEnableCompress(config, false);
        }

        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);//自带相册
        builder.setCorrectImage(true);//纠正拍摄的旋转角度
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

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);

        ArrayList<TImage> images = result.getImages();
        strList.clear();
        // For a capture the path is the external storage directory followed by the image's
        // original path; for a gallery pick it is the compressed file made by the config above.
        if (takephotoTpye == 0) {
            picpath = Environment.getExternalStorageDirectory() + images.get(0).getOriginalPath();
        } else {
            picpath = images.get(0).getCompressPath();
        }

        File picFile = new File(picpath);
        // The chosen image is shown at once, before the worker thread below has returned.
        Glide.with(this).load(picFile).into(img_head);
        LoadingDialog.getInstance().show(getSupportFragmentManager());
        // httpPostForURL runs on a new thread so the main thread is not blocked while it works;
        // the loading dialog stays up until it returns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                touxiang = CommenUtils.httpPostForURL(EditHeadActivity.this, UrlConstants.IMG_URL, picpath, AudioRecoderUtils.getNowTime() + "IMG.jpg");
                // handler was created with the activity on the main thread, so this post moves the
                // dismissal back to the main thread, 100 ms after the call returns.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        LoadingDialog.getInstance().dismiss();
                    }
                }, 100);
            }
        }).start();
    }

    @Override
    protected String[] usePermission() {
        return new String[0];
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                Useredit();
                break;
            case R.id.ll_title_back:
                this.finish();
                break;
            case R.id.rl_headicon:
                List<ScrollNiceStringEntity> list = new ArrayList<>();
                list.add(new ScrollNiceStringEntity(1, "拍摄照片"));
                list.add(new ScrollNiceStringEntity(2, "从相册选择"));

                ScrollNiceDialog.getInstance(list, true, "修改头像", new ScrollNiceDialog.ScrollNiceDialogClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Position 0 is "拍摄照片" and any other position is "从相册选择"; config runs
                        // before each pick because it creates the fresh imageUri that the capture
                        // writes to.
                        if (position == 0) {
                            takephotoTpye = 0;
                            initTakePhotoConfig(takephotoTpye);
                            getTakePhoto().onPickFromCapture(imageUri);
                        } else {
                            takephotoTpye = 1;
                            initTakePhotoConfig(takephotoTpye);
                            // A limit of 1 allows exactly one image, matching takeSuccess, which
                            // only reads images.get(0).
                            getTakePhoto().onPickMultiple(1, strList);
                        }
                    }
                }).show(getSupportFragmentManager());
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edithead;
    }
}
