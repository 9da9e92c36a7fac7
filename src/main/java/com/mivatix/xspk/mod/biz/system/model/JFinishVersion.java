/*
 * Version-check result from reqFinishVersion and its stored copy. The constructor creates an info
 * object, so getInfo is non-null unless setInfo passes null.
 */
package com.mivatix.xspk.mod.biz.system.model;

import com.quaromex.WzFramwork.base.JBase;

/**
 * @Description :接口返回的结果
 */
public class JFinishVersion extends JBase {

    private FinishVersionInfo info;

    public JFinishVersion() {
        info = new FinishVersionInfo();
    }

    public FinishVersionInfo getInfo() {
        return info;
    }

    public void setInfo(FinishVersionInfo info) {
        this.info = info;
    }
}
