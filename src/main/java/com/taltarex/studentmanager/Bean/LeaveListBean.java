/*
 * Extends BaseBean with a List of LeaveEntity, which is stored and returned without copying.
 */
package com.taltarex.studentmanager.Bean;

import com.taltarex.studentmanager.Entity.LeaveEntity;

import java.util.List;

public class LeaveListBean extends BaseBean {

    private List<LeaveEntity>	data;

    public List<LeaveEntity> getData() {
        return data;
    }

    public void setData(List<LeaveEntity> data) {
        this.data = data;
    }
}
