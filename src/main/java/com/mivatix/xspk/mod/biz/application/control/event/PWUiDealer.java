/*
 * Keeps one controller that, when born, registers a dealer on the event bus under EPopShow's event
 * name. Each time that event occurs, the dealer sends a broadcast with the action UPGRADE_WINDOW
 * through the application context. The event object itself is never read.
 */
package com.mivatix.xspk.mod.biz.application.control.event;

import android.content.Intent;

import com.quaromex.WzFramwork.base.app.ControlApp;
import com.quaromex.WzFramwork.base.interfaces.IMyEvent;
import com.quaromex.WzFramwork.mod.bus.event.BusEventMain;
import com.quaromex.WzFramwork.mod.bus.event.model.IMyEventDealer;
import com.mivatix.xspk.mod.biz.application.BizApplicationMain;
import com.mivatix.xspk.mod.biz.application.control.BaseApplication;
import com.mivatix.xspk.mod.biz.application.model.EPopShow;

public class PWUiDealer extends ControlApp {
    private static PWUiDealer mPWUiDealer;
    private BizApplicationMain mMain;

    public PWUiDealer(BizApplicationMain pMain) {
        super(pMain);
        mMain = pMain;
    }

    /**
     * Creates the instance lazily under the class lock; once it exists, later calls return it and
     * ignore their pMain argument.
     */
    public static PWUiDealer getInstance(BizApplicationMain pMain) {
        synchronized (PWUiDealer.class) {
            if (mPWUiDealer == null) {
                mPWUiDealer = new PWUiDealer(pMain);
            }
        }
        return mPWUiDealer;
    }

    //模块出生的时候：挂事件
    @Override
    public void born() {
        super.born();
        // The dealer is registered on born, not in the constructor, so calling getInstance alone
        // hooks nothing.
        hookPW();
    }

    private void hookPW() {
        BusEventMain.getInstance().addDealer(EPopShow.getEventName(), new IMyEventDealer() {
            @Override
            public void onOccur(IMyEvent pEvent) {
                // The intent carries only the action, with no extras.
                Intent intent = new Intent();
                intent.setAction("UPGRADE_WINDOW");
                BaseApplication.getAppContext().sendBroadcast(intent);
            }
        });
    }
}
