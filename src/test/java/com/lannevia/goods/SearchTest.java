/*
 * Tests the search screen. `open` stores a community id, builds `SearchActivity` with a search
 * type and returns once the first shop-list request has reached the test backend. The first test
 * seeds a cart row, switches the search to goods through the type popup, then searches a word and
 * adds the found goods to the cart, checking the total, the badge and the backend cart row. The
 * second test compares the area label and shop-list query for type "1" and type "0". It then
 * reorders the distance search's goods through the rank list.
 */
package com.lannevia.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lannevia.activitys.R;
import com.lannevia.activitys.SearchActivity;
import com.lannevia.beans.CommodityListDataBean;
import com.lannevia.service.CommunityManager;
import com.lannevia.support.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** C15: search shops or goods, add found goods to the cart. */
public class SearchTest extends AppTest {

	/** Opens the search as the home does; type "1" searches the city chosen there (北京市). */
	private SearchActivity open(String type) {
		// The community id is stored before the activity is built, so it is already in place when
		// the screen starts up.
		new CommunityManager(RuntimeEnvironment.getApplication()).setCommId("110000");
		SearchActivity a = Robolectric.buildActivity(SearchActivity.class,
				SearchActivity.getIntent(RuntimeEnvironment.getApplication(), "1", "上地东里", type)).setup().get();
		// Returning only after this request has been recorded lets callers read its query from
		// `backend.calls` right away.
		awaitCall("ApiShopTwo/shoplist_v2");
		return a;
	}

	private String shopListCall() {
		// `findFirst().get()` throws if no shop-list call was recorded, so this is only called
		// after `open`.
		return backend.calls.stream().filter(c -> c.startsWith("ApiShopTwo/shoplist_v2")).findFirst().get();
	}

	@Test
	public void findsGoodsByKeywordAndAddsThemToTheCart() {
		Ui.login();
		JsonObject water = new JsonObject();
		water.addProperty("id", "9");
		water.addProperty("uid", "1");
		water.addProperty("shopsid", "1");
		water.addProperty("goodsid", "1");
		water.addProperty("num", 2);
		backend.list("cart").add(water);
		SearchActivity a = open("1");
		// The seeded row holds 2 of goods 1, and the total reads 共4元, so one unit of it costs 2元;
		// the badge counts units, not rows.
		idleUntil(() -> Ui.text(a, R.id.total_price_text).equals("共4元"));
		assertEquals("2", Ui.badge(a, R.id.gouwuche));
		a.findViewById(R.id.search_select_type_btn).performClick();
		// The popup's button switches the search from shops to goods, and the results then show in
		// the grid.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.button).performClick();
		GridView grid = (GridView) a.findViewById(R.id.commodity_gridview);
		// an empty word finds every goods of the city's shops, in each of its communities
		idleUntil(() -> grid.getAdapter().getCount() == 8);
		((TextView) a.findViewById(R.id.edit_text)).setText("苹果");
		a.findViewById(R.id.searchBtn).performClick();
		// The keyword narrows the 8 goods of the empty search down to one.
		idleUntil(() -> grid.getAdapter().getCount() == 1);
		assertTrue(backend.calls.stream().anyMatch(c -> c.startsWith("ApiSearchTwo/searchlist") && c.contains("keyword=苹果")));
		// The row is bound here and its cart button is tapped, as a user would tap it.
		Ui.tapInRow(grid.getAdapter(), grid, 0, R.id.goods_list_shopcar_btn);
		// The total goes from 4 to 13.8, so the added goods costs 9.8元, and the badge goes from 2
		// to 3.
		idleUntil(() -> Ui.text(a, R.id.total_price_text).equals("共13.8元"));
		assertEquals("3", Ui.badge(a, R.id.gouwuche));
		// The backend now holds a cart row for goods 5 with a count of 1.
		assertEquals(1, backend.find("cart", "goodsid", "5").get("num").getAsInt());
	}

	@Test
	public void theAreaIsInMetresOnlyWhenSearchingByDistance() {
		Ui.login();
		SearchActivity all = open("1");
		// The label starts empty and is filled once the shop list returns, so the test waits
		// before comparing it.
		idleUntil(() -> !Ui.text(all, R.id.address_text).equals(""));
		assertEquals("全部商圈", Ui.text(all, R.id.address_text));
		// The whole request is passed as the failure message, so a mismatch shows what was
		// actually sent.
		assertTrue(shopListCall(), shopListCall().contains("distance=null"));
		// Clearing the calls makes `shopListCall` find the second screen's request rather than the
		// first.
		backend.calls.clear();
		SearchActivity near = open("0");
		assertEquals("2000米", Ui.text(near, R.id.address_text));
		// The distance search asks with community -1 and a 2000 metre radius.
		assertTrue(shopListCall(), shopListCall().contains("communityid=-1") && shopListCall().contains("distance=2000"));
		// goods by distance from 西二旗小区: 老北京家常菜's first
		new CommunityManager(RuntimeEnvironment.getApplication()).setLocation("116.3060", "40.0530");
		// The goods type is chosen again, on the distance screen this time.
		near.findViewById(R.id.search_select_type_btn).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.button).performClick();
		GridView grid = (GridView) near.findViewById(R.id.commodity_gridview);
		idleUntil(() -> grid.getAdapter().getCount() == 8);
		near.findViewById(R.id.rank_layout).performClick();
		// The rank list may not exist until the rank layout is tapped, so the wait also checks for
		// null before counting its 4 options.
		idleUntil(() -> near.findViewById(R.id.rank_listView) != null && ((ListView) near.findViewById(R.id.rank_listView)).getCount() == 4);
		((ListView) near.findViewById(R.id.rank_listView)).performItemClick(null, 1, 0);
		// The grid keeps 8 goods but reorders them, so the wait is on the first item's id.
		idleUntil(() -> grid.getAdapter().getCount() == 8 && "7".equals(((CommodityListDataBean) grid.getAdapter().getItem(0)).getId()));
		assertEquals("1", ((CommodityListDataBean) grid.getAdapter().getItem(2)).getId());
	}
}
