/*
 * User control logic. create restores the saved user from the service store. getMyInfo fetches
 * from the network, saves to the store and the model, and announces the change with EMyInfoOk on
 * the event bus. resetMyInfo replaces both with an empty JMyInfo. showExpTips shows a dialog on
 * the main thread for experience messages. born creates the MQTT dealer that calls showExpTips.
 */
package com.mivatix.xspk.mod.biz.user.control;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.quaromex.WzFramwork.base.CommonRes;
import com.quaromex.WzFramwork.base.MyObject;
import com.quaromex.WzFramwork.base.app.ControlApp;
import com.quaromex.WzFramwork.base.info.ELoginOut;
import com.quaromex.WzFramwork.base.interfaces.IResCallback;
import com.quaromex.WzFramwork.mod.bus.event.BusEventMain;
import com.mivatix.xspk.mod.biz.application.control.BaseApplication;
import com.mivatix.xspk.mod.biz.user.BizUserMain;
import com.mivatix.xspk.mod.biz.user.control.event.MqttDealer;
import com.mivatix.xspk.mod.biz.user.model.EMyInfoOk;
import com.mivatix.xspk.mod.biz.user.model.JExpMsg;
import com.mivatix.xspk.mod.biz.user.model.JMyInfo;

import java.io.IOException;

public class BizUserControlApp extends ControlApp {
    /**
     * Created lazily without locking. The main passed on the first call is kept, and later
     * arguments are ignored.
     */
    private static BizUserControlApp instance = null;

    private BizUserMain mMain;

    private MqttDealer pMqttDealer;

    public static BizUserControlApp getInstance(BizUserMain main) {
        if (instance == null) {
            instance = new BizUserControlApp(main);
        }
        return instance;
    }

    protected BizUserControlApp(BizUserMain main) {
        super(main);
        mMain = main;
    }

    public void born() {
        // The dealer registers its MQTT handler in its own born.
        pMqttDealer = new MqttDealer(mMain);
        pMqttDealer.born();
    }

    public void create() {
        // 检测是否登录过。缺省用户得用户信息
        CommonRes<JMyInfo> result = mMain.mServ.getUserMyInfoFromDb();
        // The model is set and EMyInfoOk published only when the stored read succeeds. Otherwise
        // the model is left untouched.
        if (result.isOk()) {
            mMain.setMyInfo(result.getResObj());
            BusEventMain.getInstance().publish(new EMyInfoOk());
        }

    }

    /**
     * 处理经验值信息
     */
    public void showExpTips(final JExpMsg expMsg) {

        // Posting to the main looper lets this be called from the MQTT callback thread while the
        // dialog is still built on the UI thread.
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // With no current activity, the message is only logged and no dialog appears.
                if (BaseApplication.getCurrentActivity() != null) {
                    new AlertDialog.Builder(BaseApplication.getCurrentActivity()).setTitle("草根值变化啦").setMessage("当前变更序号：" + expMsg.getNumber()).show();

                } else {
                    MyObject.d("curisnull");
                }
            }
        });

    }


    /**
     * 获取用户信息
     */
    public void getMyInfo() {
        mMain.mServ.getMyInfo(new IResCallback<JMyInfo>() {
            @Override
            public void onFinish(CommonRes<JMyInfo> jMyInfoCommonRes) {
                if (jMyInfoCommonRes.isOk()) {
                    // Saved to the store, then the model, then announced, so listeners handling
                    // EMyInfoOk read the updated model.
                    mMain.mServ.setUserMyInfoToDb(jMyInfoCommonRes.getResObj());
                    mMain.mModelApi.setMyInfo(jMyInfoCommonRes.getResObj());
                    BusEventMain.getInstance().publish(new EMyInfoOk());
                    return;
                }
                // Error code 10018 publishes ELoginOut, which UserDealer handles by syncing
                // cookies and resetting info. Other error codes change nothing.
                if (jMyInfoCommonRes.getErrorCode() == 10018) {
                    BusEventMain.getInstance().publish(new ELoginOut());
                }
            }

            @Override
            public void onFailure(IOException e) {

            }
        });
    }

    public void resetMyInfo() {
        // One empty JMyInfo overwrites both the store and the model. The event is published with
        // true, unlike the plain constructor used after a successful load.
        JMyInfo myInfo = new JMyInfo();
        mMain.mServ.setUserMyInfoToDb(myInfo);
        mMain.mModelApi.setMyInfo(myInfo);
        BusEventMain.getInstance().publish(new EMyInfoOk(true));
    }
}
