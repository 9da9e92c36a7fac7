package com.quaromex.WzFramwork.mod.tool.jni;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the maker's native request signer, which can't be had: the signature here is the MD5 hex
 * of the sorted parameter string. The stand-in server does not check it.
 */
public class JniEncryptUtil {

	public static String encryptParams(String sortedParams) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(sortedParams.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

}
