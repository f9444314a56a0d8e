/*
 * Extends BaseBean with a single WxloginEntity payload, which is null until setData assigns it.
 */
package com.taltarex.studentmanager.Bean;

import com.taltarex.studentmanager.Entity.WxloginEntity;

public class WxloginBean extends BaseBean {

    private WxloginEntity	data;

    public WxloginEntity getData() {
        return data;
    }

    public void setData(WxloginEntity data) {
        this.data = data;
    }
}
