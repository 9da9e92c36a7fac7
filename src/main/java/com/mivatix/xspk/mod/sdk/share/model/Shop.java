/*
 * Plain holder of a shop's id, organization, intr text, type, url and avatar_sel, kept inside
 * JLiveData. The getters return the fields unchanged, so a String set to null reads back as null.
 */
package com.mivatix.xspk.mod.sdk.share.model;

public class Shop {
    private int shopId = 0;
    private String organization = "";
    private String intr = "";
    /**
     * Defaults to 1, while shopId and every other int in these models start at 0.
     */
    private int type = 1;
    private String url = "";
    private String avatar_sel = "";

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getIntr() {
        return intr;
    }

    public void setIntr(String intr) {
        this.intr = intr;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAvatar_sel() {
        return avatar_sel;
    }

    public void setAvatar_sel(String avatar_sel) {
        this.avatar_sel = avatar_sel;
    }
}
