/*
 * Callbacks for one file download: start, each progress update, the finished file, or failure.
 */
package com.taltarex.studentmanager.http;

import com.lzy.okgo.model.Progress;

import java.io.File;

public interface DownFileHandler {
    void onStart();

    void onSuccess(File file);

    void onProgress(Progress progress);

    void onError();


}
