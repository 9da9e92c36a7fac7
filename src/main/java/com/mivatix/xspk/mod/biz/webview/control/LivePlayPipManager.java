/*
 * A single shared holder for two URL strings, a picture-in-picture URL and a live URL, both empty
 * to start. getInstance creates the one instance lazily under a class lock, and the private
 * constructor blocks any other instances.
 */
package com.mivatix.xspk.mod.biz.webview.control;

public class LivePlayPipManager {
    public String pipUrl = "";
    public String liveUrl = "";
    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public String getPipUrl() {
        return pipUrl;
    }

    public void setPipUrl(String pipUrl) {
        this.pipUrl = pipUrl;
    }
    private static LivePlayPipManager mLivePlayPipManager;

    public static LivePlayPipManager getInstance() {
        synchronized (LivePlayPipManager.class) {
            if (mLivePlayPipManager == null) {
                mLivePlayPipManager = new LivePlayPipManager();
            }
        }
        return mLivePlayPipManager;
    }

    private LivePlayPipManager() {

    }
}
