/*
 * Adds to BaseBean a List of ClassesEntity, kept by reference, so getData returns the exact list
 * passed to setData.
 */
package com.taltarex.studentmanager.Bean;

import com.taltarex.studentmanager.Entity.ClassesEntity;

import java.util.List;

public class KechengListBean extends BaseBean {

    private List<ClassesEntity>	data;

    public List<ClassesEntity> getData() {
        return data;
    }

    public void setData(List<ClassesEntity> data) {
        this.data = data;
    }
}
