package com.lannevia.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
		idleFor(2100);
		assertTrue(loading.isFinishing());
		return shadowOf(loading).getNextStartedActivity();
	}

	@Test
	public void firstStartShowsGuideThenTabsAndSecondStartSkipsGuide() {
		Intent next = splash();
		assertEquals(GuidePagesActivity.class.getName(), next.getComponent().getClassName());
		GuidePagesActivity guide = Robolectric.buildActivity(GuidePagesActivity.class, next).setup().get();
		assertTrue(new LoginManager(guide).getIsFirstStart());
		guide.findViewById(R.id.guide_pages_start).performClick();
		assertEquals(MainTabActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertFalse(new LoginManager(guide).getIsFirstStart());

		assertEquals(MainTabActivity.class.getName(), splash().getComponent().getClassName());
	}

	@Test
	public void homeTabShowsStandInDataAndTabTapSwitchesAndIsRecorded() {
		new LoginManager(RuntimeEnvironment.getApplication()).setIsFirstStart(false);
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, splash()).setup().get();
		HomeNewActivity home = (HomeNewActivity) main.getCurrentActivity();
		idleUntil(() -> ((GridView) home.findViewById(R.id.homegridview)).getCount() == 6);
		idleUntil(() -> ViewDump.visibleText(main.getWindow().getDecorView()).contains("好邻居便利店"));
		assertTrue(ViewDump.visibleText(main.getWindow().getDecorView()).contains("便利超市"));

		main.findViewById(R.id.radio_button1).performClick();
		idleFor(100);
		assertTrue(main.getCurrentActivity() instanceof PocketActivity);
		idleUntil(() -> backend.findAll("page_records", "page_action_id", "103701").size() == 1);
		assertEquals("103700", backend.find("page_records", "page_action_id", "103701").get("page_id").getAsString());
	}
}
