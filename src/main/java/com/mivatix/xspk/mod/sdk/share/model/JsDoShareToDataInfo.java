/*
 * Holds the parameters of a do.shareTo call, which call.getParam fills and SdkShareModelApi keeps.
 * Every String getter maps null to "", so a field set to null reads as empty rather than null,
 * while the setters store whatever they receive.
 */
package com.mivatix.xspk.mod.sdk.share.model;

public class JsDoShareToDataInfo {

    /**
     * Defaults to "" like every String field here, so a fresh instance never yields null from its
     * getters.
     */
    private String toWxType = "";
    public String getToWxType() {
        // For example, after setToWxType(null), getToWxType() returns "" while the field itself
        // stays null.
        return toWxType == null ? "" : toWxType;
    }

    public void setToWxType(String toWxType) {
        this.toWxType = toWxType;
    }

    private String mpImage = "";//小程序图片
    public String getMpImage() {
        return mpImage == null ? "" : mpImage;
    }

    public void setMpImage(String mpImage) {
        this.mpImage = mpImage;
    }

    private String plat = "";
    public String getPlat() {
        return plat == null ? "" : plat;
    }

    public void setPlat(String plat) {
        this.plat = plat;
    }

    private int type = 0;
    public int getType() {
        // Both branches yield the stored value, so this returns type unchanged, and 0 when it was
        // never set.
        return type == 0 ? 0 : type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private String url = "";
    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private String image = "";
    public String getImage() {
        return image == null ? "" : image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    private String title = "";
    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String description = "";
    public String getDescription() {
        return description == null ? "" : description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    private String subType = "";
    public String getSubType() {
        return subType == null ? "" : subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    private String from = "";
    public String getFrom() {
        return from == null ? "" : from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
