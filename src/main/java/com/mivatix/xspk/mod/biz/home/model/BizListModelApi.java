/*
 * Holds the home module's shared state: server time, privacy-policy info, and two maps from page
 * type to list data. A single instance is created lazily. Its fields stay null until born() builds
 * them, and the lookups return an empty list when a page type is missing.
 */
package com.mivatix.xspk.mod.biz.home.model;

import com.quaromex.WzFramwork.base.api.ModelApi;
import com.mivatix.xspk.mod.biz.home.BizListMain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BizListModelApi extends ModelApi {

	private JServTime mServTime;
	private static BizListModelApi instance;

	//隐私政策权限相关配置信息
	private JPrivacyPolicyInfo mJPrivacyPolicyInfo;

	private Map<String,ArrayList<Object>> mPageDataListMap;

	private Map<String,ArrayList<String>> mPageListMap;

	protected BizListModelApi(BizListMain main) {
		super(main);
	}

	/**
	 * Created without locking, and later calls ignore the main passed in.
	 */
	public static BizListModelApi getInstance(BizListMain main){
		if(instance == null){
			instance = new BizListModelApi(main);
		}
		return instance;
	}

	@Override
	public void born() {
		super.born();

		this.mServTime = new JServTime();
		this.mJPrivacyPolicyInfo = new JPrivacyPolicyInfo();
		this.mPageDataListMap = new HashMap<>();
		this.mPageListMap = new HashMap<>();
	}

	/**
	 * Returns the stored list itself, so changes to it affect the map. On a miss the new empty
	 * list is not stored, so adding to the result for an unknown page type leaves the map
	 * unchanged.
	 */
	public ArrayList<Object> getHomePageInfo(String pageType){
		ArrayList<Object> list = new ArrayList<>();
		if(mPageDataListMap != null && mPageDataListMap.containsKey(pageType)){
			list = this.mPageDataListMap.get(pageType);
		}
		return list;
	}

	public Map<String,ArrayList<Object>> getmPageDataListMap(){
		return mPageDataListMap;
	}

	public void setmPageDataListMap(Map<String,ArrayList<Object>> map){
		mPageDataListMap = map;
	}

	public ArrayList<String> getPageList(String pageType){
		ArrayList<String> list = new ArrayList<>();
		if(mPageListMap != null && mPageListMap.containsKey(pageType)){
			list = this.mPageListMap.get(pageType);
		}
		return list;
	}

	public Map<String,ArrayList<String>> getmPageListMap(){
		return mPageListMap;
	}

	public void setmPageListMap(Map<String,ArrayList<String>> map){
		mPageListMap = map;
	}
	public JPrivacyPolicyInfo getmJPrivacyPolicyInfo(){
		return mJPrivacyPolicyInfo;
	}

	public void setmJPrivacyPolicyInfo(JPrivacyPolicyInfo info){
		mJPrivacyPolicyInfo = info;
	}

	/**
	 * Copies only the seconds into the object made in born(), so this must run after born(). The
	 * log settings of st are not copied.
	 */
	public void setServTime(JServTime st) {
		this.mServTime.setSec(st.getSec());
	}
}
