/*
 * Reply whose data is a list of CouponEntity, on top of the BaseBean fields.
 */
package com.taltarex.studentmanager.Bean;

import com.taltarex.studentmanager.Entity.CouponEntity;

import java.util.List;

public class CouponsListBean extends BaseBean {

    /**
     * Null, not empty, when the reply has no data.
     */
    private List<CouponEntity> data;

    public List<CouponEntity> getData() {
        return data;
    }

    public void setData(List<CouponEntity> data) {
        this.data = data;
    }
}
