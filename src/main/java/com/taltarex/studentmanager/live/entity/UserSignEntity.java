/*
 * Plain data holder carrying two strings, an app token and a room id, through getters and setters
 * that do no checking.
 */
package com.taltarex.studentmanager.live.entity;

public class UserSignEntity {

    private String apptoken;
    private String roomid;

    public String getApptoken() {
        return apptoken;
    }

    public void setApptoken(String apptoken) {
        this.apptoken = apptoken;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }
}
