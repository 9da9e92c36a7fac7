package com.quaromex.WzFramwork.mod.bus.event.serv;

import com.quaromex.WzFramwork.WzFramworkApplication;
import com.quaromex.WzFramwork.base.api.ServApi;
import com.quaromex.WzFramwork.base.main.ModMain;
import com.quaromex.WzFramwork.mod.tool.webview.view.MyWebview;

public class BusEventServApi extends ServApi {

	public BusEventServApi(ModMain main) {
		super(main);
	}

	/** Runs js in the page, always on the UI thread and in the order asked. */
	public void jsExecute(MyWebview wv, String js) {
		WzFramworkApplication.getMainHandler().post(() -> wv.evaluateJavascript(js, null));
	}

}
