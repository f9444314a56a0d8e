/*
 * Holds a List of HuiguEntity on top of BaseBean; the list is kept and returned by reference.
 */
package com.taltarex.studentmanager.Bean;

import com.taltarex.studentmanager.Entity.HuiguEntity;

import java.util.List;

public class HuiguListBean extends BaseBean {

    private List<HuiguEntity>	data;

    public List<HuiguEntity> getData() {
        return data;
    }

    public void setData(List<HuiguEntity> data) {
        this.data = data;
    }
}
