package com.quaromex.WzFramwork.mod.bus.event.model;

public interface IJsPubDealer {
	/** callBack may be null. */
	void pub(JsPub pub, IJsPushCallBack callBack);
}
