/*
 * Parses an MQTT payload as JSON and exposes its mark, type and info fields; the control part uses
 * mark to choose the dealers.
 */
package com.mivatix.xspk.ignore.message.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quaromex.WzFramwork.mod.net.mqtt.model.MqttNetRes;

public class JsonMqttNetRes extends MqttNetRes {
    protected String mMark = "";
    protected String mType = "";
    protected JSONObject mInfo = null;
    protected JSONObject mJsonObject;

    /**
     * A payload that parses to null leaves mark and type as empty strings and info null, and a
     * missing key makes getString return null.
     */
    public JsonMqttNetRes(String payload) {
        super(payload);
        mJsonObject = JSON.parseObject(payload);
        if (mJsonObject != null) {
            mMark = mJsonObject.getString("mark");
            mType = mJsonObject.getString("type");
            mInfo = mJsonObject.getJSONObject("info");
        }
    }

    public String getMark() {
        return mMark;
    }

    public String getType() {
        return mType;
    }

    public JSONObject getInfo() {
        return mInfo;
    }

    public JSONObject getJsonObject() {
        return mJsonObject;
    }

    /**
     * When the payload had no info object, mInfo is null and this call throws a
     * NullPointerException.
     */
    public <T> T getInfoModel(Class<T> clazz) {
        return JSON.parseObject(mInfo.toString(), clazz);
    }
}
