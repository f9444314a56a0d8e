/*
 * Extends BaseBean with a data field of type AppId, null until set.
 */
package com.taltarex.studentmanager.Bean;

public class AppIdBean extends BaseBean {

    private AppId	data;

    public AppId getData() {
        return data;
    }

    public void setData(AppId data) {
        this.data = data;
    }
}
