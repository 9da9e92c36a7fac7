package com.mivatix.xspk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.BindException;
import java.util.concurrent.Callable;

import server.ApiServer;

/** Steps the job tests share: the stand-in server, and waiting for its answers. */
public final class Jobs {

	private Jobs() {
	}

	/** Starts the stand-in server on the configured port, unless another run's server answers there. */
	public static void startServer() throws Exception {
		try {
			ApiServer.start(18080);
		} catch (BindException e) {
			// another run's stand-in server answers on the configured port
		}
	}

	/** Lets the server's answers (on worker threads) and the main looper run until ok holds, seconds at most. */
	public static void await(int seconds, Callable<Boolean> ok) throws Exception {
		for (int i = 0; i < seconds * 50 && !ok.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(ok.call());
	}
}
