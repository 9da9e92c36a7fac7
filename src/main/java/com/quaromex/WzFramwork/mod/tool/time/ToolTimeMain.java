package com.quaromex.WzFramwork.mod.tool.time;

import com.quaromex.WzFramwork.base.ModType;
import com.quaromex.WzFramwork.base.main.ModMain;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts in the device's time zone.
 */
public class ToolTimeMain extends ModMain {

	private static ToolTimeMain mToolTimeMain;

	public static ToolTimeMain getInstance() {
		synchronized (ToolTimeMain.class) {
			if (mToolTimeMain == null) {
				mToolTimeMain = new ToolTimeMain();
			}
		}
		return mToolTimeMain;
	}

	private ToolTimeMain() {
	}

	/** Unix seconds as "MM-dd HH:mm", e.g. an auction's end time. */
	public String getMDHmTime(long sec) {
		return new SimpleDateFormat("MM-dd HH:mm", Locale.US).format(new Date(sec * 1000L));
	}

	/** The day key "yyyy-MM-dd" of a time in milliseconds. */
	public String getCuttentDay(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
	}

	/** Today's day key "yyyy-MM-dd". */
	public String getNowDateShort() {
		return getCuttentDay(System.currentTimeMillis());
	}

	/** Whole days from today to a "yyyy-MM-dd" date: 0 today, negative for a past day. */
	public long compareDataToNow(String shortDate) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		try {
			long day = f.parse(shortDate).getTime();
			long today = f.parse(getNowDateShort()).getTime();
			return Math.round((day - today) / 86400000.0);
		} catch (ParseException e) {
			throw new IllegalArgumentException(shortDate, e);
		}
	}

	@Override
	public String getModName() {
		return "ToolTimeMain";
	}

	@Override
	public ModType getModType() {
		return ModType.MODE_TOOL;
	}

}
