/*
 * Each getPermission method goes through request, which skips permissions already granted and
 * queues the rest. The first queued permission posts one main-thread task; calls made before that
 * task runs join the same list, and the task sends them all in one requestPermissions call with
 * PERMISSION_REQUESTCODE. The activity's onRequestPermissionsResult must check for that code.
 */
package com.taltarex.studentmanager.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.taltarex.studentmanager.Constant.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the runtime permissions that are not yet granted. Calls made one after another are
 * gathered into one request, since Android serves only one request at a time.
 */
public class PermissionsUtils {

    private Activity activity;
    private final List<String> pending = new ArrayList<>();

    public PermissionsUtils(Activity activity) {
        this.activity = activity;
    }

    public void getPermissionAudio() {
        request(Manifest.permission.RECORD_AUDIO);
    }

    public void getPermissionWrite() {
        request(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void getPermissionRead() {
        request(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public void getPermissionCamera() {
        request(Manifest.permission.CAMERA);
    }

    private void request(String permission) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        pending.add(permission);
        // Only the call that makes the list non-empty posts the task. For example,
        // getPermissionAudio followed by getPermissionCamera in the same onCreate gives one
        // request for both. The list has no locking, so calls are expected on the main thread.
        if (pending.size() == 1) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ActivityCompat.requestPermissions(activity, pending.toArray(new String[0]),
                            Constants.PERMISSION_REQUESTCODE);
                    // Emptied after sending, so a later call starts a new batch; a permission
                    // asked for twice within one batch appears twice in the array.
                    pending.clear();
                }
            });
        }
    }
}
