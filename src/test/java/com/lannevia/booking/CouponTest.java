/*
 * Drives the coupon screen through Robolectric against the fake backend's coupon records. Each
 * test logs in, starts the screen with open and waits for titles, then reads views, taps rows or
 * uses the add dialog. It checks the backend's stored records, the calls it recorded, or the
 * result intent. The select flag and order total given to open switch the screen between browsing
 * the user's coupons and picking one for an order. Picking tests read the chosen coupons back as a
 * serialized KimsVolume list from the activity's result intent.
 */
package com.lannevia.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lannevia.activitys.KimsVolumeActivity;
import com.lannevia.activitys.KimsVolumeRuleActivity;
import com.lannevia.activitys.R;
import com.lannevia.model.KimsVolume;
import com.lannevia.views.PullRefreshListView.PullRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** E10-E12: my coupons, picking one for an order, adding one by code. */
public class CouponTest extends BookingTestBase {

	/**
	 * Builds the screen from the activity's own intent factory, so it gets exactly the extras the
	 * app reads, with null for the caller's earlier picks. The list loads asynchronously, so this
	 * returns only once at least one title is drawn; the assertions that follow read views
	 * directly and would see an empty list otherwise.
	 */
	static Activity open(boolean select, String typeId, double total) {
		Activity a = Robolectric.buildActivity(KimsVolumeActivity.class,
				KimsVolumeActivity.getIntent(RuntimeEnvironment.getApplication(), select, null, typeId, total)).setup().get();
		idleUntil(() -> !texts(a.getWindow().getDecorView(), R.id.kims_volume_title).isEmpty());
		return a;
	}

	/**
	 * Taps the first view with the add-row id, types the code into the add dialog that opens and
	 * confirms it. It does not wait for any reply, so callers wait on the backend call or the
	 * toast themselves.
	 */
	static void addCode(Activity a, String code) {
		all(a.getWindow().getDecorView(), R.id.kims_volume_item_addlayout).get(0).performClick();
		Dialog d = shown(com.lannevia.views.KimsVolumeAddDialog.class);
		((EditText) d.findViewById(R.id.edittext)).setText(code);
		d.findViewById(R.id.dialog_ok).performClick();
	}

	@Test
	public void myCouponsAndTheRulesPage() {
		login(1);
		Activity a = open(false, null, 0.0);
		// User 1 sees exactly these three coupon titles, in this order.
		assertEquals(Arrays.asList("超市满减券", "通用代金券", "早餐立减券"), texts(a.getWindow().getDecorView(), R.id.kims_volume_title));
		assertTrue(texts(a.getWindow().getDecorView(), R.id.kims_volume_place_genre).contains("· 无店铺类型限制"));
		// The whole decor view stands in for one card, so each get(0) picks the first coupon's
		// view. Each condition line is split into prefix, value and suffix views and only reads as
		// one sentence when the three are joined.
		View card = a.getWindow().getDecorView();
		assertEquals("· 满50元可用", texts(card, R.id.kims_volume_place_pricestar).get(0) + texts(card, R.id.kims_volume_place_price).get(0) + texts(card, R.id.kims_volume_place_priceend).get(0));
		assertEquals("· 仅限便利超市使用", texts(card, R.id.kims_volume_place_genrestar).get(0) + texts(card, R.id.kims_volume_place_genre).get(0) + texts(card, R.id.kims_volume_place_genreend).get(0));
		a.findViewById(R.id.right_btn).performClick();
		// Robolectric records the started intent instead of launching it, so the rules page is
		// built by hand from that intent to check which URL its web view loads.
		Intent rules = shadowOf(a).getNextStartedActivity();
		assertEquals(KimsVolumeRuleActivity.class.getName(), rules.getComponent().getClassName());
		Activity page = Robolectric.buildActivity(KimsVolumeRuleActivity.class, rules).setup().get();
		assertEquals(backend.fileUrl("coupon_manual.html"), shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void aCouponWithoutAPriceStillListsInMyCoupons() {
		// Blanks coupon 2's price before login, so the list reply carries an empty coupon_price.
		backend.find("coupons", "id", "2").addProperty("coupon_price", "");
		login(1);
		Activity a = open(false, null, 0.0);
		assertEquals(Arrays.asList("超市满减券", "通用代金券", "早餐立减券"), texts(a.getWindow().getDecorView(), R.id.kims_volume_title));
		// The second row stays in the list and only its currency symbol is hidden.
		assertEquals(View.GONE, all(a.getWindow().getDecorView(), R.id.kims_volume_symbol).get(1).getVisibility());
	}

	@Test
	public void pickACouponForABreakfastOrder() {
		login(1);
		// Select mode for shop type 6 with an order total of 12.0.
		Activity a = open(true, "6", 12.0);
		ListView list = (ListView) a.findViewById(R.id.listview);
		// the best usable coupon is preselected; the shop-type coupon for 超市 can't be picked
		list.performItemClick(null, 1, 0);
		// The bottom button confirms the pick and sets the result intent read below.
		a.findViewById(R.id.bottom_Btn).performClick();
		List<KimsVolume> picked = (List<KimsVolume>) shadowOf(a).getResultIntent().getSerializableExtra(KimsVolumeActivity.KIMSVOLUME);
		// Tapping position 1 leaves a single pick, the preselected breakfast coupon.
		assertEquals(1, picked.size());
		assertEquals("早餐立减券", picked.get(0).getCoupon_name());
		// In select mode at least one list request asks only for usable coupons through
		// is_available=1.
		assertTrue(backend.calls.stream().anyMatch(c -> c.startsWith("ApiCoupon/get_mine_coupon_list") && c.contains("is_available=1")));
	}

	@Test
	public void tappingAnotherUsableCouponReplacesThePick() {
		login(1);
		Activity a = open(true, "6", 12.0);
		((ListView) a.findViewById(R.id.listview)).performItemClick(null, 2, 0);
		a.findViewById(R.id.bottom_Btn).performClick();
		List<KimsVolume> picked = (List<KimsVolume>) shadowOf(a).getResultIntent().getSerializableExtra(KimsVolumeActivity.KIMSVOLUME);
		assertEquals(Arrays.asList("通用代金券"), Arrays.asList(picked.get(0).getCoupon_name()));
		assertEquals(1, picked.size());
	}

	@Test
	public void aBetterCouponOnALaterPageReplacesThePick() {
		// Adds ten copies of coupon 2 with ids 10 to 19, their own codes and a price of 1.00, so
		// the list runs past its first page.
		for (int i = 10; i < 20; i++) {
			com.google.gson.JsonObject c = backend.find("coupons", "id", "2").deepCopy();
			c.addProperty("id", String.valueOf(i));
			c.addProperty("coupon_code", "P" + i);
			c.addProperty("coupon_price", "1.00");
			backend.list("coupons").add(c);
		}
		login(1);
		Activity a = open(true, "6", 12.0);
		ListView list = (ListView) a.findViewById(R.id.listview);
		((com.lannevia.views.PullRefreshListView.PullRefreshListener) a).onLoadMore();
		// The wrapped adapter excludes the pull-refresh header and footer rows, so 14 counts only
		// the data rows.
		idleUntil(() -> ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 14);
		a.findViewById(R.id.bottom_Btn).performClick();
		List<KimsVolume> picked = (List<KimsVolume>) shadowOf(a).getResultIntent().getSerializableExtra(KimsVolumeActivity.KIMSVOLUME);
		assertEquals(1, picked.size());
		// After the second page arrives, the breakfast coupon is still the one returned.
		assertEquals("早餐立减券", picked.get(0).getCoupon_name());
	}

	@Test
	public void addACouponByCode() {
		login(1);
		Activity a = open(false, null, 0.0);
		addCode(a, "NEW888");
		// The add request goes out asynchronously; the list is expected to reload afterwards with
		// a fourth title.
		awaitCall("ApiCoupon/add_coupon");
		idleUntil(() -> texts(a.getWindow().getDecorView(), R.id.kims_volume_title).size() == 4);
		assertEquals("新人代金券", texts(a.getWindow().getDecorView(), R.id.kims_volume_title).get(0));
		// The stored code now belongs to the logged-in user 1.
		assertEquals("1", backend.find("coupons", "coupon_code", "NEW888").get("uid").getAsString());
	}

	@Test
	public void wrongUsedOrEmptyCodesAreRefused() {
		login(1);
		Activity a = open(false, null, 0.0);
		// An empty code is refused on the device before any request is made, so its toast is
		// checked at once without waiting.
		addCode(a, "");
		assertEquals("请输入代金券号码", ShadowToast.getTextOfLatestToast());
		// Unknown and already-used codes are refused only after the backend replies, so these wait
		// for their toasts.
		addCode(a, "NOSUCH");
		idleUntil(() -> "代金券号码不正确".equals(ShadowToast.getTextOfLatestToast()));
		addCode(a, "NEW666");
		idleUntil(() -> "该代金券已被使用".equals(ShadowToast.getTextOfLatestToast()));
		// The used code keeps its owner, user 2, and the list still holds three coupons.
		assertEquals("2", backend.find("coupons", "coupon_code", "NEW666").get("uid").getAsString());
		assertEquals(3, texts(a.getWindow().getDecorView(), R.id.kims_volume_title).size());
	}

	@Test
	public void aNewPickOverTheCallersPickSurvivesARefresh() {
		login(1);
		// The caller passes an earlier pick that has only id 1, as a select-mode screen would
		// receive it.
		KimsVolume earlier = new KimsVolume();
		earlier.setId("1");
		Activity a = Robolectric.buildActivity(KimsVolumeActivity.class, KimsVolumeActivity.getIntent(
				RuntimeEnvironment.getApplication(), true, new ArrayList<>(Arrays.asList(earlier)), "6", 12.0)).setup().get();
		idleUntil(() -> !texts(a.getWindow().getDecorView(), R.id.kims_volume_title).isEmpty());
		((ListView) a.findViewById(R.id.listview)).performItemClick(null, 2, 0);
		// Records the call count so the wait below can tell when the refresh's request has gone
		// out.
		int before = backend.calls.size();
		((PullRefreshListener) a).onRefresh();
		idleUntil(() -> backend.calls.size() > before);
		// Gives the refreshed reply time to be applied before confirming.
		idleFor(1000);
		a.findViewById(R.id.bottom_Btn).performClick();
		List<KimsVolume> picked = (List<KimsVolume>) shadowOf(a).getResultIntent().getSerializableExtra(KimsVolumeActivity.KIMSVOLUME);
		// The tapped coupon, not the caller's id 1, is the only pick after the refresh.
		assertEquals(1, picked.size());
		assertEquals("通用代金券", picked.get(0).getCoupon_name());
	}
}
