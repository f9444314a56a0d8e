/*
 * Adds to BaseBean a list of LeaveMessageEntity; getData returns whatever list setData last
 * stored, or null if it never ran.
 */
package com.taltarex.studentmanager.Bean;

import com.taltarex.studentmanager.Entity.LeaveMessageEntity;

import java.util.List;

public class LeaveMessageListBean extends BaseBean {

    private List<LeaveMessageEntity>	data;

    public List<LeaveMessageEntity> getData() {
        return data;
    }

    public void setData(List<LeaveMessageEntity> data) {
        this.data = data;
    }
}
