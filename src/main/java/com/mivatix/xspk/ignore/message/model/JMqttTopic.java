/*
 * Holds the two topic names, view and secret, that the control part subscribes to and registers
 * handlers for; both start as empty strings.
 */
package com.mivatix.xspk.ignore.message.model;

public class JMqttTopic {
    private String view = "";
    private String secret = "";

    public void setView(String view) {
        this.view = view;
    }

    public String getView() {
        return view;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getSecret() {
        return secret;
    }
}
