/*
 * Extends BaseBean with a list of EvaluateEntity; setData stores the caller's list and getData
 * returns that same list.
 */
package com.taltarex.studentmanager.Bean;

import com.taltarex.studentmanager.Entity.EvaluateEntity;

import java.util.List;

public class EvaluateListBean extends BaseBean {

    private List<EvaluateEntity>	data;

    public List<EvaluateEntity> getData() {
        return data;
    }

    public void setData(List<EvaluateEntity> data) {
        this.data = data;
    }
}
