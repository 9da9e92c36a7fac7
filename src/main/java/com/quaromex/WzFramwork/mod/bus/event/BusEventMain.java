package com.quaromex.WzFramwork.mod.bus.event;

import com.quaromex.WzFramwork.base.ModType;
import com.quaromex.WzFramwork.base.interfaces.IMyEvent;
import com.quaromex.WzFramwork.base.main.ModMain;
import com.quaromex.WzFramwork.mod.bus.event.model.IMyEventDealer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The event bus: dealers are kept per name in registration order, and an event reaches those
 * registered under its getName(), on the publisher's thread.
 */
public class BusEventMain extends ModMain {

	private static BusEventMain mBusEventMain;

	private final Map<String, List<IMyEventDealer>> mDealers = new HashMap<>();

	public static BusEventMain getInstance() {
		synchronized (BusEventMain.class) {
			if (mBusEventMain == null) {
				mBusEventMain = new BusEventMain();
			}
		}
		return mBusEventMain;
	}

	private BusEventMain() {
	}

	@Override
	public String getModName() {
		return "BusEventMain";
	}

	@Override
	public ModType getModType() {
		return ModType.MODE_BUS;
	}

	public synchronized void addDealer(String name, IMyEventDealer dealer) {
		List<IMyEventDealer> list = mDealers.get(name);
		if (list == null) {
			list = new ArrayList<>();
			mDealers.put(name, list);
		}
		list.add(dealer);
	}

	public synchronized void removeDealer(String name, IMyEventDealer dealer) {
		List<IMyEventDealer> list = mDealers.get(name);
		if (list != null) {
			list.remove(dealer);
		}
	}

	/**
	 * Iterates over a copy, since dealers remove themselves inside onOccur.
	 */
	public void publish(IMyEvent e) {
		List<IMyEventDealer> list;
		synchronized (this) {
			List<IMyEventDealer> found = mDealers.get(e.getName());
			if (found == null) {
				return;
			}
			list = new ArrayList<>(found);
		}
		for (IMyEventDealer dealer : list) {
			dealer.onOccur(e);
		}
	}

}
