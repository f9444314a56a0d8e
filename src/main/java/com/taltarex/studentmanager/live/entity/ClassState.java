/*
 * Carries a class's screen-sharing and muting flags as "0"/"1" strings, exposed through plain
 * getters and setters.
 */
package com.taltarex.studentmanager.live.entity;

public class ClassState {
    private String sharestatus;//屏幕共享与共享关闭 1：不可以共享 0：共享
    private String forbidstatus;//禁言与取消禁言  0：取消禁言   1：禁言

    public String getSharestatus() {
        return sharestatus;
    }

    public void setSharestatus(String sharestatus) {
        this.sharestatus = sharestatus;
    }

    public String getForbidstatus() {
        return forbidstatus;
    }

    public void setForbidstatus(String forbidstatus) {
        this.forbidstatus = forbidstatus;
    }
}
