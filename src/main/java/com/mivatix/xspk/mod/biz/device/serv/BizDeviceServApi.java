/*
 * Device service of the device module: one shared instance sends the client-launch request over
 * the framework's HTTP service and keeps the last launch answer in the global key-value store. The
 * store key is the module's name followed by ":curLaunch", so setCurLaunchToDb and
 * getCurLaunchFromDb meet the same entry only on an instance built with the same module main. The
 * request's answer reaches the caller only through the callback, and nothing here stores it; a
 * caller that wants it kept passes it to setCurLaunchToDb itself.
 */
package com.mivatix.xspk.mod.biz.device.serv;

import com.quaromex.WzFramwork.base.CommonRes;
import com.quaromex.WzFramwork.base.JBase;
import com.quaromex.WzFramwork.base.api.ServApi;
import com.quaromex.WzFramwork.base.interfaces.IResCallback;
import com.quaromex.WzFramwork.mod.io.kvdb.IoKvdbMain;
import com.quaromex.WzFramwork.mod.net.http.NetHttpMain;
import com.snappydb.SnappydbException;
import com.mivatix.xspk.mod.AppConstants;
import com.mivatix.xspk.mod.biz.device.BizDeviceMain;
import com.mivatix.xspk.mod.biz.device.model.JLaunch;

import java.util.HashMap;
import java.util.Map;

public class BizDeviceServApi extends ServApi {
    private static BizDeviceServApi instance;
    private BizDeviceMain mMain;

    protected BizDeviceServApi(BizDeviceMain mMain) {
        super(mMain);
        this.mMain = mMain;
    }

    /**
     * The first call's main is kept; later calls return that instance and ignore their argument.
     */
    public static BizDeviceServApi getInstance(BizDeviceMain main) {
        if (instance == null) {
            instance = new BizDeviceServApi(main);
        }
        return instance;
    }

    /**
     * 启动：reports the push id and the screen, and gets the device id and server time.
     */
    public void reqClientLaunch(String pushType, String pushId, int screenW, int screenH, String deviceId, String phonePlat, IResCallback<JLaunch> callback) {
        // Every value is sent as text, so the screen sizes go through String.valueOf; for example
        // 1080 becomes "1080".
        Map<String, String> params = new HashMap<>();
        params.put("pushType", pushType);
        params.put("pushId", pushId);
        params.put("screenW", String.valueOf(screenW));
        params.put("screenH", String.valueOf(screenH));
        params.put("deviceId", deviceId);
        params.put("phonePlat", phonePlat);
        NetHttpMain.getInstance().getServApi().reqGetResByWzApi(JLaunch.class, AppConstants.CLIENT_LAUNCH, params, callback);
    }

    public CommonRes<JBase> setCurLaunchToDb(JLaunch launch) {
        try {
            // Replaces whatever launch was stored under this key; a store failure comes back as a
            // false result instead of an exception.
            IoKvdbMain.getInstance().getGlobalDb().put(mMain.getModName() + ":curLaunch", launch);
        } catch (SnappydbException e) {
            return new CommonRes<>(false);
        }
        return new CommonRes<>(true);
    }

    /**
     * A storage error gives false; no stored launch gives true with code 10001; otherwise the launch.
     */
    public CommonRes<JLaunch> getCurLaunchFromDb() {
        JLaunch launch;
        try {
            launch = IoKvdbMain.getInstance().getGlobalDb().getObject(mMain.getModName() + ":curLaunch", JLaunch.class);
        } catch (SnappydbException e) {
            return new CommonRes<>(false);
        }
        if (launch == null) {
            return new CommonRes<>(true, 10001);
        }
        return new CommonRes<>(true, 0, launch);
    }
}
