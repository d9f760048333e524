/*
 * Checks the personal tab logged out and logged in, then that each labelled shortcut opens its
 * screen. Logged out, it shows the login area, hides the exit button and leaves account settings
 * unclickable, and destroying that instance must leave no receiver for the "visiti" action. After
 * user 1 logs in, a new instance shows the user's name, and each shortcut must start the expected
 * activity, which follow then builds for checking.
 */
package com.lannevia.mine;

import static com.lannevia.account.Ui.click;
import static com.lannevia.account.Ui.follow;
import static com.lannevia.account.Ui.setText;
import static com.lannevia.account.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lannevia.account.Ui;
import com.lannevia.activitys.AboutActivity;
import com.lannevia.activitys.FeedbackActivity;
import com.lannevia.activitys.MineActivity;
import com.lannevia.activitys.MineCommunityActivity;
import com.lannevia.activitys.OrderListActivity;
import com.lannevia.activitys.R;
import com.lannevia.service.CommunityManager;
import com.lannevia.support.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MineTest extends AppTest {

	@Test
	public void mineTabFacesAndShortcuts() {
		// The controller is kept so this first instance can be destroyed and its receivers
		// checked.
		ActivityController<MineActivity> first = Robolectric.buildActivity(MineActivity.class).setup();
		MineActivity out = first.get();
		assertEquals(View.VISIBLE, out.findViewById(R.id.login_layout).getVisibility());
		assertEquals(View.GONE, out.findViewById(R.id.exit_btn).getVisibility());
		assertEquals(false, out.findViewById(R.id.account_setting_layout).isClickable());
		first.destroy();
		// Any receiver for the "visiti" action still registered after destroy would appear in this
		// list.
		assertTrue(shadowOf(out.getApplication()).getReceiversForIntent(new Intent("visiti")).isEmpty());
		Ui.loginAs(backend, "1");
		// A second instance is built after login rather than reusing the destroyed one.
		MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
		assertEquals(View.GONE, mine.findViewById(R.id.login_layout).getVisibility());
		assertEquals("张伟", text(mine, R.id.mine_username_textview));
		click(mine, "我的订单");
		OrderListActivity orders = follow(mine, OrderListActivity.class);
		// The order screen must already host a fragment in its order_content container once set
		// up.
		assertNotNull(orders.getSupportFragmentManager().findFragmentById(R.id.order_content));
		click(mine, "意见反馈");
		follow(mine, FeedbackActivity.class);
		click(mine, "关于我们");
		AboutActivity about = follow(mine, AboutActivity.class);
		// The about screen shows the version text "V1.0".
		assertEquals("V1.0", text(about, R.id.tv_version));
		click(mine, "我的小区");
		follow(mine, MineCommunityActivity.class);
	}




}
