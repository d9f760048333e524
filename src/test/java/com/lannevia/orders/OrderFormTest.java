/*
 * Drives the order form end to end under Robolectric. The backend is seeded with addresses and a
 * cart, the cart is opened and checked out, and the form activity is built from the intent the
 * cart started. Submitting goes through the commit button and then its confirm dialog. Submission
 * is asynchronous, so each test waits with idleUntil for a popup window or a toast before it reads
 * the order the backend stored. Some tests then call the form's action sheet handler directly. A
 * separate test works the local cart database service on its own, with no activity.
 */
package com.lannevia.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lannevia.activitys.FillOrdersActivity;
import com.lannevia.activitys.FillOrdersNewActivity;
import com.lannevia.activitys.OrderDetailsActivity;
import com.lannevia.activitys.OrderWebActivity;
import com.lannevia.activitys.R;
import com.lannevia.activitys.ShippingAddressesListActivity;
import com.lannevia.activitys.ShopCarFromNetActivity;
import com.lannevia.addresses.AddressListTest;
import com.lannevia.model.Product;
import com.lannevia.service.ShoppingCartDBService;
import com.lannevia.support.AppTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** D7 an order from the cart (consignee, pay way, note, picker, changed goods), D8 from local products. */
public class OrderFormTest extends AppTest {

	/** The cart's first shop checked out: the order form the app opens. */
	private FillOrdersNewActivity openForm() {
		// Addresses are seeded before the cart so that the form can fill in the default consignee
		// once it opens.
		AddressListTest.seed(backend);
		CartTest.seedCart(backend);
		ShopCarFromNetActivity cart = CartTest.openCart(2).get();
		cart.findViewById(R.id.go_on_btn).performClick();
		// The cart starts the form asynchronously. Peeking leaves the intent in the queue, so the
		// next line can still take it.
		idleUntil(() -> shadowOf(cart).peekNextStartedActivity() != null);
		Intent intent = shadowOf(cart).getNextStartedActivity();
		// The form is built from the cart's own intent, so it receives exactly the extras the
		// checkout passed.
		FillOrdersNewActivity form = Robolectric.buildActivity(FillOrdersNewActivity.class, intent).setup().get();
		// The form counts as ready only when both the consignee name and the freight text have
		// arrived. Without the freight check, totals could be read before the shop's freight has
		// loaded.
		idleUntil(() -> text(form, R.id.receive_name).equals("王芳") && text(form, R.id.feight_text).endsWith("3"));
		return form;
	}

	static String text(Activity a, int id) {
		// Casting to TextView also covers the EditText fields, because EditText extends TextView.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The order form's submit, confirmed. */
	static void submit(Activity form) {
		// The commit button only opens a confirm dialog. The order is sent when that dialog's
		// button is pressed.
		form.findViewById(R.id.commitBtn).performClick();
		// This relies on the confirm dialog being the most recently shown dialog.
		ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.gologinbutton).performClick();
	}

	/** A tap on the action sheet's entry `id`. */
	static View sheetEntry(Activity form, int id) {
		// The view is detached and carries only the id, so onActionSheetClick can be driven
		// without finding the popup's real entry views.
		View v = new View(form);
		v.setId(id);
		return v;
	}

	@Test
	public void submitsTheCartsShopWithTheDefaultConsigneeCashOnDelivery() {
		FillOrdersNewActivity form = openForm();
		// The on-screen total has no decimals, while the stored total asserted below has two.
		assertEquals("10", text(form, R.id.actual_payment_total_price));
		((EditText) form.findViewById(R.id.message_leave_edit)).setText("少放辣");
		submit(form);
		// The popup appears only after the order reply, so once it exists the backend already
		// holds the order.
		idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		JsonObject order = backend.list("orders").get(0).getAsJsonObject();
		assertEquals("10.00", order.get("total").getAsString());
		// A payment value of "1" is what the default pay way sends. The online test expects "2".
		assertEquals("1", order.get("payment").getAsString());
		assertEquals("王芳", order.get("linkman").getAsString());
		assertEquals("西二旗小区5号楼202", order.get("address").getAsString());
		assertEquals("100082", order.get("code").getAsString());
		assertEquals("少放辣", order.get("content").getAsString());
		// Only the checked-out shop's rows are expected to leave the backend cart, so one row
		// remains.
		assertEquals(1, backend.list("cart").size());
		// The order entry of the sheet opens the details page for the order the backend just
		// created.
		form.onActionSheetClick(sheetEntry(form, R.id.order_textview));
		Intent detail = shadowOf(form).getNextStartedActivity();
		assertEquals(OrderDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(order.get("id").getAsString(), detail.getStringExtra("orderId"));
	}

	@Test
	public void pickedConsigneeIsSentWithItsCode() {
		FillOrdersNewActivity form = openForm();
		// Tapping the consignee field starts the address list for a result.
		form.findViewById(R.id.consignee_edit).performClick();
		Intent toList = shadowOf(form).getNextStartedActivityForResult().intent;
		ShippingAddressesListActivity list = Robolectric.buildActivity(ShippingAddressesListActivity.class, toList).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.shiplist);
		// The wait lasts until both seeded addresses are rows, so that position 1 exists.
		idleUntil(() -> rows.getAdapter().getCount() == 2);
		rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
		// The list finishes itself after a pick. Its result intent is then handed to the form by
		// hand, because the two separately built activities are not linked.
		idleUntil(list::isFinishing);
		shadowOf(form).receiveResult(toList, Activity.RESULT_OK, shadowOf(list).getResultIntent());
		assertEquals("张伟", text(form, R.id.receive_name));
		submit(form);
		idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		JsonObject order = backend.list("orders").get(0).getAsJsonObject();
		assertEquals("张伟", order.get("linkman").getAsString());
		// The code sent is the picked address's code, not the default consignee's.
		assertEquals("100081", order.get("code").getAsString());
	}

	@Test
	public void onlinePayOffersThePaymentPage() {
		FillOrdersNewActivity form = openForm();
		((RadioButton) form.findViewById(R.id.rb_pay_online)).setChecked(true);
		submit(form);
		idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		JsonObject order = backend.list("orders").get(0).getAsJsonObject();
		// Online pay stores payment "2" and state "4", where the default pay way stores payment
		// "1".
		assertEquals("2", order.get("payment").getAsString());
		assertEquals("4", order.get("state").getAsString());
		form.onActionSheetClick(sheetEntry(form, R.id.action_sheet_go_to_pay));
		Intent pay = shadowOf(form).getNextStartedActivity();
		assertEquals(OrderWebActivity.class.getName(), pay.getComponent().getClassName());
		// The pay-page entry forwards the order's stored pay_url as the payUrl extra.
		assertEquals(order.get("pay_url").getAsString(), pay.getStringExtra("payUrl"));
	}

	@Test
	public void changedGoodsAreNamedAndNoOrderIsMade() {
		FillOrdersNewActivity form = openForm();
		// The backend price changes after the form has loaded, so the goods the form holds no
		// longer match when it submits.
		backend.find("goods", "id", "2").addProperty("goodsprice", "3.50");
		submit(form);
		// The toast names the changed goods first and then asks for a new order. The wait keys on
		// that ending.
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().endsWith("请重新下单"));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("可口可乐 330ml库存或者价格有变动"));
		// The mismatch stops the submit before any order is stored.
		assertTrue(backend.list("orders").size() == 0);
	}

	@Test
	public void localProductOrderIsMadeAndItsCartRowsGo() {
		AddressListTest.seed(backend);
		List<Product> products = new ArrayList<Product>();
		Product p = new Product();
		p.setUserId("1");
		p.setShopId("1");
		p.setShopName("好邻居便利店");
		p.setProductId("3");
		p.setProductName("乐事薯片 原味");
		p.setProductCount("2");
		p.setProductPrice("7.50");
		p.setPayLine("1");
		p.setIs_special(2);
		products.add(p);
		// The product is also inserted into the local cart database, so the last assertion can
		// prove that ordering removed it.
		new ShoppingCartDBService(RuntimeEnvironment.getApplication()).insertData(products);
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// getIntent here starts the activity from host. The intent is then taken back from host's
		// queue.
		FillOrdersActivity.getIntent(host, "1", products);
		Intent intent = shadowOf(host).getNextStartedActivity();
		FillOrdersActivity form = Robolectric.buildActivity(FillOrdersActivity.class, intent).setup().get();
		idleUntil(() -> text(form, R.id.receive_name).equals("王芳"));
		submit(form);
		idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		JsonObject order = backend.list("orders").get(0).getAsJsonObject();
		// Two items at 7.50 make 15.00, so the stored 18.00 carries 3.00 on top of the goods.
		assertEquals("18.00", order.get("total").getAsString());
		assertEquals("西二旗小区5号楼202", order.get("address").getAsString());
		assertEquals("乐事薯片 原味", order.getAsJsonArray("detail").get(0).getAsJsonObject().get("name").getAsString());
		// The local cart rows for user 1 are gone once the order succeeds.
		assertTrue(new ShoppingCartDBService(RuntimeEnvironment.getApplication()).getAllGoods("1").isEmpty());
	}

	@Test
	public void localCartCountUpdatesAndQueriesUseTheTablesColumns() {
		Product p = new Product();
		p.setUserId("1");
		p.setShopId("1");
		p.setProductId("3");
		p.setProductName("乐事薯片 原味");
		p.setProductCount("1");
		p.setProductPrice("7.50");
		List<Product> products = new ArrayList<Product>();
		products.add(p);
		new ShoppingCartDBService(RuntimeEnvironment.getApplication()).insertData(products);
		// Only the count changes. updateCount must rewrite the existing row, because query below
		// still finds exactly one row.
		p.setProductCount("4");
		new ShoppingCartDBService(RuntimeEnvironment.getApplication()).updateCount(p);
		List<Product> rows = new ShoppingCartDBService(RuntimeEnvironment.getApplication()).query();
		assertEquals(1, rows.size());
		assertEquals("4", rows.get(0).getProductCount());
		// The row is deleted by the product id "3" given above.
		new ShoppingCartDBService(RuntimeEnvironment.getApplication()).deleteById(3);
		assertTrue(new ShoppingCartDBService(RuntimeEnvironment.getApplication()).getAllGoods("1").isEmpty());
	}

	@Test
	public void zeroOrderPaidOnlineOffersNoPaymentPage() {
		AddressListTest.seed(backend);
		CartTest.seedCart(backend);
		// Both goods and the shop's freight are set to zero, so the order total comes to 0.00.
		backend.find("goods", "id", "1").addProperty("goodsprice", "0");
		backend.find("goods", "id", "2").addProperty("goodsprice", "0");
		backend.find("shops", "id", "1").addProperty("freight_price", "0");
		ShopCarFromNetActivity cart = CartTest.openCart(2).get();
		cart.findViewById(R.id.go_on_btn).performClick();
		idleUntil(() -> shadowOf(cart).peekNextStartedActivity() != null);
		FillOrdersNewActivity form = Robolectric.buildActivity(FillOrdersNewActivity.class, shadowOf(cart).getNextStartedActivity()).setup().get();
		// A freight text ending in "0" shows that the zeroed freight has loaded.
		idleUntil(() -> text(form, R.id.receive_name).equals("王芳") && text(form, R.id.feight_text).endsWith("0"));
		((RadioButton) form.findViewById(R.id.rb_pay_online)).setChecked(true);
		submit(form);
		idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		assertEquals("0.00", backend.list("orders").get(0).getAsJsonObject().get("total").getAsString());
		View goPay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.action_sheet_go_to_pay);
		// Even with online pay chosen, a zero total leaves the go-to-pay entry hidden.
		assertEquals(View.GONE, goPay.getVisibility());
	}
}
