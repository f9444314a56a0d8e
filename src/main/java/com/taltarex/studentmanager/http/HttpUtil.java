/*
 * Sends form POST requests and file downloads through OkGo and turns their outcomes into
 * HttpHandler or DownFileHandler calls. One instance is created lazily and shared, and it keeps no
 * per-request state. The asynchronous post overloads pass the response body text to requestSuccess
 * or requestError. Every one of them except post(url, handler) also shows a short disconnection
 * toast before reporting the error. The two String-returning overloads block instead and return
 * the body directly, and downLoad saves a file to the given folder while relaying start, progress,
 * success and failure.
 */
package com.taltarex.studentmanager.http;

import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.taltarex.studentmanager.Constant.UrlConstants;
import com.taltarex.studentmanager.MyApplication;

import java.io.File;
import java.io.IOException;

/**
 * Process-wide wrapper around OkGo. Overloads without a base argument prefix UrlConstants.BASE_URL,
 * and the others join the caller's base and url as given.
 */
public class HttpUtil {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static HttpUtil instance;

    private HttpUtil() {

    }

    /**
     * The method is synchronized, so concurrent first calls still end up sharing one instance.
     */
    public static synchronized HttpUtil getInstance() {
        if (instance == null) {
            synchronized (HttpUtil.class) {
                if (instance == null) {
                    instance = new HttpUtil();
                }
            }
        }

        return instance;
    }

    public void post(String url, HttpParams params, final HttpHandler httpHandler) {
        // BASE_URL and url are joined with no separator added, so the slash between them must sit
        // at the end of one or the start of the other.
        PostRequest<String> request = OkGo.post(UrlConstants.BASE_URL + url);
        request.params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                           httpHandler.requestSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);

                        Toast.makeText(MyApplication.getInstance(),"似乎与服务器断开了",Toast.LENGTH_SHORT).show();

                        // The handler still receives the failed response's body, after the toast
                        // has been shown.
                        httpHandler.requestError(response.body());
                    }
                });

    }

    /**
     * Posts with no form fields; unlike the params overload, it reports errors without a toast.
     */
    public void post(String url, final HttpHandler httpHandler) {
           OkGo.<String>post(UrlConstants.BASE_URL + url) .execute(new StringCallback() {
               @Override
               public void onSuccess(Response<String> response) {
                   httpHandler.requestSuccess(response.body());
               }

               @Override
               public void onError(Response<String> response) {
                   super.onError(response);
                   httpHandler.requestError(response.body());
               }
           });
    }

    /**
     * Same as the params overload, but with a caller-chosen base: base "X/" and url "a/b" post to
     * "X/a/b".
     */
    public void post(String base, String url, HttpParams params, final HttpHandler httpHandler) {
        PostRequest<String> request = OkGo.post(base + url);
        request.params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        httpHandler.requestSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);

                        Toast.makeText(MyApplication.getInstance(),"似乎与服务器断开了",Toast.LENGTH_SHORT).show();

                        httpHandler.requestError(response.body());
                    }
                });

    }

    /**
     * Caller-chosen base and no form fields; this one does show the toast on error.
     */
    public void post(String base, String url, final HttpHandler httpHandler) {
        OkGo.<String>post(base + url)   .execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                httpHandler.requestSuccess(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);

                Toast.makeText(MyApplication.getInstance(),"似乎与服务器断开了",Toast.LENGTH_SHORT).show();

                httpHandler.requestError(response.body());
            }
        });
    }
    /**
     * Blocks the calling thread until the whole response has been read. On IOException it prints
     * the trace and returns the empty string, so an empty result covers both a failed request and
     * an empty body.
     */
    public String post(String url, HttpParams params) {
        PostRequest<String> request = OkGo.post(UrlConstants.BASE_URL + url);
        request.params(params);
        String json="";
        try {
            // execute() runs the call synchronously, and string() reads the entire body into
            // memory.
            json=request.execute().body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * The same blocking call without form fields, also returning "" on IOException.
     */
    public String post(String url){
        PostRequest<String> request = OkGo.post(UrlConstants.BASE_URL + url);
        String json="";
        try {
            json=  request.execute().body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * url is used as the full address and is not joined to BASE_URL; the file is saved as fileName
     * inside folderName.
     */
    public void downLoad(String url, final String folderName, final String fileName, final DownFileHandler downFileHandler) {
        GetRequest<File> request = OkGo.get(url);
        // Every download is tagged with the shared instance, so cancelling by this tag stops all
        // downloads started here at once.
        request.tag(this)
                .execute(new FileCallback(folderName, fileName) {

                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);
                        downFileHandler.onStart();
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);

                        downFileHandler.onError();

                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                                // response.body() is the written File, which is handed over as the
                                // result.
                                downFileHandler.onSuccess(response.body());
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        // Called on every progress update, with OkGo's Progress object passed
                        // along unchanged.
                        downFileHandler.onProgress(progress);
                    }
                });
    }

}
