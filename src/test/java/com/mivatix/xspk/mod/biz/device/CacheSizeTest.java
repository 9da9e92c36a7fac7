/*
 * Checks the page bridge's two cache calls: do.getCacheInfo reports the size of every file under
 * the GlideCache folder in the app's external files dir, and do.clearCache broadcasts its
 * progress, deletes that folder on a worker thread and ends with "0B". The test writes files of
 * known size, asks for the size, clears, then polls the recorded broadcasts while running the main
 * looper.
 */
package com.mivatix.xspk.mod.biz.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.quaromex.WzFramwork.mod.bus.event.BusEventMain;
import com.quaromex.WzFramwork.mod.bus.event.model.IJsCallResponse;
import com.quaromex.WzFramwork.mod.bus.event.model.JsCall;
import com.quaromex.WzFramwork.mod.constants.FMAppConstants;
import com.quaromex.WzFramwork.mod.tool.webview.view.MyWebview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The page asks for the image cache's size (do.getCacheInfo) and clears it (do.clearCache). */
@RunWith(RobolectricTestRunner.class)
public class CacheSizeTest {

	@Test
	public void cacheSizeTextBeforeAndAfterTheCacheIsCleared() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		File cache = new File(app.getExternalFilesDir(null), "GlideCache");
		// 1024 * 1024 + 512 * 1024 = 1572864 bytes, which is 1.5 after dividing by 1024 twice,
		// hence "1.5MB".
		fill(new File(cache, "a.0"), 1024 * 1024);
		fill(new File(cache, "sub/b.0"), 512 * 1024);

		// files in sub folders count too; the text is in 1024 steps
		assertEquals("1.5MB", cacheInfo());

		// Broadcasts sent before this clear are counted, so only this clear's messages are
		// compared.
		int sent = clearMessages().size();
		BusEventMain.getInstance().dispatchJsCall(new JsCall("do.clearCache", 2, "{}"), new Answer());
		// first the progress text, then "0B" once the worker thread has deleted the folder
		List<String> msgs = clearMessages().subList(sent, clearMessages().size());
		// Polls for at most 500 × 10 ms, about 5 s; idling the main looper lets work posted from
		// the worker thread run.
		for (int i = 0; i < 500 && !msgs.contains("0B"); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			msgs = clearMessages().subList(sent, clearMessages().size());
		}
		assertEquals("正在删除缓存", msgs.get(0));
		assertEquals("0B", msgs.get(msgs.size() - 1));
		// The folder itself is gone, not just emptied.
		assertFalse(cache.exists());
		assertEquals("0B", cacheInfo());
	}

	private static String cacheInfo() {
		Answer a = new Answer();
		BusEventMain.getInstance().dispatchJsCall(new JsCall("do.getCacheInfo", 1, "{}"), a);
		// Read right after the dispatch, so the answer must arrive during the call; otherwise data
		// is still null.
		return a.data.getString("cacheSize");
	}

	/** The "msg" of each clear-cache broadcast the app sent, in order. */
	private static List<String> clearMessages() {
		List<String> msgs = new ArrayList<>();
		// Holds every broadcast the app has sent in this test, in send order.
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (FMAppConstants.WZAPP_DO_CLEARCACHE.equals(i.getAction())) {
				msgs.add(i.getStringExtra("msg"));
			}
		}
		return msgs;
	}

	private static void fill(File f, int bytes) throws IOException {
		// Creates "sub" for sub/b.0 before the stream opens.
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			// A zero-filled array, so the file's length is exactly bytes.
			out.write(new byte[bytes]);
		}
	}

	/**
	 * Keeps only the payload of onResponse; pushes and solved calls are ignored and no web view is
	 * given.
	 */
	private static class Answer implements IJsCallResponse {
		JSONObject data;

		@Override
		public void onResponse(int code, Object d) {
			data = (JSONObject) d;
		}

		@Override
		public void onPush(int code, String pushName, Object d) {
		}

		@Override
		public void onCallSolve(String method, Object result) {
		}

		@Override
		public MyWebview obtainWebview() {
			return null;
		}
	}

}
