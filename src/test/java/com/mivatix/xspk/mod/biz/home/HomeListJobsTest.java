/*
 * Drives MainActivity under Robolectric against a local API server on port 18080 to check the
 * bottom tabs, the native list pages, their paging, section clicks, the live card and the list
 * pages' broadcast receivers. Most tests build the activity, wait through homeList until the shown
 * page has its list, then look up texts with find and read the url of the next started activity.
 * Page data is read back from the BizListMain singleton by page key, "pageHome" for the home tab
 * and "pageCommon" for the 拍卖 tab. idle advances the main looper by 100 ms, and await(8, …) polls
 * a condition, often idling inside it.
 */
package com.mivatix.xspk.mod.biz.home;

import static com.mivatix.xspk.Jobs.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.mivatix.xspk.R;
import com.mivatix.xspk.mod.biz.application.BizApplicationMain;
import com.mivatix.xspk.mod.biz.application.view.MainActivity;
import com.mivatix.xspk.mod.biz.home.model.AdvDataInfo;
import com.mivatix.xspk.mod.biz.home.model.RecommendDataInfo;
import com.mivatix.xspk.mod.biz.home.model.MenuDataInfo;
import com.mivatix.xspk.mod.biz.home.view.MyListAdapter;
import com.mivatix.xspk.mod.biz.home.view.menu.MenuHodler;
import com.mivatix.xspk.mod.biz.home.view.recommend.RecommendAdapter;
import com.mivatix.xspk.mod.biz.paike.BizPaiKeMain;
import com.mivatix.xspk.mod.biz.paike.mod.JPageData;
import com.quaromex.WzFramwork.base.CommonRes;
import com.quaromex.WzFramwork.base.interfaces.IResCallback;
import com.quaromex.WzFramwork.mod.constants.FMAppConstants;
import com.mivatix.xspk.mod.biz.home.model.RecommendInfo;
import com.mivatix.xspk.mod.biz.home.view.CommonListFragment;
import com.mivatix.xspk.mod.biz.home.view.HomeFragment;
import com.mivatix.xspk.mod.biz.home.view.live.LiveHolder;
import com.mivatix.xspk.mod.biz.system.view.BaseFragment;
import com.mivatix.xspk.mod.biz.webview.view.MenuWebviewFragment;
import com.quaromex.WzFramwork.mod.net.core.NetCoreMain;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import server.ApiServer;

/** The main screen's tabs and its native list pages, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeListJobsTest {

	@BeforeClass
	public static void startServer() throws Exception {
		// Started once for the class; the failure test stops and restarts it on the same port.
		ApiServer.start(18080);
	}

	@Test
	public void tabsComeFromTheConfigurationAndAClickSwitchesThePage() {
		// setup() takes the activity through create, start, resume and a visible window.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = c.get();
		idle();
		ViewGroup bar = main.findViewById(R.id.ll_bottom);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < bar.getChildCount(); i++) names.add(label(bar, i).getText().toString());
		// Labels in bar order; the order comes from the tab configuration.
		assertEquals(Arrays.asList("首页", "拍卖", "商城", "鉴定", "我的"), names);
		assertTrue(shown(main) instanceof HomeFragment);

		bar.getChildAt(1).findViewById(R.id.ll_navitem).performClick();
		idle();
		assertTrue(shown(main) instanceof CommonListFragment);
		// The chosen tab takes the highlight colour and the former one goes back to the plain
		// colour.
		assertEquals(Color.parseColor("#CEA065"), label(bar, 1).getCurrentTextColor());
		assertEquals(Color.parseColor("#171717"), label(bar, 0).getCurrentTextColor());

		bar.getChildAt(2).findViewById(R.id.ll_navitem).performClick();
		idle();
		Fragment web = shown(main);
		assertTrue(web instanceof MenuWebviewFragment);
		// The third tab's configuration entry is JSON; its routUrl must be the last url the tab's
		// web view loaded.
		assertEquals(JSON.parseObject(BizApplicationMain.getInstance().getControlApp().getBottomNav().get(2)).getString("routUrl"),
				shadowOf((WebView) web.getView().findViewById(R.id.main_web)).getLastLoadedUrl());

		// a router intent names the tab by its key
		c.newIntent(new Intent().putExtra("pageKey", "home"));
		// Lets the tab switch asked by the new intent run before the check.
		idle();
		assertTrue(shown(main) instanceof HomeFragment);
	}

	@Test
	public void anEmptyPageLoadsOnATapAndIsCached() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		((ViewGroup) main.findViewById(R.id.ll_bottom)).getChildAt(1).findViewById(R.id.ll_navitem).performClick();
		idle();
		View page = shown(main).getView();
		// tv_home is the empty placeholder; while it shows, the list's refreshLayout stays hidden.
		View empty = page.findViewById(R.id.tv_home);
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.refreshLayout).getVisibility());
		// Each poll taps the placeholder while it still shows, so a first request that came back
		// empty is asked again.
		await(8, () -> {
			if (empty.getVisibility() == View.VISIBLE) empty.performClick();
			return find(page, "雍正青花碗") != null;
		});
		assertEquals(View.GONE, empty.getVisibility());
		// The tab's answer was stored: the page read back for "pageCommon" has one entry in its
		// list.
		assertEquals(1, BizListMain.getInstance().pServApi.getHomePageInfoFromDb("pageCommon").getResObj().getList().size());
	}

	/** Each scroll to the end asks for the block's next page; the short last page ends the paging. */
	@Test
	public void theAuctionBlockLoadsMoreAtTheEndOfTheList() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		RecyclerView list = homeList(main);
		// The live card opens when its answer comes; opening mid-scroll would push the footer back off the screen.
		await(8, () -> { idle(); return main.findViewById(R.id.cl_live).getLayoutParams().height > 0; });
		// Each pass expects block 5's total after one more page: 8 items after the first scroll,
		// 10 after the second.
		for (int n : new int[]{8, 10}) {
			list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
			await(8, () -> { idle(); return auctions("pageHome", 5).size() == n; });
			// The items come on the request's thread just before the list is told of them.
			Thread.sleep(50);
			idle();
		}
		// Jumps to the new end so the footer row is bound.
		list.scrollToPosition(list.getAdapter().getItemCount() - 1);
		idle();
		// Index 9 is the tenth and last item, from the second page.
		assertEquals("黄花梨手串", auctions("pageHome", 5).get(9).getPname());
		// Private field of RecyclerView; one listener shows that loading more pages did not add
		// further scroll listeners.
		Field listeners = RecyclerView.class.getDeclaredField("mScrollListeners");
		listeners.setAccessible(true);
		assertEquals(1, ((List<?>) listeners.get(list)).size());
		assertNotNull(find(list, "没有更多数据了"));
	}

	/** The 拍卖 tab's list, first built by a rebuild, pages its block too: 4 items, then the last 2. */
	@Test
	public void theAuctionTabLoadsMoreAtTheEndOfItsList() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		((ViewGroup) main.findViewById(R.id.ll_bottom)).getChildAt(1).findViewById(R.id.ll_navitem).performClick();
		// After the tab tap, shown() finds the 拍卖 page, whose views use the same tv_home and
		// rl_home ids.
		RecyclerView list = homeList(main);
		assertEquals(4, auctions("pageCommon", 0).size());
		list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
		// One more page of block 0 raises 4 items to 6.
		await(8, () -> { idle(); return auctions("pageCommon", 0).size() == 6; });
		list.scrollToPosition(list.getAdapter().getItemCount() - 1);
		idle();
		assertNotNull(find(list, "宋代建盏"));
		assertNotNull(find(list, "没有更多数据了"));
	}

	@Test
	public void sectionsShowTheirItemsAndOpenTheirPages() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		RecyclerView list = homeList(main);
		String host = NetCoreMain.getInstance().getConf().getMasterstationHost();
		// open climbs from the text to its first clickable ancestor.
		assertEquals(host + "/jianding/", open(main, find(list, "鉴定")));
		assertEquals(host + "/pai/special/2/", open(main, find(list, "近代书画")));
		LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
		// Puts row 4 at the top so the rows below it get bound; find only sees bound views.
		rows.scrollToPositionWithOffset(4, 0);
		idle();
		assertEquals(NetCoreMain.getInstance().getConf().getBbsHost() + "/plugin.php?id=wei_shop&mod=product&pid=12", open(main, find(list, "铜镜")));
		rows.scrollToPositionWithOffset(6, 0);
		idle();
		// The name's parent is the item, so the price and bid count are looked up inside that same
		// item.
		View item = (View) find(list, "宣德炉").getParent();
		assertNotNull(find(item, "8800"));
		assertNotNull(find(item, "出价21次"));
		assertEquals(host + "/pai/item/2/", open(main, item));
	}

	/** The card shows the shop's live by its status: on air, or announced with its start. */
	@Test
	public void theLiveCardShowsTheShopsLiveAndOpensItsRoom() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		RecyclerView list = homeList(main);
		View card = main.findViewById(R.id.cl_live);
		await(8, () -> { idle(); return find(card, "老窑瓷器专场") != null; });
		// 100 dp in pixels at the screen's density; at density 1.0 that is 100, and a height above
		// 0 means the card is open.
		assertEquals(Math.round(100 * main.getResources().getDisplayMetrics().density), card.getLayoutParams().height);
		assertNotNull(find(card, "观看直播"));
		card.performClick();
		Intent room = shadowOf(main).getNextStartedActivity();
		assertEquals(NetCoreMain.getInstance().getConf().getPaiHost() + "/live/room?rid=3001", room.getStringExtra("url"));
		// Default 1 is given, so a missing extra fails instead of reading as 0.
		assertEquals(0, room.getIntExtra("navigation", 1));

		// A second holder, bound by hand with other key values, shows the announced form of the
		// card.
		LiveHolder holder = new LiveHolder(list, main);
		holder.onBindViewHolder(JSON.parseObject("{\"data\":[{\"key1\":\"3002\",\"key2\":\"1\"}]}", AdvDataInfo.class));
		await(8, () -> { idle(); return find(holder.itemView, "设置提醒") != null; });
		assertNotNull(find(holder.itemView, "开播：周六 19:30"));
	}

	/** A start intent's tab shows once; a later resume keeps the tab the user chose. */
	@Test
	public void aStartIntentsTabDoesNotComeBackOnResume() {
		// The start intent names the 拍卖 tab by its key.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("pageKey", "pai")).setup();
		idle();
		assertTrue(shown(c.get()) instanceof CommonListFragment);
		((ViewGroup) c.get().findViewById(R.id.ll_bottom)).getChildAt(0).findViewById(R.id.ll_navitem).performClick();
		// A resume that reapplied the start intent would bring the 拍卖 tab back instead of 首页.
		c.pause().resume();
		idle();
		assertTrue(shown(c.get()) instanceof HomeFragment);
	}

	/** Both list tabs are up: a page opened from the picture-in-picture window opens once, and a view made again keeps one receiver. */
	@Test
	public void listPagesHandleTheMainScreensBroadcastsOnce() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		((ViewGroup) main.findViewById(R.id.ll_bottom)).getChildAt(1).findViewById(R.id.ll_navitem).performClick();
		idle();
		Fragment pai = shown(main);
		// Detaching and attaching rebuilds the fragment's view, which is when a receiver could be
		// registered again.
		main.getSupportFragmentManager().beginTransaction().detach(pai).commitNow();
		main.getSupportFragmentManager().beginTransaction().attach(pai).commitNow();
		int receivers = 0;
		for (ShadowApplication.Wrapper w : shadowOf(main.getApplication()).getRegisteredReceivers())
			if (w.getBroadcastReceiver().getClass().getName().endsWith("ListFragment$MyReceiver")) receivers++;
		// One receiver per list tab, home and 拍卖, even after the rebuilt view.
		assertEquals(2, receivers);

		main.sendBroadcast(new Intent(FMAppConstants.MAIN_WEBVIEW_OPEN).putExtra("openData", "{\"url\":\"https://h5.example/x\"}"));
		idle();
		assertEquals("https://h5.example/x", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
		// No second start, so only one receiver opened the page.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	/** Sections after the auction rows show their own data; a page without auctions shows its sections and the footer. */
	@Test
	public void sectionsAfterTheAuctionRowsAndPagesWithoutThemShow() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		RecyclerView list = homeList(main);
		// Sections of the home page, indexed by their position in the page.
		ArrayList<Object> home = BizListMain.getInstance().pControlApp.getJPageDataInfo("pageHome");
		// Three sections, in order menu, auction rows, goods, each with its section key and page
		// type.
		list.setAdapter(new MyListAdapter(main, new ArrayList<>(Arrays.asList(home.get(1), home.get(5), home.get(4))),
				new ArrayList<>(Arrays.asList("iconLinks", "paiItems", "goodsIds")), "pageHome"));
		// Position 5 lies past the auction rows, so the goods section gets bound.
		list.scrollToPosition(5);
		idle();
		assertNotNull(find(list, "铜镜"));
		list.setAdapter(new MyListAdapter(main, new ArrayList<>(Arrays.asList(home.get(1))), new ArrayList<>(Arrays.asList("iconLinks")), "pageHome"));
		idle();
		// One section plus the footer row.
		assertEquals(2, list.getAdapter().getItemCount());
		assertNotNull(find(list, "鉴定"));
	}

	/** A holder bound again shows its new data: the menu its new list, a row of two its right item. */
	@Test
	public void reboundHoldersShowTheirNewData() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		RecyclerView list = homeList(main);
		ArrayList<Object> home = BizListMain.getInstance().pControlApp.getJPageDataInfo("pageHome");
		MenuHodler menu = new MenuHodler(list, main);
		menu.onBindViewHolder(((MenuDataInfo) home.get(1)).getData());
		// Bound again with a one-item list, the menu's inner adapter must show one item, not the
		// earlier list.
		menu.onBindViewHolder(((MenuDataInfo) home.get(1)).getData().subList(0, 1));
		assertEquals(1, ((RecyclerView) menu.itemView.findViewById(R.id.rl_home_menu)).getAdapter().getItemCount());

		ArrayList<RecommendInfo> items = new ArrayList<>(auctions("pageHome", 5).subList(0, 3));
		RecyclerView.Adapter rows = new RecommendAdapter(items, main);
		RecyclerView.ViewHolder row = rows.onCreateViewHolder(list, 0);
		// Position 1 is the second row of two, items 2 and 3; with only 3 items the right slot is
		// hidden.
		rows.onBindViewHolder(row, 1);
		assertEquals(View.INVISIBLE, row.itemView.findViewById(R.id.rl_recommend_item1).getVisibility());
		items.add(auctions("pageHome", 5).get(3));
		// With a fourth item added, the same holder bound again shows its right slot.
		rows.onBindViewHolder(row, 1);
		assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.rl_recommend_item1).getVisibility());
	}

	/** A failed live or page request reaches its caller: the card hides. A shop without lives hides it too. */
	@Test
	public void aFailedRequestOrAShopWithoutLivesHidesTheLiveCard() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		LiveHolder holder = new LiveHolder(homeList(main), main);
		View card = holder.itemView.findViewById(R.id.cl_live);
		holder.onBindViewHolder(JSON.parseObject("{\"data\":[{\"key1\":\"3001\",\"key2\":\"2\"}]}", AdvDataInfo.class));
		// The card opens first, so the later drop to 0 is proved to come from the failure.
		await(8, () -> card.getLayoutParams().height > 0);
		AtomicBoolean failed = new AtomicBoolean();
		// With the server down, every request fails at the connection.
		ApiServer.stop();
		try {
			holder.update();
			// update asks again; its failure must reach the holder and close the card.
			await(8, () -> card.getLayoutParams().height == 0);
			BizPaiKeMain.getInstance().getpControl().reqPaiKeHomePagedata("android.xsHome", 0, 0, new IResCallback<JPageData>() {
				@Override
				public void onFinish(CommonRes<JPageData> res) {
				}

				@Override
				public void onFailure(IOException e) {
					failed.set(true);
				}
			});
			// The page request must call onFailure rather than never answer.
			await(8, failed::get);
		} finally {
			// Restarted in finally so later tests have a server even if a wait fails.
			ApiServer.start(18080);
		}
		holder.onBindViewHolder(JSON.parseObject("{\"data\":[{\"key1\":\"3009\",\"key2\":\"1\"}]}", AdvDataInfo.class));
		// A fixed 1 s of polls instead of await: the height is already 0, so waiting for it would
		// prove nothing.
		for (int i = 0; i < 50; i++) {
			Thread.sleep(20);
			idle();
		}
		assertEquals(0, card.getLayoutParams().height);
	}

	/** The home tab's list, once the start page has arrived (asked again if an earlier start's request throttled it). */
	private static RecyclerView homeList(MainActivity main) throws Exception {
		idle();
		View page = shown(main).getView();
		View empty = page.findViewById(R.id.tv_home);
		// Taps the placeholder while it shows, so a page asked before its request could go through
		// is asked again.
		await(8, () -> {
			if (empty.getVisibility() == View.VISIBLE) empty.performClick();
			return empty.getVisibility() == View.GONE;
		});
		idle();
		return page.findViewById(R.id.rl_home);
	}

	private static List<RecommendInfo> auctions(String pageType, int block) {
		// The cast holds only when block is an auction section of that page.
		return ((RecommendDataInfo) BizListMain.getInstance().pControlApp.getJPageDataInfo(pageType).get(block)).getData();
	}

	/** Clicks the view and gives the url of the page that opens. */
	private static String open(MainActivity main, View v) {
		while (!v.hasOnClickListeners()) v = (View) v.getParent();
		v.performClick();
		// Takes the next started activity off the queue, so each call reads a new start.
		return shadowOf(main).getNextStartedActivity().getStringExtra("url");
	}

	/** The visible TextView under root with exactly this text; null if none. */
	private static TextView find(View root, String text) {
		// Depth first, the first match wins; only the view's own visibility is checked, not its
		// parents'.
		if (root instanceof TextView && root.getVisibility() == View.VISIBLE && text.equals(((TextView) root).getText().toString())) return (TextView) root;
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			TextView t = find(((ViewGroup) root).getChildAt(i), text);
			if (t != null) return t;
		}
		return null;
	}

	private static TextView label(ViewGroup bar, int i) {
		return bar.getChildAt(i).findViewById(R.id.tv_name);
	}

	/** The one page on show. */
	private static Fragment shown(MainActivity main) {
		Fragment shown = null;
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			// Only pages that are not hidden count; assertNull fails if two show at once.
			if (f instanceof BaseFragment && !f.isHidden()) {
				assertNull(shown);
				shown = f;
			}
		}
		return shown;
	}

	private static void idle() {
		// Moves the looper's clock 100 ms, so posts delayed up to that long run too.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}
}
