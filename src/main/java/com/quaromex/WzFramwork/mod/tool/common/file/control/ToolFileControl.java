package com.quaromex.WzFramwork.mod.tool.common.file.control;

import android.os.Environment;

import com.quaromex.WzFramwork.base.app.ControlApp;
import com.quaromex.WzFramwork.base.main.ModMain;
import com.quaromex.WzFramwork.mod.tool.common.file.conf.FilePathType;

import java.io.File;
import java.text.DecimalFormat;

public class ToolFileControl extends ControlApp {

	private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

	public ToolFileControl(ModMain mMain) {
		super(mMain);
	}

	/** The path of a storage root (SD_ROOT, the only one, is the external storage root). */
	public String getFilePath(FilePathType type) {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/** Bytes in the file; 0 when it does not exist. */
	public long getFileSize(String path) {
		return new File(path).length();
	}

	/** A byte count as text in 1024 steps, at most two decimals: "0B", "512B", "1.5KB", "1.2MB". */
	public String setFileSize(long bytes) {
		double size = bytes;
		int unit = 0;
		while (size >= 1024 && unit < UNITS.length - 1) {
			size /= 1024;
			unit++;
		}
		return new DecimalFormat("0.##").format(size) + UNITS[unit];
	}

}
