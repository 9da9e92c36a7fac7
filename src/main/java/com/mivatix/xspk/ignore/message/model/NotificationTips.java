/*
 * Holds one notification's title, content, button text and url, and each getter returns an empty
 * string instead of null.
 */
package com.mivatix.xspk.ignore.message.model;

public class NotificationTips {
    private String title = "";
    private String content = "";
    private String buttonText = "";
    private String url = "";

    /**
     * The setters store null as given; only the getters replace it with the empty string.
     */
    public String getTitle() {
        return this.title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return this.content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getButtonText() {
        return this.buttonText == null ? "" : buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getUrl() {
        return this.url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
