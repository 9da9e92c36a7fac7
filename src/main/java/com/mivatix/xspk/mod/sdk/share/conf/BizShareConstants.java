/*
 * String keys and values for the share feature: payload field names, share item type codes,
 * configuration field names and response type markers, kept in one place so every caller compares
 * against the same spelling.
 */
package com.mivatix.xspk.mod.sdk.share.conf;

public class BizShareConstants {
    public final static String shareToWxType = "share.toWxType";

    /**
     * Keys naming fields of a share payload; keyShareCoverUrl is dotted like shareToWxType, while
     * the rest are single words.
     */
    public final static String keyCopyUrl = "copyUrl";
    public final static String keyIcon = "icon";
    public final static String keyShare = "share";
    public final static String keyShareTitle = "title";
    public final static String keyShareDesc = "description";
    public final static String keyShareImage = "image";
    public final static String keyShareCoverUrl = "share.mpImage";
    public final static String keyShareUrl = "url";
    public final static String keyShareFrom = "from";
    public final static String keyShareSubType = "subType";

    public final static String shareToMiniType = "douk.mp";
    public final static String shareToMiniCommonType = "common.mp";

    public final static String itemType = "itemType";
    /**
     * Item type codes; several of these have the same values as the short constants below, and
     * itemType_copyUrl equals keyCopyUrl, so matching against either constant gives the same
     * result.
     */
    public final static String itemType_shareChatRoom = "room";
    public final static String itemType_shareQQZone = "qzone";
    public final static String itemType_shareWeChatFriend = "wx";
    public final static String itemType_shareWeChatMoments = "pyq";
    public final static String itemType_shareQQFriend = "qq";
    public final static String itemType_shareSinaMicroblog = "wb";
    public final static String itemType_shareMail = "mail";
    public final static String itemType_shareSms = "sms";
    public final static String itemType_refresh = "refresh";
    public final static String itemType_feedBack = "feedBack";
    public final static String itemType_search = "search";
    public final static String itemType_openBrowser = "openBrowser";
    public final static String itemType_copyUrl = "copyUrl";
    public final static String itemType_h5CallBack = "h5CallBack";
    public final static String itemType_download = "xz";
    public final static String itemType_fontChange = "fontChange";

    /**
     * These four strings equal the field names of JBizShareConf, and item1 and item2 below equal
     * the list field names of JBizShareItemConf.
     */
    public final static String type1 = "type1";
    public final static String type2 = "type2";
    public final static String type3 = "type3";
    public final static String type4 = "type4";

    /**
     * Same values as the matching itemType_ codes above; copy equals itemType_copyUrl and
     * keyCopyUrl.
     */
    public final static String room = "room";
    public final static String qzone = "qzone";
    public final static String wx = "wx";
    public final static String pyq = "pyq";
    public final static String qq = "qq";
    public final static String wb = "wb";
    public final static String mail = "mail";
    public final static String sms = "sms";
    public final static String copy = "copyUrl";
    public final static String xz = "xz";

    public final static String item1 = "items1";
    public final static String item2 = "items2";

    public final static String responseType = "responseType";
    public final static String responseType_h5 = "h5";

}
