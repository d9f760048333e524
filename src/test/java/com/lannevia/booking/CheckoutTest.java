/*
 * Runs the booking checkout screen and the booking order screens. checkout() follows the real path
 * there: it stores a default address for user 1, opens the cart for combo 1, raises the count to
 * two and submits. It then builds the checkout from the intent the cart started and waits for the
 * gobuy load to fill in the consignee. pickSite, pickCoupon and submit act on that screen, and the
 * placed order is read back from the backend's sub_orders. The detail and list tests instead place
 * an order directly with placeOrder and open those screens by its id.
 */
package com.lannevia.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lannevia.activitys.KimsVolumeActivity;
import com.lannevia.activitys.OrderListActivity;
import com.lannevia.activitys.OrderWebActivity;
import com.lannevia.activitys.PackageBookingActivity;
import com.lannevia.activitys.PackageBookingOrderInfoActivity;
import com.lannevia.activitys.PackageBookingReserveActivity;
import com.lannevia.activitys.R;
import com.lannevia.beans.LoveBreakfast;
import com.lannevia.stub.Booking;

import java.util.Locale;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** E6-E9: checkout with a pickup site and a coupon, the booking order detail and payment, my bookings. */
public class CheckoutTest extends BookingTestBase {

	/** The checkout screen as the booking cart opens it: one 豆浆油条套餐 tomorrow, twice. */
	PackageBookingReserveActivity checkout() {
		// defa 1 and uid "1" make this the default address of the user logged in next, so the
		// checkout shows its consignee.
		JsonObject addr = com.google.gson.JsonParser.parseString("{\"id\":\"1\",\"uid\":\"1\",\"name\":\"张伟\",\"phone\":\"13800000001\","
				+ "\"address\":\"上地东里1号楼\",\"detail_address\":\"\",\"code\":\"\",\"defa\":1}").getAsJsonObject();
		backend.list("addresses").add(addr);
		login(1);
		LoveBreakfast lb = new LoveBreakfast();
		lb.setId("1");
		PackageBookingActivity cart = Robolectric.buildActivity(PackageBookingActivity.class,
				PackageBookingActivity.getIntent(RuntimeEnvironment.getApplication(), lb, "6")).setup().get();
		idleUntil(() -> ((TextView) cart.findViewById(R.id.total_price)).getText().length() > 0);
		all(cart.getWindow().getDecorView(), R.id.package_booking_child_add_count).get(0).performClick();
		cart.findViewById(R.id.package_booking_commit_btn).performClick();
		// The cart starts checkout only after its asynchronous check succeeds, so the test waits
		// for the started intent.
		idleUntil(() -> shadowOf(cart).peekNextStartedActivity() != null);
		PackageBookingReserveActivity r = Robolectric.buildActivity(PackageBookingReserveActivity.class,
				shadowOf(cart).getNextStartedActivity()).setup().get();
		awaitCall("ApiImeiReceipt/gobuy");
		// Waiting for the consignee name makes sure the gobuy reply has been applied before any
		// total is read.
		idleUntil(() -> "张伟".equals(((TextView) r.findViewById(R.id.consignee_name_textview)).getText().toString()));
		return r;
	}

	static void pickSite(PackageBookingReserveActivity r, int position) {
		// The handler is called directly with a null view, and the site list it opens appears in a
		// popup window found through the application shadow.
		r.select_taketheir_site_onClick(null);
		idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ListView) p.getContentView().findViewById(R.id.dialog_taketheir_site_list)).performItemClick(null, position, 0);
	}

	static void submit(PackageBookingReserveActivity r) {
		r.findViewById(R.id.package_booking_commit_btn).performClick();
		// The commit asks for confirmation in a dialog whose confirm button is a custom view,
		// clicked by id in the dialog's window.
		AlertDialog d = shown(AlertDialog.class);
		d.getWindow().findViewById(R.id.gologinbutton).performClick();
	}

	@Test
	public void checkoutWithAPickupSiteMakesTheOrder() {
		PackageBookingReserveActivity r = checkout();
		// Two combos at 6.00 make 12.00 in the cart, and the checkout shows a payment 2.00 higher,
		// at 14.00.
		assertEquals("14.00", ((TextView) r.findViewById(R.id.actual_payment_total_price)).getText().toString());
		// Site position 1 ends up as gtp_id "2" in the stored order.
		pickSite(r, 1);
		assertEquals("西二旗小区南门岗亭", ((TextView) r.findViewById(R.id.taketheir_site_address_testview)).getText().toString());
		// Electronic payment is stored as payment_type "2".
		r.findViewById(R.id.electronic_payment_radio).performClick();
		submit(r);
		awaitCall("ApiSubGoods/add_order_v2");
		idleUntil(() -> backend.list("sub_orders").size() == 1);
		JsonObject o = backend.list("sub_orders").get(0).getAsJsonObject();
		assertEquals("1", o.get("uid").getAsString());
		assertEquals("1", o.get("login_type").getAsString());
		assertEquals("2", o.get("gtp_id").getAsString());
		assertEquals("2", o.get("payment_type").getAsString());
		assertEquals("14.00", o.get("total").getAsString());
		// the sheet after the order: 查看订单 opens its detail
		idleFor(700);
		idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.order_textview).performClick();
		Intent detail = shadowOf(r).getNextStartedActivity();
		assertEquals(PackageBookingOrderInfoActivity.class.getName(), detail.getComponent().getClassName());
		// The detail is opened with the id the backend gave the stored order.
		assertEquals(o.get("id").getAsString(), detail.getStringExtra("orderId"));
	}

	@Test
	public void pickedSiteIsKeptForTheNextCheckoutAndPickupNeedsOne() {
		PackageBookingReserveActivity r = checkout();
		r.findViewById(R.id.package_booking_commit_btn).performClick();
		// With no site chosen, the commit stops at a toast.
		assertEquals("请选择自提点", ShadowToast.getTextOfLatestToast());
		pickSite(r, 0);
		// A new checkout built from the same intent shows the site picked on the first one, so the
		// choice outlives the activity that made it.
		PackageBookingReserveActivity again = Robolectric.buildActivity(PackageBookingReserveActivity.class, r.getIntent()).setup().get();
		assertEquals("上地东里3号楼便利店", ((TextView) again.findViewById(R.id.taketheir_site_address_testview)).getText().toString());
	}

	/** Opens the coupon list from the checkout, confirms its pick and hands the result back. */
	private Intent pickCoupon(PackageBookingReserveActivity r) {
		r.findViewById(R.id.kims_volume_layout).performClick();
		// This intent, which opened the coupon list, is also the one its result is delivered back
		// against.
		Intent pick = shadowOf(r).getNextStartedActivity();
		Activity k = Robolectric.buildActivity(KimsVolumeActivity.class, pick).setup().get();
		// Coupon titles appearing show that the list has loaded; the bottom button then confirms
		// without any row being tapped.
		idleUntil(() -> !texts(k.getWindow().getDecorView(), R.id.kims_volume_title).isEmpty());
		k.findViewById(R.id.bottom_Btn).performClick();
		shadowOf(r).receiveResult(pick, Activity.RESULT_OK, shadowOf(k).getResultIntent());
		return pick;
	}

	@Test
	public void aCouponPickedAtCheckoutLowersThePaymentAndIsUsedUp() {
		PackageBookingReserveActivity r = checkout();
		Intent pick = pickCoupon(r);
		assertEquals(KimsVolumeActivity.class.getName(), pick.getComponent().getClassName());
		// The checkout passes its type id on to the coupon list, here under the key "typeid".
		assertEquals("6", pick.getStringExtra("typeid"));
		// The 5.00 coupon takes the 14.00 payment down to 9.00.
		assertEquals("9.00", ((TextView) r.findViewById(R.id.actual_payment_total_price)).getText().toString());
		pickSite(r, 0);
		submit(r);
		idleUntil(() -> backend.list("sub_orders").size() == 1);
		assertEquals("5.00", backend.list("sub_orders").get(0).getAsJsonObject().get("coupon_total_price").getAsString());
		// Placing the order marks coupon 1 with state "1" in the backend.
		assertEquals("1", backend.find("coupons", "id", "1").get("state").getAsString());
	}

	@Test
	public void orderDetailAndPaymentBackOut() throws Exception {
		login(1);
		// placeOrder posts the order straight to the backend host and returns its order_id, so no
		// checkout screen is needed here.
		String id = placeOrder();
		PackageBookingOrderInfoActivity a = Robolectric.buildActivity(PackageBookingOrderInfoActivity.class,
				PackageBookingOrderInfoActivity.getIntent(RuntimeEnvironment.getApplication(), id)).setup().get();
		awaitCall("ApiSubGoods/get_suborder_detail");
		idleUntil(() -> ((TextView) a.findViewById(R.id.orderId)).getText().length() > 0);
		assertEquals(order(id).get("ordernum").getAsString(), ((TextView) a.findViewById(R.id.orderId)).getText().toString());
		// The pickup code is shown in parentheses next to the order number.
		assertEquals("(" + order(id).get("goods_code").getAsString() + ")", ((TextView) a.findViewById(R.id.ordercode)).getText().toString());
		assertEquals("豆浆油条套餐", texts(a.getWindow().getDecorView(), R.id.package_booking_child_name).get(0));
		assertEquals("14.00", ((TextView) a.findViewById(R.id.goods_actual_total_price_text)).getText().toString());
		View pay = a.findViewById(R.id.pay_Btn);
		assertEquals(View.VISIBLE, pay.getVisibility());
		pay.performClick();
		Intent web = shadowOf(a).getNextStartedActivity();
		assertEquals(OrderWebActivity.class.getName(), web.getComponent().getClassName());
		// backing out of the payment page keeps the detail open and unpaid
		shadowOf(a).receiveResult(web, Activity.RESULT_CANCELED, null);
		assertFalse(a.isFinishing());
		assertEquals(View.VISIBLE, pay.getVisibility());
		assertEquals("1", order(id).get("payment_state").getAsString());
	}

	@Test
	public void paidOrderShowsNoPayButton() throws Exception {
		login(1);
		String id = placeOrder();
		// The order is marked through Booking.setPaid before the detail is built, so the detail's
		// first load already reflects that.
		Booking.setPaid(backend, id);
		PackageBookingOrderInfoActivity a = Robolectric.buildActivity(PackageBookingOrderInfoActivity.class,
				PackageBookingOrderInfoActivity.getIntent(RuntimeEnvironment.getApplication(), id)).setup().get();
		awaitCall("ApiSubGoods/get_suborder_detail");
		idleUntil(() -> ((TextView) a.findViewById(R.id.orderId)).getText().length() > 0);
		// Only VISIBLE is ruled out, so a button hidden as either INVISIBLE or GONE passes.
		assertTrue(a.findViewById(R.id.pay_Btn).getVisibility() != View.VISIBLE);
	}

	@Test
	public void myBookingsListOpensTheDetail() throws Exception {
		login(1);
		String id = placeOrder();
		Activity a = Robolectric.buildActivity(OrderListActivity.class, OrderListActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get();
		((RadioGroup) a.findViewById(R.id.order_tabs)).check(R.id.tab_breakfast_orders);
		awaitCall("ApiSubGoods/get_sub_order_list");
		// Waits until the placed order's number appears among the shown rows.
		idleUntil(() -> texts(a.getWindow().getDecorView(), R.id.order_number).contains(order(id).get("ordernum").getAsString()));
		assertEquals("未付款", texts(a.getWindow().getDecorView(), R.id.orderStatus).get(0));
		ListView list = (ListView) a.findViewById(R.id.currentorder_lists);
		// Position 1 reaches the placed order's row, and the click carries no view.
		list.performItemClick(null, 1, 0);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(id, detail.getStringExtra("orderId"));
	}

	@Test
	public void aCouponPickedInACommaDecimalLocaleSendsPointAmounts() {
		PackageBookingReserveActivity r = checkout();
		Locale old = Locale.getDefault();
		// The locale is switched after checkout() has loaded, so the coupon pick, the recomputed
		// total and the order request all run with comma decimals, where a default-formatted 5.00
		// would read 5,00.
		Locale.setDefault(Locale.GERMANY);
		try {
			pickCoupon(r);
			assertEquals("9.00", ((TextView) r.findViewById(R.id.actual_payment_total_price)).getText().toString());
			pickSite(r, 0);
			submit(r);
			idleUntil(() -> backend.list("sub_orders").size() == 1);
			assertEquals("5.00", backend.list("sub_orders").get(0).getAsJsonObject().get("coupon_total_price").getAsString());
			assertEquals("9.00", backend.list("sub_orders").get(0).getAsJsonObject().get("total").getAsString());
		} finally {
			// Restored in finally so that a failed assertion cannot leave the comma locale in
			// place for later tests in the same process.
			Locale.setDefault(old);
		}
	}
}
