/*
 * Lists the actions a navbar item can trigger, and maps action strings such as the "back" used in
 * the default config to these constants.
 */
package com.mivatix.xspk.mod.biz.navbar.conf;

public enum NavActionEnum {
	BACK,
	CLOSE,

    SHARE,
    REFRASH,

    EDIT,

    COMPLETE,
    SEARCH,

	H5ACTION,

	DEFAULT;


	/**
	 * Exact, case-sensitive match: "refresh" maps to REFRASH, while "Back", an empty string or any
	 * unknown text gives DEFAULT. A null str throws at length().
	 */
	public static NavActionEnum toNavActionEnum (final String str) {

		if (str.length() == 0) {
			return NavActionEnum.DEFAULT;
		}

		if (str.equals("back")) {
			return NavActionEnum.BACK;
		} else if (str.equals("close")) {
			return NavActionEnum.CLOSE;
		} else if (str.equals("share")) {
			return NavActionEnum.SHARE;
		} else if (str.equals("refresh")) {
			return NavActionEnum.REFRASH;
		} else if (str.equals("edit")) {
			return NavActionEnum.EDIT;
		} else if (str.equals("complete")) {
			return  NavActionEnum.COMPLETE;
		} else if (str.equals("search")) {
			return  NavActionEnum.SEARCH;
		}

		return NavActionEnum.DEFAULT;
	}
}
