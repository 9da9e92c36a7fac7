package com.quaromex.WzFramwork.mod.sdk.live.push.listener;

/** PushConnectDialog's buttons: the first (toDetarmine) and the second (toCancle). */
public interface OnDialogListener {
	void toDetarmine();

	void toCancle();
}
