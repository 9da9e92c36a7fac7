/*
 * Keeps at most one Paho MQTT client plus a table from topic to dealers. addTopicDealer may be
 * called at any time. startWork closes any earlier client, connects, subscribes and only then
 * keeps the new client. Each arriving message is matched by its exact topic string, and its UTF-8
 * payload goes to every dealer in that list. A failed start or stop is only logged.
 */
package com.quaromex.WzFramwork.mod.net.mqtt;

import com.quaromex.WzFramwork.base.ModType;
import com.quaromex.WzFramwork.base.main.ModMain;
import com.quaromex.WzFramwork.mod.net.mqtt.model.IMqttTopicDealer;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * MQTT connection (Eclipse Paho v3): subscribes to the given topics and hands each payload to the
 * dealers added for its topic. Dealers are kept across stopWork/startWork.
 */
public class NetMqttMain extends ModMain {

	private static NetMqttMain mNetMqttMain;

	/**
	 * Keys are compared with the topic a message arrived on, so dealers must be added under
	 * concrete topic names.
	 */
	private final Map<String, List<IMqttTopicDealer>> mDealers = new ConcurrentHashMap<>();

	private MqttClient mClient;

	public static NetMqttMain getInstance() {
		synchronized (NetMqttMain.class) {
			if (mNetMqttMain == null) {
				mNetMqttMain = new NetMqttMain();
			}
		}
		return mNetMqttMain;
	}

	private NetMqttMain() {
	}

	public void addTopicDealer(String topic, IMqttTopicDealer dealer) {
		List<IMqttTopicDealer> list = mDealers.get(topic);
		if (list == null) {
			// A copy-on-write list lets messageArrived iterate while dealers are added. Adding the
			// same dealer twice makes it run twice per message.
			list = new CopyOnWriteArrayList<>();
			mDealers.put(topic, list);
		}
		list.add(dealer);
	}

	/** Connects to tcp://host:tcpPort (clientId as user name, token as password), replacing any connection. */
	public synchronized void startWork(String host, int tcpPort, String token, String[] topics, String clientId) {
		// stopWork is synchronized on the same object, and the lock is reentrant, so this call
		// does not block.
		stopWork();
		try {
			// MemoryPersistence keeps in-flight message state only in memory.
			MqttClient client = new MqttClient("tcp://" + host + ":" + tcpPort, clientId, new MemoryPersistence());
			MqttConnectOptions options = new MqttConnectOptions();
			options.setUserName(clientId);
			// token must not be null, or a NullPointerException escapes, since only MqttException
			// is caught.
			options.setPassword(token.toCharArray());
			// This timeout is in seconds.
			options.setConnectionTimeout(10);
			client.setCallback(new MqttCallback() {
				@Override
				public void connectionLost(Throwable cause) {
					e("NetMqtt", "connection lost: " + cause);
				}

				@Override
				public void messageArrived(String topic, MqttMessage message) {
					// Runs on Paho's thread; a topic with no dealers is ignored.
					List<IMqttTopicDealer> list = mDealers.get(topic);
					if (list == null) {
						return;
					}
					String payload = new String(message.getPayload(), StandardCharsets.UTF_8);
					for (IMqttTopicDealer d : list) {
						try {
							d.onArrive(topic, payload);
						} catch (RuntimeException e) {
							// Paho drops the connection when this method throws.
							e("NetMqtt", topic + ": " + e);
						}
					}
				}

				@Override
				public void deliveryComplete(IMqttDeliveryToken token) {
				}
			});
			client.connect(options);
			client.subscribe(topics);
			// Kept only after both connect and subscribe succeed; on an exception mClient stays
			// null from the stopWork above.
			mClient = client;
		} catch (MqttException e) {
			e("NetMqtt", "start failed: " + e);
		}
	}

	public synchronized void stopWork() {
		if (mClient == null) {
			return;
		}
		try {
			// disconnect runs only while connected, but close always runs to release the client.
			if (mClient.isConnected()) {
				mClient.disconnect();
			}
			mClient.close();
		} catch (MqttException e) {
			e("NetMqtt", "stop: " + e);
		}
		// Cleared even when disconnect or close failed, so the next startWork starts fresh.
		mClient = null;
	}

	@Override
	public String getModName() {
		return "NetMqttMain";
	}

	@Override
	public ModType getModType() {
		return ModType.MODE_NET;
	}

}
