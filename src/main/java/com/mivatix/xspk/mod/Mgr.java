/*
 * Builds the application's single module manager and registers its modules through the BaseMgr
 * base class. getInstance creates the manager under a class lock on first use. initMoreMods
 * overrides a BaseMgr hook and runs the group methods in a fixed order: core, bus, tool, io, net,
 * sdk, biz. Each group hands module singletons to addMod, and only the sdk and biz groups register
 * anything.
 */
package com.mivatix.xspk.mod;

import com.quaromex.WzFramwork.mod.BaseMgr;
import com.quaromex.WzFramwork.mod.biz.adv.BizAdvMain;
import com.quaromex.WzFramwork.mod.biz.audio.BizAudioMain;
import com.quaromex.WzFramwork.mod.biz.initiate.BizInitiateMain;
import com.quaromex.WzFramwork.mod.biz.popups.BizPopupsMain;
import com.mivatix.xspk.ignore.login.BizLoginMain;
import com.mivatix.xspk.ignore.message.BizMessageMain;
import com.mivatix.xspk.mod.biz.account.BizAccountMain;
import com.mivatix.xspk.mod.biz.application.BizApplicationMain;
import com.mivatix.xspk.mod.biz.device.BizDeviceMain;
import com.mivatix.xspk.mod.biz.home.BizListMain;
import com.mivatix.xspk.mod.biz.imagerecognit.BizImageRecognitMain;
import com.mivatix.xspk.mod.biz.navbar.BizNavbarMain;
import com.mivatix.xspk.mod.biz.router.BizRouterMain;
import com.mivatix.xspk.mod.biz.system.BizSystemMain;
import com.mivatix.xspk.mod.biz.user.BizUserMain;
import com.mivatix.xspk.mod.biz.webview.BizWebviewMain;
import com.mivatix.xspk.mod.sdk.pay.SdkPayMain;
import com.mivatix.xspk.mod.sdk.push.MySdkPushMain;
import com.mivatix.xspk.mod.sdk.share.SdkShareMain;
import com.mivatix.xspk.mod.sdk.thirdparty.SdkThirdPartyMain;

public class Mgr extends BaseMgr{
	
	private static Mgr mMgr;
	
	public static Mgr getInstance(){
		// The lock makes the null check and the construction a single step, so concurrent first
		// calls share one Mgr.
		synchronized (Mgr.class) {
			if( mMgr == null ){
				mMgr =new Mgr();
			}
		}
		return mMgr;
	}

	/**
	 * Private, so getInstance is the only way to obtain a Mgr.
	 */
	private Mgr(){
	}

	@Override
	protected void initMoreMods() {
		getCoreModMains();
		
		getBusModMains();
		
		getToolModMains();
		
		getIoModMains();
		
		getNetModMains();
			
		// Modules are added in call order, so the SDK modules come before every business module in
		// getBizModMains.
		getSdkModMains();
		
		getBizModMains();
	
	}
	
	
	
	/**
	 * Registers sixteen business modules, one addMod call each, in the listed order; account comes
	 * after login, message and user.
	 */
	private void getBizModMains(){
		addMod(BizApplicationMain.getInstance());
		
		addMod( BizRouterMain.getInstance() );
		
		addMod( BizAdvMain.getInstance() );
		
		addMod( BizSystemMain.getInstance() );
		
		addMod( BizDeviceMain.getInstance() );
		
		addMod(  BizLoginMain.getInstance() );
		
		addMod( BizImageRecognitMain.getInstance() );
		
		addMod(BizMessageMain.getInstance());
		
		addMod( BizUserMain.getInstance() );
		
		addMod(BizAccountMain.getInstance());

		addMod(BizNavbarMain.getInstance());
		
		addMod(BizInitiateMain.getInstance());
		
		addMod(BizPopupsMain.getInstance());
		
		addMod(BizListMain.getInstance());
		
		
		addMod(BizWebviewMain.getInstance());
		
		addMod(BizAudioMain.getInstance());
		
	}
	
	/**
	 * Registers four SDK modules: third-party, push, share and pay.
	 */
	private void getSdkModMains(){
		addMod( SdkThirdPartyMain.getInstance() );
		
		addMod( MySdkPushMain.getInstance() );
		
		addMod( SdkShareMain.getInstance() );
		addMod( SdkPayMain.getInstance() );

		
	}
	
	/**
	 * Registers nothing; the core, io, net and tool groups are empty too.
	 */
	private void getBusModMains(){
		
	}
	
	private void getCoreModMains(){
		
	}
	
	private void getIoModMains(){
		
	}
	private void getNetModMains(){
	
	}
	
	private void getToolModMains(){
		
	}

}
