/*
 * Config model whose bottomNav starts as an empty array, so an object never given one yields no
 * entries.
 */
package com.mivatix.xspk.mod.biz.application.conf;

public class JBizApplicationConf {
    private String[] bottomNav = {};

    public String[] getBottomNav() {
        return bottomNav;
    }

    public void setBottomNav(String[] bottomNav) {
        this.bottomNav = bottomNav;
    }
}
