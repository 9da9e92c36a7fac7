/*
 * Entry object of the login module: one shared instance that, when born, creates and starts its
 * model and then its control part, and passes login info on to the model.
 */
package com.mivatix.xspk.ignore.login;

import com.quaromex.WzFramwork.base.ModType;
import com.quaromex.WzFramwork.base.main.ModMain;
import com.mivatix.xspk.ignore.login.control.BizLoginControlApp;
import com.mivatix.xspk.ignore.login.model.BizLoginModelApi;
import com.mivatix.xspk.ignore.login.model.LoginInfo;

public class BizLoginMain extends ModMain {
    private static BizLoginMain mBizLoginMain;
    public BizLoginModelApi pModel;
    public BizLoginControlApp pControl;
    /**
     * Creates the instance on the first call only; every later call returns that same object.
     */
    public static BizLoginMain getInstance(){
        if( mBizLoginMain == null   ){
            synchronized (BizLoginMain.class){
                if( mBizLoginMain == null ){
                    mBizLoginMain = new BizLoginMain();
                }
            }
        }
        return mBizLoginMain ;
    }
    @Override
    public ModType getModType() {
        return ModType.MODE_BIZ;
    }

    @Override
    public void born() {
        super.born();

        // pModel stays null until born runs, so setLoginInfo must not be called before born.
        pModel = BizLoginModelApi.getInstance( this );
        pModel.born();

        pControl = BizLoginControlApp.getInstance( this );
        pControl.born();
    }

    public  void    setLoginInfo( LoginInfo info ) {    pModel.setLoginInfo( info ) ;     }

    @Override
    public String getModName() {
        return "BizLoginMain";
    }
}
