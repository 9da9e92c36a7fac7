/*
 * Bridges three JS commands to the event bus: topNav.setRightButton, topNav.setTitle and
 * topNav.setBgColor. Each handler builds a fresh ENavbarChange, fills only the field for its
 * command with the raw call content, and publishes it for any bus dealer listening for that event.
 * Registration happens in born through hookJsCall, so commands sent before the control module
 * starts get no handler here.
 */
package com.mivatix.xspk.mod.biz.navbar.control.event;

import com.quaromex.WzFramwork.base.app.ControlApp;
import com.quaromex.WzFramwork.mod.bus.event.BusEventMain;
import com.quaromex.WzFramwork.mod.bus.event.model.IJsExecuteDealer;
import com.quaromex.WzFramwork.mod.bus.event.model.JsExecute;
import com.mivatix.xspk.mod.biz.navbar.BizNavbarMain;
import com.mivatix.xspk.mod.biz.navbar.model.ENavbarChange;

public class JsNavbarCallDealer extends ControlApp {

	@SuppressWarnings("unused")
	private BizNavbarMain mMain;

	public JsNavbarCallDealer(BizNavbarMain main) {
		super(main);
		mMain = main;
	}
    private static JsNavbarCallDealer mJsNavbarCallDealer;

    /**
     * The owner argument matters only on first creation.
     */
    public static JsNavbarCallDealer getInstance(BizNavbarMain mian) {
        if (null == mJsNavbarCallDealer) {
            synchronized(JsNavbarCallDealer.class) {
                if (null == mJsNavbarCallDealer) {
                    mJsNavbarCallDealer = new JsNavbarCallDealer(mian);
                }
            }
        }

        return mJsNavbarCallDealer;
    }

	
	/**
	 * 启动函数
	 */
	@Override
	public void born() {
		super.born();
		hookJsCall ();
	}
	/**
	 * Registers handlers by command name; each JS call yields one separate event carrying one kind
	 * of data.
	 */
	public void hookJsCall () {
		//设置导航栏右边
		BusEventMain.getInstance().addJsExecuteDealer("topNav.setRightButton", new IJsExecuteDealer() {
			@Override
			public void execute(JsExecute jsExecute) {
				ENavbarChange ev = new ENavbarChange();
				// The content is forwarded as the raw string from the JS call, without parsing or
				// checks here.
				ev.setRightData(jsExecute.getContent());
				BusEventMain.getInstance().publish (ev);
			}
		});
		
		//设置title
		
		BusEventMain.getInstance().addJsExecuteDealer("topNav.setTitle", new IJsExecuteDealer() {
			@Override
			public void execute(JsExecute jsExecute) {
				ENavbarChange ev = new ENavbarChange();
				ev.setTitleData(jsExecute.getContent());
				BusEventMain.getInstance().publish (ev);
			}
		});
        //设置color
        
        BusEventMain.getInstance().addJsExecuteDealer("topNav.setBgColor", new IJsExecuteDealer() {
        	@Override
        	public void execute(JsExecute jsExecute) {
        		ENavbarChange ev = new ENavbarChange();
        		ev.setColorData(jsExecute.getContent());
        		BusEventMain.getInstance().publish (ev);
        	}
        });
	}
}
