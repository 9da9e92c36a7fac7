/*
 * Kinds a module reports through getModType; the shown business modules report MODE_BIZ.
 */
package com.quaromex.WzFramwork.base;

public enum ModType {
	MODE_CORE, MODE_BUS, MODE_TOOL, MODE_IO, MODE_NET, MODE_SDK, MODE_BIZ
}
