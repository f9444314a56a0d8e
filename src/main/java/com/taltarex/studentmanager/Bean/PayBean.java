/*
 * Adds to BaseBean a single PayEntity stored in data, with plain accessors.
 */
package com.taltarex.studentmanager.Bean;

import com.taltarex.studentmanager.Entity.PayEntity;

public class PayBean extends BaseBean {

    private PayEntity	data;

    public PayEntity getData() {
        return data;
    }

    public void setData(PayEntity data) {
        this.data = data;
    }
}
