/*
 * Extends BaseBean with a list of CateEntity; a caller's later edits to that list show through
 * getData.
 */
package com.taltarex.studentmanager.Bean;

import com.taltarex.studentmanager.Entity.CateEntity;

import java.util.List;

public class KechengCateBean extends BaseBean {

    private List<CateEntity>	data;

    public List<CateEntity> getData() {
        return data;
    }

    public void setData(List<CateEntity> data) {
        this.data = data;
    }
}
