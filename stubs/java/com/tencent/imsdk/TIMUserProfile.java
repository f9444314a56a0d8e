// Stand-in for Tencent IM (com.tencent.imsdk): a user's profile as the in-process IM keeps it.
package com.tencent.imsdk;

public class TIMUserProfile {

    String nickName = "";
    String faceUrl = "";

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
