/*
 * Extends BaseBean with a data list of getlbfilesBean items, stored and returned as given.
 */
package com.taltarex.studentmanager.Entity;

import com.taltarex.studentmanager.Bean.BaseBean;

import java.util.List;

public class GetlbFilesSupBean extends BaseBean {

    private List<getlbfilesBean> data;

    public List<getlbfilesBean> getData() {
        return data;
    }

    public void setData(List<getlbfilesBean> data) {
        this.data = data;
    }
}
