package com.mivatix.xspk.mod.biz.account.model;

import com.quaromex.WzFramwork.base.JBase;

/**
 * The current login. A new instance is logged out: uid 0 and empty verify and token.
 */
public class JLogin extends JBase {
    private int uid = 0;
    private String verify = "";
    private String token = "";

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
