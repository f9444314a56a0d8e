/*
 * Adds to BaseBean a single ClassesEntity payload, read by getData and replaced by setData.
 */
package com.taltarex.studentmanager.Bean;

import com.taltarex.studentmanager.Entity.ClassesEntity;

public class KechengBean extends BaseBean {

    private ClassesEntity data;

    public ClassesEntity getData() {
        return data;
    }

    public void setData(ClassesEntity data) {
        this.data = data;
    }
}
