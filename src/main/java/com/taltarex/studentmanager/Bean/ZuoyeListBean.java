/*
 * Reply with a ZuoyeEntity list and a separate item_count integer, on top of the BaseBean fields.
 */
package com.taltarex.studentmanager.Bean;

import com.taltarex.studentmanager.Entity.ZuoyeEntity;

import java.util.List;

public class ZuoyeListBean extends BaseBean {

    private List<ZuoyeEntity> data;
    /**
     * Independent of data.size(); nothing here keeps the two equal. It is 0 when absent.
     */
    private int item_count;

    public List<ZuoyeEntity> getData() {
        return data;
    }

    public void setData(List<ZuoyeEntity> data) {
        this.data = data;
    }

    public int getItem_count() {
        return item_count;
    }

    public void setItem_count(int item_count) {
        this.item_count = item_count;
    }
}
