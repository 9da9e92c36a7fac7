/*
 * Parameters of the "webPageInfo.changed" push. JsCallDealer reads webName, which defaults to an
 * empty string.
 */
package com.mivatix.xspk.mod.biz.system.model;

import com.quaromex.WzFramwork.base.JBase;

public class JDoGetConfig extends JBase {
    private String webName = "";

    public void setWebName(String webName) {
        this.webName = webName;
    }

    public String getWebName() {
        return webName;
    }

}
