package com.quaromex.WzFramwork.mod.biz.popups.control;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.quaromex.WzFramwork.WzFramworkApplication;
import com.quaromex.WzFramwork.base.CommonRes;
import com.quaromex.WzFramwork.base.app.ControlApp;
import com.quaromex.WzFramwork.base.interfaces.IResCallback;
import com.quaromex.WzFramwork.mod.biz.adv.BizAdvMain;
import com.quaromex.WzFramwork.mod.biz.adv.model.JAdvList;
import com.quaromex.WzFramwork.mod.biz.adv.view.AdvView;
import com.quaromex.WzFramwork.mod.biz.popups.BizPopupsMain;
import com.quaromex.WzFramwork.mod.biz.popups.view.CommonTipsPW;
import com.quaromex.WzFramwork.mod.constants.FMAppConstants;
import com.quaromex.WzFramwork.mod.io.kvdb.IoKvdbMain;
import com.quaromex.WzFramwork.partern.glide.GlideUtil;

import java.io.IOException;

/**
 * Tips dialogs and the unified popup: an operations picture the server places at an ad position, shown once.
 */
public class BizPopupsControlApp extends ControlApp {
	private final BizPopupsMain mMain;
	/** The fetched popup waiting to be shown; null when none. */
	private JAdvList.JAdvInfo mUnifiedPop;

	public BizPopupsControlApp(BizPopupsMain main) {
		super(main);
		mMain = main;
	}

	/**
	 * The tips dialog for the activity: previous when it belongs to it, else a new one (previous is closed). type is
	 * the kind of tips; there is one kind, 0, the centred dialog.
	 */
	public CommonTipsPW obtainTipsPW(CommonTipsPW previous, int type, Activity a) {
		if (previous != null && previous.getOwnerActivity() == a) {
			return previous;
		}
		if (previous != null) {
			previous.close();
		}
		return new CommonTipsPW(a);
	}

	/**
	 * Asks the server for the unified popup at ad page advPage, position advPosition. A popup not shown before is
	 * kept and announced with the BIZ_UNIFIED_POP_SHOW_ACTION broadcast (the home page then calls showUnifiedPop).
	 */
	public void obtainUnifiedPopFetch(int advPage, int advPosition) {
		BizAdvMain.getInstance().pServApi.reqAdv(String.valueOf(advPage), String.valueOf(advPosition), new IResCallback<JAdvList>() {
			@Override
			public void onFinish(CommonRes<JAdvList> res) {
				if (res.isOk() && !res.getResObj().getList().isEmpty() && markShown(res.getResObj().getList().get(0))) {
					WzFramworkApplication.getContext().sendBroadcast(new Intent(FMAppConstants.BIZ_UNIFIED_POP_SHOW_ACTION));
				}
			}

			@Override
			public void onFailure(IOException e) {
			}
		});
	}

	/** Keeps the popup and records its picture as shown; false when it was shown already. */
	private synchronized boolean markShown(JAdvList.JAdvInfo pop) {
		String key = mMain.getModName() + ":unifiedPop";
		try {
			if (pop.getImgUrl().equals(IoKvdbMain.getInstance().getGlobalDb().get(key))) {
				return false;
			}
			IoKvdbMain.getInstance().getGlobalDb().put(key, pop.getImgUrl());
		} catch (Exception e) {
			return false;
		}
		mUnifiedPop = pop;
		return true;
	}

	/** Shows the fetched popup's picture (defaultDrawableRes until it loads); a tap opens its page. */
	public synchronized void showUnifiedPop(final Activity a, int defaultDrawableRes) {
		final JAdvList.JAdvInfo pop = mUnifiedPop;
		if (pop == null) {
			return;
		}
		mUnifiedPop = null;
		final Dialog dialog = new Dialog(a);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ImageView iv = new ImageView(a);
		iv.setAdjustViewBounds(true);
		GlideUtil.getInstance().loadImg(a, pop.getImgUrl(), defaultDrawableRes, iv);
		iv.setOnClickListener(v -> {
			dialog.dismiss();
			AdvView.open(a, pop);
		});
		dialog.setContentView(iv, new ViewGroup.LayoutParams((int) (300 * a.getResources().getDisplayMetrics().density),
				ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
}
