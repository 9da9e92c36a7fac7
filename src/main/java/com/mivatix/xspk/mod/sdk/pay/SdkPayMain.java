/*
 * Lazily created singleton for the payment module; it owns one SdkPayControlApp, forwards born to
 * it and exposes that controller's payment callback, and can be reached only through getInstance.
 */
package com.mivatix.xspk.mod.sdk.pay;

import com.quaromex.WzFramwork.base.ModType;
import com.quaromex.WzFramwork.base.interfaces.IPayResponse;
import com.quaromex.WzFramwork.base.main.ModMain;
import com.mivatix.xspk.mod.sdk.pay.control.SdkPayControlApp;

public class SdkPayMain extends ModMain {

    @Override
    public ModType getModType() {
        return ModType.MODE_SDK;
    }

    private static SdkPayMain mSdkPayMain;

    /**
     * Built during construction with this; the controller is itself a singleton, so only the first
     * module instance it sees is kept.
     */
    public SdkPayControlApp mControl = SdkPayControlApp.getInstance(this);

    public static SdkPayMain getInstance() {
        synchronized (SdkPayMain.class) {
            if (mSdkPayMain == null) {
                mSdkPayMain = new SdkPayMain();
            }
        }

        return mSdkPayMain;
    }

    private SdkPayMain () {

    }

    @Override
    public void born() {
        super.born();
        mControl.born();
    }
    public IPayResponse getPayResponse() {
        return mControl.payResponse;
    }
    @Override
    public String getModName() {
        return "SdkPayMain";
    }
}
