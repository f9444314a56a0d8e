/*
 * Extends BaseBean with one JifenEntity in data, null until setData runs.
 */
package com.taltarex.studentmanager.Bean;

import com.taltarex.studentmanager.Entity.JifenEntity;

public class JifenBean extends BaseBean {

    private JifenEntity	data;

    public JifenEntity getData() {
        return data;
    }

    public void setData(JifenEntity data) {
        this.data = data;
    }
}
