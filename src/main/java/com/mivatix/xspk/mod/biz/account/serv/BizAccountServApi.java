/*
 * Account service calls: a login request sent through the framework's HTTP service, and saving and
 * loading of the current JLogin in the global key-value store. Both store methods use the same
 * key, the module name followed by ":curLogin", so getUserLoginFromDb reads back what
 * setUserLoginToDb wrote.
 */
package com.mivatix.xspk.mod.biz.account.serv;

import com.quaromex.WzFramwork.base.CommonRes;
import com.quaromex.WzFramwork.base.JBase;
import com.quaromex.WzFramwork.base.api.ServApi;
import com.quaromex.WzFramwork.mod.io.kvdb.IoKvdbMain;
import com.quaromex.WzFramwork.mod.net.http.NetHttpMain;
import com.snappydb.SnappydbException;
import com.mivatix.xspk.mod.biz.account.BizAccountMain;
import com.mivatix.xspk.mod.biz.account.model.JLogin;

import java.util.HashMap;
import java.util.Map;

public class BizAccountServApi extends ServApi {
    private static BizAccountServApi mBizAccountServApi;
    private BizAccountMain mMain;

    protected BizAccountServApi(BizAccountMain mMain) {
        super(mMain);
        this.mMain = mMain;
    }

    /**
     * The lock covers both the null check and the construction, so concurrent first calls still
     * create a single instance; later calls ignore their argument.
     */
    public static BizAccountServApi getInstance(BizAccountMain main) {
        synchronized (BizAccountServApi.class) {
            if (mBizAccountServApi == null) {
                mBizAccountServApi = new BizAccountServApi(main);
            }
        }

        return mBizAccountServApi;
    }

    public CommonRes<JLogin> getUserLogin(String phone, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("password", password);
        // The phone goes under the "mobile" key and the password under "password", POSTed in the
        // body so that the password stands in no url. The framework result is returned unchanged.
        return NetHttpMain.getInstance().getServApi().getPostResByWzApi(JLogin.class, "passport/login", params);
    }

    public CommonRes<JBase> setUserLoginToDb(JLogin login) {
        try {
            // A SnappydbException becomes a failed CommonRes instead of propagating; otherwise
            // success is reported.
            IoKvdbMain.getInstance().getGlobalDb().put(mMain.getModName() + ":curLogin", login);
        } catch (SnappydbException e) {
            return new CommonRes<>(false);
        }
        return new CommonRes<>(true);
    }

    public CommonRes<JLogin> getUserLoginFromDb() {
        JLogin login;
        try {
            login = IoKvdbMain.getInstance().getGlobalDb().getObject(mMain.getModName() + ":curLogin", JLogin.class);
        } catch (SnappydbException e) {
            return new CommonRes<>(false);
        }
        // There are three outcomes: a store error gives success false, an absent value gives
        // success with code 10001 and no data, and a stored value gives success with code 0 and
        // the login.
        if(login == null){
            return new CommonRes<>(true,10001);
        }
        return new CommonRes<>(true,0,login);
    }
}
