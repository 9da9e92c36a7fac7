/*
 * Keeps one lazily created account model per process that holds the current JLogin, read with
 * getLogin and replaced with setLogin.
 */
package com.mivatix.xspk.mod.biz.account.model;

import com.quaromex.WzFramwork.base.api.ModelApi;
import com.quaromex.WzFramwork.base.main.ModMain;

public class BizAccountModelApi extends ModelApi {
    private        static BizAccountModelApi instance;
    private        JLogin                    mLogin;

    protected BizAccountModelApi(ModMain mMain) {
        super(mMain);
        mLogin = new JLogin();
    }

    /**
     * The ModMain from the first call is kept; later calls return that same object and ignore
     * their argument.
     */
    public static BizAccountModelApi getInstance(ModMain main) {
        if (instance == null) {
            instance = new BizAccountModelApi(main);
        }
        return instance;
    }

    public void setLogin(JLogin login) {
        this.mLogin = login;
    }

    public JLogin getLogin() {
        return mLogin;
    }
}
