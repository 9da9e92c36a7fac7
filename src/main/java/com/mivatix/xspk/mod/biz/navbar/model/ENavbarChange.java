/*
 * Bus event that carries the nav bar's right-item, title and background color payloads as strings.
 * Its name comes from getNavbarChangeEventName, the same key NavBar registers its dealer under.
 * Each getter turns a null field into an empty string, so receivers can test with isEmpty alone.
 */
package com.mivatix.xspk.mod.biz.navbar.model;

import com.quaromex.WzFramwork.base.interfaces.IMyEvent;

/**
 * 导航栏更新
 */
public class ENavbarChange implements IMyEvent {
    @Override
    public String getName() {
        return getNavbarChangeEventName();
    }

    /** 右上角数据 */
    String rightData = "";

    public String getRightData() {
        if (rightData==null) return "";
        return rightData;
    }

    public void setRightData(String rightData) {
        this.rightData = rightData;
    }

    /** 导航栏标题 */
    String titleData = "";

    public String getTitleData() {
        if (titleData==null) return "";
        return titleData;
    }

    public void setTitleData(String titleData) {
        this.titleData = titleData;
    }

    /** 导航栏背景色 */
    String colorData = "";

    public String getColorData() {
        if (colorData==null) return "";
        return colorData;
    }

    public void setColorData(String colorData) {
        this.colorData = colorData;
    }

    // --------------------------------------------------
    // 导航栏更新事件名
    // --------------------------------------------------
    public static String getNavbarChangeEventName() {
        return "ENavbarChange";
    }

}
