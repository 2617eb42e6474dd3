/*
 * Plain mutable holder for the texts ShareMenu sends: the title becomes the intent subject, and
 * the description and link make up the body. Every field starts null, and no setter checks its
 * input.
 */
package com.goglbo.libshare;

/**
 * 分享内容: what ShareMenu shares (title, link, image link, description).
 */
public class ShareData {
    private String title;
    private String shareUrl;
    private String imageUrl;
    private String description;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
