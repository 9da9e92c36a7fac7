/*
 * Model part of the login module: a single instance holding the current LoginInfo, which born
 * creates empty and callers may read, replace or reset.
 */
package com.mivatix.xspk.ignore.login.model;

import com.quaromex.WzFramwork.base.api.ModelApi;
import com.mivatix.xspk.ignore.login.BizLoginMain;

public class BizLoginModelApi extends ModelApi {
    private static BizLoginModelApi mBizModelApi;

    private BizLoginMain mMain;
    /**
     * Null until born runs; setLoginInfo stores the given reference as is, so passing null makes
     * getLoginInfo return null.
     */
    private LoginInfo loginInfo;

    public static BizLoginModelApi getInstance(BizLoginMain pMain) {
        if (mBizModelApi == null) {
            synchronized (BizLoginModelApi.class) {
                if (mBizModelApi == null) {
                    mBizModelApi = new BizLoginModelApi(pMain);
                }
            }
        }
        return mBizModelApi;
    }

    public BizLoginModelApi(BizLoginMain pMain) {
        super(pMain);

        mMain = pMain;
    }

    @Override
    public void born() {
        super.born();
        loginInfo = new LoginInfo();
    }

    public LoginInfo getLoginInfo() {
        return loginInfo;
    }

    public void setLoginInfo(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    /**
     * Replaces the held info with a fresh one whose code is "".
     */
    public void resetLoginInfo() {
        loginInfo = new LoginInfo();
    }

}
