/*
 * Robolectric tests that check the app's resources against what the code expects. Each listed
 * layout must inflate and contain views with the given ids and classes, two drawables must decode
 * as bitmaps, and every tab in the loaded core config must name drawables that exist. Resources
 * are looked up by name through id(), so a missing name gives 0 rather than failing to compile.
 * Faults from all layouts are collected and asserted together, so one run reports every mismatch.
 */
package com.mivatix.xspk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.mivatix.xspk.mod.biz.application.conf.JBizApplicationConf;
import com.mivatix.xspk.mod.biz.application.model.JNavBottom;
import com.quaromex.WzFramwork.mod.core.config.CoreConfigMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The resources the code reads: layouts with the views it looks up, bitmaps, and the drawables the tab config names. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	/**
	 * Package prefix of the framework's web view classes, prepended to their simple names in
	 * LAYOUTS.
	 */
	private static final String WEB = "com.quaromex.WzFramwork.mod.tool.webview.view.";
	private static final String RV = "androidx.recyclerview.widget.RecyclerView";
	/**
	 * Starts with a space so it can be appended after another entry, as in paimai_list_home;
	 * recommend_list_home has only these ids, so it uses the trimmed form.
	 */
	private static final String HEAD = " tv_goods_des:TextView tv_goods_title:TextView tv_goods_more:TextView";

	/** Each layout, then the ids the code looks up in it with the class it casts them to. */
	private static final String[][] LAYOUTS = {
		{"activity_main", "ll_bottom:LinearLayout wv_main:" + WEB + "MyWebview rl_container:RelativeLayout ll_frameLayout:ViewGroup"},
		{"activity_mywebview", "rl_container:RelativeLayout ll_bottom:LinearLayout web_frameLayout:ViewGroup"},
		{"activity_live_share", ""},
		{"nav_item", "ll_navitem:RelativeLayout iv_icon:ImageView tv_name:TextView"},
		{"fragment_mywebview_menu", "main_web:" + WEB + "MyAppX5WebView loading_process:ProgressBar tv_error:TextView"
			+ " nav:com.mivatix.xspk.mod.biz.navbar.view.NavBar video_fullView:FrameLayout live_surface:SurfaceView"
			+ " video_view:SurfaceView iv_live_logo:ImageView iv_close:ImageView pushPrograssBar:ProgressBar"},
		{"navbar", "tv_title:TextView tv_second_title:TextView tv_left_first:TextView tv_left_second:TextView"
			+ " tv_right_first:TextView tv_right_second:TextView"},
		{"fragment_list", "rl_home:" + RV + " refreshLayout:androidx.swiperefreshlayout.widget.SwipeRefreshLayout tv_home:TextView"},
		{"focus_home", "rl_slideshow:com.quaromex.WzFramwork.mod.biz.adv.view.AdvView"},
		{"foot_view_home", "tips:TextView"},
		{"live_view_home", "cl_live:androidx.constraintlayout.widget.ConstraintLayout iv_live_logo:ImageView iv_live_status:ImageView"
			+ " tv_title:TextView tv_time:TextView tv_live:TextView"},
		{"menu_home", "menu:com.mivatix.xspk.mod.biz.home.view.menu.MenuView"},
		{"viewgroup_menu", "rl_home_menu:" + RV},
		{"menu_item_home", "ll_menuitem:RelativeLayout tv_menuitem:TextView iv_navmenu:ImageView"},
		{"paimai_list_home", "rl_goods_list:" + RV + HEAD},
		{"paimai_list_item", "rl_paimai_item:RelativeLayout iv_paimai_item:ImageView iv_paimai_item_hight:ImageView"
			+ " tv_paimai_item:TextView v_divider_line:View"},
		{"recommend_list_home", HEAD.trim()},
		{"recommend_list_item", "rl_recommend_item:RelativeLayout iv_recommend_item:ImageView tv_recommend_title:TextView"
			+ " tv_recommend_price:TextView tv_recommend_num:TextView tv_recommend_time:TextView rl_recommend_item1:RelativeLayout"
			+ " iv_recommend_item1:ImageView tv_recommend_title1:TextView tv_recommend_price1:TextView"
			+ " tv_recommend_num1:TextView tv_recommend_time1:TextView"},
		{"normal_item_home", ""},
		{"popwin_operate", "tv_share_title:TextView tv_share_set:TextView tv_share_dec:TextView tv_cancel:TextView"
			+ " rv_operate1:" + RV + " rv_operate2:" + RV},
		{"popwin_share_item", "ll_item:LinearLayout iv_icon:ImageView tv_text:TextView view_left:View"},
		{"popwin_share_live", "rv_operate:" + RV + " tv_cancel:TextView ll_live_poster:LinearLayout iv_live_user_head:ImageView"
			+ " iv_live_user_medal:ImageView iv_live_shop_model:ImageView iv_live_playstate:ImageView iv_live_qrcode:ImageView"
			+ " iv_live_screenshot:ImageView tv_username:TextView tv_live_title:TextView rl_live_report:RelativeLayout"
			+ " tv_live_report_time:TextView tv_watch_num:TextView tv_duration:TextView tv_turnover:TextView"
			+ " tv_salesvolume:TextView tv_report_nick:TextView iv_report_logo:ImageView"},
		{"popwin_picscan", "tv_share:TextView tv_scan:TextView tv_load:TextView view_scan:View"},
	};

	@Test
	public void layoutsInflateWithTheViewsTheCodeLooksUp() throws Exception {
		// Layouts are inflated in the app theme so that theme attributes they reference resolve as
		// they do in the app.
		Context ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
		List<String> faults = new ArrayList<>();
		for (String[] l : LAYOUTS) {
			try {
				// A fresh parent for each layout, so an id can only be found in the layout under
				// test.
				RelativeLayout parent = new RelativeLayout(ctx);
				// Attached, as the NavBar and the MenuView inflate navbar and viewgroup_menu into themselves.
				LayoutInflater.from(ctx).inflate(id(ctx, l[0], "layout"), parent, true);
				// Entries are "id:Class" separated by spaces; empty pieces, from layouts with no
				// entries, are skipped.
				for (String v : l[1].split(" ")) {
					if (v.isEmpty()) continue;
					String[] p = v.split(":");
					View view = parent.findViewById(id(ctx, p[0], "id"));
					// Dotted names are used as given; View, SurfaceView and ViewGroup get
					// "android.view.", and other bare names get "android.widget.". For example
					// "tv_name:TextView" becomes android.widget.TextView, and
					// "ll_frameLayout:ViewGroup" becomes android.view.ViewGroup.
					String cls = p[1].contains(".") ? p[1] : (p[1].equals("View") || p[1].equals("SurfaceView") || p[1].equals("ViewGroup")
						? "android.view." : "android.widget.") + p[1];
					// A missing view is recorded as "null"; a view of the wrong class is recorded
					// with its own toString.
					if (view == null || !Class.forName(cls).isInstance(view)) faults.add(l[0] + "/" + p[0] + ": " + view);
				}
			} catch (Exception | LinkageError e) {
				faults.add(l[0] + ": " + e);
			}
		}
		// Comparing against an empty string puts every fault, one per line, in the failure
		// message.
		assertEquals("", String.join("\n", faults));
	}

	@Test
	public void bitmapsAndTabIconsResolve() {
		Context ctx = RuntimeEnvironment.getApplication();
		// Share and crash report read these as bitmaps.
		assertNotNull(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.ic_launcher));
		assertNotNull(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.share_mini));
		// The tab bar looks its icons up by the names the configuration gives.
		CoreConfigMain.getInstance().load(ctx, ctx.getString(R.string.env_mode));
		String[] tabs = CoreConfigMain.getInstance().getModConf("mod.biz.application", JBizApplicationConf.class).getBottomNav();
		assertEquals(5, tabs.length);
		for (String t : tabs) {
			JNavBottom nav = JSON.parseObject(t, JNavBottom.class);
			// getIdentifier returns 0 when no drawable has that name; the tab's JSON is the
			// failure message.
			assertNotEquals(t, 0, id(ctx, nav.getImgUrl(), "drawable"));
			assertNotEquals(t, 0, id(ctx, nav.getNormalImageUrl(), "drawable"));
		}
	}

	private static int id(Context ctx, String name, String type) {
		return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
	}
}
