/*
 * Singleton module whose parts are built in field initialisers when getInstance first creates it.
 * The config part gives the recording format, and the control part records and plays. Callers
 * reach the control part through getpControl or through the public field.
 */
package com.quaromex.WzFramwork.mod.biz.audio;

import com.quaromex.WzFramwork.base.ModType;
import com.quaromex.WzFramwork.base.main.ModMain;
import com.quaromex.WzFramwork.mod.biz.audio.conf.BizAudioConfApi;
import com.quaromex.WzFramwork.mod.biz.audio.control.BizAudioControlApp;

/**
 * Voice messages for pages: recording in segments and playing.
 */
public class BizAudioMain extends ModMain {
	private static BizAudioMain mBizAudioMain;

	public BizAudioConfApi mConf = new BizAudioConfApi(this);
	public BizAudioControlApp mControl = new BizAudioControlApp(this);

	public static BizAudioMain getInstance() {
		synchronized (BizAudioMain.class) {
			if (mBizAudioMain == null) {
				mBizAudioMain = new BizAudioMain();
			}
		}
		return mBizAudioMain;
	}

	private BizAudioMain() {
	}

	public BizAudioControlApp getpControl() {
		return mControl;
	}

	@Override
	public String getModName() {
		return "BizAudioMain";
	}

	@Override
	public ModType getModType() {
		return ModType.MODE_BIZ;
	}
}
