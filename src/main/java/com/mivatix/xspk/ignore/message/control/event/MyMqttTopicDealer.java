/*
 * Registers MQTT topic handlers on the shared client. On born it listens to two system notice
 * topics, and either notice restarts the MQTT work so that a new token is fetched.
 * regUserEventDealer adds a handler for a user topic that parses each payload and passes it to the
 * control part for dispatch by mark. It records each topic it has registered, so this object gives
 * a topic at most one handler.
 */
package com.mivatix.xspk.ignore.message.control.event;

import com.quaromex.WzFramwork.base.MyObject;
import com.quaromex.WzFramwork.base.app.ControlApp;
import com.quaromex.WzFramwork.mod.net.mqtt.NetMqttMain;
import com.quaromex.WzFramwork.mod.net.mqtt.model.IMqttTopicDealer;
import com.mivatix.xspk.ignore.message.BizMessageMain;
import com.mivatix.xspk.ignore.message.model.JsonMqttNetRes;

import java.util.HashMap;

public class MyMqttTopicDealer extends ControlApp {
    private BizMessageMain mMain;
    /**
     * Holds the topics that already have a handler; the value is always true and only the key
     * matters.
     */
    private HashMap<String,Boolean> mRegTopic;

    public MyMqttTopicDealer(BizMessageMain main) {
        super(main);
        this.mMain = main;
        mRegTopic = new HashMap<>();
    }

    @Override
    public void born() {
        regEventDealer();
    }


    private void regEventDealer() {

        // Both notice handlers ignore their topic and payload arguments and call the same delayed
        // restart.
        NetMqttMain.getInstance().addTopicDealer("$SYS/tokenInvalidNotice", new IMqttTopicDealer() {
            @Override
            public void onArrive(String s, String s1) {
                mMain.pControlApp.restartMqttWork();
            }
        });
        NetMqttMain.getInstance().addTopicDealer("$SYS/tokenExpireNotice", new IMqttTopicDealer() {
            @Override
            public void onArrive(String s, String s1) {
                mMain.pControlApp.restartMqttWork();
            }
        });
    }

    public void regUserEventDealer(String topic) {
        // A topic seen before returns here, so a repeated token request that yields the same view
        // or secret topic adds no second handler from this object.
        if(mRegTopic.containsKey(topic)){//去重
            return;
        }
        mRegTopic.put(topic,true);

        NetMqttMain.getInstance().addTopicDealer(topic, new IMqttTopicDealer() {

            @Override
            public void onArrive(String topic, String payload) {
                // The payload is logged and then parsed as JSON.
                MyObject.d("mqttmsgarrive", payload);

                // Mark, type and info are read while parsing; if the payload parses to null they
                // keep their defaults.
                JsonMqttNetRes data = new JsonMqttNetRes(payload);

                mMain.pControlApp.dispatchMsg(data);
            }
        });
    }


}
