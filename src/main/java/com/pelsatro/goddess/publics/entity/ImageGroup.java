/*
 * Holds a list of Image entries, set through setImages only.
 */
package com.pelsatro.goddess.publics.entity;

import com.pelsatro.goddess.live.bean.Image;

import java.util.List;

public class ImageGroup {
    private List<Image> images;

    public void setImages(List<Image> images) {
        this.images = images;
    }
}
