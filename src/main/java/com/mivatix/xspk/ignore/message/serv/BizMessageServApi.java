/*
 * Fetches a message token from the server and returns the typed result to the caller. getInstance
 * creates the single instance lazily. reqMsgToken builds the query parameters and hands the HTTP
 * call to the shared network module's service API. It wraps the caller's callback so each outcome
 * passes straight through.
 */
package com.mivatix.xspk.ignore.message.serv;

import com.quaromex.WzFramwork.base.CommonRes;
import com.quaromex.WzFramwork.base.api.ServApi;
import com.quaromex.WzFramwork.base.interfaces.IResCallback;
import com.quaromex.WzFramwork.mod.net.http.NetHttpMain;
import com.mivatix.xspk.ignore.message.BizMessageMain;
import com.mivatix.xspk.ignore.message.model.JMqttToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class BizMessageServApi  extends ServApi {

	
	/**
	 * Set on the first getInstance call; later calls return it and ignore their argument.
	 */
	private static BizMessageServApi instance;
	
	protected BizMessageServApi(BizMessageMain myObject) {
		super(myObject);
	}

	public static BizMessageServApi getInstance(
			BizMessageMain mMain) {
		if (instance == null) {
			instance = new BizMessageServApi(mMain);
		}
		return instance;
	}
	/**
	 * The int flag goes out as the string parameter "new", so 1 becomes "1", sent to
	 * "message/token" through reqGetResByWzApi and parsed into JMqttToken.
	 */
	public void reqMsgToken(int _new, final IResCallback<JMqttToken> callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("new", ""+_new);
		NetHttpMain.getInstance().getServApi()
								.reqGetResByWzApi(JMqttToken.class,"message/token",params,new IResCallback<JMqttToken>(){

									@Override
									public void onFinish(CommonRes<JMqttToken> res) {
										// Results go to callback.onFinish, an IOException to
										// callback.onFailure.
										callback.onFinish(res);
									}

									@Override
									public void onFailure(IOException e) {
										callback.onFailure(e);
									}});
		
	}

}
