/*
 * Describes one item of a share UI. It holds what the item shows (text, a Drawable icon or an icon
 * URL), an action string with its type, query and response type, and an event name. Every String
 * getter maps null to "", so callers never get null text; only the icon can be null.
 */
package com.mivatix.xspk.mod.sdk.share.model;

import android.graphics.drawable.Drawable;

public class ShareUiItemInfo {

    /**
     * This is the only field without an initializer, so it starts null, yet getItemType still
     * returns "" until a value is set.
     */
    private String itemType;
    public String getItemType() {
        return itemType == null ? "" : itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    // 当前事件的简称
    private String event = "";
    public String getEvent() {
        return event == null ? "" : event;
    }
    public void setEvent(String event) {
        this.event = event;
    }

    // 当前itemUi的icon
    private Drawable icon = null;
    public Drawable getIcon() {
        return icon;
    }
    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    // 当前ItemUi的文案
    private String text = "";
    public String getText() {
        return text == null ? "" : text;
    }
    public void setText(String text) {
        this.text = text;
    }

    // 要执行的method
    private String action = "";
    public String getAction() {
        return action == null ? "" : action;
    }
    public void setAction(String action) {
        this.action = action;
    }

    // 按钮的类型
    private String actionType = "";
    public String getActionType() {
        return actionType == null ? "" : actionType;
    }
    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    // 按钮的参数
    private String actionQuery = "";
    public String getActionQuery() {
        return actionQuery == null ? "" : actionQuery;
    }
    public void setActionQuery(String actionQuery) {
        this.actionQuery = actionQuery;
    }

    // 当前ItemUi的图片URL
    private String iconUrl = "";
    public String getIconUrl() {
        return iconUrl == null ? "" : iconUrl;
    }
    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    // response的类型
    private String responseType = "";
    public String getResponseType() {
        return responseType == null ? "" : responseType;
    }

    public void setResponseType(String responseType) {
        this.responseType = responseType;
    }
}
