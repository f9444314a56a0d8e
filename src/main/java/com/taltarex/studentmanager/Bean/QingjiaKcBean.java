/*
 * Adds to BaseBean a List of QingjiaKcEntity; setData keeps the given list, and getData hands back
 * that same list.
 */
package com.taltarex.studentmanager.Bean;

import com.taltarex.studentmanager.Entity.QingjiaKcEntity;

import java.util.List;

public class QingjiaKcBean extends BaseBean {

    private List<QingjiaKcEntity>	data;

    public List<QingjiaKcEntity> getData() {
        return data;
    }

    public void setData(List<QingjiaKcEntity> data) {
        this.data = data;
    }
}
