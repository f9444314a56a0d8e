/*
 * Serializable pair of a count string and a list of ContackEntity values.
 */
package com.taltarex.studentmanager.Entity;

import java.io.Serializable;
import java.util.List;

public class Contacker implements Serializable{

    /**
     * item_count is stored separately from list, so it need not equal list.size().
     */
    private String item_count;
    private List<ContackEntity> list;

    public String getItem_count() {
        return item_count;
    }

    public void setItem_count(String item_count) {
        this.item_count = item_count;
    }

    public List<ContackEntity> getList() {
        return list;
    }

    public void setList(List<ContackEntity> list) {
        this.list = list;
    }
}
