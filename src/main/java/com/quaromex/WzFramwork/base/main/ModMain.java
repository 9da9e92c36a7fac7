package com.quaromex.WzFramwork.base.main;

import com.quaromex.WzFramwork.base.EAppPhase;
import com.quaromex.WzFramwork.base.ModType;
import com.quaromex.WzFramwork.base.MyObject;

/**
 * A module. BaseMgr calls its life cycle in registration order; each module forwards to its own parts.
 * The constructor calls no hook, since subclasses build their parts in field initialisers.
 */
public abstract class ModMain extends MyObject {

	public ModMain() {
	}

	/** Stable: it prefixes the module's kvdb keys. */
	public abstract String getModName();

	public abstract ModType getModType();

	public void born() {
	}

	public void create() {
	}

	public void phase(EAppPhase phase) {
	}

	public void active() {
	}

	public void deactive() {
	}

	public void destroy() {
	}

	public void terminate() {
	}

}
