// Stand-in for Tencent IM (com.tencent.imsdk): result callback with a value, of the in-process IM.
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {

    void onError(int code, String desc);

    void onSuccess(T t);
}
