package com.mivatix.xspk.mod.biz.system.model;

/**
 * The "info" of appsystem/finishversion/data/. level: 1 = may be put off for today, 2 = may be
 * skipped, 3 = forced. click and request are local flags.
 */
public class FinishVersionInfo {
    private String version = "";
    private String intro = "";
    private int level = 0;
    private boolean click = false;
    private boolean request = false;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public boolean isRequest() {
        return request;
    }

    public void setRequest(boolean request) {
        this.request = request;
    }
}
