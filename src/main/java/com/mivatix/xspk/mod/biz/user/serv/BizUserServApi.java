/*
 * User service of the user module: one shared instance fetches the user's info over the
 * framework's HTTP service and saves or loads a copy in the global key-value store. The key is the
 * module's name plus ":myInfo". The fetch answers only through the callback and saving its result
 * is left to the caller, so getUserMyInfoFromDb returns whatever was saved last.
 */
package com.mivatix.xspk.mod.biz.user.serv;

import com.quaromex.WzFramwork.base.CommonRes;
import com.quaromex.WzFramwork.base.JBase;
import com.quaromex.WzFramwork.base.api.ServApi;
import com.quaromex.WzFramwork.base.interfaces.IResCallback;
import com.quaromex.WzFramwork.mod.io.kvdb.IoKvdbMain;
import com.quaromex.WzFramwork.mod.net.http.NetHttpMain;
import com.snappydb.SnappydbException;
import com.mivatix.xspk.mod.AppConstants;
import com.mivatix.xspk.mod.biz.user.BizUserMain;
import com.mivatix.xspk.mod.biz.user.model.JMyInfo;

import java.util.HashMap;

public class BizUserServApi extends ServApi {
    private static BizUserServApi instance;
    private BizUserMain mMain;

    protected BizUserServApi(BizUserMain main) {
        super(main);
        mMain = main;
    }

    /**
     * The first main passed is kept; later arguments are ignored.
     */
    public static BizUserServApi getInstance(BizUserMain main) {
        if (instance == null) {
            instance = new BizUserServApi(main);
        }
        return instance;
    }

    /**
     * The user is the one the request's identity params name; error 10018 means not logged in.
     */
    public void getMyInfo(IResCallback<JMyInfo> callback) {
        // The parameter map is empty: no user id is sent by this method.
        NetHttpMain.getInstance().getServApi().reqGetResByWzApi(JMyInfo.class, AppConstants.USER_MYINFO, new HashMap<String, String>(), callback);
    }

    public CommonRes<JBase> setUserMyInfoToDb(JMyInfo myInfo) {
        try {
            // Overwrites the previous copy; a store failure comes back as a false result rather
            // than an exception.
            IoKvdbMain.getInstance().getGlobalDb().put(mMain.getModName() + ":myInfo", myInfo);
        } catch (SnappydbException e) {
            return new CommonRes<>(false);
        }
        return new CommonRes<>(true);
    }

    /**
     * A storage error gives false; no stored info gives true with code 10001; otherwise the info.
     */
    public CommonRes<JMyInfo> getUserMyInfoFromDb() {
        JMyInfo info;
        try {
            info = IoKvdbMain.getInstance().getGlobalDb().getObject(mMain.getModName() + ":myInfo", JMyInfo.class);
        } catch (SnappydbException e) {
            return new CommonRes<>(false);
        }
        if (info == null) {
            return new CommonRes<>(true, 10001);
        }
        return new CommonRes<>(true, 0, info);
    }
}
