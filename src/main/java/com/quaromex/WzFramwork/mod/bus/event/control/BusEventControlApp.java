package com.quaromex.WzFramwork.mod.bus.event.control;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quaromex.WzFramwork.base.app.ControlApp;
import com.quaromex.WzFramwork.base.main.ModMain;
import com.quaromex.WzFramwork.mod.bus.event.BusEventMain;
import com.quaromex.WzFramwork.mod.tool.webview.view.MyWebview;

/**
 * Native to page: every message is WZWeb.exec(name, {type, cid, method, error_code, data}).
 */
public class BusEventControlApp extends ControlApp {

	public BusEventControlApp(ModMain main) {
		super(main);
	}

	/** An app event for the page, tied to no call (cid 0). */
	public void appToWebpush(MyWebview wv, String name, String method, Object data) {
		toWeb(wv, name, "push", 0, method, 0, data);
	}

	/**
	 * type is "response", "push" or "solve"; cid and method let the page match the message to its call.
	 */
	public void toWeb(MyWebview wv, String name, String type, int cid, String method, int code, Object data) {
		JSONObject msg = new JSONObject();
		msg.put("type", type);
		msg.put("cid", cid);
		msg.put("method", method);
		msg.put("error_code", code);
		msg.put("data", data);
		BusEventMain.getInstance().mServ.jsExecute(wv, "WZWeb.exec(" + JSON.toJSONString(name) + "," + msg.toJSONString() + ")");
	}

}
