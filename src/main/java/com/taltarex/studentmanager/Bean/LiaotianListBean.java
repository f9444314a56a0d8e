/*
 * Extends BaseBean with a List of LiaotianEntity; the list is shared by reference between the
 * setter's caller and getData.
 */
package com.taltarex.studentmanager.Bean;

import com.taltarex.studentmanager.Entity.LiaotianEntity;

import java.util.List;

public class LiaotianListBean extends BaseBean {

    private List<LiaotianEntity>	data;

    public List<LiaotianEntity> getData() {
        return data;
    }

    public void setData(List<LiaotianEntity> data) {
        this.data = data;
    }
}
