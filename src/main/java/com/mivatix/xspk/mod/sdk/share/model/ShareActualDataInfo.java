/*
 * Carries the final values of one share: text, links, icons, an optional Bitmap, a target and
 * flags. Every field is supplied through the constructor, and the getters and setters read and
 * replace single fields. Unlike the other info classes here, no field has a default and no getter
 * maps null to "", so whatever the constructor received, null included, comes back as it is.
 */
package com.mivatix.xspk.mod.sdk.share.model;

import android.graphics.Bitmap;

public class ShareActualDataInfo {


    private String title;
    private String content;
    private String url;
    private String copyUrl;
    private String iconUrl;
    private String miniIconUrl;
    private Bitmap bitmap;
    private String shareToWx;
    private String miniPath;
    private boolean isShareToPic;
    private String mSubType;
    private String mFrom;
    private String sid;


    /**
     * Assigns its thirteen arguments one to one, and eleven of them are Strings. Two swapped
     * Strings still compile and silently land in the wrong fields, so argument order is the main
     * thing to check at call sites.
     */
    public ShareActualDataInfo(String title, String content, String url,
                               String copyUrl, String iconUrl, String miniIconUrl,
                               Bitmap bitmap, String shareToWx, String miniPath,
                               boolean isShareToPic, String mSubType, String mFrom, String sid) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.copyUrl = copyUrl;
        this.iconUrl = iconUrl;
        this.miniIconUrl = miniIconUrl;
        // Only the reference is kept, so this object and the caller share one Bitmap, and changing
        // or recycling it elsewhere shows up here.
        this.bitmap = bitmap;
        this.shareToWx = shareToWx;
        this.miniPath = miniPath;
        this.isShareToPic = isShareToPic;
        this.mSubType = mSubType;
        this.mFrom = mFrom;
        this.sid = sid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCopyUrl() {
        return copyUrl;
    }

    public void setCopyUrl(String copyUrl) {
        this.copyUrl = copyUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getMiniIconUrl() {
        return miniIconUrl;
    }

    public void setMiniIconUrl(String miniIconUrl) {
        this.miniIconUrl = miniIconUrl;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getShareToWx() {
        return shareToWx;
    }

    public void setShareToWx(String shareToWx) {
        this.shareToWx = shareToWx;
    }

    public String getMiniPath() {
        return miniPath;
    }

    public void setMiniPath(String miniPath) {
        this.miniPath = miniPath;
    }

    public boolean isShareToPic() {
        return isShareToPic;
    }

    /**
     * The setter name drops the is prefix while the getter keeps it, so setShareToPic pairs with
     * isShareToPic.
     */
    public void setShareToPic(boolean shareToPic) {
        isShareToPic = shareToPic;
    }

    public String getmSubType() {
        return mSubType;
    }

    public void setmSubType(String mSubType) {
        this.mSubType = mSubType;
    }

    public String getmFrom() {
        return mFrom;
    }

    public void setmFrom(String mFrom) {
        this.mFrom = mFrom;
    }
}
