/*
 * Exercises the goods grid for one shop, which loads its goods, its type tabs and the user's
 * server-side cart. open returns only once the expected goods count and tab count are shown and
 * the cart-list request has been recorded. Tests then tap grid rows, tabs or the checkout button,
 * and check the backend's cart records, the total and start-price texts, and the intents the
 * screen starts.
 */
package com.lannevia.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.JsonObject;
import com.lannevia.activitys.GoodsDetailActivity;
import com.lannevia.activitys.GoodsGridListActivity;
import com.lannevia.activitys.R;
import com.lannevia.activitys.ShopCarFromNetActivity;
import com.lannevia.support.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** C12: a shop's goods grid with its types and the server cart. */
public class GoodsGridTest extends AppTest {

	/**
	 * Waiting for the cart request as well keeps total and badge assertions from racing the cart
	 * load.
	 */
	private GoodsGridListActivity open(String shopId, int goods, int types) {
		GoodsGridListActivity a = Robolectric.buildActivity(GoodsGridListActivity.class,
				GoodsGridListActivity.getIntent(RuntimeEnvironment.getApplication(), shopId)).setup().get();
		GridView grid = (GridView) a.findViewById(R.id.gridview);
		idleUntil(() -> grid.getAdapter().getCount() == goods && ((RadioGroup) a.findViewById(R.id.radioGroup)).getChildCount() == types
				&& backend.calls.stream().anyMatch(c -> c.startsWith("ApiImeiUsers/get_my_cart_list")));
		return a;
	}

	@Test
	public void addsToTheServerCartAndShowsTheTotal() {
		Ui.login();
		GoodsGridListActivity a = open("1", 4, 3);
		assertEquals("好邻居便利店", Ui.text(a, R.id.title_font));
		assertEquals(3, ((RadioGroup) a.findViewById(R.id.radioGroup)).getChildCount());
		// Before anything is added, the start-price text shows the plain 20 minimum.
		idleUntil(() -> Ui.text(a, R.id.sendprice).equals("¥20 起送"));
		GridView grid = (GridView) a.findViewById(R.id.gridview);
		// best sellers first: water 2.00 is row 0
		Ui.tapInRow(grid.getAdapter(), grid, 0, R.id.goods_list_shopcar_btn);
		awaitCall("ApiImeiUsers/add_update_cart");
		idleFor(1000);
		// One bottle of water at 2.00 gives a total of 2.
		idleUntil(() -> Ui.text(a, R.id.total_price_text).equals("共2元"));
		JsonObject line = backend.find("cart", "goodsid", "1");
		assertEquals("1", line.get("uid").getAsString());
		assertEquals(1, line.get("num").getAsInt());
		assertEquals("1", Ui.badge(a, R.id.gouwuche));
		// start price 20: 18 more to go, no checkout yet
		assertEquals("还差 18 元起送", Ui.text(a, R.id.sendprice));
		assertEquals(View.GONE, a.findViewById(R.id.go_on_btn).getVisibility());
	}

	@Test
	public void aTypeShowsItsGoodsAndTheCartOpensWhenTheStartPriceIsMet() {
		Ui.login();
		// Seeds three units of goods 3 in user 1's cart for shop 1, enough to pass the start price
		// of 20.
		JsonObject line = new JsonObject();
		line.addProperty("id", "9");
		line.addProperty("uid", "1");
		line.addProperty("shopsid", "1");
		line.addProperty("goodsid", "3");
		line.addProperty("num", 3);
		backend.list("cart").add(line);
		GoodsGridListActivity a = open("1", 4, 3);
		idleUntil(() -> a.findViewById(R.id.go_on_btn).getVisibility() == View.VISIBLE);
		// The seeded cart totals 22.5, so checkout is already visible.
		assertEquals("共22.5元", Ui.text(a, R.id.total_price_text));
		RadioGroup types = (RadioGroup) a.findViewById(R.id.radioGroup);
		GridView grid = (GridView) a.findViewById(R.id.gridview);
		// a pull-down refresh is still running when the type is tapped
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP })
			grid.onTouchEvent(MotionEvent.obtain(0, 0, action, 10, action == MotionEvent.ACTION_DOWN ? 0 : 200, 0));
		((RadioButton) types.getChildAt(1)).performClick();
		// Tab 1 shows a single goods.
		idleUntil(() -> grid.getAdapter().getCount() == 1);
		// The trailing space keeps the match to this exact path and away from longer ones such as
		// Apicust/goodsshow; the request carries type=2.
		assertTrue(backend.calls.stream().anyMatch(c -> c.startsWith("Apicust/goods ") && c.contains("type=2")));
		a.findViewById(R.id.go_on_btn).performClick();
		Intent cart = shadowOf(a).getNextStartedActivity();
		assertEquals(ShopCarFromNetActivity.class.getName(), cart.getComponent().getClassName());
		// Checkout opens the server cart screen for shop 1.
		assertEquals("1", cart.getStringExtra("shopsId"));
	}

	@Test
	public void aClosedShopRestsAndAnEmptyShopShowsNoGoods() {
		Ui.login();
		// Setting is_business to 0 closes shop 1, so the start-price line shows the resting text
		// and checkout stays hidden.
		backend.find("shops", "id", "1").addProperty("is_business", "0");
		GoodsGridListActivity a = open("1", 4, 3);
		idleUntil(() -> Ui.text(a, R.id.sendprice).equals("店铺休息中"));
		assertEquals(View.GONE, a.findViewById(R.id.go_on_btn).getVisibility());
		// Shop 4 has no goods and no types, so open waits for zero of each and the empty view
		// appears.
		GoodsGridListActivity empty = open("4", 0, 0);
		idleUntil(() -> empty.findViewById(R.id.no_data_layout).getVisibility() == View.VISIBLE);
	}

	@Test
	public void aCellOpensTheDetailAndTheDetailsShopButtonClosesThisGrid() {
		Ui.login();
		GoodsGridListActivity a = open("1", 4, 3);
		GridView grid = (GridView) a.findViewById(R.id.gridview);
		// The first cell opens goods 1 and passes the shop's name along.
		grid.performItemClick(null, 0, 0);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1", detail.getStringExtra("goodsId"));
		assertEquals("好邻居便利店", detail.getStringExtra("shopName"));
		// The goods_list_finish broadcast closes this grid; idleFor lets the receiver run.
		a.sendBroadcast(new Intent("goods_list_finish"));
		idleFor(10);
		assertTrue(a.isFinishing());
	}
}
