/*
 * Links login to messaging: when born, it registers a bus listener for the login-success event
 * that logs the user id and starts the MQTT work through the module's control part.
 */
package com.mivatix.xspk.ignore.message.control.event;

import com.quaromex.WzFramwork.base.MyObject;
import com.quaromex.WzFramwork.base.app.ControlApp;
import com.quaromex.WzFramwork.base.info.ELoginOk;
import com.quaromex.WzFramwork.base.interfaces.IMyEvent;
import com.quaromex.WzFramwork.mod.bus.event.BusEventMain;
import com.quaromex.WzFramwork.mod.bus.event.model.IMyEventDealer;
import com.mivatix.xspk.ignore.message.BizMessageMain;

public class MyEventDealer extends ControlApp {
    private BizMessageMain mMain;

    public MyEventDealer(BizMessageMain main) {
        super(main);
        this.mMain = main;

    }

    @Override
    public void born() {
        regEventDealer();
    }


    private void regEventDealer() {
        // 注册事件
        BusEventMain.getInstance().addDealer(ELoginOk.getEventName(), new IMyEventDealer() {
            @Override
            public void onOccur(IMyEvent iMyEvent) {
                // The event is cast to ELoginOk to read its user id, and every login event
                // delivered here starts a new token request and client start.
                MyObject.d("MQ:ELoginOK", "UID:" + ((ELoginOk) iMyEvent).getUid());

                mMain.pControlApp.startMqttWork();

            }
        });


    }


}
