/*
 * Holds the page key passed to a page; it starts as an empty string, not null.
 */
package com.mivatix.xspk.mod.biz.application.model;

public class JParamsInfo {
    private String pageKey;

    public JParamsInfo() {
        this.pageKey = "";
    }

    public String getPageKey() {
        return pageKey;
    }

    public void setPageKey(String pageKey) {
        this.pageKey = pageKey;
    }
}
