/*
 * Holds a single right-item name string; a null passed to the setter is reported as an empty
 * string by the getter.
 */
package com.mivatix.xspk.mod.biz.navbar.model;

import com.quaromex.WzFramwork.base.JBase;

/**
 * 保存导航栏右项各项的内容
 */
public class JNavRightName extends JBase {
    private String navActionRightName = "";

    public String getNavActionRightName() {

        if (navActionRightName==null) return "";
        return navActionRightName;
    }

    public void setNavActionRightName( String navActionRightName ) {
        this.navActionRightName = navActionRightName;
    }

}
