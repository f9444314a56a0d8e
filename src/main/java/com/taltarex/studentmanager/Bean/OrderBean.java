/*
 * Reply carrying a list of OrderEntity as data, alongside errcode, errmsg and content from
 * BaseBean.
 */
package com.taltarex.studentmanager.Bean;

import com.taltarex.studentmanager.Entity.OrderEntity;

import java.util.List;

public class OrderBean extends BaseBean {

    private List<OrderEntity> data;

    public List<OrderEntity> getData() {
        return data;
    }

    public void setData(List<OrderEntity> data) {
        this.data = data;
    }
}
