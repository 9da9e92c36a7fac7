/*
 * Plain holder of a live's title, status, show time and cover. image starts as an empty Image, so
 * getImage().getContent() gives "" rather than failing when no image was sent.
 */
package com.mivatix.xspk.mod.sdk.share.model;

/**
 * The lsInfo of a live: status 1 = preview, 2 = live; image.content is the cover URL.
 */
public class LsInfo {
    private String title = "";
    private int status = 0;
    /**
     * Kept as the text that was sent; no time parsing happens here.
     */
    private String showTime = "";
    private Image image = new Image();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    /**
     * Wrapper object for the cover, so the JSON shape image.content has a matching nested type.
     */
    public static class Image {
        private String content = "";

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
