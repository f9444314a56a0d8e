package com.taltarex.studentmanager.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.taltarex.studentmanager.Bean.UpdateBean;
import com.taltarex.studentmanager.Entity.EventBusEntity;
import com.taltarex.studentmanager.Entity.MainEntity;
import com.taltarex.studentmanager.View.MyToast;
import com.taltarex.studentmanager.http.DownFileHandler;
import com.taltarex.studentmanager.http.HttpUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * 自动检测更新: asks tools/version, compares it with the installed version, offers a newer one,
 * downloads the apk and starts its installation.
 */
public class UpdateHelper {

    private static final String APK_NAME = "update.apk";

    private Activity activity;
    private boolean showLatest;
    private ProgressDialog progressDialog;

    /**
     * showLatest: also say so when the installed version is the newest (a check the user asked
     * for).
     */
    public UpdateHelper(Activity activity, boolean showLatest) {
        this.activity = activity;
        this.showLatest = showLatest;
    }

    /**
     * A newer version is offered in a dialog, or downloaded at once when showDialog is false.
     */
    public void checkUpdate(final boolean showDialog) {
        ServerUtil.version(activity, new JsonOkGoCallback<UpdateBean>(activity) {
            @Override
            public void onSuccess(Response<UpdateBean> response) {
                super.onSuccess(response);
                final MainEntity.Version version = response.body().getData();
                if (response.body().getErrcode() != 200 || version == null || CommenUtils.isDestroy(activity)) {
                    return;
                }
                if (!isNewer(version.getVersion())) {
                    if (showLatest) {
                        MyToast.makeText(activity, "已是最新版本");
                    }
                } else if (showDialog) {
                    showUpdateDialog(version);
                } else {
                    download(version.getUrl());
                }
            }
        });
    }

    /**
     * A version of digits only is compared with versionCode, a dotted one ("1.9.6") with
     * versionName, part by part.
     */
    private boolean isNewer(String version) {
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            if (TextUtils.isDigitsOnly(version)) {
                return Integer.parseInt(version) > info.versionCode;
            }
            String[] got = version.split("\\.");
            String[] now = info.versionName.split("\\.");
            for (int i = 0; i < Math.max(got.length, now.length); i++) {
                int a = i < got.length ? Integer.parseInt(got[i]) : 0;
                int b = i < now.length ? Integer.parseInt(now[i]) : 0;
                if (a != b) {
                    return a > b;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A forced update ("1") can't be put off.
     */
    private void showUpdateDialog(final MainEntity.Version version) {
        boolean force = "1".equals(version.getForce());
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + version.getVersion())
                .setMessage(version.getContent())
                .setCancelable(!force)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(version.getUrl());
                    }
                });
        if (!force) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    private void download(String url) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在下载新版本");
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.show();
        File apk = apkFile(activity);
        HttpUtil.getInstance().downLoad(url, apk.getParent(), apk.getName(), new DownFileHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                progressDialog.dismiss();
                InstallAPK(activity);
            }

            @Override
            public void onProgress(Progress progress) {
                progressDialog.setProgress((int) (progress.fraction * 100));
            }

            @Override
            public void onError() {
                progressDialog.dismiss();
                MyToast.makeText(activity, "下载失败，请稍后再试");
            }
        });
    }

    /**
     * The downloaded apk is kept at one place, so any UpdateHelper can install it once the
     * permission to install is given.
     */
    private static File apkFile(Context context) {
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), APK_NAME);
    }

    /**
     * 安装应用. From Android 8 installing needs the user's leave: without it "Install" is posted,
     * Fragment_Page_Main opens that setting and calls back here when it is given.
     */
    public void InstallAPK(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && !activity.getPackageManager().canRequestPackageInstalls()) {
            EventBus.getDefault().post(new EventBusEntity("Install", ""));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile(activity)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
