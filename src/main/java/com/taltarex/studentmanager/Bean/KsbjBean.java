/*
 * Adds to BaseBean a list of KeshilistEntity; setData stores the given list and getData returns
 * that same object.
 */
package com.taltarex.studentmanager.Bean;

import com.taltarex.studentmanager.Entity.KeshilistEntity;

import java.util.List;

public class KsbjBean extends BaseBean {

    private List<KeshilistEntity> data;

    public List<KeshilistEntity> getData() {
        return data;
    }

    public void setData(List<KeshilistEntity> data) {
        this.data = data;
    }
}
