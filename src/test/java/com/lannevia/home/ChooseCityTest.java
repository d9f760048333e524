/*
 * Tests the city picker. It lists one row per backend city, and tapping a row returns that city's
 * id and name as an OK result and finishes the screen. When a located city is stored, it is shown
 * above the list and tapping it returns its id.
 */
package com.lannevia.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.lannevia.activitys.ChooseCommunity_AfterActivity;
import com.lannevia.activitys.R;
import com.lannevia.service.CommunityManager;
import com.lannevia.support.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ChooseCityTest extends AppTest {

	@Test
	public void listsTheCitiesAndReturnsTheTappedOne() {
		Activity a = Robolectric.buildActivity(ChooseCommunity_AfterActivity.class).setup().get();
		ListView list = a.findViewById(R.id.area_address_list);
		// The rows are filled asynchronously, so the test waits until the list matches the
		// backend's city count.
		idleUntil(() -> list.getCount() == backend.list("cities").size());
		// Position 1 is the second city, which the assertions tie to 120000 and 天津市.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("120000", shadowOf(a).getResultIntent().getStringExtra("cityId"));
		assertEquals("天津市", shadowOf(a).getResultIntent().getStringExtra("cityName"));
		// The picker closes itself after returning the result.
		assertTrue(a.isFinishing());
	}

	@Test
	public void theLocatedCityIsOfferedFirst() {
		CommunityManager cm = new CommunityManager(RuntimeEnvironment.getApplication());
		// The located city is stored before the screen is built, so the screen can show it at
		// start.
		cm.setGpsId("110000");
		cm.setGpsName("北京市");
		Activity a = Robolectric.buildActivity(ChooseCommunity_AfterActivity.class).setup().get();
		TextView located = a.findViewById(R.id.tv_location);
		assertEquals("北京市", located.getText().toString());
		located.performClick();
		assertEquals("110000", shadowOf(a).getResultIntent().getStringExtra("cityId"));
	}
}
