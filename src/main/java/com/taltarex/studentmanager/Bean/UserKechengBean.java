/*
 * Adds to BaseBean a List of UserKechengEntity; getData returns the list last given to setData, or
 * null.
 */
package com.taltarex.studentmanager.Bean;

import com.taltarex.studentmanager.Entity.UserKechengEntity;

import java.util.List;

public class UserKechengBean extends BaseBean {

    private List<UserKechengEntity>	data;

    public List<UserKechengEntity> getData() {
        return data;
    }

    public void setData(List<UserKechengEntity> data) {
        this.data = data;
    }
}
