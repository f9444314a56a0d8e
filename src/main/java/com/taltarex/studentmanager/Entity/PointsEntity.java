/*
 * Serializable bean holding an allpoints text value and a list of Points rows, each a nested
 * Serializable bean of remark, addtime and points.
 */
package com.taltarex.studentmanager.Entity;

import java.io.Serializable;
import java.util.List;

public class PointsEntity implements Serializable {

    /**
     * allpoints is not computed from list; nothing here keeps it equal to the sum of the rows'
     * points.
     */
    private String allpoints;
    /**
     * Returned as the stored reference and null until set.
     */
    private List<Points> list;

    public String getAllpoints() {
        return allpoints;
    }

    public void setAllpoints(String allpoints) {
        this.allpoints = allpoints;
    }

    public List<Points> getList() {
        return list;
    }

    public void setList(List<Points> list) {
        this.list = list;
    }

    public static class Points implements Serializable {

        private String remark;
        private String addtime;
        private String points;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getPoints() {
            return points;
        }

        public void setPoints(String points) {
            this.points = points;
        }
    }
}
