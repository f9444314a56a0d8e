/*
 * Serializable holder of a single image string, null until setImage is called.
 */
package com.taltarex.studentmanager.Entity;

import java.io.Serializable;

public class MainPageBannerEntity implements Serializable {

    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
