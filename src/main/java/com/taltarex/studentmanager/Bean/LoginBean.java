/*
 * Reply carrying a single LoginEntity as data alongside the BaseBean fields.
 */
package com.taltarex.studentmanager.Bean;

import com.taltarex.studentmanager.Entity.LoginEntity;

public class LoginBean extends BaseBean {

    private LoginEntity data;

    public LoginEntity getData() {
        return data;
    }

    public void setData(LoginEntity data) {
        this.data = data;
    }
}
