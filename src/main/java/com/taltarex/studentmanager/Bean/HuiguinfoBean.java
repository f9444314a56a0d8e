/*
 * Extends BaseBean with a single HuiguinfoEntity payload, read by getData and replaced by setData.
 */
package com.taltarex.studentmanager.Bean;

import com.taltarex.studentmanager.Entity.HuiguinfoEntity;

public class HuiguinfoBean extends BaseBean {

    private HuiguinfoEntity	data;

    public HuiguinfoEntity getData() {
        return data;
    }

    public void setData(HuiguinfoEntity data) {
        this.data = data;
    }
}
