/*
 * Checks the shop map page and the web shop page. The first test opens the filtered shop list,
 * taps its map button and builds NearbyActivity from the started intent. It then inspects the AMap
 * markers and taps info windows, which open either a detail page or a goods list depending on the
 * shop. The paging test hands thirteen shops to NearbyActivity directly as an extra. The web test
 * swaps in PostingWebView to capture what ShopWebActivity posts, then fetches the same URL with
 * the app's HTTP client.
 */
package com.lannevia.shops;

import static com.lannevia.account.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.lannevia.activitys.GoodsListActivity;
import com.lannevia.activitys.NearbyActivity;
import com.lannevia.activitys.R;
import com.lannevia.activitys.ShopDetailActivity;
import com.lannevia.activitys.ShopWebActivity;
import com.lannevia.beans.MearchantListDataBean;
import com.lannevia.fragment.MainActivity;
import com.lannevia.service.CommunityManager;
import com.lannevia.service.LoginManager;
import com.lannevia.support.AppTest;
import com.lannevia.utils.QHttpClient;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

/** C6 the map of listed shops; C11 the web shop page. */
public class MapAndWebTest extends AppTest {

	/**
	 * Finds a marker by its title. A missing shop fails the test with the title in the message
	 * rather than with a null.
	 */
	private static Marker marker(AMap map, String title) {
		for (Marker m : map.getMarkers()) if (title.equals(m.getTitle())) return m;
		throw new AssertionError("no marker " + title);
	}

	@Test
	public void mapShowsTheListedShopsAndOpensOne() {
		CommunityManager cm = new CommunityManager(RuntimeEnvironment.getApplication());
		// The location and the no-login user are set before the list opens, so its first request
		// already carries them.
		cm.setLocation("116.3120", "40.0430");
		new LoginManager(RuntimeEnvironment.getApplication()).setNoLoginUserId(7);
		Intent i = MainActivity.getIntent(RuntimeEnvironment.getApplication(), "0", "全部", null, "", "0");
		MainActivity list = Robolectric.buildActivity(MainActivity.class, i).setup().get();
		// The wait covers both the list view existing and more than two rows having loaded before
		// the map is opened.
		idleUntil(() -> list.findViewById(R.id.shop_listview) != null && ((android.widget.ListView) list.findViewById(R.id.shop_listview)).getCount() > 2);
		// The handler is called directly with a null view. The map intent it starts is built from
		// the list's loaded shops.
		list.map_onClick(null);
		Intent mapIntent = shadowOf(list).getNextStartedActivity();
		NearbyActivity nearby = Robolectric.buildActivity(NearbyActivity.class, mapIntent).setup().get();
		AMap map = ((MapView) nearby.findViewById(R.id.map)).getMap();
		assertEquals(4, map.getMarkers().size());
		assertEquals("全部", text(nearby, R.id.title_font));
		map.clickInfoWindow(marker(map, "安居家政服务"));
		Intent detail = shadowOf(nearby).getNextStartedActivity();
		assertEquals(ShopDetailActivity.class.getName(), detail.getComponent().getClassName());
		// Which page opens differs per shop. This one leads to the goods list, and the map page
		// stays open afterwards.
		map.clickInfoWindow(marker(map, "好邻居便利店"));
		assertEquals(GoodsListActivity.class.getName(), shadowOf(nearby).getNextStartedActivity().getComponent().getClassName());
		assertFalse(nearby.isFinishing());
	}

	@Test
	public void mapPagesTenShopsAtATimeAndSkipsShopsWithoutPlace() {
		ArrayList<MearchantListDataBean> data = new ArrayList<MearchantListDataBean>();
		// Thirteen shops are built, and shop 11 has no latitude.
		for (int n = 0; n < 13; n++) {
			MearchantListDataBean b = new MearchantListDataBean();
			b.setId(String.valueOf(n));
			b.setShopsname("店" + n);
			b.setLatitude(n == 11 ? null : "40.04");
			b.setLongitude("116.31");
			data.add(b);
		}
		Intent i = new Intent(RuntimeEnvironment.getApplication(), NearbyActivity.class).putExtra("data", data).putExtra("Names", "全部").putExtra("typeId", "0");
		NearbyActivity nearby = Robolectric.buildActivity(NearbyActivity.class, i).setup().get();
		AMap map = ((MapView) nearby.findViewById(R.id.map)).getMap();
		// The first page shows ten markers, for shops 0 to 9.
		assertEquals(10, map.getMarkers().size());
		assertFalse(nearby.findViewById(R.id.btn_map_previous).isEnabled());
		nearby.findViewById(R.id.btn_map_next).performClick();
		// The second page holds shops 10, 11 and 12. Shop 11 has no latitude, so only two markers
		// appear.
		assertEquals(2, map.getMarkers().size());
		// Next is disabled on the last page, and previous was disabled on the first.
		assertFalse(nearby.findViewById(R.id.btn_map_next).isEnabled());
		nearby.findViewById(R.id.btn_map_previous).performClick();
		assertEquals(10, map.getMarkers().size());
	}

	@Test
	@Config(shadows = PostingWebView.class)
	public void webShopPostsTheUserAndShopToItsPage() throws Exception {
		new CommunityManager(RuntimeEnvironment.getApplication()).setLocation("116.3120", "40.0430");
		new LoginManager(RuntimeEnvironment.getApplication()).setNoLoginUserId(7);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ShopWebActivity.class).putExtra("shopsid", "5").putExtra("title", "邻里网上商城");
		ShopWebActivity web = Robolectric.buildActivity(ShopWebActivity.class, i).setup().get();
		assertEquals("邻里网上商城", text(web, R.id.title_font));
		// The page is posted only after the server info request, so the test waits for that call
		// before looking for the web view.
		awaitCall("ApiServer/get_server_info");
		// The first child of weblayout is the WebView. Its shadow holds the posted URL and body.
		PostingWebView view = Shadow.extract(((LinearLayout) web.findViewById(R.id.weblayout)).getChildAt(0));
		idleUntil(() -> view.postedUrl != null);
		assertTrue(view.postedUrl.endsWith("m=ApiShopTwo&a=link_shop"));
		String body = new String(view.postedData);
		// The body is form encoded from the user id, the shopsid extra and the location set above.
		assertEquals("uid=7&shopsid=5&longitude=116.3120&latitude=40.0430", body);
		// Fetching the posted URL with the same body returns the page that carries the title.
		assertTrue(new QHttpClient().httpGet(view.postedUrl, body).contains("<h1>邻里网上商城</h1>"));
	}
}
