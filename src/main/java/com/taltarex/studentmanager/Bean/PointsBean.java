/*
 * Extends BaseBean with one PointsEntity in data, which stays null until assigned.
 */
package com.taltarex.studentmanager.Bean;

import com.taltarex.studentmanager.Entity.PointsEntity;

public class PointsBean extends BaseBean {

    private PointsEntity	data;

    public PointsEntity getData() {
        return data;
    }

    public void setData(PointsEntity data) {
        this.data = data;
    }
}
