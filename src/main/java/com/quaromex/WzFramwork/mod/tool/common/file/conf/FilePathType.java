package com.quaromex.WzFramwork.mod.tool.common.file.conf;

/** Well-known storage roots. */
public enum FilePathType {
	/** The shared external storage root. */
	SD_ROOT
}
