/*
 * Builds the tab group and checks that its first hosted activity is the legacy home. After at
 * least two advert-list requests, the container holds only one child view, and tapping the pocket
 * tab makes `PocketActivity` the current activity.
 */
package com.lannevia.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lannevia.activitys.HomeActivity;
import com.lannevia.activitys.PocketActivity;
import com.lannevia.activitys.R;
import com.lannevia.support.AppTest;
import com.lannevia.tab.TabActivityGroup;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LegacyHomeTest extends AppTest {

	@Test
	public void tabGroupHostsTheLegacyHomeWithItsAdvertsAndSwitchesTabs() {
		TabActivityGroup group = Robolectric.buildActivity(TabActivityGroup.class).setup().get();
		assertTrue(group.getLocalActivityManager().getCurrentActivity() instanceof HomeActivity);
		// At least two advert-list requests must have been made.
		idleUntil(() -> backend.calls.stream().filter(c -> c.startsWith("Apicust/auoutlist")).count() >= 2);
		// The short idle lets posted view work settle before the children are counted.
		idleFor(100);
		assertEquals(1, ((android.view.ViewGroup) group.findViewById(R.id.container)).getChildCount());
		group.findViewById(R.id.poket_radio_button).performClick();
		idleFor(100);
		// The idle after the tap lets the tab switch run.
		assertTrue(group.getLocalActivityManager().getCurrentActivity() instanceof PocketActivity);
	}
}
