/*
 * Lazily created device-module dealer that, when born, registers an IMyEventDealer for the
 * login-ok event name on the bus event module.
 */
package com.mivatix.xspk.mod.biz.device.control.event;

import com.quaromex.WzFramwork.base.app.ControlApp;
import com.quaromex.WzFramwork.base.info.ELoginOk;
import com.quaromex.WzFramwork.base.interfaces.IMyEvent;
import com.quaromex.WzFramwork.mod.bus.event.BusEventMain;
import com.quaromex.WzFramwork.mod.bus.event.model.IMyEventDealer;
import com.mivatix.xspk.mod.biz.device.BizDeviceMain;

public class DeviceDealer extends ControlApp {

    private static DeviceDealer mDeviceDealer;
    private BizDeviceMain mMain;

    public DeviceDealer(BizDeviceMain mMain) {
        super(mMain);
        this.mMain = mMain;
    }

    /**
     * Double-checked under the class lock; only the main from the first call is kept.
     */
    public static DeviceDealer getInstance(BizDeviceMain mMain) {
        if (mDeviceDealer == null) {
            synchronized (DeviceDealer.class) {
                if (mDeviceDealer == null) {
                    mDeviceDealer = new DeviceDealer(mMain);

                }
            }
        }
        return mDeviceDealer;

    }

    @Override
    public void born() {
        reqClientLaunch();
    }

    /**
     * Despite its name, this only adds a bus dealer and sends no request.
     */
    private void reqClientLaunch() {
        BusEventMain.getInstance().addDealer(ELoginOk.getEventName(), new IMyEventDealer() {
            @Override
            public void onOccur(IMyEvent event) {


            }
        });
    }
}
