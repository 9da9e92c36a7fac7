/*
 * Links login bus events to the user control. ELoginOk triggers a network fetch of user info.
 * ELoginOut syncs web view cookies, then resets user info to an empty record. The listeners are
 * registered in born, which BizUserMain calls during its own born.
 */
package com.mivatix.xspk.mod.biz.user.control.event;

import com.quaromex.WzFramwork.base.app.ControlApp;
import com.quaromex.WzFramwork.base.info.ELoginOk;
import com.quaromex.WzFramwork.base.info.ELoginOut;
import com.quaromex.WzFramwork.base.interfaces.IMyEvent;
import com.quaromex.WzFramwork.mod.bus.event.BusEventMain;
import com.quaromex.WzFramwork.mod.bus.event.model.IMyEventDealer;
import com.quaromex.WzFramwork.mod.tool.webview.MyWebviewMain;
import com.mivatix.xspk.mod.biz.user.BizUserMain;

public class UserDealer extends ControlApp {

    private BizUserMain mMain;

    /**
     * Double-checked creation on a volatile field builds a single instance. The main from the
     * first call wins.
     */
    private static volatile UserDealer mUserDealer = null;

    public UserDealer(BizUserMain main) {
        super(main);
        mMain = main;
    }

    public static UserDealer getInstance(BizUserMain main) {
        if (mUserDealer == null) {
            synchronized (UserDealer.class) {
                if (mUserDealer == null) {
                    mUserDealer = new UserDealer(main);
                }
            }
        }
        return mUserDealer;
    }

    @Override
    public void born() {
        // 注册 用户信息管理监听器。登陆和退出
        addUserInfoListener();
    }

    private void addUserInfoListener() {
        BusEventMain.getInstance().addDealer(ELoginOk.getEventName(), new IMyEventDealer() {
            @Override
            public void onOccur(IMyEvent e) {
                // mControlApp is looked up when the event fires rather than at registration, since
                // BizUserMain assigns it only after this dealer's born.
                mMain.mControlApp.getMyInfo();
            }
        });
        BusEventMain.getInstance().addDealer(ELoginOut.getEventName(), new IMyEventDealer() {
            @Override
            public void onOccur(IMyEvent e) {
                // 清理cookie
                MyWebviewMain.getInstance().getpControl().cookieSync();
                // Cookies are synced before the user info is reset to empty.
                mMain.mControlApp.resetMyInfo();
            }
        });

    }

}
