/*
 * Plain holder of what a page sends with a live share, filled by setters. It adds the poster's
 * shop, cover and room fields and the report's date and duration to the counts inherited from
 * Report. Every text field starts as "" and the numbers at 0, so a field the page leaves out reads
 * as empty rather than null.
 */
package com.mivatix.xspk.mod.sdk.share.model;

/**
 * What a page sends with live.share. type 1 = poster (shop, cover, room QR code), 2 = report
 * (the Report counts, liveDuration in seconds).
 */
public class LiveShareInfo extends Report {
    /**
     * 0, the starting value, is neither 1 nor 2, so a share sent with no type matches neither
     * case.
     */
    private int type = 0;
    private String shopName = "";
    private String shopLogo = "";
    private String shopFrame = "";
    private String shopLevelBar = "";
    private String liveStatusIcon = "";
    private String liveCover = "";
    private String liveDes = "";
    private String roomUrl = "";
    /**
     * Kept as the text the page sent; nothing here parses it as a date.
     */
    private String curDate = "";
    /**
     * Whole seconds as an int; for example 5400 is ninety minutes.
     */
    private int liveDuration = 0;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public String getShopFrame() {
        return shopFrame;
    }

    public void setShopFrame(String shopFrame) {
        this.shopFrame = shopFrame;
    }

    public String getShopLevelBar() {
        return shopLevelBar;
    }

    public void setShopLevelBar(String shopLevelBar) {
        this.shopLevelBar = shopLevelBar;
    }

    public String getLiveStatusIcon() {
        return liveStatusIcon;
    }

    public void setLiveStatusIcon(String liveStatusIcon) {
        this.liveStatusIcon = liveStatusIcon;
    }

    public String getLiveCover() {
        return liveCover;
    }

    public void setLiveCover(String liveCover) {
        this.liveCover = liveCover;
    }

    public String getLiveDes() {
        return liveDes;
    }

    public void setLiveDes(String liveDes) {
        this.liveDes = liveDes;
    }

    public String getRoomUrl() {
        return roomUrl;
    }

    public void setRoomUrl(String roomUrl) {
        this.roomUrl = roomUrl;
    }

    public String getCurDate() {
        return curDate;
    }

    public void setCurDate(String curDate) {
        this.curDate = curDate;
    }

    public int getLiveDuration() {
        return liveDuration;
    }

    public void setLiveDuration(int liveDuration) {
        this.liveDuration = liveDuration;
    }
}
