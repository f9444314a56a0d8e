/*
 * Adds to BaseBean one Contacker held in data, exposed through getData and setData.
 */
package com.taltarex.studentmanager.Bean;

import com.taltarex.studentmanager.Entity.Contacker;

public class ContackListBean extends BaseBean {

    private Contacker	data;

    public Contacker getData() {
        return data;
    }

    public void setData(Contacker data) {
        this.data = data;
    }
}
