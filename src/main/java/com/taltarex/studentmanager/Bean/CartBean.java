/*
 * Adds to BaseBean a single CartEntity payload with plain get and set access.
 */
package com.taltarex.studentmanager.Bean;

import com.taltarex.studentmanager.Entity.CartEntity;

public class CartBean extends BaseBean {

    private CartEntity	data;

    public CartEntity getData() {
        return data;
    }

    public void setData(CartEntity data) {
        this.data = data;
    }
}
