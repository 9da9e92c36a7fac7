package com.mivatix.xspk.mod.biz.home.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Home block of type "imgLinks" (also built from "goodsIds"): a titled horizontal list.
 */
public class AuctionDataInfo extends MallDataInfo {
    private List<GoodsInfo> data = new ArrayList<>();

    public List<GoodsInfo> getData() {
        return data;
    }

    public void setData(List<GoodsInfo> data) {
        this.data = data;
    }
}
