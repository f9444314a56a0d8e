/*
 * Plain data holder for a file: a URL string and a name string, each read and written through
 * unchecked accessors.
 */
package com.taltarex.studentmanager.live.entity;

public class DownLoadFile {

    private String fileurl;
    private String name;

    public String getFileurl() {
        return fileurl;
    }

    public void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
