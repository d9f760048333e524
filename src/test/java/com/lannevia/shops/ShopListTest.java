/*
 * Tests the filtered shop list in fragment.MainActivity and the older MerchantListActivity against
 * the seeded backend. open sets the location and community, builds the list from
 * MainActivity.getIntent and waits for rows. The helpers read shop ids from the adapter wrapped
 * inside the ListView's header adapter and scan the recorded shoplist_v2 calls. Before each filter
 * tap, the filter tests count the list calls. reloaded can then wait for a newer request and the
 * expected ids in order, instead of passing on the earlier reply.
 */
package com.lannevia.shops;

import static com.lannevia.account.Ui.byText;
import static com.lannevia.account.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lannevia.activitys.GoodsGridListActivity;
import com.lannevia.activitys.MerchantListActivity;
import com.lannevia.activitys.NearbyActivity;
import com.lannevia.activitys.R;
import com.lannevia.activitys.ShopDetailActivity;
import com.lannevia.activitys.ShopWebActivity;
import com.lannevia.adapters.MearchantListAdapter;
import com.lannevia.adapters.MerchantTypeAdapter;
import com.lannevia.beans.MearchantListDataBean;
import com.lannevia.fragment.MainActivity;
import com.lannevia.service.CommunityManager;
import com.lannevia.service.LoginManager;
import com.lannevia.support.AppTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** C1–C5: the filtered shop list (fragment.MainActivity) and the older list. */
public class ShopListTest extends AppTest {
	/**
	 * Set by open, and rebuilt on each call.
	 */
	private MainActivity list;

	/** Opens the list as the home grid does, standing at community 1 (上地东里); type "1" lists the city chosen there (北京市). */
	private void open(String typeId, String type, String communityId) {
		// The location and community id are stored before the activity is built, because its first
		// list request reads them.
		CommunityManager cm = new CommunityManager(RuntimeEnvironment.getApplication());
		cm.setLocation("116.3120", "40.0430");
		cm.setCommId("110000");
		Intent i = MainActivity.getIntent(RuntimeEnvironment.getApplication(), typeId, "全部", communityId, "上地东里", type);
		list = Robolectric.buildActivity(MainActivity.class, i).setup().get();
		// The list counts as open once at least one shop id is in the adapter.
		idleUntil(() -> !ids().isEmpty());
	}

	private AdapterView<?> view(int id) {
		return (AdapterView<?>) list.findViewById(id);
	}

	private ListView lv() {
		return (ListView) list.findViewById(R.id.shop_listview);
	}

	private MearchantListAdapter adapter() {
		// The ListView has a header, so its adapter wraps the app's adapter. Unwrapping it reaches
		// the shop data.
		return (MearchantListAdapter) ((HeaderViewListAdapter) lv().getAdapter()).getWrappedAdapter();
	}

	/**
	 * Ids in display order, with no header offset.
	 */
	private List<String> ids() {
		List<String> out = new ArrayList<String>();
		for (MearchantListDataBean b : adapter().getData()) out.add(b.getId());
		return out;
	}

	/**
	 * The latest shop list request, or null if none has been made. Callers use it only after open
	 * has loaded rows.
	 */
	private String lastList() {
		String last = null;
		for (String c : backend.calls) if (c.startsWith("ApiShopTwo/shoplist_v2")) last = c;
		return last;
	}

	/** Waits for a list reply after the given number of list calls. */
	private void reloaded(int before, String... expected) {
		// All three conditions are needed. Without the call count, an older reply with the same
		// ids would pass. Without the visibility check, the list could still be hidden behind a
		// filter panel.
		idleUntil(() -> backend.calls.stream().filter(c -> c.startsWith("ApiShopTwo/shoplist_v2")).count() > before
				&& lv().getVisibility() == View.VISIBLE && ids().equals(List.of(expected)));
	}

	private int listCalls() {
		return (int) backend.calls.stream().filter(c -> c.startsWith("ApiShopTwo/shoplist_v2")).count();
	}

	private void tapRow(String id) {
		// The header takes ListView position 0, so a data index is shifted by one.
		lv().performItemClick(null, ids().indexOf(id) + 1, 0);
	}

	@Test
	public void nearbyListPagesAndRowsOpenTheirShop() {
		open("0", "0", null);
		assertEquals(List.of("1", "2", "3", "4"), ids());
		// The default nearby list asks for community -1, 2000 metres and page 1.
		assertTrue(lastList(), lastList().contains("communityid=-1") && lastList().contains("distance=2000") && lastList().contains("p=1"));
		assertEquals("2000米", text(list, R.id.address_text));
		// Loading more asks for page 2, which appends a fifth shop.
		list.onLoadMore();
		idleUntil(() -> ids().size() == 5);
		assertTrue(lastList().contains("p=2"));
		ShadowActivity sa = shadowOf(list);
		// The row tapped decides the page that opens: shop 4 opens its detail, shop 1 the goods
		// grid, and shop 5 the web shop with its title.
		tapRow("4");
		Intent detail = sa.getNextStartedActivity();
		assertEquals(ShopDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("4", detail.getStringExtra("shopIds"));
		tapRow("1");
		assertEquals(GoodsGridListActivity.class.getName(), sa.getNextStartedActivity().getComponent().getClassName());
		tapRow("5");
		Intent web = sa.getNextStartedActivity();
		assertEquals(ShopWebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("邻里网上商城", web.getStringExtra("title"));
	}

	@Test
	public void rowShowsOpeningStateAndDelivery() {
		open("0", "0", null);
		// The adapter's getView takes a data index, so no header offset applies here.
		View resting = adapter().getView(ids().indexOf("3"), null, lv());
		TextView state = (TextView) resting.findViewById(R.id.search_item_closetype);
		assertEquals("休息中", state.getText().toString());
		assertEquals(View.VISIBLE, state.getVisibility());
		assertEquals("25元起送/配送费4元/1.3km", ((TextView) resting.findViewById(R.id.search_item_address)).getText().toString());
		backend.find("shops", "id", "3").addProperty("is_rest", "0");
		// Refreshing reloads the list after shop 3's rest flag has been cleared in the backend.
		list.onRefresh();
		idleUntil(() -> adapter().getData().get(2).getIs_rest() == 0);
		// The old row is passed back in for reuse, so the state label must be hidden on a recycled
		// view too.
		View open = adapter().getView(2, resting, lv());
		assertEquals(View.GONE, open.findViewById(R.id.search_item_closetype).getVisibility());
	}

	@Test
	public void areaFilterPicksAStreetOrADistance() {
		new CommunityManager(RuntimeEnvironment.getApplication()).setGpsId("110000");
		backend.find("shops", "id", "4").addProperty("communityid", "4"); // in 天津市
		open("0", "1", null);
		// the whole city: the shops of each of its communities
		assertEquals(List.of("1", "2", "3", "5"), ids());
		list.findViewById(R.id.address_layout).performClick();
		// The area panel is ready once its street list has both entries.
		idleUntil(() -> view(R.id.address_street_listview) != null && view(R.id.address_street_listview).getAdapter().getCount() == 2);
		ListView streets = (ListView) view(R.id.address_street_listview);
		assertEquals(2, view(R.id.address_district_listview).getAdapter().getCount());
		// The community list is requested for the city id stored as the community id.
		assertTrue(backend.calls.stream().anyMatch(c -> c.startsWith("ApiCommunity/get_community_list") && c.contains("current_cid=110000")));
		int before = listCalls();
		// Street position 1 narrows the list to community 2, which leaves shops 3 and 5.
		streets.performItemClick(null, 1, 0);
		reloaded(before, "3", "5");
		assertEquals("西二旗小区", text(list, R.id.address_text));
		assertTrue(lastList().contains("communityid=2"));
		list.findViewById(R.id.address_layout).performClick();
		GridView distances = (GridView) list.findViewById(R.id.address_gridview);
		// The distance grid must show all four options before the first one is tapped.
		idleUntil(() -> distances.getAdapter().getCount() == 4 && distances.isShown());
		before = listCalls();
		distances.performItemClick(null, 0, 0);
		// Distance position 0 shows as 500 metres and leaves shops 1, 2 and 4.
		reloaded(before, "1", "2", "4");
		assertEquals("500米", text(list, R.id.address_text));
	}

	@Test
	public void categoryFilterMarksTheOpenCategoryAndNarrowsTheList() {
		open("2", "0", null);
		// Opening with category "2" lists only shop 2.
		assertEquals(List.of("2"), ids());
		list.findViewById(R.id.type_layout).performClick();
		idleUntil(() -> view(R.id.type_listView) != null && view(R.id.type_listView).getAdapter().getCount() > 1);
		ListView types = (ListView) view(R.id.type_listView);
		MerchantTypeAdapter ta = (MerchantTypeAdapter) types.getAdapter();
		assertEquals("全部", ta.getItem(0).getName());
		// The category panel marks the category the list was opened with.
		assertEquals(java.util.Set.of("2"), ta.getSets());
		int before = listCalls();
		// Position 0 is the all-categories entry, so position 1 is the first real category.
		types.performItemClick(null, 1, 0);
		reloaded(before, "1", "5");
		// The radio options appear once a category has been picked.
		assertEquals(View.VISIBLE, list.findViewById(R.id.radio_layout).getVisibility());
		// Shop 5 gets is_send "2", so the seller filter below, which asks for is_send=1, keeps
		// only shop 1.
		backend.find("shops", "id", "5").addProperty("is_send", "2");
		before = listCalls();
		list.findViewById(R.id.seller_shop).performClick();
		reloaded(before, "1");
		assertTrue(lastList().contains("is_send=1") && lastList().contains("typeid=1"));
	}

	@Test
	public void sortFilterReordersTheList() {
		open("0", "0", null);
		list.findViewById(R.id.rank_layout).performClick();
		// The sort panel is ready once all four sort entries are listed.
		idleUntil(() -> view(R.id.rank_listView) != null && view(R.id.rank_listView).getAdapter().getCount() == 4);
		ListView ranks = (ListView) view(R.id.rank_listView);
		assertTrue(byText(list.getWindow().getDecorView(), "按评价排序") != null);
		int before = listCalls();
		ranks.performItemClick(null, 3, 0);
		// Sort position 3 asks for sort=4, and the reply comes back in a new order.
		reloaded(before, "1", "4", "2", "3");
		// The sort button shows a shorter label than the panel entry.
		assertEquals("评价排序", text(list, R.id.rank_text));
		assertTrue(lastList().contains("sort=4"));
	}

	@Test
	public void olderListLoadsByTypeAndOpensTheMapWithIt() {
		CommunityManager cm = new CommunityManager(RuntimeEnvironment.getApplication());
		cm.setCommId("2");
		new LoginManager(RuntimeEnvironment.getApplication()).setNoLoginUserId(7);
		// The older list takes its type from the Ids extra and reads the community id stored just
		// above.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), MerchantListActivity.class).putExtra("Ids", "3").putExtra("Names", "家常餐饮");
		MerchantListActivity old = Robolectric.buildActivity(MerchantListActivity.class, i).setup().get();
		ListView lv = (ListView) old.findViewById(R.id.mearchant_list);
		// More than two rows must load before position 1 is read.
		idleUntil(() -> lv.getAdapter().getCount() > 2);
		assertEquals("老北京家常菜", ((MearchantListDataBean) lv.getAdapter().getItem(1)).getShopsname());
		old.map_onClick(null);
		Intent map = shadowOf(old).getNextStartedActivity();
		assertEquals(NearbyActivity.class.getName(), map.getComponent().getClassName());
		// The Ids extra is passed on to the map as typeId.
		assertEquals("3", map.getStringExtra("typeId"));
	}
}
