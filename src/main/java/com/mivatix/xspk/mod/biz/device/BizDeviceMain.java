/*
 * Device module entry point: one instance, created eagerly, builds its configuration, model,
 * service and control objects when born, binds each to itself, and then starts the control object.
 * Later app phases are passed on to that control object, which asks the server for launch data.
 * The launch result held by the model object is exposed here, along with the system tool's
 * version.
 */
package com.mivatix.xspk.mod.biz.device;

import com.quaromex.WzFramwork.base.EAppPhase;
import com.quaromex.WzFramwork.base.ModType;
import com.quaromex.WzFramwork.base.main.ModMain;
import com.quaromex.WzFramwork.mod.tool.common.system.ToolSystemMain;
import com.quaromex.WzFramwork.mod.tool.common.system.model.JVersion;
import com.mivatix.xspk.mod.biz.device.conf.BizConfApi;
import com.mivatix.xspk.mod.biz.device.control.BizDeviceControlApp;
import com.mivatix.xspk.mod.biz.device.model.BizDeviceModelApi;
import com.mivatix.xspk.mod.biz.device.model.JLaunch;
import com.mivatix.xspk.mod.biz.device.serv.BizDeviceServApi;

/**
 * 设备模块管理类
 */
public class BizDeviceMain extends ModMain {

    private static BizDeviceMain instance = new BizDeviceMain();

    @Override
    public ModType getModType() {
        return ModType.MODE_BIZ;
    }

    private BizDeviceMain() {
    }

    public static BizDeviceMain getInstance() {
        return instance;
    }

    public BizDeviceModelApi pModelApi;

    @Override
    public void born() {
        super.born();
        // The model and service objects must exist before pControlApp.born() runs, because that
        // call reads the saved launch through pServApi and stores it in pModelApi.
        mConf = BizConfApi.getInstance(this);
        pModelApi = BizDeviceModelApi.getInstance(this);
        pServApi = BizDeviceServApi.getInstance(this);
        pControlApp = BizDeviceControlApp.getInstance(this);
        pControlApp.born();

    }

    @Override
    public void phase(EAppPhase phase) {
        super.phase(phase);
        // Depends on born() having run first; until then pControlApp is still null.
        pControlApp.phase(phase);
    }

    public BizConfApi mConf;
    public BizDeviceServApi pServApi;
    public BizDeviceControlApp pControlApp;


    /**
     * 获得启动信息
     */
    public JLaunch getLaunch() {
        return pModelApi.getLaunch();
    }
    public JVersion getVersion(){
        return ToolSystemMain.getInstance().getControlApp().getVersion();

    }

    @Override
    public String getModName() {
        return "BizDeviceMain";
    }

}
