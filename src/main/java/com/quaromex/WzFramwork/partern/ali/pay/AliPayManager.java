package com.quaromex.WzFramwork.partern.ali.pay;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.quaromex.WzFramwork.WzFramworkApplication;
import com.quaromex.WzFramwork.base.interfaces.IPayResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Alipay payment and authorisation. The SDK blocks, so it runs on a worker thread; the answer comes back on the
 * main thread. resultStatus 9000 is success, anything else (6001 = cancelled) a failure.
 */
public class AliPayManager {
	private static AliPayManager mAliPayManager;

	private interface IAnswer {
		void on(boolean ok, String status, Map<String, String> res);
	}

	public static AliPayManager getInstance() {
		synchronized (AliPayManager.class) {
			if (mAliPayManager == null) {
				mAliPayManager = new AliPayManager();
			}
		}
		return mAliPayManager;
	}

	private AliPayManager() {
	}

	/** Pays the order (orderInfo as the app's server signed it). */
	public void pay(final IPayResponse r, String orderInfo, Activity a) {
		run(a, orderInfo, true, (ok, status, res) -> {
			if (ok) {
				r.onSuccess(status, res.get("memo"));
			} else {
				r.onFailed(status, res.get("memo"));
			}
		});
	}

	/** Asks Alipay to sign the user in; the app's server hands out no auth info, so none is sent. */
	public void authV2(final IAliPayAuthResponse r, Activity a) {
		run(a, "", false, (ok, status, res) -> {
			JSONObject result = new JSONObject(new HashMap<String, Object>(res));
			if (ok) {
				r.onSuccess(status, result);
			} else {
				r.onFailed(status, result);
			}
		});
	}

	private void run(final Activity a, final String info, final boolean pay, final IAnswer answer) {
		new Thread(() -> {
			final Map<String, String> res = pay ? new PayTask(a).payV2(info, true) : new AuthTask(a).authV2(info, true);
			final String status = res.get("resultStatus");
			WzFramworkApplication.getMainHandler().post(() -> answer.on("9000".equals(status), status, res));
		}).start();
	}
}
