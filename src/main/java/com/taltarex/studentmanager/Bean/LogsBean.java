/*
 * Adds to BaseBean a List of LogsEntity, stored and returned as the same object.
 */
package com.taltarex.studentmanager.Bean;

import com.taltarex.studentmanager.Entity.LogsEntity;

import java.util.List;

public class LogsBean extends BaseBean {

    private List<LogsEntity>	data;

    public List<LogsEntity> getData() {
        return data;
    }

    public void setData(List<LogsEntity> data) {
        this.data = data;
    }
}
