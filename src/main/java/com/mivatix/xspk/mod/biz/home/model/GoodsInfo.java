/*
 * Plain holder of one home-block item, filled by setters; every field starts as an empty string,
 * so a field the source leaves out reads as "" rather than null.
 */
package com.mivatix.xspk.mod.biz.home.model;

/**
 * One item of a home block: picture, corner icon, title and link. key1/key2 carry a live card's
 * shop id and status.
 */
public class GoodsInfo {
    private String imgUrl = "";
    private String iconUrl = "";
    private String title = "";
    private String url = "";
    /**
     * Both keys are kept as text whatever they carry, so a numeric id or status must be parsed by
     * whoever reads it.
     */
    private String key1 = "";
    private String key2 = "";

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getKey1() {
        return key1;
    }

    public void setKey1(String key1) {
        this.key1 = key1;
    }

    public String getKey2() {
        return key2;
    }

    public void setKey2(String key2) {
        this.key2 = key2;
    }
}
