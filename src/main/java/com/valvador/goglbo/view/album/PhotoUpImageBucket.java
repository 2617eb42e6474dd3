/*
 * Holds one album: its name, an item count and the list of image items, which getImageList returns
 * as stored.
 */
package com.valvador.goglbo.view.album;

import java.util.List;

/**
 * 一个相册
 */
public class PhotoUpImageBucket {

    public int count = 0;
    public String bucketName;
    public List<PhotoUpImageItem> imageList;

    public List<PhotoUpImageItem> getImageList() {
        return imageList;
    }
}
