package com.quaromex.WzFramwork.partern.unifypay;

import android.app.Activity;

import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.quaromex.WzFramwork.WzFramworkApplication;
import com.quaromex.WzFramwork.base.MyObject;
import com.quaromex.WzFramwork.base.interfaces.IPayResponse;
import com.unionpay.UPPayAssistEx;

/**
 * Payment through UnifyPay (WeChat or Alipay behind it) and UnionPay's cloud quick pay. UnifyPay answers "0000"
 * for paid; any other code is a failure.
 */
public class UnifyPayUtil extends MyObject {
	private static UnifyPayUtil mUnifyPayUtil;

	public static UnifyPayUtil getInstance() {
		synchronized (UnifyPayUtil.class) {
			if (mUnifyPayUtil == null) {
				mUnifyPayUtil = new UnifyPayUtil();
			}
		}
		return mUnifyPayUtil;
	}

	private UnifyPayUtil() {
	}

	public void payUnifyWX(String payData, IPayResponse r) {
		pay(UnifyPayPlugin.CHANNEL_WEIXIN, payData, r);
	}

	public void payAliPay(String payData, Activity a, IPayResponse r) {
		pay(UnifyPayPlugin.CHANNEL_ALIPAY, payData, r);
	}

	/** Starts UnionPay with the order's tn (production mode "00"); the result would come to the activity. */
	public void payCloudQuickPay(Activity a, String tn) {
		if (UPPayAssistEx.startPay(a, null, null, tn, "00") == UPPayAssistEx.PLUGIN_NOT_FOUND) {
			e("UnifyPayUtil", "UnionPay payment plugin not found");
		}
	}

	private void pay(String channel, String payData, final IPayResponse r) {
		UnifyPayPlugin.getInstance(WzFramworkApplication.getContext()).sendPayRequest(channel, payData, (code, info) -> {
			if ("0000".equals(code)) {
				r.onSuccess(code, info);
			} else {
				r.onFailed(code, info);
			}
		});
	}
}
