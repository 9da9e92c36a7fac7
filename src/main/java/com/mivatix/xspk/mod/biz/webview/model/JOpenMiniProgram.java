/*
 * Holds the user name, path and app id used to open a mini program. All three start as empty
 * strings. The user name and path getters return an empty string in place of null, but
 * getMiniAppId returns whatever was set, null included.
 */
package com.mivatix.xspk.mod.biz.webview.model;

import com.quaromex.WzFramwork.base.JBase;

public class JOpenMiniProgram extends JBase {

    private String userName;
    private String path;
    private String miniAppId;

    public JOpenMiniProgram() {
        userName = "";
        path = "";
        miniAppId = "";
    }

    public String getMiniAppId() {
        return miniAppId;
    }

    public void setMiniAppId(String miniAppId) {
        this.miniAppId = miniAppId;
    }

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPath() {
        return path == null ? "" : path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
