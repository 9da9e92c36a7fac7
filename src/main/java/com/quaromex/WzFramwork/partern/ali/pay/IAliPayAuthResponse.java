package com.quaromex.WzFramwork.partern.ali.pay;

import com.alibaba.fastjson.JSONObject;

/**
 * Answer of an Alipay authorisation, on the main thread: resultStatus is Alipay's code, result its whole answer.
 */
public interface IAliPayAuthResponse {
	void onSuccess(String resultStatus, JSONObject result);

	void onFailed(String resultStatus, JSONObject result);
}
