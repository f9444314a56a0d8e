package com.taltarex.studentmanager.Utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide loading that skips activities already gone, since Glide.with rejects them.
 */
public class GlideLoadUtils {

    private static GlideLoadUtils instance;

    public static synchronized GlideLoadUtils getInstance() {
        if (instance == null) {
            instance = new GlideLoadUtils();
        }
        return instance;
    }

    /**
     * defRes is shown while loading and on error; 0 shows nothing.
     */
    public void glideLoad(Context context, String url, ImageView imageView, int defRes) {
        if (context instanceof Activity && CommenUtils.isDestroy((Activity) context)) {
            return;
        }
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(defRes).error(defRes))
                .into(imageView);
    }
}
