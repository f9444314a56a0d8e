/*
 * Holds the data for one live-class row: two integer resource ids, a title, a subtitle and a time
 * string. The constructor sets all five, and each can be replaced through its setter.
 * LivingAdapter binds only the title, subtitle and time text.
 */
package com.taltarex.studentmanager.live;

public class ClazzRoom {
    private int imageRecourse;
    private int teacher_image;
    private String title;
    private String subTitle;

    public String getLive_time() {
        return live_time;
    }

    public void setLive_time(String live_time) {
        this.live_time = live_time;
    }

    /**
     * Declared after its accessors, but the constructor sets it like the other fields.
     */
    private String live_time;

    public ClazzRoom(int imageRecourse, int teacher_image, String title, String subTitle, String live_time) {
        this.imageRecourse = imageRecourse;
        this.teacher_image = teacher_image;
        this.title = title;
        this.subTitle = subTitle;
        this.live_time = live_time;
    }

    public int getImageRecourse() {
        return imageRecourse;
    }

    public void setImageRecourse(int imageRecourse) {
        this.imageRecourse = imageRecourse;
    }

    public int getTeacher_image() {
        return teacher_image;
    }

    public void setTeacher_image(int teacher_image) {
        this.teacher_image = teacher_image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }


}
