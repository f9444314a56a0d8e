/*
 * Reply carrying a single UserEntity as data alongside the BaseBean fields.
 */
package com.taltarex.studentmanager.Bean;

import com.taltarex.studentmanager.Entity.UserEntity;

public class UserBean extends BaseBean {

    private UserEntity data;

    public UserEntity getData() {
        return data;
    }

    public void setData(UserEntity data) {
        this.data = data;
    }
}
