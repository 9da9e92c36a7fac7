/*
 * Model holder for the device module that keeps one JLaunch, starting as a new instance and
 * replaced through setLaunch; the home list's server time sync stores its updated launch here.
 */
package com.mivatix.xspk.mod.biz.device.model;

import com.quaromex.WzFramwork.base.api.ModelApi;
import com.quaromex.WzFramwork.base.main.ModMain;

public class BizDeviceModelApi extends ModelApi {
    private static BizDeviceModelApi instance;
    private JLaunch mLaunch = new JLaunch();

    protected BizDeviceModelApi(ModMain mod) {
        super(mod);
    }

    /**
     * Lazy singleton; later calls return the first instance and ignore mod.
     */
    public static BizDeviceModelApi getInstance(ModMain mod) {
        if(instance == null) {
            instance = new BizDeviceModelApi(mod);
        }
        return instance;
    }

    public void setLaunch(JLaunch launch) {
        this.mLaunch = launch;
    }

    public JLaunch getLaunch() {
        return mLaunch;
    }
}
