/*
 * Plain holder of a weixin login's access_token, openid and expires_in. The two string getters
 * return "" in place of null, while getExpires_in returns whatever was last set, null included.
 */
package com.mivatix.xspk.ignore.login.model;

import com.quaromex.WzFramwork.base.JBase;

public class JWeixinLogin extends JBase {
    private String access_token;
    private String openid ;
    private Long expires_in;

    public String getAccess_token() {
        if (access_token == null) {
            return "";
        }
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    /**
     * Defaults are empty strings and a 0 expiry, so a fresh object never yields null.
     */
    public JWeixinLogin()   {
        access_token = "";
        openid ="";
        expires_in =0L;
    }
    public String getOpenid() {
        if (openid == null) {
            return "";
        }
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public Long getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(Long expires_in) {
        this.expires_in = expires_in;
    }
}
