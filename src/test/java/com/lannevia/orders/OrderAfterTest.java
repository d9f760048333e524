/*
 * Tests what follows placing an order: the payment web page, the current orders list, and the
 * detail screen with its cancel and confirm-receipt actions. The static order helper sets a login
 * for user 1 and inserts a full order record into the backend, with payment, state and paystate
 * chosen per test. Screens load that record, and tests wait on the backend record changing after a
 * button press. fetch posts straight to the backend's payment URL over HTTP, so a test can read
 * the page the web view would load.
 */
package com.lannevia.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lannevia.activitys.OrderDetailsActivity;
import com.lannevia.activitys.OrderListActivity;
import com.lannevia.activitys.OrderWebActivity;
import com.lannevia.activitys.R;
import com.lannevia.base.AppParameters;
import com.lannevia.service.LoginManager;
import com.lannevia.stub.Backend;
import com.lannevia.stub.Orders;
import com.lannevia.support.AppTest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** D9 the payment page, D10 the order lists, D11 an order's detail and its actions. */
public class OrderAfterTest extends AppTest {

	/** User 1's order `id` at shop 1: two colas (3.00) and freight 3.00. */
	static JsonObject order(Backend b, String id, String payment, String state, String paystate) {
		// Login is set on every call, so a test that seeds orders needs no separate login step.
		new LoginManager(RuntimeEnvironment.getApplication()).setLoginSuccess(true);
		new LoginManager(RuntimeEnvironment.getApplication()).setLoginUserId(1);
		JsonObject o = new JsonObject();
		// Appending id gives each order its own ordernum, and its pay_url on the backend's web
		// host carries the same orderid.
		for (String[] kv : new String[][] { { "id", id }, { "ordernum", "2026121600" + id }, { "uid", "1" }, { "shopsid", "1" },
				{ "linkman", "王芳" }, { "phone", "13800000003" }, { "address", "西二旗小区5号楼202" }, { "payment", payment },
				{ "state", state }, { "paystate", paystate }, { "total", "9.00" }, { "freight_total_price", "3.00" },
				{ "coupon_total_price", "0.00" }, { "content", "少放辣" }, { "is_dis", "1" }, { "addtime", "1765843200" },
				{ "pay_url", b.webHost() + "?m=ApiImeiOrder&a=payment&orderid=" + id } })
			o.addProperty(kv[0], kv[1]);
		// The single detail line is two colas at 3.0, which with freight 3.00 makes the 9.00
		// total: 2 × 3.0 + 3.00.
		JsonObject line = new JsonObject();
		line.addProperty("goodsid", "2");
		line.addProperty("name", "可口可乐 330ml");
		line.addProperty("num", "2");
		line.addProperty("price", 3.0);
		line.addProperty("is_special", 2);
		line.addProperty("special_type", 1);
		line.addProperty("picname", b.fileUrl("goods2.png"));
		JsonArray detail = new JsonArray();
		detail.add(line);
		o.add("detail", detail);
		o.add("track", new JsonArray());
		b.list("orders").add(o);
		return o;
	}

	/**
	 * Posts the form as URL-encoded UTF-8 and returns the whole reply as a UTF-8 string; on an
	 * error status getInputStream throws, failing the test.
	 */
	private static String fetch(String url, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream os = c.getOutputStream()) {
			os.write(form.getBytes(StandardCharsets.UTF_8));
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream in = c.getInputStream()) {
			in.transferTo(out);
		}
		return out.toString("UTF-8");
	}

	@Test
	public void paymentPageAnswersUnpaidUntilPaidThenReturnsToTheApp() throws Exception {
		// Payment "2", state "4" and paystate "1" is the combination the list test shows as
		// awaiting payment.
		JsonObject o = order(backend, "1", "2", "4", "1");
		String payUrl = o.get("pay_url").getAsString();
		OrderWebActivity web = Robolectric.buildActivity(OrderWebActivity.class,
				OrderWebActivity.getIntent(RuntimeEnvironment.getApplication(), payUrl, "", "1")).setup().get();
		// The web screen asks for server info on start, and waiting for that call ensures setup
		// has run before the web view is read.
		awaitCall("ApiServer/get_server_info");
		// The web view is taken as the first child of weblayout.
		WebView page = (WebView) ((LinearLayout) web.findViewById(R.id.weblayout)).getChildAt(0);
		assertTrue(fetch(payUrl, "order_id=1").contains("未支付"));
		// onPageFinished is called directly with the pay URL; a page other than the success
		// address must leave the screen open.
		shadowOf(page).getWebViewClient().onPageFinished(page, payUrl);
		assertFalse(web.isFinishing());
		Orders.setPaid(backend, "1");
		String paid = fetch(payUrl, "order_id=1");
		// Once paid, the reply holds a redirect whose value runs from after "url=" to the next
		// quote: for url=X" it yields X, which must be the app's pay-success address.
		String back = paid.substring(paid.indexOf("url=") + 4, paid.indexOf("\"", paid.indexOf("url=")));
		assertEquals(AppParameters.getInstance().paySuccess(), back);
		shadowOf(page).getWebViewClient().onPageFinished(page, back);
		// Finishing on the success address shows a dialog, whose confirm button closes the screen
		// with RESULT_OK.
		ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.gologinbutton).performClick();
		assertTrue(web.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
	}

	private ListView openList() {
		FragmentActivity orders = Robolectric.buildActivity(OrderListActivity.class,
				OrderListActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get();
		ListView list = (ListView) orders.findViewById(R.id.currentorder_lists);
		// The row count leaves out header and footer views, so more than zero means real orders
		// have loaded.
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() > 0);
		return list;
	}

	/** Row i of the list (after its pull-to-refresh header). */
	private static View row(ListView list, int i) {
		// Adding 1 skips the single header, so i counts data rows.
		return list.getAdapter().getView(i + 1, null, list);
	}

	@Test
	public void currentOrdersListShowsOpenOrdersAndConfirmsReceipt() {
		order(backend, "1", "1", "2", "1");
		order(backend, "2", "2", "4", "1");
		order(backend, "3", "1", "3", "1");
		// Of the three orders, those in states 2 and 4 are listed and the state 3 one is not; row
		// 0 is the unpaid order and row 1 the state 2 order offering confirm receipt.
		ListView list = openList();
		assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		assertEquals("待付款", ((TextView) row(list, 0).findViewById(R.id.orderStatus)).getText().toString());
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.order_timer).getVisibility());
		Button confirm = (Button) row(list, 1).findViewById(R.id.pay_Btn);
		assertEquals("确认收货", confirm.getText().toString());
		confirm.performClick();
		ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.gologinbutton).performClick();
		// Confirming moves order 1 to state 3, which drops it from the current list and leaves one
		// row.
		idleUntil(() -> "3".equals(backend.find("orders", "id", "1").get("state").getAsString()));
		idleUntil(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
	}

	private OrderDetailsActivity openDetail(String id) {
		OrderDetailsActivity d = Robolectric.buildActivity(OrderDetailsActivity.class,
				OrderDetailsActivity.getIntent(RuntimeEnvironment.getApplication(), id)).setup().get();
		// The total text stays empty until the detail loads, so a non-empty total marks the load
		// as done.
		idleUntil(() -> ((TextView) d.findViewById(R.id.totlePrice)).getText().length() > 0);
		return d;
	}

	@Test
	public void detailShowsTheOrderAndCancelsItWithAReason() {
		order(backend, "1", "1", "1", "1");
		OrderDetailsActivity d = openDetail("1");
		assertEquals("王芳", ((TextView) d.findViewById(R.id.consigneeName_text)).getText().toString());
		assertEquals("9.00", ((TextView) d.findViewById(R.id.totlePrice)).getText().toString());
		assertEquals("好邻居便利店", ((TextView) d.findViewById(R.id.shangjianame)).getText().toString());
		Button cancel = (Button) d.findViewById(R.id.querenBtn);
		// In state 1 the detail's main button offers cancelling the order.
		assertEquals("撤销订单", cancel.getText().toString());
		cancel.performClick();
		// The reasons popup is found as the application's latest PopupWindow, since it is not a
		// dialog.
		idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		PopupWindow reasons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) reasons.getContentView().findViewById(R.id.dialog_revoked_order_list);
		assertEquals(3, list.getAdapter().getCount());
		// Confirming without tapping a row still sends a reason, the one checked once the state
		// reaches -1.
		reasons.getContentView().findViewById(R.id.gologinbutton).performClick();
		idleUntil(() -> "-1".equals(backend.find("orders", "id", "1").get("state").getAsString()));
		idleUntil(() -> "撤单成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("不想买了", backend.find("orders", "id", "1").get("revoke_reason").getAsString());
	}

	@Test
	public void detailConfirmsReceiptOfAShippedOrder() {
		order(backend, "1", "1", "2", "1");
		OrderDetailsActivity d = openDetail("1");
		Button confirm = (Button) d.findViewById(R.id.querenBtn);
		assertEquals("确认收货", confirm.getText().toString());
		confirm.performClick();
		ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.gologinbutton).performClick();
		idleUntil(() -> "3".equals(backend.find("orders", "id", "1").get("state").getAsString()));
		// The button must hide once the order reaches state 3.
		idleUntil(() -> confirm.getVisibility() == View.GONE);
	}

	@Test
	public void aReopenedCancelDialogSendsTheReasonPickedAgain() {
		order(backend, "1", "1", "1", "1");
		OrderDetailsActivity d = openDetail("1");
		Button cancel = (Button) d.findViewById(R.id.querenBtn);
		// Round 0 picks the second reason and cancels the popup; round 1 reopens it, picks the
		// same row and confirms, so the stored reason shows the reopened popup sent its own pick.
		for (int round = 0; round < 2; round++) {
			// The previous popup is kept so the wait can tell a newly shown popup from the old
			// one.
			PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			cancel.performClick();
			idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
			PopupWindow reasons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			ListView list = (ListView) reasons.getContentView().findViewById(R.id.dialog_revoked_order_list);
			// performItemClick gets a freshly built view for position 1, with 1 also passed as the
			// row id.
			list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
			reasons.getContentView().findViewById(round == 0 ? R.id.cancelbutton : R.id.gologinbutton).performClick();
		}
		idleUntil(() -> "-1".equals(backend.find("orders", "id", "1").get("state").getAsString()));
		assertEquals("信息填写错误，重新下单", backend.find("orders", "id", "1").get("revoke_reason").getAsString());
	}
}
