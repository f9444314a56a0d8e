// Stand-in for OkGo 3.x (com.lzy.okgo.model): request parameters; a put replaces the earlier value of a key.
package com.lzy.okgo.model;

import java.io.File;
import java.util.LinkedHashMap;

public class HttpParams {
    public LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();
    public LinkedHashMap<String, File> fileParamsMap = new LinkedHashMap<>();

    /** A null value is not sent. */
    public void put(String key, String value) {
        if (value != null) urlParamsMap.put(key, value);
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, float value) {
        put(key, String.valueOf(value));
    }

    /** Any file makes the POST body multipart. */
    public void put(String key, File file) {
        fileParamsMap.put(key, file);
    }
}
