/*
 * Collects string constants that name server paths and page keys: all but one end in a slash, and
 * two of them begin with one.
 */
package com.mivatix.xspk.mod;

/**
 * 系统常量
 */
public class AppConstants {

    // 服务器时间
    public static final String SERVER_TIME = "server/time/";
    /**
     * Starts with a slash, as XSHPAI_LIVE_GET does, while the other paths here do not.
     */
    public static final String ADV_HOME_PAGEKEY = "/biz/xs/www/index/";
    /**
     * A bare key with no slashes, unlike the path values around it.
     */
    public static final String ADV_HOME_POSKEY = "slider";
    /**
     * 签到URL
     */
    public static final String BBS_REWARD_URL = "user/level/index/#/doc/reward/";

    /**
     * 启动web
     */
    public static String CLIENT_LAUNCH = "client/launch/";
    /**
     * 完成版本登录教程
     */
    public static final String FINISHVERSION = "appsystem/finishversion/data/";
    /**
     * 设置中心
     */
    public static String XSH_CONFIG_PAGEDATA = "xsh/config/pagedata/";

    ////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 直播列表
     */
    public static String XSH_LIVE_LIST = "xshpai/live/list/";
    /**
     * 获取房间信息
     */
    public static final String XSHPAI_LIVE_GET = "/xshpai/live/get/";

    /**
     * 分享得币接口
     */
    public static final String SHARE_FORCOIN = "share/forcoin/";

    /**
     * 获取我的信息
     */
    public static final String USER_MYINFO = "user/myinfo/";

}
