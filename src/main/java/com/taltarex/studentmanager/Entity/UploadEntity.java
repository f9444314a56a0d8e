/*
 * Mutable bean of filename, filepath, media and from as text, an int type and a hideDelBtn flag.
 * Unlike most of its neighbours it does not implement Serializable, so it cannot be put in a
 * Bundle as a Serializable extra.
 */
package com.taltarex.studentmanager.Entity;

public class UploadEntity {

    private String filename;
    private String filepath;
    private String media;
    private String from;
    /**
     * Primitive fields start as 0 and false on a new instance.
     */
    private int type;
    private boolean hideDelBtn;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isHideDelBtn() {
        return hideDelBtn;
    }

    public void setHideDelBtn(boolean hideDelBtn) {
        this.hideDelBtn = hideDelBtn;
    }
}
