/*
 * Extends BaseBean with one KeywordEntity held in data, null until it is assigned.
 */
package com.taltarex.studentmanager.Bean;

import com.taltarex.studentmanager.Entity.KeywordEntity;

public class KeywordBean extends BaseBean {

    private KeywordEntity	data;

    public KeywordEntity getData() {
        return data;
    }

    public void setData(KeywordEntity data) {
        this.data = data;
    }
}
