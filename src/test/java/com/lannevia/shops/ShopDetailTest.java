/*
 * Opens ShopDetailActivity for a seeded shop id, with no-login user 7 set, and checks the header
 * text, opening hours, comment count, call dialog and collect toggling. open waits until the shop
 * name, the comment count and the review request have all appeared, so later assertions see a
 * loaded page. collects counts the backend's stored collect rows for a user and shop, which shows
 * what a tap actually saved or removed. Tests that need a signed-in user call Ui.loginAs before
 * open.
 */
package com.lannevia.shops;

import static com.lannevia.account.Ui.dialogView;
import static com.lannevia.account.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lannevia.account.Ui;
import com.lannevia.activitys.R;
import com.lannevia.activitys.ShopDetailActivity;
import com.lannevia.service.LoginManager;
import com.lannevia.support.AppTest;
import com.lannevia.utils.HintLoginDialogUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** C7 shop detail with its comments and call dialog; C8 collect / uncollect. */
public class ShopDetailTest extends AppTest {
	/**
	 * Set by open. Every test calls open before touching it.
	 */
	private ShopDetailActivity shop;

	private void open(String id) {
		new LoginManager(RuntimeEnvironment.getApplication()).setNoLoginUserId(7);
		shop = Robolectric.buildActivity(ShopDetailActivity.class, ShopDetailActivity.getIntent(RuntimeEnvironment.getApplication(), id)).setup().get();
		// The comment count can be filled in before the reviews arrive, so the review call is
		// awaited as well.
		idleUntil(() -> !text(shop, R.id.shop_name_textview).isEmpty() && text(shop, R.id.comment_number_text).contains("条评论")
				&& backend.calls.stream().anyMatch(c -> c.startsWith("Apicust/review")));
	}

	/**
	 * Every matching row is counted, so a duplicate stored collect would show up as 2.
	 */
	private int collects(String uid, String shopsid) {
		int n = 0;
		for (var e : backend.list("collects")) {
			JsonObject o = e.getAsJsonObject();
			if (uid.equals(o.get("uid").getAsString()) && shopsid.equals(o.get("shopsid").getAsString())) n++;
		}
		return n;
	}

	@Test
	public void detailShowsShopHoursAndComments() {
		open("1");
		assertEquals("好邻居便利店", text(shop, R.id.shop_name_textview));
		assertEquals("20元起送/3元配送费/3内送", text(shop, R.id.Send_out_up_textview));
		// Each opening range is followed by two spaces, and the split-hours shop below shows two
		// such ranges.
		assertEquals("7:00 - 23:00  ", text(shop, R.id.shop_open_time_day));
		assertEquals("每天", text(shop, R.id.shop_open_time_week));
		// This waits again because the count first shows before the reviews have loaded.
		idleUntil(() -> text(shop, R.id.comment_number_text).equals("(2条评论)"));
		// The detail request must carry both the shop id and the no-login user id.
		assertTrue(backend.calls.stream().anyMatch(c -> c.startsWith("ApiShopTwo/detail") && c.contains("shopsid=1") && c.contains("uid=7")));
		assertEquals(View.VISIBLE, shop.findViewById(R.id.icon_online_payment_imageview).getVisibility());
	}

	@Test
	public void closedWeekdaysAndSplitHoursAreShown() {
		open("3");
		assertEquals("10:00 - 14:00  17:00 - 21:00  ", text(shop, R.id.shop_open_time_day));
		assertEquals("周六、日不营业", text(shop, R.id.shop_open_time_week));
		assertEquals("(0条评论)", text(shop, R.id.comment_number_text));
		assertEquals(View.VISIBLE, shop.findViewById(R.id.icon_quan_imageView).getVisibility());
	}

	@Test
	public void callDialogListsTheShopsNumbersAndDials() {
		// Shop 2's phones are changed before open. The emptied phone2 should hide its row and the
		// filled phone3 should show.
		JsonObject phones = backend.find("shops", "id", "2").getAsJsonObject("fixphone");
		phones.addProperty("phone2", "");
		phones.addProperty("phone3", "010-62980099");
		open("2");
		shop.findViewById(R.id.phone_imageview).performClick();
		assertEquals("010-62980012", ((TextView) dialogView(R.id.phone1)).getText().toString());
		assertEquals(View.GONE, dialogView(R.id.phone2layout).getVisibility());
		assertEquals(View.VISIBLE, dialogView(R.id.phone3layout).getVisibility());
		dialogView(R.id.phone3layout).performClick();
		Intent dial = shadowOf(shop).getNextStartedActivity();
		// Tapping a number opens the dialer with a tel: URI rather than placing the call.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:010-62980099", dial.getDataString());
	}

	@Test
	public void collectAndUncollectAreStoredForTheUser() {
		// Collecting needs a signed-in user, so user 1 logs in before the page opens.
		Ui.loginAs(backend, "1");
		open("1");
		assertEquals("0", text(shop, R.id.collect_num_textview));
		shop.findViewById(R.id.shop_collect_layout).performClick();
		idleUntil(() -> "1".equals(text(shop, R.id.collect_num_textview)));
		assertEquals("收藏成功!", ShadowToast.getTextOfLatestToast());
		// After the first tap, exactly one collect row exists for user 1 and shop 1. The second
		// tap removes it.
		assertEquals(1, collects("1", "1"));
		shop.findViewById(R.id.shop_collect_layout).performClick();
		idleUntil(() -> "0".equals(text(shop, R.id.collect_num_textview)));
		assertEquals("取消收藏成功!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, collects("1", "1"));
	}

	@Test
	public void collectWhenLoggedOutAsksToLogIn() {
		open("1");
		shop.findViewById(R.id.shop_collect_layout).performClick();
		// While logged out, the tap shows the shared login hint dialog, which is held in a static
		// field.
		assertNotNull(HintLoginDialogUtils.myHintLoginDialog);
		assertTrue(HintLoginDialogUtils.myHintLoginDialog.isShowing());
		// This idle gives any stray collect request time to go out, so the assertion below can
		// prove that none did.
		idleFor(500);
		assertFalse(backend.calls.stream().anyMatch(c -> c.startsWith("Apicust/attenadd")));
		assertEquals(0, collects("7", "1"));
	}

	@Test
	public void alreadyCollectedShopShowsItAndAFailedCollectKeepsTheCount() {
		Ui.loginAs(backend, "1");
		open("2");
		assertEquals("1", text(shop, R.id.collect_num_textview));
		// The first stored collect is removed, which leads the uncollect to the error toast
		// asserted below.
		backend.list("collects").remove(0);
		shop.findViewById(R.id.shop_collect_layout).performClick();
		idleUntil(() -> "取消收藏出错!".equals(ShadowToast.getTextOfLatestToast()));
		// A failed uncollect leaves the displayed count at 1.
		assertEquals("1", text(shop, R.id.collect_num_textview));
	}
}
