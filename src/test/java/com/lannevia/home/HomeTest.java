/*
 * Tests the home screen. `locate` seeds the location service with a fixed network fix near 上地东里,
 * its address extras, a device id and the location permissions. `home` builds the screen and keeps
 * its controller in `ctl` so a test can pause and resume it. `shops` and `calls` read the visible
 * shop names and the backend request counts, and `pull` plays a drag gesture. The tests cover
 * loading, caching, refreshing and offline display, the taps that open other screens, location and
 * guest registration, and switching between cities and the user's communities.
 */
package com.lannevia.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lannevia.activitys.ChooseCommunity_AfterActivity;
import com.lannevia.activitys.GoodsGridListActivity;
import com.lannevia.activitys.HomeNewActivity;
import com.lannevia.activitys.LoadWebActivity;
import com.lannevia.activitys.LoveBreakfastNewActivity;
import com.lannevia.activitys.R;
import com.lannevia.activitys.SearchActivity;
import com.lannevia.fragment.MainActivity;
import com.lannevia.scan.ScanActivity;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.HomeDataCol_shop;
import com.lannevia.drivserver.DrivServerCustomID;
import com.lannevia.service.CommunityManager;
import com.lannevia.service.HomeManager;
import com.lannevia.service.LoginManager;
import com.lannevia.service.ShoppingCartDBService;
import com.lannevia.service.UnRegistManager;
import com.lannevia.support.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class HomeTest extends AppTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** What the device's location service knows: near 上地东里 in Beijing. */
	private void locate() {
		// A network-provider fix is used; that provider is enabled further down.
		Location l = new Location(LocationManager.NETWORK_PROVIDER);
		l.setLongitude(116.3121);
		l.setLatitude(40.0431);
		l.setTime(System.currentTimeMillis());
		Bundle extras = new Bundle();
		extras.putString("province", "北京市");
		extras.putString("city", "北京市");
		extras.putString("district", "海淀区");
		extras.putString("street", "上地东路");
		l.setExtras(extras);
		// `ANDROID_ID` is given a value, and both location permissions are granted to the
		// application.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "860000000000123");
		shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		// This fix is what the shadow returns for the network provider's last known location.
		shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, l);
	}

	/**
	 * The controller of the most recent `home()` call; each call overwrites it.
	 */
	private ActivityController<HomeNewActivity> ctl;

	private HomeNewActivity home() {
		ctl = Robolectric.buildActivity(HomeNewActivity.class).setup();
		return ctl.get();
	}

	/** The names in the recommended-shop list. */
	private static String shops(Activity home) {
		ListView l = home.findViewById(R.id.home_recommend_shop_listview);
		StringBuilder sb = new StringBuilder();
		// Each item must be a `HomeDataCol_shop`. Every name is followed by a comma, and an empty
		// list gives "".
		for (int i = 0; i < l.getCount(); i++) sb.append(((HomeDataCol_shop) l.getItemAtPosition(i)).getShopsname()).append(',');
		return sb.toString();
	}

	/** A finger pulling the content down from the top and letting go. */
	private static void pull(View v) {
		// All the events share the down time `t`, and each event's time is `t` plus its y.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		// From y=110 to 890 in steps of 20 this sends 40 moves, then the up at 900 and t+1000 ends
		// the drag 800 pixels lower.
		for (int y = 110; y <= 900; y += 20) v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 900, 0));
	}

	private long calls(String key) {
		// A prefix match counts the request whatever its query string.
		return backend.calls.stream().filter(c -> c.startsWith(key)).count();
	}

	@Test
	public void contentLoadsIsCachedRefreshesAndShowsFromCacheOffline() {
		locate();
		HomeNewActivity home = home();
		idleUntil(() -> shops(home).contains("老北京家常菜"));
		// After the first load, the cached home data already contains the shop.
		assertTrue(HomeManager.getData(home).contains("老北京家常菜"));
		// This removes the third recommended shop from the backend, so the refreshed list should
		// no longer show 老北京家常菜.
		backend.list("col_shops").remove(2);
		pull(home.findViewById(R.id.pull_refresh_scrollview));
		// Two requests means the first load plus the refresh triggered by the pull.
		idleUntil(() -> calls("ApiAuout/get_home_auout") == 2 && !shops(home).contains("老北京家常菜"));
		assertTrue(shops(home).contains("好邻居便利店"));
		// With an unreachable host, the new screen can only show cached data, which is the
		// refreshed list.
		AppParameters.getInstance().webHost = "http://127.0.0.1:1/index.php";
		HomeNewActivity offline = home();
		// The three seconds give the failing requests time to finish before the cached content is
		// checked.
		idleFor(3000);
		assertTrue(shops(offline).contains("好邻居便利店"));
		assertTrue(((GridView) offline.findViewById(R.id.homegridview)).getCount() > 0);
	}

	@Test
	public void bannerTileShopAndTypeTapsOpenTheirScreens() {
		locate();
		HomeNewActivity home = home();
		// The test waits for both the shop list and all 6 type tiles before tapping anything.
		idleUntil(() -> shops(home).contains("好邻居便利店") && ((GridView) home.findViewById(R.id.homegridview)).getCount() == 6);
		ShadowActivity sa = shadowOf(home);
		// banner 3 (url_type 1) opens its page titled with its name
		android.support.v4.view.ViewPager pager = home.findViewById(R.id.image_view_page);
		pager.setCurrentItem(62);
		// A down and an up 2 pixels apart within 10 ms count as a tap on the page, not a swipe.
		pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 22, 21, 0));
		// `getNextStartedActivity` removes the intent it returns, so each later call sees the next
		// started screen.
		Intent web = sa.getNextStartedActivity();
		assertEquals(LoadWebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("社区服务指南", web.getStringExtra("title"));
		// The web screen is built from the same intent, to check that it shows the title and loads
		// the URL.
		Activity page = Robolectric.buildActivity(LoadWebActivity.class, web).setup().get();
		assertEquals("社区服务指南", ((TextView) page.findViewById(R.id.title_font)).getText().toString());
		assertEquals(web.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
		// The banner tap is recorded as page action `BTN_HOME_DAOHANG` joined to "3".
		idleUntil(() -> backend.find("page_actions", "page_action_id", DrivServerCustomID.BTN_HOME_DAOHANG + "3") != null);
		// recommended shop with goods opens its goods grid
		ListView shops = home.findViewById(R.id.home_recommend_shop_listview);
		shops.performItemClick(shops.getChildAt(0), 0, 0);
		assertEquals(GoodsGridListActivity.class.getName(), sa.getNextStartedActivity().getComponent().getClassName());
		// type grid: 1 opens the merchant list, 3 the breakfast page, 2 asks a guest to log in
		GridView types = home.findViewById(R.id.homegridview);
		types.performItemClick(types.getChildAt(0), 0, 0);
		assertEquals(MainActivity.class.getName(), sa.getNextStartedActivity().getComponent().getClassName());
		types.performItemClick(types.getChildAt(5), 5, 5);
		assertEquals(LoveBreakfastNewActivity.class.getName(), sa.getNextStartedActivity().getComponent().getClassName());
		types.performItemClick(types.getChildAt(4), 4, 4);
		Intent none = sa.getNextStartedActivity();
		// The intent is passed as the message, so an unexpected start is shown if it happens.
		assertTrue(String.valueOf(none), none == null);
		// Instead of a new screen, the guest gets a dialog with a login button.
		assertNotNull(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.gologinbutton));
		// search and scan entries
		home.search_onClick(null);
		assertEquals(SearchActivity.class.getName(), sa.getNextStartedActivity().getComponent().getClassName());
		home.scan(null);
		assertEquals(ScanActivity.class.getName(), sa.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void locationSetsTitleCityAndRegistersTheGuestWithChannelAndDeviceReports() {
		locate();
		HomeNewActivity home = home();
		idleUntil(() -> "北京市".equals(((TextView) home.findViewById(R.id.home_community_city)).getText().toString()));
		// The address joins the city and district from the location extras: 北京市 + 海淀区.
		assertEquals("北京市海淀区", ((TextView) home.findViewById(R.id.my_address)).getText().toString());
		assertEquals("110000", new CommunityManager(home).getGpsId());
		// guest registration (A15): the new guest id is stored in both guest stores
		LoginManager lm = new LoginManager(home);
		// -1 means no guest id has been stored yet.
		idleUntil(() -> lm.getNoLoginUserId() != -1);
		String guest = String.valueOf(lm.getNoLoginUserId());
		assertNotNull(backend.find("guests", "id", guest));
		// The same guest id is stored by both `LoginManager` and `UnRegistManager`.
		assertEquals(guest, new UnRegistManager(home).getUid());
		// install reports (A16) and common config (A17)
		idleUntil(() -> "1".equals(lm.getChannel()) && backend.list("channel_counts").size() == 1 && backend.list("devices").size() == 1);
		assertEquals(guest, backend.list("devices").get(0).getAsJsonObject().get("uid").getAsString());
		// The check URL is the backend's URL for the file login.html.
		assertEquals(backend.fileUrl("login.html"), lm.getCheckUrl());
		assertEquals("4", HomeManager.getOrtherType(home));
		// a later re-locate tap after pause still reaches the location service
		ctl.pause().resume();
		home.findViewById(R.id.home_title_notify).performClick();
		// The second location request is the tap's; the first came from the screen's start.
		idleUntil(() -> calls("ApiCommunityTwo/getGPScid") == 2);
	}

	@Test
	public void panelSwitchesToAChosenCityAndToMyCommunities() {
		// Only the login id and success flag are stored, without a full `login` call.
		LoginManager lm = new LoginManager(app);
		lm.setLoginUserId(1);
		lm.setLoginSuccess(true);
		HomeNewActivity home = home();
		ListView mine = home.findViewById(R.id.home_community_listview);
		// The panel lists user 1's two communities, which are also saved locally under "1".
		idleUntil(() -> mine.getCount() == 2);
		assertEquals(2, new ShoppingCartDBService(home).getAllCommunity("1").size());
		// Tapping the title opens the community panel.
		home.findViewById(R.id.home_title_layout).performClick();
		assertEquals(View.VISIBLE, home.findViewById(R.id.home_cumminuty_scroll).getVisibility());
		// my community: home content for it
		mine.performItemClick(mine.getChildAt(0), 0, 0);
		assertEquals("上地东里", ((TextView) home.findViewById(R.id.my_address)).getText().toString());
		// Choosing a community requests home data for its id.
		idleUntil(() -> backend.calls.stream().anyMatch(c -> c.startsWith("ApiAuout/get_home_auout") && c.contains("communityid=1")));
		// city row after choosing 天津市
		home.findViewById(R.id.home_community_changge_city).performClick();
		// Changing the city opens the picker for a result.
		ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(ChooseCommunity_AfterActivity.class.getName(), pick.intent.getComponent().getClassName());
		// This feeds back the result the picker returns for 天津市, as `ChooseCityTest` shows it
		// returning.
		shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("cityId", "120000").putExtra("cityName", "天津市"));
		// Tapping the city row applies the chosen city: its name becomes the address and its id
		// the community id.
		home.findViewById(R.id.home_community_city_layout).performClick();
		assertEquals("天津市", ((TextView) home.findViewById(R.id.my_address)).getText().toString());
		assertEquals("120000", HomeManager.getCommunityId(home));
		// the chosen city's content is asked for (home data and shop types go out together)
		idleUntil(() -> backend.calls.stream().anyMatch(c -> (c.startsWith("ApiAuout/get_home_auout") || c.startsWith("Apishop/get_shops_type_list_custom")) && c.contains("communityid=120000")));
	}
}
