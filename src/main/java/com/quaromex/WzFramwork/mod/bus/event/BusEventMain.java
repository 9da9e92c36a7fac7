/*
 * Name-keyed dispatch for native events and three separate JavaScript channels. Registration
 * appends a dealer to a per-name list. Dispatch copies that list under the instance lock and then
 * calls each dealer outside it, so a dealer may register, remove or publish while being called.
 * Every map is reached only through methods synchronized on this instance.
 */
package com.quaromex.WzFramwork.mod.bus.event;

import com.quaromex.WzFramwork.base.ModType;
import com.quaromex.WzFramwork.base.interfaces.IMyEvent;
import com.quaromex.WzFramwork.base.main.ModMain;
import com.quaromex.WzFramwork.mod.bus.event.control.BusEventControlApp;
import com.quaromex.WzFramwork.mod.bus.event.model.IJsCallDealer;
import com.quaromex.WzFramwork.mod.bus.event.model.IJsCallResponse;
import com.quaromex.WzFramwork.mod.bus.event.model.IJsExecuteDealer;
import com.quaromex.WzFramwork.mod.bus.event.model.IJsPubDealer;
import com.quaromex.WzFramwork.mod.bus.event.model.IJsPushCallBack;
import com.quaromex.WzFramwork.mod.bus.event.model.IMyEventDealer;
import com.quaromex.WzFramwork.mod.bus.event.model.JsCall;
import com.quaromex.WzFramwork.mod.bus.event.model.JsExecute;
import com.quaromex.WzFramwork.mod.bus.event.model.JsPub;
import com.quaromex.WzFramwork.mod.bus.event.serv.BusEventServApi;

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

	/**
	 * Event name to its dealers; a list is created on the first add and stays in the map even when
	 * emptied.
	 */
	private final Map<String, List<IMyEventDealer>> mDealers = new HashMap<>();

	/** JavaScript channels: page calls, pubs and execs, each dealt by name (separate namespaces). */
	private final Map<String, List<IJsCallDealer>> mJsCallDealers = new HashMap<>();
	private final Map<String, List<IJsPubDealer>> mJsPubDealers = new HashMap<>();
	private final Map<String, List<IJsExecuteDealer>> mJsExecuteDealers = new HashMap<>();

	/** Runs JS in a page. */
	public BusEventServApi mServ = new BusEventServApi(this);

	private final BusEventControlApp mControlApp = new BusEventControlApp(this);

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

	/**
	 * Adding the same dealer twice keeps both entries, so it then gets each event twice.
	 */
	public void addDealer(String name, IMyEventDealer dealer) {
		add(mDealers, name, dealer);
	}

	/**
	 * Removes one matching entry; the name's list stays, possibly empty.
	 */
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
			// With no dealer list for the name, the event is dropped without logging, unlike the
			// JS channels.
			if (found == null) {
				return;
			}
			list = new ArrayList<>(found);
		}
		// Example: after addDealer("ELogUpload", d), publish(new ELogUpload(1)) looks up getName()
		// "ELogUpload" and calls d.onOccur with that event.
		for (IMyEventDealer dealer : list) {
			dealer.onOccur(e);
		}
	}

	public BusEventControlApp getpControlApp() {
		return mControlApp;
	}

	public void addJsCallDealer(String method, IJsCallDealer dealer) {
		add(mJsCallDealers, method, dealer);
	}

	public void addJsPubDealer(String name, IJsPubDealer dealer) {
		add(mJsPubDealers, name, dealer);
	}

	public void addJsExecuteDealer(String name, IJsExecuteDealer dealer) {
		add(mJsExecuteDealers, name, dealer);
	}

	/** A page's call; a method no dealer knows is ignored. */
	public void dispatchJsCall(JsCall call, IJsCallResponse response) {
		// Dealers run in registration order on the caller's thread, and each gets the same
		// response object.
		for (IJsCallDealer dealer : copy(mJsCallDealers, call.getMethod())) {
			dealer.call(call, response);
		}
	}

	public void dispatchJsPub(JsPub pub, IJsPushCallBack callBack) {
		for (IJsPubDealer dealer : copy(mJsPubDealers, pub.getName())) {
			dealer.pub(pub, callBack);
		}
	}

	/**
	 * name is passed separately because JsExecute carries no name of its own.
	 */
	public void dispatchJsExecute(String name, JsExecute execute) {
		for (IJsExecuteDealer dealer : copy(mJsExecuteDealers, name)) {
			dealer.execute(execute);
		}
	}

	/**
	 * Shared by all four maps; synchronized on this, the same monitor that publish and
	 * removeDealer use.
	 */
	private synchronized <T> void add(Map<String, List<T>> map, String name, T dealer) {
		List<T> list = map.get(name);
		if (list == null) {
			list = new ArrayList<>();
			map.put(name, list);
		}
		list.add(dealer);
	}

	private synchronized <T> List<T> copy(Map<String, List<T>> map, String name) {
		List<T> list = map.get(name);
		if (list == null) {
			// Logs with d() and returns a fresh empty list, so the dispatch loop calls nobody.
			d("BusEventMain", "no JS dealer for " + name);
			return new ArrayList<>();
		}
		return new ArrayList<>(list);
	}

}
