package com.quaromex.WzFramwork.mod;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.quaromex.WzFramwork.WzFramworkApplication;
import com.quaromex.WzFramwork.base.EAppPhase;
import com.quaromex.WzFramwork.base.api.ServApi;
import com.quaromex.WzFramwork.base.interfaces.IAppStatus;
import com.quaromex.WzFramwork.base.interfaces.IImageRecognit;
import com.quaromex.WzFramwork.base.interfaces.IRouter;
import com.quaromex.WzFramwork.base.interfaces.IShare;
import com.quaromex.WzFramwork.base.main.ModMain;
import com.quaromex.WzFramwork.mod.constants.FMAppConstants;
import com.quaromex.WzFramwork.mod.core.config.CoreConfigMain;
import com.quaromex.WzFramwork.mod.io.kvdb.IoKvdbMain;

import java.util.ArrayList;
import java.util.List;

/**
 * Module registry: loop readies the framework (config, storage), getAllMods collects the modules, and
 * each life cycle call reaches every module in registration order.
 */
public class BaseMgr {

	private final List<ModMain> mMods = new ArrayList<>();

	private boolean mModsBuilt;

	/** Where the app adds its modules, in order. */
	protected void initMoreMods() {
	}

	protected void addMod(ModMain mod) {
		mMods.add(mod);
	}

	public void loop(Context ctx, String env, String channel) {
		WzFramworkApplication.mContext = ctx;
		WzFramworkApplication.mEnv = env;
		WzFramworkApplication.mChannel = channel;
		CoreConfigMain.getInstance().load(ctx, env);
		IoKvdbMain.getInstance().open(ctx);
	}

	public List<ModMain> getAllMods() {
		if (!mModsBuilt) {
			mModsBuilt = true;
			initMoreMods();
		}
		return new ArrayList<>(mMods);
	}

	public void setAgency(IRouter router, IImageRecognit imageRecognit, IAppStatus appStatus, IShare share,
			ServApi httpServ, IoKvdbMain kvdb, Object other) {
		WzFramworkApplication.mRouter = router;
		WzFramworkApplication.mImageRecognit = imageRecognit;
		WzFramworkApplication.mAppStatus = appStatus;
		WzFramworkApplication.mShare = share;
	}

	/** The current user and device, for the framework's requests. */
	public void setLaunch(int uid, String did) {
		WzFramworkApplication.mUid = uid;
		WzFramworkApplication.mDid = did;
	}

	public Handler getHandler() {
		return WzFramworkApplication.getMainHandler();
	}

	public void born() {
		for (ModMain m : getAllMods()) {
			m.born();
		}
	}

	public void create() {
		for (ModMain m : getAllMods()) {
			m.create();
		}
	}

	/**
	 * Runs over a copy, since a module may raise another phase inside this one. Going to the
	 * background is also broadcast, for the pages that wait for it.
	 */
	public void phase(EAppPhase phase) {
		for (ModMain m : getAllMods()) {
			m.phase(phase);
		}
		Context ctx = WzFramworkApplication.getContext();
		if (phase == EAppPhase.APP_FOREGROUND_BACKGROUND && ctx != null) {
			ctx.sendBroadcast(new Intent(FMAppConstants.APP_FOREGROUND_BACKGROUND));
		}
	}

	public void active() {
		for (ModMain m : getAllMods()) {
			m.active();
		}
	}

	public void deactive() {
		for (ModMain m : getAllMods()) {
			m.deactive();
		}
	}

	public void destroy() {
		for (ModMain m : getAllMods()) {
			m.destroy();
		}
	}

	public void terminate() {
		for (ModMain m : getAllMods()) {
			m.terminate();
		}
	}

}
