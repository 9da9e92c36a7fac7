/*
 * Listens for webview URL-change events and, on each one, publishes an ENavbarChange that resets
 * the navbar's right side to a single default icon. The handler is registered in born, and it
 * ignores which page was loaded.
 */
package com.mivatix.xspk.mod.biz.navbar.control.event;

import com.quaromex.WzFramwork.base.app.ControlApp;
import com.quaromex.WzFramwork.base.interfaces.IMyEvent;
import com.quaromex.WzFramwork.mod.bus.event.BusEventMain;
import com.quaromex.WzFramwork.mod.bus.event.model.IMyEventDealer;
import com.quaromex.WzFramwork.mod.tool.webview.model.EWebviewUrlChange;
import com.mivatix.xspk.mod.biz.navbar.BizNavbarMain;
import com.mivatix.xspk.mod.biz.navbar.model.ENavbarChange;

/**
 * 以下控制响应 Webview 发生的 Event 事件。
 */
public class WebviewNavbarDealer extends ControlApp {

	@SuppressWarnings("unused")
	private BizNavbarMain mMain;

	/**
	 * Protected, so code outside the package and subclasses normally gets the instance through
	 * getInstance.
	 */
	protected WebviewNavbarDealer(BizNavbarMain main) {
		super(main);
		mMain = main;
	}
    private static WebviewNavbarDealer mWebviewNavbarDealer;
	
	public static WebviewNavbarDealer getInstance(BizNavbarMain mian) {
        if (null == mWebviewNavbarDealer) {
            synchronized(WebviewNavbarDealer.class) {
                if (null == mWebviewNavbarDealer) {
                	mWebviewNavbarDealer = new WebviewNavbarDealer(mian);
                }
            }
        }

        return mWebviewNavbarDealer;
    }

	
	/**
	 * 启动函数
	 */
	@Override
	public void born() {
		super.born();
		hookWebview ();
	}

	/**
	 * 截获 Webview 地址发生变化的事件，重置导航栏右边的按钮。
	 */
	private void hookWebview () {
		BusEventMain.getInstance().addDealer(EWebviewUrlChange.getEventName(), new IMyEventDealer() { 

			@Override
			public void onOccur(IMyEvent event) {
				
				ENavbarChange ev = new ENavbarChange();
				// Same right-data shape that topNav.setRightButton passes along: type "icon" with
				// one item whose icon is "default".
				ev.setRightData("{\"type\":\"icon\",\"items\":[{\"icon\":\"default\"}]}");
				BusEventMain.getInstance().publish (ev);
				
			}

		});
	}

}
