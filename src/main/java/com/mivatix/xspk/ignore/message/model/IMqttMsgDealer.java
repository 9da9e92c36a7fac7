package com.mivatix.xspk.ignore.message.model;

// mqtt 消息按 mark 分发给不同业务的处理者
public interface IMqttMsgDealer {
    /**
     * Called for every message whose mark matches the mark this dealer was added under.
     */
    public void onArrive(JsonMqttNetRes data);
}
