/*
 * Covers the breakfast combo list screens and the booking cart. openCart builds the cart for one
 * combo id with type "6" and waits until the total price text is filled, the sign that the cart
 * has loaded. The tests then tap views found by id across the window and read back the recomputed
 * total. Combo 1 costs 6.00 and combo 2 costs 8.50 in the backend data, and the expected totals
 * follow from those prices and the counts each test sets.
 */
package com.lannevia.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.lannevia.activitys.LoveBreakfastActivity;
import com.lannevia.activitys.LoveBreakfastNewActivity;
import com.lannevia.activitys.PackageBookingActivity;
import com.lannevia.activitys.PackageBookingReserveActivity;
import com.lannevia.activitys.R;
import com.lannevia.beans.LoveBreakfast;
import com.lannevia.views.PackageBookingDeliveryTimeDialog;
import com.lannevia.views.PackageBookingGoodsDialog;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** E1-E5: the breakfast list, the booking cart by period and day, adding combos, the cart check. */
public class BreakfastTest extends BookingTestBase {

	/**
	 * The decor view covers the activity's whole window, so all and texts find views inside list
	 * rows as well as the fixed ones.
	 */
	static View root(Activity a) {
		return a.getWindow().getDecorView();
	}

	PackageBookingActivity openCart(String goodsId) {
		LoveBreakfast lb = new LoveBreakfast();
		lb.setId(goodsId);
		PackageBookingActivity a = Robolectric.buildActivity(PackageBookingActivity.class,
				PackageBookingActivity.getIntent(RuntimeEnvironment.getApplication(), lb, "6")).setup().get();
		// An empty total means the cart's data has not arrived yet; counts or rows read earlier
		// could still be missing.
		idleUntil(() -> ((TextView) a.findViewById(R.id.total_price)).getText().length() > 0);
		return a;
	}

	static int rows(ListView list) {
		// The dialog lists carry a header row, so the count comes from the wrapped adapter to
		// leave that header out.
		return ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	@Test
	public void breakfastListShowsEveryComboTwoARowAndOpensTheCart() {
		Activity a = Robolectric.buildActivity(LoveBreakfastNewActivity.class,
				LoveBreakfastNewActivity.getIntent(RuntimeEnvironment.getApplication(), "6")).setup().get();
		// Three names for five combos: each row holds two combos, and the names read here are the
		// rows' left cells, which hold combos 1, 3 and 5.
		idleUntil(() -> texts(root(a), R.id.love_breakfast_name).size() == 3);
		// five combos: three rows, the last one's right cell hidden
		assertEquals(Arrays.asList("豆浆油条套餐", "三明治套餐", "粥品套餐"), texts(root(a), R.id.love_breakfast_name));
		// The third row has no second combo, so its right cell is INVISIBLE.
		assertEquals(View.INVISIBLE, all(root(a), R.id.item_layout1).get(2).getVisibility());
		assertEquals("每日21:00前预订次日早餐", ((TextView) a.findViewById(R.id.notice_text)).getText().toString());
		// The third left cell is combo 5, and the cart intent carries it as a serialized
		// LoveBreakfast together with the type id "6" that was passed in.
		all(root(a), R.id.item_layout).get(2).performClick();
		Intent cart = shadowOf(a).getNextStartedActivity();
		assertEquals(PackageBookingActivity.class.getName(), cart.getComponent().getClassName());
		assertEquals("粥品套餐", ((LoveBreakfast) cart.getSerializableExtra("lovebreakfast")).getGoods());
		assertEquals("6", cart.getStringExtra("typeId"));
	}

	@Test
	public void oneComboListStillShowsAndPicksIt() {
		// Removing from index 4 down to 1 keeps each index valid, since removing a lower index
		// first would shift the later ones; only the first combo, id "1", remains.
		backend.list("sub_goods").remove(4);
		backend.list("sub_goods").remove(3);
		backend.list("sub_goods").remove(2);
		backend.list("sub_goods").remove(1);
		Activity a = Robolectric.buildActivity(LoveBreakfastNewActivity.class,
				LoveBreakfastNewActivity.getIntent(RuntimeEnvironment.getApplication(), "6")).setup().get();
		idleUntil(() -> texts(root(a), R.id.love_breakfast_name).size() == 1);
		// With a single combo, the system select button opens the cart for that combo.
		a.findViewById(R.id.system_select_btn).performClick();
		assertEquals("1", ((LoveBreakfast) shadowOf(a).getNextStartedActivity().getSerializableExtra("lovebreakfast")).getId());
	}

	@Test
	public void gridVersionShowsTheCombos() {
		Activity a = Robolectric.buildActivity(LoveBreakfastActivity.class,
				LoveBreakfastActivity.getIntent(RuntimeEnvironment.getApplication(), "6")).setup().get();
		// The grid version renders all five names at once rather than three rows of two.
		idleUntil(() -> texts(root(a), R.id.love_breakfast_name).size() == 5);
		assertTrue(texts(root(a), R.id.love_breakfast_price).contains("8.50"));
	}

	@Test
	public void cartByPeriodAndDayWithCountsAndDeliveryTimes() {
		PackageBookingActivity a = openCart("2");
		// Opening the cart first adds the chosen combo to the backend cart; the call log is
		// searched for that request with goods_ids=2.
		assertTrue(backend.calls.stream().anyMatch(c -> c.startsWith("ApiSubGoods/add_shoping_cart") && c.contains("goods_ids=2")));
		// tomorrow: one day with the chosen combo at 1
		assertEquals(1, all(root(a), R.id.package_booking_group_reserve_time).size());
		all(root(a), R.id.package_booking_child_add_count).get(0).performClick();
		// One tap raises the count from 1 to 2, so the total is 2 × 8.50 = 17.00.
		assertEquals("17.00", ((TextView) a.findViewById(R.id.total_price)).getText().toString());
		// next week: five days, one combo each
		((RadioGroup) a.findViewById(R.id.reserve_radioGroup)).getChildAt(2).performClick();
		assertEquals(5, all(root(a), R.id.package_booking_group_reserve_time).size());
		// The count does not carry over to the new period: five days with one combo 2 each give 5
		// × 8.50 = 42.50.
		assertEquals("42.50", ((TextView) a.findViewById(R.id.total_price)).getText().toString());
		// the global delivery time, then one day's own time
		((RadioGroup) a.findViewById(R.id.delivery_radioGroup)).getChildAt(1).performClick();
		// The global delivery choice is copied to every day; choosing a time for day 1 afterwards
		// changes only that day.
		assertEquals(Collections.nCopies(5, "08:00-09:00"), texts(root(a), R.id.package_booking_group_delivery_time));
		all(root(a), R.id.package_booking_group_delivery_time).get(0).performClick();
		Dialog d = shown(PackageBookingDeliveryTimeDialog.class);
		ListView times = (ListView) d.findViewById(R.id.listview);
		// The dialog's time list is clicked by position alone, with no row view, and item 0 gives
		// 07:00-08:00.
		times.performItemClick(null, 0, 0);
		assertEquals("07:00-08:00", texts(root(a), R.id.package_booking_group_delivery_time).get(0));
		// at 1, minus asks before deleting
		all(root(a), R.id.package_booking_child_minus_count).get(1).performClick();
		// Minus at count 1 asks first; confirming removes day 2's combo, leaving four at 8.50
		// each, so 34.00.
		shown(android.app.AlertDialog.class).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(4, all(root(a), R.id.package_booking_child_name).size());
		assertEquals("34.00", ((TextView) a.findViewById(R.id.total_price)).getText().toString());
	}

	@Test
	public void addCombosToOneDay() {
		PackageBookingActivity a = openCart("1");
		all(root(a), R.id.package_booking_group_add).get(0).performClick();
		Dialog d = shown(PackageBookingGoodsDialog.class);
		ListView list = (ListView) d.findViewById(R.id.listview);
		// Five combos minus the one already in the day leave four rows, not counting the header.
		idleUntil(() -> rows(list) == 4); // the combo already in the day is left out
		d.findViewById(R.id.dialog_ok).performClick();
		// Confirming with nothing selected is refused with a toast and leaves the day unchanged.
		assertEquals("请选择套餐", ShadowToast.getTextOfLatestToast());
		all(root(a), R.id.package_booking_group_add).get(0).performClick();
		Dialog d2 = shown(PackageBookingGoodsDialog.class);
		ListView list2 = (ListView) d2.findViewById(R.id.listview);
		// The dialog is shown anew, so its list is looked up again rather than reused from the
		// first dialog.
		idleUntil(() -> rows(list2) == 4);
		list2.performItemClick(null, 2, 0); // 三明治套餐, after the list's header row
		d2.findViewById(R.id.dialog_ok).performClick();
		assertEquals(Arrays.asList("豆浆油条套餐", "三明治套餐"), texts(root(a), R.id.package_booking_child_name));
		// With the added combo at count 1 next to combo 1's 6.00, the total of 18.00 puts the
		// added combo at 12.00.
		assertEquals("18.00", ((TextView) a.findViewById(R.id.total_price)).getText().toString());
	}

	@Test
	public void checkSendsTheCartAndOpensCheckout() {
		PackageBookingActivity a = openCart("1");
		// Two of combo 1 at 6.00 make the 12.00 total that is handed to checkout.
		all(root(a), R.id.package_booking_child_add_count).get(0).performClick();
		a.findViewById(R.id.package_booking_commit_btn).performClick();
		// Checkout opens only after the check request has gone out and its reply has come back, so
		// the test waits for the call and then for the started activity.
		awaitCall("ApiSubGoods/sub_goods_check");
		idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent checkout = shadowOf(a).getNextStartedActivity();
		assertEquals(PackageBookingReserveActivity.class.getName(), checkout.getComponent().getClassName());
		assertEquals("tomorrow", checkout.getStringExtra("type"));
		assertEquals("12.00", checkout.getStringExtra("total"));
		assertEquals("6", checkout.getStringExtra("typeId"));
		// goodsInfo is the cart as a JSON array of days, each with its goods_list; tomorrow's date
		// is computed the same way placeOrder computes it.
		JsonArray cart = JsonParser.parseString(checkout.getStringExtra("goodsInfo")).getAsJsonArray();
		assertEquals(LocalDate.now().plusDays(1).toString(), cart.get(0).getAsJsonObject().get("day").getAsString());
		assertEquals(2, cart.get(0).getAsJsonObject().getAsJsonArray("goods_list").get(0).getAsJsonObject().get("goods_num").getAsInt());
	}

	@Test
	public void cartOpensOnTheFirstPeriodTheBackendNames() {
		JsonArray types = backend.list("sub_day_types");
		// Each remove(0) followed by add moves the first period to the end of the array, so two
		// turns put next_week at the front.
		types.add(types.remove(0));
		types.add(types.remove(0)); // next_week, weekend, tomorrow, this_week
		PackageBookingActivity a = openCart("1");
		// The cart opens on the first listed period, so it shows next_week's five days.
		assertEquals(5, all(root(a), R.id.package_booking_group_reserve_time).size());
		// Index 4 is the fifth day; the check request that follows names next_week as its period.
		all(root(a), R.id.package_booking_child_add_count).get(4).performClick();
		a.findViewById(R.id.package_booking_commit_btn).performClick();
		idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertTrue(backend.calls.stream().anyMatch(c -> c.startsWith("ApiSubGoods/sub_goods_check") && c.contains("sub_goods_day_type=next_week")));
	}

	@Test
	public void refusedCheckShowsTheBackendMessageAndEmptyCartIsStopped() {
		PackageBookingActivity a = openCart("1");
		// The price is changed after the cart has loaded, so the cart's price no longer matches
		// the backend's and the check is refused; the toast text comes from the backend's reply.
		backend.find("sub_goods", "id", "1").addProperty("goodsprice", "6.50");
		a.findViewById(R.id.package_booking_commit_btn).performClick();
		awaitCall("ApiSubGoods/sub_goods_check");
		idleUntil(() -> "豆浆油条套餐 价格已变化".equals(ShadowToast.getTextOfLatestToast()));
		all(root(a), R.id.package_booking_child_minus_count).get(0).performClick();
		shown(android.app.AlertDialog.class).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		// Deleting the only combo leaves no child rows at all.
		assertEquals(0, all(root(a), R.id.package_booking_child_name).size());
		a.findViewById(R.id.package_booking_commit_btn).performClick();
		// An empty cart is stopped before any request, shown by the check log still holding a
		// single call.
		assertEquals("选择您的套餐", ShadowToast.getTextOfLatestToast());
		List<String> checks = backend.calls.stream().filter(c -> c.startsWith("ApiSubGoods/sub_goods_check")).collect(java.util.stream.Collectors.toList());
		assertEquals(1, checks.size());
	}
}
