/*
 * Extends BaseBean with a List of QiuzhuEntity, shared by reference rather than copied.
 */
package com.taltarex.studentmanager.Bean;

import com.taltarex.studentmanager.Entity.QiuzhuEntity;

import java.util.List;

public class QiuzhuBean extends BaseBean {

    private List<QiuzhuEntity>	data;

    public List<QiuzhuEntity> getData() {
        return data;
    }

    public void setData(List<QiuzhuEntity> data) {
        this.data = data;
    }
}
