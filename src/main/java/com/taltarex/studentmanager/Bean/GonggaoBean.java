/*
 * Extends BaseBean with one GonggaoEntity in data, which stays null until setData assigns it.
 */
package com.taltarex.studentmanager.Bean;

import com.taltarex.studentmanager.Entity.GonggaoEntity;

public class GonggaoBean extends BaseBean {

    private GonggaoEntity	data;

    public GonggaoEntity getData() {
        return data;
    }

    public void setData(GonggaoEntity data) {
        this.data = data;
    }
}
