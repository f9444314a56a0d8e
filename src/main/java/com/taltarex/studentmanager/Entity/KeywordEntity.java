/*
 * Serializable wrapper around one list of Strings, hot, which is null until set.
 */
package com.taltarex.studentmanager.Entity;

import java.io.Serializable;
import java.util.List;

public class KeywordEntity implements Serializable {

    private List<String> hot;

    public List<String> getHot() {
        return hot;
    }

    public void setHot(List<String> hot) {
        this.hot = hot;
    }
}
