/*
 * Holds the items of one home block; data starts empty, so a block with no items still reads as a
 * list.
 */
package com.mivatix.xspk.mod.biz.home.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Home block of type "sliderPics".
 */
public class FocusDataInfo {
    private List<GoodsInfo> data = new ArrayList<>();

    public List<GoodsInfo> getData() {
        return data;
    }

    public void setData(List<GoodsInfo> data) {
        this.data = data;
    }
}
