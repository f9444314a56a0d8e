/*
 * Extends BaseBean with one OrderinfoEntity payload, read by getData and replaced by setData.
 */
package com.taltarex.studentmanager.Bean;

import com.taltarex.studentmanager.Entity.OrderinfoEntity;

public class OrderInfoBean extends BaseBean {

    private OrderinfoEntity	data;

    public OrderinfoEntity getData() {
        return data;
    }

    public void setData(OrderinfoEntity data) {
        this.data = data;
    }
}
