/*
 * Serializable holder of a single name string, nested inside UserEntity as xuexiao.
 */
package com.taltarex.studentmanager.Entity;

import java.io.Serializable;

public class XuexiaoEntity implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
