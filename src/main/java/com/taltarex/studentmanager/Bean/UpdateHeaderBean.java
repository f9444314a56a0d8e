/*
 * Extends BaseBean with one UpdateHeaderEntity in data, read by getData and replaced by setData.
 */
package com.taltarex.studentmanager.Bean;

import com.taltarex.studentmanager.Entity.UpdateHeaderEntity;

public class UpdateHeaderBean extends BaseBean {

    private UpdateHeaderEntity	data;

    public UpdateHeaderEntity getData() {
        return data;
    }

    public void setData(UpdateHeaderEntity data) {
        this.data = data;
    }
}
