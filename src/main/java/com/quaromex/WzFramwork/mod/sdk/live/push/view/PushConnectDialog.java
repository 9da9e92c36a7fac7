package com.quaromex.WzFramwork.mod.sdk.live.push.view;

import android.app.Activity;

import com.quaromex.WzFramwork.mod.biz.popups.BizPopupsMain;
import com.quaromex.WzFramwork.mod.biz.popups.view.CommonTipsPW;
import com.quaromex.WzFramwork.mod.sdk.live.push.listener.OnDialogListener;

/**
 * The "can't reach the live" dialog: a message and two buttons; the buttons don't close it (dismiss does).
 */
public class PushConnectDialog {
	private static PushConnectDialog mPushConnectDialog;
	private CommonTipsPW mTipsPW;

	public static PushConnectDialog getInstance() {
		synchronized (PushConnectDialog.class) {
			if (mPushConnectDialog == null) {
				mPushConnectDialog = new PushConnectDialog();
			}
		}
		return mPushConnectDialog;
	}

	private PushConnectDialog() {
	}

	/** btn1Text calls l.toDetarmine, btn2Text l.toCancle; type is the tips dialog's (see obtainTipsPW). */
	public void showDialog(Activity a, int type, String message, String btn1Text, String btn2Text, final OnDialogListener l) {
		mTipsPW = BizPopupsMain.getInstance().getControl().obtainTipsPW(mTipsPW, type, a);
		mTipsPW.setData("", message, btn1Text, btn2Text, false, new CommonTipsPW.ITipsListener() {
			@Override
			public void onCancel() {
				l.toDetarmine();
			}

			@Override
			public void onConfirm() {
				l.toCancle();
			}
		});
	}

	public void dismiss() {
		if (mTipsPW != null) {
			mTipsPW.close();
		}
	}
}
