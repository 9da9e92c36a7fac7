/*
 * Carries the connection details returned with an MQTT token: token, broker host, TCP port, client
 * id and the topic pair. Fields start as empty strings, port 0 and an empty topic, so an instance
 * whose setters are never called returns those values rather than null.
 */
package com.mivatix.xspk.ignore.message.model;

public class JMqttData {
    private String token = "";
    private String host = "";
    private String clientId = "";
    private int tcpPort = 0;
    /**
     * The control part reads the view and secret names from this object.
     */
    private JMqttTopic topic = new JMqttTopic();

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setTcpPort(int tcpPort) {
        this.tcpPort = tcpPort;
    }

    public int getTcpPort() {
        return tcpPort;
    }

    public void setTopic(JMqttTopic topic) {
        this.topic = topic;
    }

    public JMqttTopic getTopic() {
        return topic;
    }

}
