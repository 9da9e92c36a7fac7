package com.quaromex.WzFramwork.mod.tool.jni;

import com.quaromex.WzFramwork.mod.tool.format.ToolFormatMain;

/**
 * Stand-in for the maker's native request signer, which can't be had: the signature here is the MD5 hex
 * of the sorted parameter string. The stand-in server does not check it.
 */
public class JniEncryptUtil {

	public static String encryptParams(String sortedParams) {
		return ToolFormatMain.getInstance().formatMD5(sortedParams);
	}

}
