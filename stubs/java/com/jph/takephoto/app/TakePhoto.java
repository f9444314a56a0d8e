// Stand-in for TakePhoto (com.jph.takephoto.app): takes a photo or picks images and hands the files back.
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.util.ArrayList;

public interface TakePhoto {
    /** Takes a photo with the camera and stores it at outPutUri (a file Uri). */
    void onPickFromCapture(Uri outPutUri);

    /** Picks up to limit images; selected lists paths picked before. */
    void onPickMultiple(int limit, ArrayList<String> selected);

    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void setTakePhotoOptions(TakePhotoOptions options);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
