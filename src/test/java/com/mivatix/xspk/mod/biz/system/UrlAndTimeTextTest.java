package com.mivatix.xspk.mod.biz.system;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mivatix.xspk.R;
import com.mivatix.xspk.mod.biz.home.model.RecommendInfo;
import com.mivatix.xspk.mod.biz.home.view.recommend.RecommendItemviewHolder;
import com.mivatix.xspk.mod.biz.system.control.BizSystemControlApp;
import com.quaromex.WzFramwork.mod.net.core.NetCoreMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TimeZone;

/** Rules the app's screens rest on: url completion for the webview and the auction end time text. */
@RunWith(RobolectricTestRunner.class)
public class UrlAndTimeTextTest {

	@Test
	public void wrapAuthUrlCompletesRelativeUrlsOnTheMainHost() {
		BizSystemControlApp control = BizSystemMain.getInstance().getControl();
		String host = NetCoreMain.getInstance().getConf().getMasterstationHost();

		assertEquals(host + "/pai/item?id=3", control.wrapAuthUrl("/pai/item?id=3"));
		assertEquals(host + "/pai/item", control.wrapAuthUrl("pai/item"));
		// an absolute url is kept as it is: an inner one as the url, an outer one as the passport redirect
		assertEquals(host + "/h5/my/", control.wrapAuthUrl(host + "/h5/my/"));
		String outer = control.wrapAuthUrl("https://other.example/a?b=1");
		assertEquals("https://other.example/a?b=1", Uri.parse(outer).getQueryParameter("redirectUrl"));
	}

	@Test
	public void auctionItemShowsItsEndTimeAsMonthDayHourMinute() {
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
		try {
			Context ctx = RuntimeEnvironment.getApplication();
			RecommendInfo item = new RecommendInfo();
			item.setEndtime(1700000000L); // unix seconds: 2023-11-14 22:13:20 UTC
			RecommendItemviewHolder holder = new RecommendItemviewHolder(new FrameLayout(ctx), ctx);
			holder.onBindViewHolder(item, null);

			TextView time = holder.itemView.findViewById(R.id.tv_recommend_time);
			assertEquals("结拍时间：11-15 06:13", time.getText().toString());
		} finally {
			TimeZone.setDefault(zone);
		}
	}

}
