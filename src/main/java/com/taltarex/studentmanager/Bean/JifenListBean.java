/*
 * Adds to BaseBean a list of JifenListEntity; setData keeps the caller's list, and getData returns
 * it unchanged.
 */
package com.taltarex.studentmanager.Bean;

import com.taltarex.studentmanager.Entity.JifenListEntity;

import java.util.List;

public class JifenListBean extends BaseBean {

    private List<JifenListEntity>	data;

    public List<JifenListEntity> getData() {
        return data;
    }

    public void setData(List<JifenListEntity> data) {
        this.data = data;
    }
}
