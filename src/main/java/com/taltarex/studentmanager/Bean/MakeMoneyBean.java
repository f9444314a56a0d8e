/*
 * Adds to BaseBean a single MakeMoneyEntity in data, which starts null until set.
 */
package com.taltarex.studentmanager.Bean;

import com.taltarex.studentmanager.Entity.MakeMoneyEntity;

public class MakeMoneyBean extends BaseBean {

    private MakeMoneyEntity	data;

    public MakeMoneyEntity getData() {
        return data;
    }

    public void setData(MakeMoneyEntity data) {
        this.data = data;
    }
}
