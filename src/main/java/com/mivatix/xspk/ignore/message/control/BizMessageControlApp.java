/*
 * Runs the message connection flow. On start it asks the service API for a token, registers
 * handlers for the two returned topics, then starts the MQTT client with the returned host, port,
 * token, topics and client id. Incoming payloads come back through dispatchMsg, which hands each
 * parsed message to every dealer registered under its mark, in registration order. restartMqttWork
 * stops the client and starts again five seconds later. born must run first, because it creates
 * the dealer map and the two helper dealers that the other methods use.
 */
package com.mivatix.xspk.ignore.message.control;

import com.quaromex.WzFramwork.base.CommonRes;
import com.quaromex.WzFramwork.base.EAppPhase;
import com.quaromex.WzFramwork.base.app.ControlApp;
import com.quaromex.WzFramwork.base.interfaces.IResCallback;
import com.quaromex.WzFramwork.mod.net.mqtt.NetMqttMain;
import com.mivatix.xspk.ignore.message.BizMessageMain;
import com.mivatix.xspk.ignore.message.control.event.MyEventDealer;
import com.mivatix.xspk.ignore.message.control.event.MyMqttTopicDealer;
import com.mivatix.xspk.ignore.message.model.IMqttMsgDealer;
import com.mivatix.xspk.ignore.message.model.JMqttData;
import com.mivatix.xspk.ignore.message.model.JMqttToken;
import com.mivatix.xspk.ignore.message.model.JsonMqttNetRes;
import com.mivatix.xspk.mod.Mgr;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BizMessageControlApp extends ControlApp {
    private BizMessageMain mMain;
    private static BizMessageControlApp instance;
    /**
     * Maps a message mark to its handlers; one mark may hold several, and adding the same dealer
     * twice keeps both entries.
     */
    private Map<String, ArrayList<IMqttMsgDealer>> mDealers;
    private MyEventDealer mMyEventDealer;
    private MyMqttTopicDealer mMyMqttTopicDealer;

    protected BizMessageControlApp(BizMessageMain main) {
        super(main);
        this.mMain = main;
    }

    /**
     * This takes no lock, and the first main passed is the one that is kept.
     */
    public static BizMessageControlApp getInstance(BizMessageMain main) {
        if (instance == null) {
            instance = new BizMessageControlApp(main);
        }
        return instance;
    }

    @Override
    public void born() {
        // The event dealer listens for login success and calls startMqttWork, and the topic dealer
        // registers the two token-notice topics when it is born.
        this.mMyEventDealer = new MyEventDealer(mMain);
        this.mMyEventDealer.born();

        this.mMyMqttTopicDealer = new MyMqttTopicDealer(mMain);
        mMyMqttTopicDealer.born();
        mDealers = new HashMap<>();
    }

    public void phase(EAppPhase eAppPhase) {
        switch (eAppPhase) {
            case APP_PHASE_LAUNCH_OK:

                break;

        }
    }

    /**
     * Only an ok result is acted on; an onFailure or a result that is not ok does nothing here and
     * schedules no retry.
     */
    public void doMqttToken() {
        mMain.pServApi.reqMsgToken(0, new IResCallback<JMqttToken>() {
            @Override
            public void onFinish(CommonRes<JMqttToken> iRes) {

                System.out.println("reqMsgToken");
                if (iRes.isOk()) {
                    JMqttData data = iRes.getResObj().getData();
                    String host = data.getHost();
                    String clientId = data.getClientId();
                    int tcpPort = data.getTcpPort();
                    String token = data.getToken();
                    // Index 0 holds the view topic and index 1 the secret topic. The same two
                    // strings get handlers through the topic dealer before startWork is called.
                    String[] topics = new String[2];

                    topics[0] = data.getTopic().getView();
                    topics[1] = data.getTopic().getSecret();

                    // 注册事件
                    mMyMqttTopicDealer.regUserEventDealer(data.getTopic().getView());
                    mMyMqttTopicDealer.regUserEventDealer(data.getTopic().getSecret());

                    NetMqttMain.getInstance().startWork(host, tcpPort, token, topics, clientId);

                }

            }

            @Override
            public void onFailure(IOException e) {

            }
        });
    }

    /**
     * A new mark gets its list on first use. For example, two calls with mark "a" leave one list
     * of two dealers, and both are called for each "a" message.
     */
    public void addDealer(String mark, IMqttMsgDealer dealer) {
        ArrayList<IMqttMsgDealer> dealers = mDealers.get(mark);
        if (dealers == null) {
            dealers = new ArrayList<>();
            mDealers.put(mark, dealers);
        }
        dealers.add(dealer);
    }

    /**
     * A message whose mark has no list is dropped silently. A payload with no mark key gives a
     * null mark, and HashMap looks that up as a null key.
     */
    public void dispatchMsg(JsonMqttNetRes data) {
        ArrayList<IMqttMsgDealer> dealers = mDealers.get(data.getMark());
        if (dealers != null) {
            for (IMqttMsgDealer d : dealers) {
                d.onArrive(data);
            }
        }
    }

    public void startMqttWork() {
        doMqttToken();
    }

    public void stopMqttWork() {
        NetMqttMain.getInstance().stopWork();
    }

    /**
     * The 5000 ms delay runs on the handler from Mgr, and startMqttWork then requests a fresh
     * token instead of reusing the old one.
     */
    public void restartMqttWork() {
        stopMqttWork();

        Mgr.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startMqttWork();
            }
        }, 5000);

    }
}
