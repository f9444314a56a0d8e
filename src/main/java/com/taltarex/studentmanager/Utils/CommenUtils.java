package com.taltarex.studentmanager.Utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Helpers shared by many screens: activity state, login check, keyboard, and the blocking file
 * upload to tools/upload.
 */
public class CommenUtils {

    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Glide.with rejects an activity that is already destroyed, so callers check this first.
     */
    public static boolean isDestroy(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Ends both indicators of a list whose request failed. A load-more gives its page back, so the
     * next pull asks for that page again: returns the page the list keeps.
     */
    public static int endFailedLoad(SwipeToLoadLayout swipeToLoadLayout, int page) {
        swipeToLoadLayout.setLoadingMore(false);
        swipeToLoadLayout.setRefreshing(false);
        return page > 1 ? page - 1 : page;
    }

    public static boolean checklogin(Context context) {
        return LoginHelper.checklogin(context);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Uploads the file and returns the media id the server gave it, or "" on failure. Blocks, so
     * callers run it off the UI thread.
     */
    public static String httpPost(Context context, String url, String filePath, String uploadName) {
        JSONObject data = upload(context, url, filePath, uploadName);
        return data == null ? "" : data.getString("id");
    }

    /**
     * As httpPost, but returns the address the uploaded file is served from.
     */
    public static String httpPostForURL(Context context, String url, String filePath, String uploadName) {
        JSONObject data = upload(context, url, filePath, uploadName);
        return data == null ? "" : data.getString("url");
    }

    /**
     * Multipart POST of the file (field "file", named uploadName) with the stored token, as the
     * other requests send it. Returns the reply's data when errcode is 200, else null.
     */
    private static JSONObject upload(Context context, String url, String filePath, String uploadName) {
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", SharedPreferenceUtils.getParam(context, "token", "").toString())
                .addFormDataPart("file", uploadName,
                        RequestBody.create(MediaType.parse("application/octet-stream"), new File(filePath)))
                .build();
        Request request = new Request.Builder().url(url).post(body).build();
        try (Response response = client.newCall(request).execute()) {
            JSONObject json = JSON.parseObject(response.body().string());
            if (json.getIntValue("errcode") == 200) {
                return json.getJSONObject("data");
            }
            Log.e("CommenUtils", "upload: " + json.getString("errmsg"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
