/*
 * A singleton tool module that turns text into its MD5 hex digest; getInstance creates the one
 * instance on first call under the class lock, and formatMD5 keeps no state between calls.
 */
package com.quaromex.WzFramwork.mod.tool.format;

import com.quaromex.WzFramwork.base.ModType;
import com.quaromex.WzFramwork.base.main.ModMain;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Text formats: the MD5 hex digest.
 */
public class ToolFormatMain extends ModMain {

	private static ToolFormatMain mToolFormatMain;

	public static ToolFormatMain getInstance() {
		synchronized (ToolFormatMain.class) {
			if (mToolFormatMain == null) {
				mToolFormatMain = new ToolFormatMain();
			}
		}
		return mToolFormatMain;
	}

	private ToolFormatMain() {
	}

	/** Lower-case hex MD5 of the UTF-8 text (32 characters). */
	public String formatMD5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				// The mask turns the signed byte into 0 to 255, so %02x always gives two digits:
				// byte -1 becomes "ff" and byte 5 becomes "05".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// A platform without MD5 surfaces as an unchecked exception, so callers need no catch.
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String getModName() {
		return "ToolFormatMain";
	}

	@Override
	public ModType getModType() {
		return ModType.MODE_TOOL;
	}

}
