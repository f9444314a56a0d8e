package com.taltarex.studentmanager.Entity;

/**
 * One row of ScrollNiceDialog. The id is kept as text; the int constructor stores it as its decimal
 * string.
 */
public class ScrollNiceStringEntity {

    private String id;
    private String value;

    public ScrollNiceStringEntity() {
    }

    public ScrollNiceStringEntity(int id, String value) {
        this.id = String.valueOf(id);
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
