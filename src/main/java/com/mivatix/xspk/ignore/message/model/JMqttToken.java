/*
 * Wraps the token reply; data starts as an empty JMqttData, so getData returns non-null unless
 * setData was given null.
 */
package com.mivatix.xspk.ignore.message.model;

import com.quaromex.WzFramwork.base.JBase;

public class JMqttToken extends JBase {
    private JMqttData data = new JMqttData();

    public void setData(JMqttData data) {
        this.data = data;
    }

    public JMqttData getData() {
        return data;
    }
}
