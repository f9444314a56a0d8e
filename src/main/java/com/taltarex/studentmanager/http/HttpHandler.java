/*
 * Receives a request's response body as text, on success or failure.
 */
package com.taltarex.studentmanager.http;

/**
 * DES: 网络请求回调
 */
public interface HttpHandler {

    void requestSuccess(String json);

    void requestError(String json);

}
