/*
 * Lets a student rate and comment on a class and fetch its course material. onCreate wires the
 * views and creates the material folder on external storage. It then asks the server for the
 * material's URL and file name by kid, and sets the download label and tap handler by whether that
 * file is already on disk. The shared canDownLoad flag and the downfile folder decide whether
 * downUrl downloads the file with live progress or opens the local copy. The rating is kept in
 * score, and the title bar's right button submits it through onSubmit.
 */
package com.taltarex.studentmanager.live.score;

import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.aries.ui.view.radius.RadiusEditText;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.model.Progress;
import com.taltarex.studentmanager.BasicActivity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.http.DownFileHandler;
import com.taltarex.studentmanager.http.HttpHandler;
import com.taltarex.studentmanager.http.IHttpService;
import com.taltarex.studentmanager.live.entity.DownLoadFile;
import com.taltarex.studentmanager.live.util.OpenFileUtils;
import com.taltarex.studentmanager.live.weight.NumberProgressBar;
import com.taltarex.studentmanager.vo.BasicEntity;
import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.ScaleRatingBar;

import java.io.File;
import java.text.NumberFormat;

public class CommentActivity extends BasicActivity {
    private TitleBar titleBar;
    private ScaleRatingBar scaleRatingBar;
    /**
     * Starts at 0 and changes only through the rating bar, so a submit without touching the bar
     * sends 0.
     */
    private float score = 0f;
    private RadiusEditText comment;
    private String kid;
    private TextView tv_down,downloadSize;
    private TextView tvProgress;
    /**
     * Percent format with two fraction digits, so a fraction of 0.1234 renders as about "12.34%".
     */
    private NumberFormat numberFormat;
    private NumberProgressBar numberProgressBar;
    private RelativeLayout rl_down;
    /**
     * Folder where material is both looked up and downloaded; mkdirs also creates any missing
     * parent folders.
     */
    private File downfile;
    /**
     * True when the material file is already on disk; downUrl uses it to choose between opening
     * and downloading.
     */
    private boolean canDownLoad = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_class);
        titleBar = findViewById(R.id.title_bar);
        tv_down =  findViewById(R.id.tv_down);
        numberProgressBar = findViewById(R.id.pbProgress);
        scaleRatingBar = findViewById(R.id.simpleRatingBar);
        downloadSize = findViewById(R.id.downloadSize);
        // Session key from the launching Intent; both the material request and the comment
        // submission use it.
        kid = getIntent().getStringExtra("kid");
        downfile = new File(Environment.getExternalStorageDirectory().getPath() + "/课件资料");
        if(!downfile.exists()){
            downfile.mkdirs();
        }
        tvProgress = findViewById(R.id.tvProgress);
        initToolBar(titleBar, "课程评论", "提交");
        numberFormat = NumberFormat.getPercentInstance();
        numberFormat.setMinimumFractionDigits(2);
        rl_down = findViewById(R.id.rl_down);

        // Until the server names the material, only this fixed file name is checked. The label and
        // the open-on-tap behaviour depend on it.
        canDownLoad = OpenFileUtils.fileIsExists(downfile + "/i图.png");

        tv_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the server replies, a tap does something only if the fixed-name file
                // exists; otherwise it is ignored.
                if(canDownLoad){
                    try {
                        File file = new File(downfile.getPath()+"/i图.png");
                        OpenFileUtils.openFile(CommentActivity.this,file);
                    } catch (Exception e) {
                        ToastUtils.show("无可用打开方式");
                        e.printStackTrace();
                    }
                }
            }
        });

        if(canDownLoad){
            tv_down.setText("去查看");
        }else {
            tv_down.setText("点击此处下载资料");
        }

        // Asynchronous request; the label and listener change only when requestSuccess runs.
        IHttpService.getInstance().getServerPath(kid, new HttpHandler() {
            @Override
            public void requestSuccess(String result) {
                Log.e("-----------",result);
                // Keep the parse above the errcode check: entity is captured by the listener below.
                BasicEntity<DownLoadFile> entity = JSONObject.parseObject(result,
                        new TypeReference<BasicEntity<DownLoadFile>>() {});
                if(entity.getErrcode() == 200){
                    // The material counts as present under the name the server gives it.
                    canDownLoad = OpenFileUtils.fileIsExists(downfile + "/" + entity.getData().getName());
                    tv_down.setText(canDownLoad ? "去查看" : "点击此处下载资料");
                    // Replaces the open-local-file listener, so from now on a tap always goes
                    // through downUrl, which opens the material if it is already here.
                    tv_down.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //下载文件
                            downUrl(entity.getData().getFileurl(),entity.getData().getName());
                        }
                    });
                }else {
                    // Any code other than 200 hides the whole download row, leaving only the
                    // rating and comment parts.
                    rl_down.setVisibility(View.GONE);
                }
            }

            @Override
            public void requestError(String error) {

            }
        });

        comment = findViewById(R.id.comment);
        scaleRatingBar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float rating) {
                // Keeps only the latest rating; it is read when the comment is submitted.
                score = rating;
            }
        });

        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                onBackPressed();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                onSubmit();
            }
        });
    }

    /**
     * Sends kid, the trimmed comment text and the current score. A reply with errcode 200 closes
     * the activity. The server's content message is toasted either way, so it also appears after
     * finish on success.
     */
    private void onSubmit(){
        // Trimming turns "  good  " into "good"; a blank box sends an empty string.
        IHttpService.getInstance().onSubmitCommentClass(kid,comment.getText().toString().trim(),score, new HttpHandler() {
            @Override
            public void requestSuccess(String result) {
                BasicEntity<String> entity = JSONObject.parseObject(result,
                        new TypeReference<BasicEntity<String>>() {});
                if(entity.getErrcode() == 200){
                    finish();
                }
                ToastUtils.show(entity.getContent());
            }

            @Override
            public void requestError(String error) {

            }
        });
    }

    /**
     * With canDownLoad false, downloads url into downfile under name and reports start, progress,
     * success and failure on the label and progress views. With canDownLoad true, opens
     * downfile/name directly. canDownLoad itself is never changed here.
     */
    private void downUrl(String url,String name){
        //下载文件
        if(!canDownLoad){
            IHttpService.getInstance().onDownLoad( url, downfile.getPath(),name,new DownFileHandler() {
                @Override
                public void onStart() {
                    // The label moves from this text to either the finished or the failed text.
                    tv_down.setText("开始下载");
                }

                @Override
                public void onSuccess(File response) {
                    ToastUtils.show("文件路径存放于:" + response.getPath());
                    // The new listener replaces the downUrl one, so later taps open the downloaded
                    // file instead of downloading it again.
                    tv_down.setText("下载完成,点击查看");
                    tv_down.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                OpenFileUtils.openFile(CommentActivity.this,response);
                            } catch (Exception e) {
                                ToastUtils.show("无可用打开方式");
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onProgress(Progress progress) {

                    // formatFileSize turns byte counts into readable sizes, so the label reads
                    // something like "1.2 MB/3.4 MB".
                    String currentSize = Formatter.formatFileSize(getApplicationContext(), progress.currentSize);
                    String totalSize = Formatter.formatFileSize(getApplicationContext(), progress.totalSize);
                    downloadSize.setText(currentSize + "/" + totalSize);

                    String speed = Formatter.formatFileSize(getApplicationContext(), progress.speed);
                    // A fraction of 0.5 shows as "50.00%" with the two-digit format set in
                    // onCreate.
                    tvProgress.setText(numberFormat.format(progress.fraction));

                    //numberProgressBar 这个控件的进度值是整型，我们由于是要显示小数点2位的百分比，所以进度值被我扩大了100倍
                    numberProgressBar.setMax(10000);
                    // Fraction 0.4567 gives progress 4567 of 10000, so the bar matches the 45.67%
                    // label.
                    numberProgressBar.setProgress((int) (progress.fraction * 10000));
                }

                @Override
                public void onError() {
                    // The tap listener still points to downUrl and canDownLoad is still false, so
                    // the next tap starts the download again.
                    tv_down.setText("下载失败");
                }
            });
        }else {
            try {
                // Builds the same downfile/name path that onCreate checked for the server-given
                // name.
                OpenFileUtils.openFile(CommentActivity.this,new File(downfile,name));
            } catch (Exception e) {
                ToastUtils.show("无可用打开方式");
                e.printStackTrace();
            }
        }
    }

}
