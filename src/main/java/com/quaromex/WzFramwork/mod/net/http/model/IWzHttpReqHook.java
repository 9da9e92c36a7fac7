package com.quaromex.WzFramwork.mod.net.http.model;

import com.quaromex.WzFramwork.base.CommonRes;

import java.util.Map;

/**
 * Hook on every HTTP request. Each phase runs over all hooks in the order they were added: params
 * (prepostParams, then postParams), headers (prepostExtraHeaders, then postExtraHeaders), and the
 * answer (prepostRes, then postRes). Each returns the map or result the next one receives.
 */
public interface IWzHttpReqHook<T> {
	Map<String, String> prepostParams(String url, Map<String, String> params);

	Map<String, String> postParams(String url, Map<String, String> params);

	Map<String, String> prepostExtraHeaders(String url, Map<String, String> headers);

	Map<String, String> postExtraHeaders(String url, Map<String, String> headers);

	<T> CommonRes<T> prepostRes(String url, Map<String, String> params, CommonRes<T> res);

	<T> CommonRes<T> postRes(String url, Map<String, String> params, CommonRes<T> res);
}
