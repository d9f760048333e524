/*
 * Seeds collect records for user 1 in the fake backend, marks one collected shop as resting, and
 * checks the pocket screen lists exactly those shops and labels only the resting one. When opened
 * without logging in, the screen must show a login dialog and never request the shop list.
 */
package com.lannevia.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lannevia.activitys.PocketActivity;
import com.lannevia.activitys.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** E13: the Pocket tab lists the shops the user collected; logged out it asks to log in. */
public class PocketTest extends BookingTestBase {

	@Test
	public void pocketListsMyCollectedShops() {
		// Adds one collect record per shop, 2 and 3, owned by uid 1.
		for (String sid : new String[] { "2", "3" }) {
			JsonObject c = new JsonObject();
			c.addProperty("uid", "1");
			c.addProperty("shopsid", sid);
			backend.list("collects").add(c);
		}
		// Shop 3 gets is_rest set to 1, so its row should carry the resting label.
		backend.find("shops", "id", "3").addProperty("is_rest", "1");
		login(1);
		Activity a = Robolectric.buildActivity(PocketActivity.class).setup().get();
		awaitCall("ApiShopTwo/shoplist_v2");
		idleUntil(() -> texts(a.getWindow().getDecorView(), R.id.search_item_name).size() == 2);
		assertEquals(Arrays.asList("鲜果园水果店", "老北京家常菜"), texts(a.getWindow().getDecorView(), R.id.search_item_name));
		// The list request asks for followed shops only, through is_attention=1.
		assertTrue(backend.calls.stream().anyMatch(c -> c.startsWith("ApiShopTwo/shoplist_v2") && c.contains("is_attention=1")));
		// only the resting shop carries the state label
		List<View> labels = all(a.getWindow().getDecorView(), R.id.search_item_closetype);
		assertEquals(View.GONE, labels.get(0).getVisibility());
		assertEquals("休息中", ((TextView) labels.get(1)).getText().toString());
	}

	@Test
	public void loggedOutPocketAsksToLogIn() {
		// No login call here, so the screen opens without a user.
		Robolectric.buildActivity(PocketActivity.class).setup().get();
		AlertDialog d = shown(AlertDialog.class);
		assertTrue(d.isShowing());
		// No shop-list request may have been recorded.
		assertTrue(backend.calls.stream().noneMatch(c -> c.startsWith("ApiShopTwo/shoplist_v2")));
	}
}
