/*
 * Base of a module's service part, holding its module in mMain; born and create are empty hooks.
 */
package com.quaromex.WzFramwork.base.api;

import com.quaromex.WzFramwork.base.MyObject;
import com.quaromex.WzFramwork.base.main.ModMain;

public class ServApi extends MyObject {

	protected ModMain mMain;

	public ServApi(ModMain mMain) {
		this.mMain = mMain;
	}

	public void born() {
	}

	public void create() {
	}

}
