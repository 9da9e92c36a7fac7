/*
 * Plain data holder for one item: a name, prices, a bid count, an end time, type and result codes,
 * and picture and link strings. It has no logic. Strings start as "" and numbers as 0, so a fresh
 * object returns "" from getPname and 0 from getNowprice.
 */
package com.mivatix.xspk.mod.biz.home.model;

public class RecommendInfo {

    private String pname = "";
    private int nowprice = 0;
    private int bidcount = 0;
    /**
     * The end time is a long, while the prices and counts are ints.
     */
    private long endtime = 0;

    //0 传拍  1 一口价
    private int double_type = 0;
    //是否中拍 0:不确定 1:已经中拍 2:已经流拍
    private int succtype = 0;
    //0流拍承接价  成功中拍价格
    private int succprice = 0;
    private String pictures = "";

    private String thumbUrl = "";
    private String detailUrl = "";

    /**
     * Accessors store and return values as given with no checks. Codes outside those noted on the
     * fields pass through unchanged, as does null for any string.
     */
    public int getSuccprice() {
        return succprice;
    }

    public void setSuccprice(int succprice) {
        this.succprice = succprice;
    }

    public int getDouble_type() {
        return double_type;
    }

    public void setDouble_type(int double_type) {
        this.double_type = double_type;
    }

    public int getSucctype() {
        return succtype;
    }

    public void setSucctype(int succtype) {
        this.succtype = succtype;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public int getNowprice() {
        return nowprice;
    }

    public void setNowprice(int nowprice) {
        this.nowprice = nowprice;
    }

    public int getBidcount() {
        return bidcount;
    }

    public void setBidcount(int bidcount) {
        this.bidcount = bidcount;
    }

    public long getEndtime() {
        return endtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public String getPictures() {
        return pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }
}
