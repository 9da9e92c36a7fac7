/*
 * Robolectric tests of the message module's MQTT path. The ApiServer on port 18080 hands out the
 * broker address and topic along with the message token. One test stores a login for user 1001,
 * publishes a retained payload to the user's secret topic, fires the login event and waits for the
 * new-user-exp broadcast. The other stops the server and expects the token request to end in
 * onFailure. Answers cross from worker threads through one-slot blocking queues.
 */
package com.mivatix.xspk.ignore.message;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.mivatix.xspk.ignore.message.model.JMqttData;
import com.mivatix.xspk.ignore.message.model.JMqttToken;
import com.mivatix.xspk.mod.biz.account.BizAccountMain;
import com.mivatix.xspk.mod.biz.account.model.JLogin;
import com.quaromex.WzFramwork.base.CommonRes;
import com.quaromex.WzFramwork.base.info.ELoginOk;
import com.quaromex.WzFramwork.base.interfaces.IResCallback;
import com.quaromex.WzFramwork.mod.bus.event.BusEventMain;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import server.ApiServer;

/** Needs the MQTT broker the stand-in server hands out (mosquitto, started by .ci/run). */
@RunWith(RobolectricTestRunner.class)
public class MqttMessageTest {

	@BeforeClass
	public static void startServer() throws Exception {
		// Started once for the whole class; the failure test stops it and starts it again.
		ApiServer.start(18080);
	}

	/** After a login the app subscribes to the user's topics; a payload there reaches the dealer for its mark. */
	@Test
	public void aPayloadOnTheUsersTopicReachesTheDealerForItsMark() throws Exception {
		JLogin login = new JLogin();
		login.setUid(1001);
		login.setToken("tk-1001");
		// Puts uid 1001 and its token in the account model before the token request and the login
		// event.
		BizAccountMain.getInstance().pModelApi.setLogin(login);
		final BlockingQueue<CommonRes<JMqttToken>> token = new ArrayBlockingQueue<>(1);
		BizMessageMain.getInstance().pServApi.reqMsgToken(0, new IResCallback<JMqttToken>() {
			@Override
			public void onFinish(CommonRes<JMqttToken> res) {
				token.add(res);
			}

			@Override
			public void onFailure(IOException e) {
			}
		});
		// poll returns null after 5 seconds without an answer, and the chained call then throws,
		// failing the test.
		JMqttData broker = token.poll(5, TimeUnit.SECONDS).getResObj().getData();

		// Retained, so it waits on the broker until the app subscribes.
		MqttClient publisher = new MqttClient("tcp://" + broker.getHost() + ":" + broker.getTcpPort(),
				MqttClient.generateClientId(), new MemoryPersistence());
		publisher.connect();
		String topic = broker.getTopic().getSecret();
		try {
			// Published at QoS 1 with the retained flag set.
			publisher.publish(topic, "{\"mark\":\"/user/power/\",\"type\":\"exp\",\"info\":{\"number\":15}}"
					.getBytes(StandardCharsets.UTF_8), 1, true);
			BusEventMain.getInstance().publish(new ELoginOk(1001));
			// Up to 250 rounds of 20 ms, about 5 seconds; each round idles the main looper so work
			// posted from the MQTT threads runs.
			for (int i = 0; i < 250 && !newUserExpBroadcast(); i++) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertTrue(newUserExpBroadcast());
		} finally {
			// Under MQTT, an empty retained message removes the retained one from the topic, so
			// later runs do not receive this payload.
			publisher.publish(topic, new byte[0], 1, true);
			publisher.disconnect();
			publisher.close();
			// Stops the app's MQTT work so its client does not stay connected after the test.
			BizMessageMain.getInstance().pControlApp.stopMqttWork();
		}
	}

	/** A token request that can't reach the server ends in the caller's onFailure. */
	@Test
	public void aTokenRequestThatCantReachTheServerEndsInOnFailure() throws Exception {
		final BlockingQueue<IOException> failed = new ArrayBlockingQueue<>(1);
		// With the server down, the token request cannot connect; the finally block restarts it on
		// 18080 for the tests that follow.
		ApiServer.stop();
		try {
			BizMessageMain.getInstance().pServApi.reqMsgToken(0, new IResCallback<JMqttToken>() {
				@Override
				public void onFinish(CommonRes<JMqttToken> res) {
				}

				@Override
				public void onFailure(IOException e) {
					failed.add(e);
				}
			});
			// null here means onFailure was not called within 5 seconds.
			assertNotNull(failed.poll(5, TimeUnit.SECONDS));
		} finally {
			ApiServer.start(18080);
		}
	}

	/**
	 * True as soon as any broadcast the app has sent so far carries the new-user-exp action.
	 */
	private static boolean newUserExpBroadcast() {
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if ("BIZ_MESSAGE_NEW_USER_EXP".equals(i.getAction())) {
				return true;
			}
		}
		return false;
	}
}
