/*
 * Exercises the goods list screen that keeps its cart in the local database rather than the
 * backend, along with its chat button. open waits for the four goods and a visible chat button.
 * The checkout test sets shop 1's start price to zero so one item shows checkout, then reads the
 * cart back through ShoppingCartDBService and the products handed to the order screen. The chat
 * test checks the chat target and title recorded on RongIM, first as a guest, then logged in.
 */
package com.lannevia.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.lannevia.activitys.FillOrdersActivity;
import com.lannevia.activitys.GoodsListActivity;
import com.lannevia.activitys.R;
import com.lannevia.model.Product;
import com.lannevia.service.ShoppingCartDBService;
import com.lannevia.support.AppTest;
import com.lannevia.utils.HintLoginDialogUtils;
import com.lannevia.utils.MD5Utils;

import io.rong.imkit.RongIM;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** C13: a shop's goods with the local cart, its checkout, and C9: chat with the shop. */
public class GoodsListTest extends AppTest {

	private GoodsListActivity open() {
		GoodsListActivity a = Robolectric.buildActivity(GoodsListActivity.class,
				GoodsListActivity.getIntent(RuntimeEnvironment.getApplication(), "1")).setup().get();
		GridView grid = (GridView) a.findViewById(R.id.gridview);
		idleUntil(() -> grid.getAdapter().getCount() == 4 && a.findViewById(R.id.chitchatbutton).getVisibility() == View.VISIBLE);
		return a;
	}

	@Test
	public void addsToTheLocalCartAndChecksOutThoseGoods() {
		Ui.login();
		// A start price of 0.00 lets a single 3.00 item reach checkout.
		backend.find("shops", "id", "1").addProperty("sendprice", "0.00");
		GoodsListActivity a = open();
		GridView grid = (GridView) a.findViewById(R.id.gridview);
		// Row 1 is goods 2, priced 3.00.
		Ui.tapInRow(grid.getAdapter(), grid, 1, R.id.goods_list_shopcar_btn);
		// The add is written to the local cart for shop 1 and needs no backend call.
		List<Product> cart = new ShoppingCartDBService(a).getAllGoods("1");
		assertEquals(1, cart.size());
		assertEquals("2", cart.get(0).getProductId());
		assertEquals("共3.00元", Ui.text(a, R.id.total_price_text));
		assertEquals("1", Ui.badge(a, R.id.gouwuche));
		assertEquals(View.VISIBLE, a.findViewById(R.id.go_on_btn).getVisibility());
		a.findViewById(R.id.go_on_btn).performClick();
		Intent order = shadowOf(a).getNextStartedActivity();
		assertEquals(FillOrdersActivity.class.getName(), order.getComponent().getClassName());
		// The order screen receives type 1 and the cart's products as a serialized list.
		assertEquals("1", order.getStringExtra("type"));
		List<?> products = (List<?>) order.getSerializableExtra("products");
		assertEquals("可口可乐 330ml", ((Product) products.get(0)).productName);
		assertEquals("1", ((Product) products.get(0)).getProductCount());
	}

	@Test
	public void chatOpensForALoggedInUserAndAsksAGuestToLogIn() {
		Ui.guest();
		GoodsListActivity a = open();
		// Clears the static target so the guest check below cannot pass on a value left from
		// earlier.
		RongIM.lastChatTargetId = null;
		a.findViewById(R.id.chitchatbutton).performClick();
		assertTrue(HintLoginDialogUtils.myHintLoginDialog.isShowing());
		assertNull(RongIM.lastChatTargetId);
		Ui.login();
		a.findViewById(R.id.chitchatbutton).performClick();
		// The chat target is the MD5 of shop_ plus the shop id, and the title is the shop's name.
		assertEquals(MD5Utils.getMD5Str("shop_1"), RongIM.lastChatTargetId);
		assertEquals("好邻居便利店", RongIM.lastChatTitle);
	}
}
