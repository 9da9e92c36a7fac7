/*
 * Registers the image-recognition business module with the framework and exposes showPicScan
 * through IImageRecognit. born() creates the service and control singletons. showPicScan forwards
 * to the control, which uses the service in pServApi to share and save.
 */
package com.mivatix.xspk.mod.biz.imagerecognit;

import com.quaromex.WzFramwork.base.ModType;
import com.quaromex.WzFramwork.base.interfaces.IImageRecognit;
import com.quaromex.WzFramwork.base.main.ModMain;
import com.mivatix.xspk.mod.biz.imagerecognit.control.BizImageRecognitControlApp;
import com.mivatix.xspk.mod.biz.imagerecognit.serv.BizImageRecognitServ;

public class BizImageRecognitMain extends ModMain implements IImageRecognit {

    private static BizImageRecognitMain mBizImageRecognitMain;

    @Override
    public String getModName() {
        return "BizImageRecognitMain";
    }

    @Override
    public ModType getModType() {
        return ModType.MODE_BIZ;
    }

    public static BizImageRecognitMain getInstance() {
        if (mBizImageRecognitMain == null) {
            synchronized (BizImageRecognitMain.class) {
                if (mBizImageRecognitMain == null) {
                    mBizImageRecognitMain = new BizImageRecognitMain();
                }
            }
        }
        return mBizImageRecognitMain;
    }

    public BizImageRecognitServ pServApi;
    private BizImageRecognitControlApp pControl;

    @Override
    public void born() {
        // The service is born before the control is obtained, so its storePath is set before any
        // save. pControl stays null, and showPicScan cannot work, until born() has run.
        pServApi = BizImageRecognitServ.getInstance(this);
        pServApi.born();
        pControl = BizImageRecognitControlApp.getInstance(this);
        super.born();
    }

    public BizImageRecognitControlApp getControl() {
        return pControl;
    }

    @Override
    public void showPicScan(String url) {
        pControl.showPicScan(url);
    }

}
