/*
 * Covers the goods detail screen and the review-writing screen against the fake backend. open
 * builds the detail screen for a goods id with fixed shop extras and keeps its comment list in a
 * field. head reads the goods fields from that list's header, so open must run first. review seeds
 * a review record written by user 2. Tests wait for header text to load before reading it, and
 * check the cart and review records stored in the backend as well as the screen.
 */
package com.lannevia.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lannevia.activitys.GoodsDetailActivity;
import com.lannevia.activitys.R;
import com.lannevia.activitys.WriteCommentActivity;
import com.lannevia.support.AppTest;
import com.lannevia.utils.HintLoginDialogUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** C14: goods detail with its reviews and add to cart; C10: writing a review. */
public class GoodsDetailTest extends AppTest {
	/**
	 * Set by open; head and the waits read the header through it.
	 */
	private ListView list;

	private GoodsDetailActivity open(String goodsId) {
		GoodsDetailActivity a = Robolectric.buildActivity(GoodsDetailActivity.class, GoodsDetailActivity.getIntent(
				RuntimeEnvironment.getApplication(), goodsId, "1", "好邻居便利店", "1", "3", true)).setup().get();
		list = (ListView) a.findViewById(R.id.comment_list);
		return a;
	}

	/**
	 * Finds a TextView by id inside the list's header views and returns its text.
	 */
	private String head(int id) {
		return ((TextView) Ui.inHeader(list, id)).getText().toString();
	}

	/**
	 * Seeds a level-4 review for a goods id, written by user 2 rather than the logged-in user 1.
	 */
	private void review(String gid, String content) {
		JsonObject o = new JsonObject();
		o.addProperty("gid", gid);
		o.addProperty("uid", "2");
		o.addProperty("nickname", "李娜");
		o.addProperty("content", content);
		o.addProperty("level", "4");
		o.addProperty("addtime", "1700000000");
		backend.list("goods_reviews").add(o);
	}

	@Test
	public void showsTheGoodsAndItsReviewsAndAddsItToTheCart() {
		Ui.login();
		review("2", "很好喝");
		GoodsDetailActivity a = open("2");
		// Waits for both the goods name and the review count, so every later header read sees
		// loaded data.
		idleUntil(() -> head(R.id.product_specail_textview).equals("可口可乐 330ml") && head(R.id.comment_number_text).equals("(1条评论)"));
		assertEquals("¥3.00/罐", head(R.id.price_textview));
		assertEquals("销量：86", head(R.id.sales_num_textview));
		assertEquals("010-62980011", head(R.id.myphone_textview));
		assertEquals(View.VISIBLE, a.findViewById(R.id.right_btn).getVisibility());
		// The adapter count includes header and footer views, so the list holds exactly one review
		// row.
		assertEquals(1 + list.getHeaderViewsCount() + list.getFooterViewsCount(), list.getAdapter().getCount());
		a.findViewById(R.id.add_shopcar_btn).performClick();
		awaitCall("ApiImeiUsers/add_update_cart");
		// The cart badge reads 1 once the add reply is handled.
		idleUntil(() -> "1".equals(((TextView) a.findViewById(R.id.shop_car_count)).getText().toString()));
		JsonObject line = backend.find("cart", "goodsid", "2");
		assertEquals("1", line.get("uid").getAsString());
		// The new cart line belongs to user 1 and holds one unit.
		assertEquals(1, line.get("num").getAsInt());
	}

	@Test
	public void addDoesNothingBeforeTheGoodsHaveLoaded() {
		Ui.login();
		// Goods 99 is not in the backend, so the detail load fails and shows the failure toast.
		GoodsDetailActivity a = open("99");
		awaitCall("Apicust/goodsshow");
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("请求数据失败", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.add_shopcar_btn).performClick();
		// Gives a stray cart request time to be recorded; none may appear, because no goods were
		// loaded.
		idleFor(200);
		assertFalse(backend.calls.stream().anyMatch(c -> c.startsWith("ApiImeiUsers/add_update_cart")));
	}

	@Test
	public void aWrittenReviewIsStoredAndListed() {
		Ui.login();
		GoodsDetailActivity a = open("1");
		idleUntil(() -> Ui.inHeader(list, R.id.write_comment_imageview).getVisibility() == View.VISIBLE);
		Ui.inHeader(list, R.id.write_comment_imageview).performClick();
		Intent write = shadowOf(a).getNextStartedActivity();
		assertEquals(WriteCommentActivity.class.getName(), write.getComponent().getClassName());
		WriteCommentActivity w = Robolectric.buildActivity(WriteCommentActivity.class, write).setup().get();
		((TextView) w.findViewById(R.id.comment_content)).setText("水很甜");
		((RatingBar) w.findViewById(R.id.ratingbar)).setRating(4);
		// Taps the submit control, found by its text.
		Ui.tap(w.getWindow().getDecorView(), "提交");
		idleUntil(w::isFinishing);
		assertEquals("评论成功!", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(w).getResultCode());
		JsonObject stored = backend.find("goods_reviews", "content", "水很甜");
		assertEquals("1", stored.get("gid").getAsString());
		assertEquals("1", stored.get("uid").getAsString());
		assertEquals("张伟", stored.get("nickname").getAsString());
		// The rating bar's value of 4 is sent as the float text 4.0.
		assertEquals("4.0", stored.get("level").getAsString());
		// Delivers the writer's OK result to the detail screen, which then shows the new review's
		// count.
		shadowOf(a).receiveResult(write, Activity.RESULT_OK, null);
		idleUntil(() -> head(R.id.comment_number_text).equals("(1条评论)"));
	}

	@Test
	public void aGuestIsAskedToLogInBeforeReviewing() {
		Ui.guest();
		GoodsDetailActivity a = open("1");
		idleUntil(() -> Ui.inHeader(list, R.id.write_comment_imageview).getVisibility() == View.VISIBLE);
		Ui.inHeader(list, R.id.write_comment_imageview).performClick();
		// A guest gets the login hint dialog and no screen is started.
		assertTrue(HintLoginDialogUtils.myHintLoginDialog.isShowing());
		assertEquals(null, shadowOf(a).getNextStartedActivity());
		// the guest logs in from the prompt; a later add goes to the login id's cart
		HintLoginDialogUtils.myHintLoginDialog.getWindow().findViewById(R.id.gologinbutton).performClick();
		Intent login = shadowOf(a).getNextStartedActivity();
		Ui.login();
		shadowOf(a).receiveResult(login, Activity.RESULT_OK, null);
		a.findViewById(R.id.add_shopcar_btn).performClick();
		awaitCall("ApiImeiUsers/add_update_cart");
		assertEquals("1", backend.find("cart", "goodsid", "1").get("uid").getAsString());
	}

	@Test
	public void aReviewNeedsTextAndAShopReviewIsStoredForTheShop() {
		Ui.login();
		// Type 1 with shopIds 2 writes a review of shop 2 instead of a goods review.
		Intent shop = new Intent(RuntimeEnvironment.getApplication(), WriteCommentActivity.class).putExtra("type", "1").putExtra("shopIds", "2");
		WriteCommentActivity w = Robolectric.buildActivity(WriteCommentActivity.class, shop).setup().get();
		((TextView) w.findViewById(R.id.comment_content)).setText("   ");
		Ui.tap(w.getWindow().getDecorView(), "提交");
		assertEquals("请填写评论", ShadowToast.getTextOfLatestToast());
		((TextView) w.findViewById(R.id.comment_content)).setText("水果新鲜");
		Ui.tap(w.getWindow().getDecorView(), "提交");
		idleUntil(w::isFinishing);
		JsonObject stored = backend.find("shop_reviews", "content", "水果新鲜");
		assertEquals("2", stored.get("shopsid").getAsString());
		// The shop review is stored under shop 2 with the user's name.
		assertEquals("张伟", stored.get("username").getAsString());
	}
}
