/*
 * Entry point of the push module: a lazily created singleton that owns one MySdkPushControlApp and
 * forwards born, create and phase to it, each after the base class handles the call. Push setup in
 * the controller is driven by phase changes, so the framework must deliver them here.
 */
package com.mivatix.xspk.mod.sdk.push;

import com.quaromex.WzFramwork.base.EAppPhase;
import com.quaromex.WzFramwork.base.ModType;
import com.quaromex.WzFramwork.base.main.ModMain;
import com.mivatix.xspk.mod.sdk.push.control.MySdkPushControlApp;

public class MySdkPushMain extends ModMain {
    @Override
    public ModType getModType() {
        return ModType.MODE_SDK;
    }

    private static MySdkPushMain mSdkPushMain;

    public MySdkPushControlApp mControl = MySdkPushControlApp.getInstance(this);

    public static MySdkPushMain getInstance() {
        synchronized (MySdkPushMain.class) {
            if (mSdkPushMain == null) {
                mSdkPushMain = new MySdkPushMain();
            }

        }

        return mSdkPushMain;
    }

    private MySdkPushMain () {

    }

    @Override
    public void born() {
        super.born();
        mControl.born();
    }

    @Override
    public void create() {
        super.create();
        mControl.create();
    }

    @Override
    public void phase(EAppPhase appPhase) {
        super.phase(appPhase);
        mControl.phase(appPhase);

    }

    /**
     * Used by the Huawei message service to reach launchHwId.
     */
    public MySdkPushControlApp getmControl() {
        return mControl;
    }

    @Override
    public String getModName() {
        return "MySdkPushMain";
    }
}
