/*
 * Carries the app named in an oauth.login query; getApp never returns null and gives "" when the
 * app is unset or was set to null.
 */
package com.mivatix.xspk.ignore.login.model;

public class OauthLoginInfo {
    private String app ;

    public OauthLoginInfo(){ app = ""  ; }

    public String getApp() {
        if (app == null) {
            return "";
        }
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }
}
