/*
 * Adds to BaseBean one HuigupjconfigEntity stored in data, with getData and setData as its only
 * access.
 */
package com.taltarex.studentmanager.Bean;

import com.taltarex.studentmanager.Entity.HuigupjconfigEntity;

public class HuigupjconfigBean extends BaseBean {

    private HuigupjconfigEntity	data;

    public HuigupjconfigEntity getData() {
        return data;
    }

    public void setData(HuigupjconfigEntity data) {
        this.data = data;
    }
}
