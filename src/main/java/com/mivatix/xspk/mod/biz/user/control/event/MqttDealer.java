/*
 * Subscribes the user module to MQTT messages under "/user/power/" when born. Each message is
 * parsed into a JExpMsg, recorded in the model's message list, announced through an app-wide
 * broadcast and shown as a dialog through the control.
 */
package com.mivatix.xspk.mod.biz.user.control.event;

import android.content.Intent;

import com.quaromex.WzFramwork.base.MyObject;
import com.quaromex.WzFramwork.base.app.ControlApp;
import com.mivatix.xspk.ignore.message.BizMessageMain;
import com.mivatix.xspk.ignore.message.model.IMqttMsgDealer;
import com.mivatix.xspk.ignore.message.model.JsonMqttNetRes;
import com.mivatix.xspk.mod.biz.application.control.BaseApplication;
import com.mivatix.xspk.mod.biz.user.BizUserMain;
import com.mivatix.xspk.mod.biz.user.model.JExpMsg;

public class MqttDealer extends ControlApp {
    private BizUserMain mMain;

    /**
     * Keeps the module main so that its model and control can be reached when a message arrives.
     */
    public MqttDealer(BizUserMain main) {
        super(main);
        mMain = main;

    }

    @Override
    public void born() {
        regMqttDealer();
    }

    /**
     * 监听mqtt消息改变
     */
    private void regMqttDealer() {
        BizMessageMain.getInstance().addDealer("/user/power/", new IMqttMsgDealer() {

            @Override
            public void onArrive(JsonMqttNetRes jRes) {
                String type = jRes.getType();
                // The payload is parsed into JExpMsg, and its number is stored as text under the
                // message type; for example, number 5 is stored as "5".
                JExpMsg expMsg = jRes.getInfoModel(JExpMsg.class);
                int newExp = expMsg.getNumber();
                mMain.mModelApi.addMsgItem(type, "" + newExp);
                // Receivers of this action get only a fixed "data" extra, not the number, so they
                // must read the message list to learn the value.
                Intent intent = new Intent("BIZ_MESSAGE_NEW_USER_EXP");
                intent.putExtra("data", "yes i am data");
                BaseApplication.getAppContext().sendBroadcast(intent);
                // Called after the model update and the broadcast, so the dialog appears after
                // both have happened.
                mMain.mControlApp.showExpTips(expMsg);
                MyObject.d("regMqttDealer", jRes.getInfo().toString());
            }
        });
    }


}
