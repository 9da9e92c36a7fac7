/*
 * Holds three thumbnail strings, thumb, thumb120 and thumb50, and each starts as an empty string.
 */
package com.mivatix.xspk.mod.biz.account.model;

public class JLogo {
    private String thumb = "";
    private String thumb120 = "";
    private String thumb50 = "";

    /**
     * Each getter turns a null field, which the setter can store, into an empty string, so callers
     * never get null back.
     */
    public String getThumb() {
        if (null == thumb) {
            return "";
        }

        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getThumb120() {
        if (null == thumb120) {
            return "";
        }

        return thumb120;
    }

    public void setThumb120(String thumb120) {
        this.thumb120 = thumb120;
    }

    public String getThumb50() {
        if (null == thumb50) {
            return "";
        }

        return thumb50;
    }

    public void setThumb50(String thumb50) {
        this.thumb50 = thumb50;
    }

}
