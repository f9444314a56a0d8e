/*
 * Extends BaseBean with one MainEntity payload exposed through getData and setData.
 */
package com.taltarex.studentmanager.Bean;

import com.taltarex.studentmanager.Entity.MainEntity;

public class MainBean extends BaseBean {

    private MainEntity data;

    public MainEntity getData() {
        return data;
    }

    public void setData(MainEntity data) {
        this.data = data;
    }
}
