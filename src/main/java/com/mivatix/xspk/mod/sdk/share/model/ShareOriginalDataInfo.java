/*
 * Holds share content as passed to ILiveShareListener.onClick: title, description, icon and page
 * links, an optional Bitmap, a picture flag and a free-form string map. The String getters map
 * null to "", but the Bitmap and map getters do not.
 */
package com.mivatix.xspk.mod.sdk.share.model;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public class ShareOriginalDataInfo {
    /**
     * Starts as an empty HashMap, so getShareData stays non-null until setShareData(null) is
     * called.
     */
    private Map<String, String> shareData = new HashMap<String, String>() ;

    private String mTitle = "";
    public String getmTitle() {
        return mTitle == null ? "" : mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    private String mDec = "";
    public String getmDec() {
        return mDec == null ? "" : mDec;
    }

    public void setmDec(String mDec) {
        this.mDec = mDec;
    }

    private String mIconUrl = "";
    public String getmIconUrl() {
        return mIconUrl == null ? "" : mIconUrl;
    }

    public void setmIconUrl(String mIconUrl) {
        this.mIconUrl = mIconUrl;
    }

    private String mUrl = "";
    public String getmUrl() {
        return mUrl == null ? "" : mUrl;
    }

    public void setmUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    /**
     * Null by default, and unlike the string fields, getmBitmap hands back null rather than a
     * placeholder.
     */
    private Bitmap mBitmap = null;
    public Bitmap getmBitmap() {
        return mBitmap;
    }

    public void setmBitmap(Bitmap mBitmap) {
        this.mBitmap = mBitmap;
    }

    private String mCopyUrl = "";

    public String getmCopyUrl() {
        return mCopyUrl == null ? "" : mCopyUrl;
    }

    public void setmCopyUrl(String mCopyUrl) {
        this.mCopyUrl = mCopyUrl;
    }

    private boolean isSharePic = false;

    public boolean isSharePic() {
        return isSharePic;
    }

    public void setSharePic(boolean sharePic) {
        isSharePic = sharePic;
    }

    /**
     * Returns the live map, not a copy, so callers that put entries into it change this object's
     * data.
     */
    public Map<String, String> getShareData() {
        return shareData;
    }

    public void setShareData(Map<String, String> shareData) {
        this.shareData = shareData;
    }
}
