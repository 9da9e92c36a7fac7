/*
 * Result of a payment: success or failure, each with a code and a message.
 */
package com.quaromex.WzFramwork.base.interfaces;

public interface IPayResponse {
	void onSuccess(String resultCode, String resultMsg);

	void onFailed(String resultCode, String resultMsg);
}
