/*
 * Checks that the e-account screen loads the backend page matching how it was opened. From a home
 * shop type the address carries the type id and user id; from the mine entry it calls a different
 * action with the user id. The page behind the home address is fetched over the network to confirm
 * it holds the account title and the user's name. Closing the mine screen finishes it.
 */
package com.lannevia.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lannevia.activitys.ElectronicAccountActivity;
import com.lannevia.activitys.R;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** E14: the e-account entry shows the account page the backend names. */
public class EAccountTest extends BookingTestBase {

	/**
	 * The web view is the first child of weblayout, so it is found by position. The last URL the
	 * Robolectric shadow recorded is what was loaded.
	 */
	static String shown(Activity a) {
		return shadowOf((WebView) ((ViewGroup) a.findViewById(R.id.weblayout)).getChildAt(0)).getLastLoadedUrl();
	}

	@Test
	public void eAccountFromAHomeShopTypeAndFromMine() throws Exception {
		login(1);
		Activity home = Robolectric.buildActivity(ElectronicAccountActivity.class,
				ElectronicAccountActivity.getIntent(RuntimeEnvironment.getApplication(), "home", "5", "电子账户")).setup().get();
		assertEquals("电子账户", ((TextView) home.findViewById(R.id.title_font)).getText().toString());
		String url = shown(home);
		assertEquals(backend.webHost() + "?m=Apishop&a=shops_type_goto&typeid=5&uid=1", url);
		// Reads the served page over a real URL stream, decoded as UTF-8.
		String page = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(page.contains("电子账户") && page.contains("张伟"));
		Activity mine = Robolectric.buildActivity(ElectronicAccountActivity.class,
				ElectronicAccountActivity.getIntent(RuntimeEnvironment.getApplication(), "mine")).setup().get();
		assertEquals(backend.webHost() + "?m=ApiPay&a=rcblogin_v2&uid=1", shown(mine));
		// The close button finishes the screen.
		mine.findViewById(R.id.tv_close).performClick();
		assertTrue(mine.isFinishing());
	}
}
