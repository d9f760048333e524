package com.lannevia.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.lannevia.activitys.GuidePagesActivity;
import com.lannevia.activitys.HomeNewActivity;
import com.lannevia.activitys.LoadingActivity;
import com.lannevia.activitys.MainTabActivity;
import com.lannevia.activitys.PocketActivity;
import com.lannevia.activitys.R;
import com.lannevia.service.LoginManager;
import com.lannevia.support.AppTest;
import com.lannevia.support.ViewDump;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {

	/** Starts the splash, lets its 2 s timer run and returns the screen it opens. */
	private Intent splash() {
		Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		assertTrue(ViewDump.visibleText(loading.getWindow().getDecorView()).contains("社区购"));
		// The extra 100 ms past the 2 s timer lets it fire; without it the splash would not finish
		// and no next activity would have been started.
		idleFor(2100);
		assertTrue(loading.isFinishing());
		return shadowOf(loading).getNextStartedActivity();
	}

	/** The device's known location, with the address extras the location stand-in reads. */
	public static void locateAt(double lng, double lat) {
		Location l = new Location(LocationManager.NETWORK_PROVIDER);
		l.setLongitude(lng);
		l.setLatitude(lat);
		// The location proxy's lastKnown() keeps the newest fix by getTime(), so a current time
		// lets this one win over any older GPS fix.
		l.setTime(System.currentTimeMillis());
		Bundle extras = new Bundle();
		extras.putString("province", "北京市");
		extras.putString("city", "北京市");
		extras.putString("district", "海淀区");
		extras.putString("street", "上地东路");
		l.setExtras(extras);
		// Without these permissions getLastKnownLocation throws; the proxy swallows that and then
		// reports no location at all.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		// The proxy joins the four extras above into its "desc" address, so the fix arrives with
		// error code 0 and no geocoder is needed.
		shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, l);
	}

	@Test
	public void firstStartShowsGuideThenTabsAndSecondStartSkipsGuide() {
		Intent next = splash();
		assertEquals(GuidePagesActivity.class.getName(), next.getComponent().getClassName());
		GuidePagesActivity guide = Robolectric.buildActivity(GuidePagesActivity.class, next).setup().get();
		assertTrue(new LoginManager(guide).getIsFirstStart());
		((ViewPager) guide.findViewById(R.id.guidePages)).setCurrentItem(3);
		// The ViewPager was moved to its fourth page just before, so the start button is tapped
		// there.
		guide.findViewById(R.id.guide_pages_start).performClick();
		assertEquals(MainTabActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertFalse(new LoginManager(guide).getIsFirstStart());

		// The first-start flag was cleared by the guide's start button, so this splash goes
		// straight to the tabs.
		assertEquals(MainTabActivity.class.getName(), splash().getComponent().getClassName());
	}

	@Test
	public void homeTabShowsStandInDataAndTabTapSwitchesAndIsRecorded() {
		// Clearing the flag before splash() makes the splash open MainTabActivity rather than the
		// guide.
		new LoginManager(RuntimeEnvironment.getApplication()).setIsFirstStart(false);
		// This must run before the activities are built, since the proxy reads the last-known
		// location in a runnable posted when the request is made.
		locateAt(116.3120, 40.0435);
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, splash()).setup().get();
		HomeNewActivity home = (HomeNewActivity) main.getCurrentActivity();
		// The grid is filled from backend calls made off the main thread, so the test polls until
		// all 6 items have arrived.
		idleUntil(() -> ((GridView) home.findViewById(R.id.homegridview)).getCount() == 6);
		idleUntil(() -> ViewDump.visibleText(main.getWindow().getDecorView()).contains("好邻居便利店"));
		assertTrue(ViewDump.visibleText(main.getWindow().getDecorView()).contains("便利超市"));

		main.findViewById(R.id.radio_button1).performClick();
		idleFor(100);
		assertTrue(main.getCurrentActivity() instanceof PocketActivity);
		// holds() reads the backend's records under its lock; exactly one record must exist for
		// action 103701.
		idleUntil(() -> backend.findAll("page_records", "page_action_id", "103701").size() == 1);
		assertEquals("103700", backend.find("page_records", "page_action_id", "103701").get("page_id").getAsString());
	}
}
