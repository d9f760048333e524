/*
 * Tests the cart tab against a backend stub seeded with three cart lines in two shops. Each screen
 * test seeds through seedCart, opens the cart with openCart and waits for the two shop groups. It
 * then clicks group and child views built straight from the expandable adapter. Checks read the
 * adapter's beans, the total label, the stored cart lines and the call log. seedCart and openCart
 * are static and package-visible, so other classes in this package can call them. The last test
 * runs the add-from-goods task directly, with no cart screen.
 */
package com.lannevia.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lannevia.activitys.FillOrdersNewActivity;
import com.lannevia.activitys.R;
import com.lannevia.activitys.ShopCarFromNetActivity;
import com.lannevia.beans.PublicResponse;
import com.lannevia.beans.ShopCarGoodsBean;
import com.lannevia.service.LoginManager;
import com.lannevia.support.AppTest;
import com.lannevia.task.ShopCarGoodsJiaFromGoodsListTask;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** D1-D6: the cart tab, selection and total, quantities, delete, add from goods, checkout check. */
public class CartTest extends AppTest {
	/**
	 * Set by open and kept so a test can pause and resume the same activity.
	 */
	private ActivityController<ShopCarFromNetActivity> controller;
	private ShopCarFromNetActivity cart;
	private ExpandableListView list;

	/** Logs user 1 in; its cart: shop 1 water (unlimited) x2 and cola x1, shop 2 bananas x3. */
	static void seedCart(com.lannevia.stub.Backend b) {
		// Login is set by writing the success flag and user id through LoginManager rather than
		// through the login screen.
		LoginManager lm = new LoginManager(RuntimeEnvironment.getApplication());
		lm.setLoginSuccess(true);
		lm.setLoginUserId(1);
		// Line ids 1 to 3 are what stored and find look up later; quantities 2, 1 and 3 are the
		// counts the tests step from.
		b.list("cart").add(line("1", "1", "1", 2));
		b.list("cart").add(line("2", "1", "2", 1));
		b.list("cart").add(line("3", "2", "6", 3));
	}

	/**
	 * The uid is always "1", so extra lines a test adds belong to the seeded user.
	 */
	static JsonObject line(String id, String shopsid, String goodsid, int num) {
		JsonObject l = new JsonObject();
		l.addProperty("id", id);
		l.addProperty("uid", "1");
		l.addProperty("shopsid", shopsid);
		l.addProperty("goodsid", goodsid);
		l.addProperty("num", num);
		return l;
	}

	/** Opens the cart tab as the main tabs do and waits for its groups. */
	static ActivityController<ShopCarFromNetActivity> openCart(int groups) {
		ActivityController<ShopCarFromNetActivity> c = Robolectric.buildActivity(ShopCarFromNetActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ShopCarFromNetActivity.class)).setup();
		ExpandableListView l = (ExpandableListView) c.get().findViewById(R.id.shop_car_listviewt);
		// The adapter is null until the first load, so it is checked before its group count, which
		// must equal the number of shops with lines.
		idleUntil(() -> l.getExpandableListAdapter() != null && l.getExpandableListAdapter().getGroupCount() == groups);
		return c;
	}

	/**
	 * Extra lines go in after the seed and before the cart opens, so the first load includes them;
	 * two groups are still awaited, so extras must belong to shop 1 or 2.
	 */
	private void open(JsonObject... moreLines) {
		seedCart(backend);
		for (JsonObject l : moreLines) backend.list("cart").add(l);
		controller = openCart(2);
		cart = controller.get();
		list = (ExpandableListView) cart.findViewById(R.id.shop_car_listviewt);
	}

	private ExpandableListAdapter adapter() {
		return list.getExpandableListAdapter();
	}

	private View child(int g, int c) {
		// Passing a null convertView builds a fresh view each call, so tests refetch a child after
		// a click instead of reusing the old view.
		return adapter().getChildView(g, c, false, null, list);
	}

	private String total() {
		return ((TextView) cart.findViewById(R.id.total_price_text)).getText().toString();
	}

	/** The view and each view around it are visible. */
	private static boolean shown(View v) {
		// Climbs parents until one is null or not a View, such as the view root, and stops at the
		// first hidden one.
		for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null)
			if (v.getVisibility() != View.VISIBLE) return false;
		return true;
	}

	private int stored(String lineId) {
		// Throws NullPointerException if the line is gone, so deletion is checked with find
		// directly instead.
		return backend.find("cart", "id", lineId).get("num").getAsInt();
	}

	@Test
	public void cartShowsTheLinesPerShopWithTheFirstShopSelected() {
		open();
		assertEquals("好邻居便利店", ((TextView) adapter().getGroupView(0, true, null, list).findViewById(R.id.group_name)).getText().toString());
		assertEquals("鲜果园水果店", ((TextView) adapter().getGroupView(1, true, null, list).findViewById(R.id.group_name)).getText().toString());
		assertEquals("农夫山泉 550ml", ((TextView) child(0, 0).findViewById(R.id.name)).getText().toString());
		// Only shop 1 starts selected, so "7" is the sum of its two lines.
		assertEquals("7", total());
		assertEquals(View.GONE, cart.findViewById(R.id.no_data_layout).getVisibility());
	}

	@Test
	public void selectingAnotherShopClearsTheFirstAndTotalsItsLines() {
		open();
		adapter().getGroupView(1, true, null, list).findViewById(R.id.checkBox).performClick();
		// Selecting shop 2 clears shop 1's lines, so the total covers only the bananas.
		assertEquals("16.5", total());
		assertTrue(!((ShopCarGoodsBean) adapter().getChild(0, 0)).isCheck());
	}

	@Test
	public void plusRaisesAnUnlimitedStockLine() {
		// A third shop 1 line gives three children to check for minus, count, plus and delete.
		open(line("4", "1", "3", 1));
		for (int c = 0; c < 3; c++)
			for (int id : new int[] { R.id.jian, R.id.textview_child_num, R.id.jia, R.id.delete })
				assertTrue(shown(child(0, c).findViewById(id)));
		child(0, 0).findViewById(R.id.jia).performClick();
		// Water has no stock limit, so plus takes it from 2 to 3 in the bean and the backend, and
		// shop 1's total rises from 7 to 16.5.
		idleUntil(() -> ((ShopCarGoodsBean) adapter().getChild(0, 0)).getNum() == 3);
		assertEquals(3, stored("1"));
		assertEquals("16.5", total());
	}

	@Test
	public void plusStopsAtTheStockAndMinusAtOne() {
		// Cola's stock set to 1 while its line holds 1 puts plus at the limit, and minus is
		// already at the floor of 1.
		backend.find("goods", "id", "2").addProperty("num", "1");
		open();
		child(0, 1).findViewById(R.id.jia).performClick();
		child(0, 1).findViewById(R.id.jian).performClick();
		// A fixed wait, since the expected outcome is that nothing happens: neither an add nor a
		// cut request may reach the log.
		idleFor(500);
		assertTrue(backend.calls.stream().noneMatch(c -> c.startsWith("ApiImeiUsers/add_goods_num_cart") || c.startsWith("ApiImeiUsers/cut_goods_num_cart")));
		// Minus on water, which holds 2, brings it to 1 in the bean and the backend.
		child(0, 0).findViewById(R.id.jian).performClick();
		idleUntil(() -> ((ShopCarGoodsBean) adapter().getChild(0, 0)).getNum() == 1);
		assertEquals(1, stored("1"));
	}

	@Test
	public void deleteRemovesTheLineAfterConfirming() {
		open();
		// Delete asks first; the line is removed only after the dialog's positive button.
		child(0, 1).findViewById(R.id.delete).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleUntil(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(backend.find("cart", "id", "2"));
		assertEquals(1, adapter().getChildrenCount(0));
	}

	@Test
	public void deletingTheSelectedShopsLastLineKeepsTheCartUsable() {
		open();
		// Shop 2 is selected first, so the line deleted is the selected shop's only line.
		adapter().getGroupView(1, true, null, list).findViewById(R.id.checkBox).performClick();
		child(1, 0).findViewById(R.id.delete).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleUntil(() -> backend.find("cart", "id", "3") == null);
		// Pausing and resuming leads to a second list request; with one group left, the total is
		// back to shop 1's 7.
		controller.pause().resume();
		idleUntil(() -> backend.calls.stream().filter(c -> c.startsWith("ApiImeiUsers/get_my_cart_list")).count() == 2 && adapter().getGroupCount() == 1);
		assertEquals("7", total());
	}

	@Test
	public void checkoutOpensTheOrderFormWithTheSelectedLines() {
		open();
		cart.findViewById(R.id.go_on_btn).performClick();
		// The settlement check request must go out before the order form starts.
		awaitCall("ApiImeiOrder/goto_settlement_check");
		idleUntil(() -> shadowOf(cart).peekNextStartedActivity() != null);
		Intent form = shadowOf(cart).getNextStartedActivity();
		assertEquals(FillOrdersNewActivity.class.getName(), form.getComponent().getClassName());
		// The form gets type "1" and the two selected shop 1 lines as a serializable products
		// list.
		assertEquals("1", form.getStringExtra("type"));
		assertEquals(2, ((List<?>) form.getSerializableExtra("products")).size());
	}

	@Test
	public void checkoutReportsChangedOrSoldOutGoods() {
		open();
		// Cola's price and water's stock are changed after the cart loaded, so the settlement
		// check finds both; the toast names each and no form starts.
		backend.find("goods", "id", "2").addProperty("goodsprice", "3.50");
		backend.find("goods", "id", "1").addProperty("num", "0");
		cart.findViewById(R.id.go_on_btn).performClick();
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("价格有变动"));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("农夫山泉 550ml已售罄"));
		assertNull(shadowOf(cart).getNextStartedActivity());
	}

	@Test
	public void addFromTheGoodsScreensStoresTheLine() {
		seedCart(backend);
		// The task is only given a plain activity as host.
		android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
		List<PublicResponse> got = new ArrayList<PublicResponse>();
		ShopCarGoodsBean goods = new ShopCarGoodsBean();
		goods.setGoodsid("3");
		goods.setShopsid("1");
		ShopCarGoodsJiaFromGoodsListTask add = new ShopCarGoodsJiaFromGoodsListTask(host, "1", goods, 1);
		add.setOnJiaShopCarGoodsDataFormGoodsListListener((r, c) -> got.add(r));
		add.execute();
		// The listener's response is collected; the test expects res 0 and a new backend line for
		// goods 3 with num 1.
		idleUntil(() -> got.size() == 1);
		assertEquals(0, got.get(0).getRes());
		assertEquals(1, backend.findAll("cart", "goodsid", "3").get(0).get("num").getAsInt());
		// The same bean is reused with goods 4, which must come back with the sold-out message and
		// no stored cart line.
		goods.setGoodsid("4");
		ShopCarGoodsJiaFromGoodsListTask soldOut = new ShopCarGoodsJiaFromGoodsListTask(host, "1", goods, 1);
		soldOut.setOnJiaShopCarGoodsDataFormGoodsListListener((r, c) -> got.add(r));
		soldOut.execute();
		idleUntil(() -> got.size() == 2);
		assertEquals("商品已售罄", got.get(1).getMsg());
		assertTrue(backend.findAll("cart", "goodsid", "4").isEmpty());
	}
}
