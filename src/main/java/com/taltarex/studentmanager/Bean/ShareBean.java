/*
 * Adds to BaseBean a single ShareEntity payload with get and set access.
 */
package com.taltarex.studentmanager.Bean;

import com.taltarex.studentmanager.Entity.ShareEntity;

public class ShareBean extends BaseBean {

    private ShareEntity	data;

    public ShareEntity getData() {
        return data;
    }

    public void setData(ShareEntity data) {
        this.data = data;
    }
}
