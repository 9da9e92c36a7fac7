package com.quaromex.WzFramwork.mod.net.mqtt.model;

/**
 * An arrived MQTT message; subclasses parse the payload.
 */
public class MqttNetRes {
	protected String mPayload;

	public MqttNetRes(String payload) {
		mPayload = payload;
	}
}
