package com.mivatix.xspk.mod.biz.home.model;

import java.util.ArrayList;

/**
 * Home block of type "paiItems": the auction list. id is sent back as mId to load more, and
 * showPageNum is the page size.
 */
public class RecommendDataInfo extends MallDataInfo {
    private int id = 0;
    private int showPageNum = 0;
    private ArrayList<RecommendInfo> data = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getShowPageNum() {
        return showPageNum;
    }

    public void setShowPageNum(int showPageNum) {
        this.showPageNum = showPageNum;
    }

    public ArrayList<RecommendInfo> getData() {
        return data;
    }

    public void setData(ArrayList<RecommendInfo> data) {
        this.data = data;
    }
}
