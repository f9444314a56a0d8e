// Stand-in for Tencent IM (com.tencent.imsdk): result callback of the in-process IM.
package com.tencent.imsdk;

public interface TIMCallBack {

    void onError(int code, String desc);

    void onSuccess();
}
