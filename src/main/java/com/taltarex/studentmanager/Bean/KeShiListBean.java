/*
 * Extends BaseBean with a List of KeshiEntity, which is stored and returned by reference.
 */
package com.taltarex.studentmanager.Bean;

import com.taltarex.studentmanager.Entity.KeshiEntity;

import java.util.List;

public class KeShiListBean extends BaseBean {

    private List<KeshiEntity>	data;

    public List<KeshiEntity> getData() {
        return data;
    }

    public void setData(List<KeshiEntity> data) {
        this.data = data;
    }
}
