// Stand-in for OkGo 3.x (com.lzy.okgo.callback): writes the body to destFileDir/destFileName, reporting progress.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.utils.HttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class FileCallback extends AbsCallback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        File dir = new File(destFileDir);
        dir.mkdirs();
        // destFileName is used as given, so a null name throws NullPointerException here, whereas
        // OkGo derives a file name from the response or URL when the name is empty.
        File file = new File(dir, destFileName);
        long total = response.body().contentLength();
        long current = 0;
        long start = System.nanoTime();
        long lastPost = start - 300_000_000L;
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                current += n;
                long now = System.nanoTime();
                // At most about three reports a second while the body streams in.
                if (now - lastPost >= 300_000_000L) {
                    lastPost = now;
                    postProgress(current, total, now - start);
                }
            }
        }
        postProgress(current, total < 0 ? current : total, System.nanoTime() - start);
        return file;
    }

    private void postProgress(long current, long total, long elapsedNanos) {
        final Progress progress = new Progress();
        progress.currentSize = current;
        progress.totalSize = total;
        progress.fraction = total > 0 ? (float) current / total : 0;
        progress.speed = current * 1_000_000_000L / Math.max(1, elapsedNanos);
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                downloadProgress(progress);
            }
        });
    }
}
