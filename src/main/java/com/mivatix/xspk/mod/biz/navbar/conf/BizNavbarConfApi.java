/*
 * Holds the navbar layout configuration as a JSON array. born() reads the core config entry
 * "biz.mod.navbar" and, only when that returns null, parses a built-in default instead. Until born
 * has run, mConf is null, so readers must come after the module has started.
 */
package com.mivatix.xspk.mod.biz.navbar.conf;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.quaromex.WzFramwork.base.api.ConfApi;
import com.quaromex.WzFramwork.mod.core.config.CoreConfigMain;
import com.mivatix.xspk.mod.biz.navbar.BizNavbarMain;

public class BizNavbarConfApi extends ConfApi {
	
	/**
	 * Default config: a single page entry named BaseNative with a background colour and two
	 * widgets, a left text item whose action is "back", and a center text item with empty text and
	 * action.
	 */
	private final String defaultNavData = "[\n" + 
			"    {\n" + 
			"        \"page\": \"BaseNative\",\n" + 
			"        \"background\": \"#DE3031\",\n" + 
			"        \"widgets\": [\n" + 
			"            {\n" + 
			"                \"position\": \"left\",\n" + 
			"                \"type\": \"text\",\n" + 
			"                \"items\": [\n" + 
			"                    {\n" + 
			"                        \"event\": \"click\",\n" + 
			"                        \"icon\": \"appBack\",\n" + 
			"                        \"hidden\": \"false\",\n" + 
			"                        \"text\": \"返回\",\n" + 
			"                        \"action\": \"back\",\n" + 
			"                        \"iconUrl\": \"\"\n" + 
			"                    }\n" + 
			"                ]\n" + 
			"            },\n" + 
			"            {\n" + 
			"                \"position\": \"center\",\n" + 
			"                \"type\": \"text\",\n" + 
			"                \"items\": [\n" + 
			"                    {\n" + 
			"                        \"event\": \"\",\n" + 
			"                        \"icon\": \"\",\n" + 
			"                        \"hidden\": \"false\",\n" + 
			"                        \"text\": \"\",\n" + 
			"                        \"action\": \"\",\n" + 
			"                        \"iconUrl\": \"\"\n" + 
			"                    }\n" + 
			"                ]\n" + 
			"            }\n" + 
			"        ]\n" + 
			"    }\n" + 
			"]";

	public JSONArray mConf;
	
	private BizNavbarMain mMian;
	
	private static BizNavbarConfApi mBizNavbarConfApi;

	public BizNavbarConfApi(BizNavbarMain mian){
		super(mian);
		this.mMian = mian;
	}
	
	/**
	 * Double-checked lazy singleton; the owner argument is used only on the first call, and later
	 * calls return the existing instance whatever they pass.
	 */
	public static BizNavbarConfApi getInstance(BizNavbarMain mian) {
		if (null == mBizNavbarConfApi) {
			synchronized(BizNavbarConfApi.class) {
				if (null == mBizNavbarConfApi) {
					mBizNavbarConfApi = new BizNavbarConfApi(mian);
				}
			}
		}

		return mBizNavbarConfApi;
	}
	
	@Override
	public void born() {
		super.born();
		mConf = CoreConfigMain.getInstance().getJSONArrayConf("biz.mod.navbar");
		// Only a null result triggers the fallback, so an empty array from the core config is kept
		// as it is.
		if (mConf == null) {
			mConf = JSON.parseArray(defaultNavData);
		}
	}
	
	/**
	 * Returns the array held in the public field itself, so changes made through it are visible to
	 * every reader.
	 */
	public JSONArray getmConf() {
		return mConf;
	}
	

}
