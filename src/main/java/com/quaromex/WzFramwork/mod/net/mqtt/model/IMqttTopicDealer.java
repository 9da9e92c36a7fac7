package com.quaromex.WzFramwork.mod.net.mqtt.model;

/**
 * Receives the messages of one MQTT topic (see NetMqttMain.addTopicDealer).
 */
public interface IMqttTopicDealer {
	void onArrive(String topic, String payload);
}
