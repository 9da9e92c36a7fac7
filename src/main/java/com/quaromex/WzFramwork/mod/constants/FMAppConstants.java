/*
 * Action strings for the app's broadcast intents. Each string is the package name followed by the
 * constant's own name. Senders and receivers share these fields instead of literals.
 */
package com.quaromex.WzFramwork.mod.constants;

/**
 * Intent actions of the app-wide broadcasts; unique, since receivers tell them apart by equals. The
 * home ones are prefixes, completed by the page type.
 */
public class FMAppConstants {

	public static final String APP_FOREGROUND_BACKGROUND = "com.quaromex.WzFramwork.APP_FOREGROUND_BACKGROUND";
	public static final String BIZ_APPLICATION_ROUTER_MSG = "com.quaromex.WzFramwork.BIZ_APPLICATION_ROUTER_MSG";
	/**
	 * A receiver must compare against this value joined with the page type, not this value alone,
	 * since equals on the bare prefix never matches.
	 */
	public static final String BIZ_HOME_UI_REBUILD = "com.quaromex.WzFramwork.BIZ_HOME_UI_REBUILD";
	/**
	 * Same prefix rule as BIZ_HOME_UI_REBUILD: the page type is appended both when sending and
	 * when matching.
	 */
	public static final String BIZ_HOME_UI_UPDATE = "com.quaromex.WzFramwork.BIZ_HOME_UI_UPDATE";
	public static final String BIZ_NAVBAR_CHANGE_EVENT = "com.quaromex.WzFramwork.BIZ_NAVBAR_CHANGE_EVENT";
	/**
	 * Sent by BizPopupsControlApp after it keeps a unified popup not shown before; the receiver
	 * then calls showUnifiedPop.
	 */
	public static final String BIZ_UNIFIED_POP_SHOW_ACTION = "com.quaromex.WzFramwork.BIZ_UNIFIED_POP_SHOW_ACTION";
	public static final String BIZ_WEBVIEW_UIUPDATE = "com.quaromex.WzFramwork.BIZ_WEBVIEW_UIUPDATE";
	public static final String DO_GETCONFIG = "com.quaromex.WzFramwork.DO_GETCONFIG";
	public static final String DO_LANDSCAPE = "com.quaromex.WzFramwork.DO_LANDSCAPE";
	public static final String DO_SETSCREENMODE = "com.quaromex.WzFramwork.DO_SETSCREENMODE";
	public static final String DO_SWITCHCAMERA = "com.quaromex.WzFramwork.DO_SWITCHCAMERA";
	public static final String DO_UNLANDSCAPE = "com.quaromex.WzFramwork.DO_UNLANDSCAPE";
	public static final String FLOATWINDOW_PERMISSION = "com.quaromex.WzFramwork.FLOATWINDOW_PERMISSION";
	public static final String FS_CHOOSE_LOCALFILE = "com.quaromex.WzFramwork.FS_CHOOSE_LOCALFILE";
	public static final String HISTORY_BACK_DISABLE = "com.quaromex.WzFramwork.HISTORY_BACK_DISABLE";
	public static final String HISTORY_GO = "com.quaromex.WzFramwork.HISTORY_GO";
	public static final String HOSTORY_BACK_ENABLE = "com.quaromex.WzFramwork.HOSTORY_BACK_ENABLE";
	public static final String LIVE_HIDE_CLOSEICON = "com.quaromex.WzFramwork.LIVE_HIDE_CLOSEICON";
	public static final String LIVE_PAUSE_PLAY = "com.quaromex.WzFramwork.LIVE_PAUSE_PLAY";
	public static final String LIVE_PAUSE_PUSH = "com.quaromex.WzFramwork.LIVE_PAUSE_PUSH";
	public static final String LIVE_PULL_STATE = "com.quaromex.WzFramwork.LIVE_PULL_STATE";
	public static final String LIVE_PUSH_STATE = "com.quaromex.WzFramwork.LIVE_PUSH_STATE";
	public static final String LIVE_SCREENSHOT = "com.quaromex.WzFramwork.LIVE_SCREENSHOT";
	public static final String LIVE_SHOW_CLOSEICON = "com.quaromex.WzFramwork.LIVE_SHOW_CLOSEICON";
	public static final String LIVE_START_PLAY = "com.quaromex.WzFramwork.LIVE_START_PLAY";
	public static final String LIVE_START_PUSH = "com.quaromex.WzFramwork.LIVE_START_PUSH";
	public static final String LIVE_STOP_PUSH = "com.quaromex.WzFramwork.LIVE_STOP_PUSH";
	public static final String MAIN_WEBVIEW_OPEN = "com.quaromex.WzFramwork.MAIN_WEBVIEW_OPEN";
	public static final String NAVIGATION_SHOW = "com.quaromex.WzFramwork.NAVIGATION_SHOW";
	public static final String OPEN_PIPWINDOW = "com.quaromex.WzFramwork.OPEN_PIPWINDOW";
	public static final String TABBAR_SHOW = "com.quaromex.WzFramwork.TABBAR_SHOW";
	public static final String WEBVIEW_CLOSE = "com.quaromex.WzFramwork.WEBVIEW_CLOSE";
	public static final String WEBVIEW_DOSHARETO_ACTION = "com.quaromex.WzFramwork.WEBVIEW_DOSHARETO_ACTION";
	public static final String WEBVIEW_LIVE_SHARE = "com.quaromex.WzFramwork.WEBVIEW_LIVE_SHARE";
	public static final String WEBVIEW_OPEN = "com.quaromex.WzFramwork.WEBVIEW_OPEN";
	public static final String WEBVIEW_OPEN_LOAD = "com.quaromex.WzFramwork.WEBVIEW_OPEN_LOAD";
	public static final String WZAPP_DO_CLEARCACHE = "com.quaromex.WzFramwork.WZAPP_DO_CLEARCACHE";
	public static final String WZAPP_LOG_OPEN = "com.quaromex.WzFramwork.WZAPP_LOG_OPEN";
	/**
	 * A new action should follow the same package-plus-name pattern so its string stays unique
	 * among the actions that receivers compare by equals.
	 */
	public static final String WZAPP_ROOTER_GOAPPHOME = "com.quaromex.WzFramwork.WZAPP_ROOTER_GOAPPHOME";

}
