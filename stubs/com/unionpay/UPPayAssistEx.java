/*
 * Stand-in for the UnionPay payment control (UPPayAssistEx): the UnionPay payment plugin can't be had here, so, as the
 * SDK does without it, startPay answers PLUGIN_NOT_FOUND and nothing is paid.
 */
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {
	public static final int PLUGIN_NOT_FOUND = -1;

	public static int startPay(Context ctx, String spId, String sysProvider, String orderInfo, String mode) {
		return PLUGIN_NOT_FOUND;
	}
}
