/*
 * Extends BaseBean with one AddorderEntity in data, read by getData and replaced by setData; it
 * starts null.
 */
package com.taltarex.studentmanager.Bean;

import com.taltarex.studentmanager.Entity.AddorderEntity;

public class AddorderBean extends BaseBean {

    private AddorderEntity	data;

    public AddorderEntity getData() {
        return data;
    }

    public void setData(AddorderEntity data) {
        this.data = data;
    }
}
