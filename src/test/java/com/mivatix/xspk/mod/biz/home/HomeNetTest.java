package com.mivatix.xspk.mod.biz.home;

import static com.mivatix.xspk.Jobs.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mivatix.xspk.mod.biz.application.BizApplicationMain;
import com.mivatix.xspk.mod.biz.device.BizDeviceMain;
import com.mivatix.xspk.mod.biz.home.control.BizListControlApp;
import com.mivatix.xspk.mod.biz.home.model.AuctionDataInfo;
import com.mivatix.xspk.mod.biz.home.model.MenuDataInfo;
import com.mivatix.xspk.mod.biz.home.model.RecommendDataInfo;
import com.quaromex.WzFramwork.mod.net.core.NetCoreMain;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import server.ApiServer;

/** The home page and the server time, as the app asks the stand-in server for them. */
@RunWith(RobolectricTestRunner.class)
public class HomeNetTest {

	@BeforeClass
	public static void startServer() throws Exception {
		ApiServer.start(18080);
	}

	@Test
	public void theStartPageArrivesInItsSections() throws Exception {
		final String pageType = BizApplicationMain.getInstance().getControlApp().getStartPageType();
		final BizListControlApp list = BizListMain.getInstance().pControlApp;
		// The app asks at start-up, but drops a request within 3 s of the last one (an earlier test's
		// start): ask until one goes.
		await(8, () -> {
			if (list.getPageDataList(pageType).isEmpty()) {
				list.reqHomeData(BizApplicationMain.getInstance().getControlApp().getStartParams(), pageType);
			}
			return list.getPageDataList(pageType).size() == 6;
		});

		assertEquals(Arrays.asList("sliderPics", "iconLinks", "advPosition", "imgLinks", "goodsIds", "paiItems"),
				list.getPageDataList(pageType));
		ArrayList<Object> sections = list.getJPageDataInfo(pageType);
		assertEquals("鉴定", ((MenuDataInfo) sections.get(1)).getData().get(2).getTitle());
		AuctionDataInfo goods = (AuctionDataInfo) sections.get(4);
		assertEquals("铜镜", goods.getData().get(1).getTitle());
		assertEquals(NetCoreMain.getInstance().getConf().getBbsHost() + "/plugin.php?id=wei_shop&mod=product&pid=12",
				goods.getData().get(1).getUrl());
		RecommendDataInfo auctions = (RecommendDataInfo) sections.get(5);
		assertEquals(4, auctions.getData().size());
		assertEquals("宣德炉", auctions.getData().get(1).getPname());
	}

	/** The five-minute poll: a stopped server leaves the diff alone and the poll goes on; the next answer sets it. */
	@Test
	public void theServerTimePollSetsTheLaunchDiffAndOutlivesAFailure() throws Exception {
		final BizDeviceMain device = BizDeviceMain.getInstance();
		device.getLaunch().setDiff(-9999);
		device.pServApi.setCurLaunchToDb(device.getLaunch());
		ApiServer.stop();
		try {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
			Thread.sleep(300);
			assertEquals(-9999, device.getLaunch().getDiff(), 0);
		} finally {
			ApiServer.start(18080);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
		// Stored after the diff is set, so once stored both hold it.
		await(8, () -> Math.abs(device.pServApi.getCurLaunchFromDb().getResObj().getDiff()) < 5);
		assertEquals(0, device.getLaunch().getDiff(), 5);
	}
}
