/*
 * Control part of the login module, kept as a single instance; its born starts the dealer that
 * answers the page's oauth.login calls.
 */
package com.mivatix.xspk.ignore.login.control;

import com.quaromex.WzFramwork.base.app.ControlApp;
import com.mivatix.xspk.ignore.login.BizLoginMain;
import com.mivatix.xspk.ignore.login.control.event.JsLoginCallDealer;

public class BizLoginControlApp extends ControlApp {
    private static  BizLoginControlApp mBizLoginControlApp;

    public BizLoginMain mMain;

    /**
     * pMain counts only on the first call; later calls return the existing instance whatever
     * module is passed.
     */
    public static  BizLoginControlApp getInstance( BizLoginMain pMain ){
        if( mBizLoginControlApp == null ){
            synchronized ( BizLoginControlApp.class  ){
                if( mBizLoginControlApp == null  ){
                    mBizLoginControlApp = new BizLoginControlApp( pMain );
                }
            }
        }
        return mBizLoginControlApp ;
    }

    public BizLoginControlApp( BizLoginMain pMain ){
        super( pMain );

        mMain = pMain;
    }

    @Override
    public void born() {
        super.born();

        // The dealer shares this control's module.
        JsLoginCallDealer.getInstance( mMain ).born();
    }
}
