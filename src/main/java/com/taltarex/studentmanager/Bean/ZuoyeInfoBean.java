/*
 * Adds to BaseBean one ZuoyeInfoEntity in data, exposed through getData and setData.
 */
package com.taltarex.studentmanager.Bean;

import com.taltarex.studentmanager.Entity.ZuoyeInfoEntity;

public class ZuoyeInfoBean extends BaseBean {

    private ZuoyeInfoEntity	data;

    public ZuoyeInfoEntity getData() {
        return data;
    }

    public void setData(ZuoyeInfoEntity data) {
        this.data = data;
    }
}
