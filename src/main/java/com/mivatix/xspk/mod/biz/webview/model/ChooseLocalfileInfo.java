/*
 * Holds the page's file-choice limit; maxNum has no initializer, so a query without it reads 0.
 */
package com.mivatix.xspk.mod.biz.webview.model;

import com.quaromex.WzFramwork.base.JBase;

/**
 * Query of the page's fs.chooseLocalFile call.
 */
public class ChooseLocalfileInfo extends JBase {

    private int maxNum;

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }
}
