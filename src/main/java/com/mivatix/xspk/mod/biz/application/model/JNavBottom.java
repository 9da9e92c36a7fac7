/*
 * Describes one bottom navigation tab as MainActivity reads it: label, selected and unselected
 * image strings, width weight, selection flag, route, page parameters, page type and audition
 * value. The constructor sets every string to empty and params to a new JParamsInfo, so a freshly
 * built item never returns null for these.
 */
package com.mivatix.xspk.mod.biz.application.model;

import com.quaromex.WzFramwork.base.JBase;

public class JNavBottom extends JBase {
    private String text;//文字
    /**
     * MainActivity passes both image strings to getImgFromStr, which returns a drawable id; they
     * are not loaded as URLs.
     */
    private String imgUrl;//选中的图片路径
    private String normalImageUrl;//未选中的图片路径
    /**
     * MainActivity uses a value above 0 as the tab's layout weight; 0 leaves the width unset.
     */
    private double proport;//比例
    private boolean isSelected;//是否是当前项
    private int lineSize;//线条大小
    private String routUrl;//路由地址
    private JParamsInfo params;//携带参数
    /**
     * MainActivity handles webview, pageHome and pageCommon.
     */
    private String pageType;//页面类型
    /**
     * An int rather than a flag; MainActivity passes it unchanged to MenuWebviewFragment.setData.
     */
    private int audition;//是否支持试听

    public JNavBottom() {
        this.text = "";
        this.imgUrl = "";
        this.normalImageUrl = "";
        this.proport = 0.0;
        this.isSelected = false;
        this.lineSize = 0;
        this.routUrl = "";
        this.params = new JParamsInfo();
        this.pageType = "";
        this.audition = 0;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getNormalImageUrl() {
        return normalImageUrl;
    }

    public void setNormalImageUrl(String normalImageUrl) {
        this.normalImageUrl = normalImageUrl;
    }

    public double getProport() {
        return proport;
    }

    public void setProport(double proport) {
        this.proport = proport;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getLineSize() {
        return lineSize;
    }

    public void setLineSize(int lineSize) {
        this.lineSize = lineSize;
    }

    public String getRoutUrl() {
        return routUrl;
    }

    public void setRoutUrl(String routUrl) {
        this.routUrl = routUrl;
    }

    public JParamsInfo getParams() {
        return params;
    }

    public void setParams(JParamsInfo params) {
        this.params = params;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public int getAudition() {
        return audition;
    }

    public void setAudition(int audition) {
        this.audition = audition;
    }
}
