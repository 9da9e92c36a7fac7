/*
 * Base of a module's data-model part; it keeps its owning module, and born and create do nothing
 * unless overridden.
 */
package com.quaromex.WzFramwork.base.api;

import com.quaromex.WzFramwork.base.MyObject;
import com.quaromex.WzFramwork.base.main.ModMain;

public class ModelApi extends MyObject {

	protected ModMain mMain;

	public ModelApi(ModMain mMain) {
		this.mMain = mMain;
	}

	public void born() {
	}

	public void create() {
	}

}
