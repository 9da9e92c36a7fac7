package com.mivatix.xspk.mod.biz.home.model;

/**
 * Home block of type "goodsIds"; its goods ("data2") are read from the raw JSON.
 */
public class MallDataInfo {
    private String title = "";
    private String description = "";
    private String url = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
