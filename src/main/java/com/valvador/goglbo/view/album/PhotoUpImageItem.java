/*
 * Holds one image of an album: an id that can only be set, a file path, and a selection flag that
 * starts false and is read and changed through its accessors.
 */
package com.valvador.goglbo.view.album;

/**
 * 相册中的一张图片
 */
public class PhotoUpImageItem {

    private String imageId;
    private String imagePath;
    private boolean isSelected = false;

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
