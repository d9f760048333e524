/*
 * Exercises community-related screens against the backend stub: feedback submission, the QR card
 * and its share button, and the list of favourite communities with delete and add. Tests act
 * through clicks and text entry, wait with idleUntil for asynchronous results, then check toasts
 * together with the backend's stored lists or its call log. Before the add screen is opened, a GPS
 * area is written through CommunityManager, and the add screen's street list is then expected to
 * hold two entries.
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
import com.lannevia.activitys.FeedbackActivity;
import com.lannevia.activitys.MineAddCommunityActivity;
import com.lannevia.activitys.MineCommunityActivity;
import com.lannevia.activitys.MineQrCodeCardActivity;
import com.lannevia.activitys.R;
import com.lannevia.service.CommunityManager;
import com.lannevia.support.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class CommunityTest extends AppTest {

	@Test
	public void feedbackIsStoredAndEmptyTextRefused() {
		FeedbackActivity f = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		// Submitting with nothing typed must show the refusal toast and store no feedback at all.
		click(f, "提交");
		assertEquals("请您留下宝贵意见", ShadowToast.getTextOfLatestToast());
		assertEquals(0, backend.list("feedbacks").size());
		setText(f, R.id.feed_back_content, "配送很快");
		setText(f, R.id.phone_edit, "13800000009");
		click(f, "提交");
		// The screen closes itself after a successful submit, so waiting for it to finish is
		// waiting for the request.
		idleUntil(f::isFinishing);
		assertEquals("反馈意见成功!", ShadowToast.getTextOfLatestToast());
		assertEquals("配送很快", backend.list("feedbacks").get(0).getAsJsonObject().get("content").getAsString());
	}
	@Test
	public void qrCardLoadsAndShareButtonsShare() {
		Ui.loginAs(backend, "1");
		MineQrCodeCardActivity card = Robolectric.buildActivity(MineQrCodeCardActivity.class).setup().get();
		// The text view turns visible only after the code has loaded; the call log then shows the
		// request carried uid=1.
		idleUntil(() -> card.findViewById(R.id.textview).getVisibility() == View.VISIBLE);
		assertTrue(backend.calls.stream().anyMatch(c -> c.startsWith("ApiSweep/get_my_image_code") && c.contains("uid=1")));
		card.findViewById(R.id.sharewechatimageButton).performClick();
		// The test passes once the failure toast appears, which shows the click reached the share
		// path and reported an outcome.
		idleUntil(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
	}
	@Test
	public void listDeleteAndAddMyCommunities() {
		Ui.loginAs(backend, "1");
		// The list screen is built from the intent its own getIntent factory returns, using a
		// plain activity as the context.
		MineCommunityActivity list = Robolectric.buildActivity(MineCommunityActivity.class,
				MineCommunityActivity.getIntent(Robolectric.setupActivity(Activity.class), false, "")).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.mine_community_listview);
		idleUntil(() -> lv.getAdapter().getCount() == 2);
		// Measuring and laying out gives the list a size before a row is built from the adapter.
		lv.measure(0, 0);
		lv.layout(0, 0, 1000, 1000);
		// The delete button on the first row only opens a confirm dialog; the community goes away
		// after its positive button.
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.delete_mine_community).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		idleUntil(() -> lv.getAdapter().getCount() == 1);
		// One favourite left for user 1 in the backend matches the one remaining row.
		assertEquals(1, backend.findAll("fav_communities", "uid", "1").size());

		CommunityManager cm = new CommunityManager(list);
		cm.setGpsId("110000");
		cm.setGpsName("北京市");
		list.findViewById(R.id.addBtn).performClick();
		// The intent is peeked rather than taken, so it can later be paired with the add screen's
		// result in receiveResult.
		Intent toAdd = shadowOf(list).peekNextStartedActivityForResult().intent;
		MineAddCommunityActivity add = follow(list, MineAddCommunityActivity.class);
		ListView streets = (ListView) add.findViewById(R.id.address_street_listview);
		idleUntil(() -> streets.getAdapter().getCount() == 2);
		shadowOf(streets).performItemClick(0);
		idleUntil(add::isFinishing);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		assertEquals(2, backend.findAll("fav_communities", "uid", "1").size());
		// The add screen's result is delivered by hand, since nothing here runs the result back;
		// the list then shows both communities again.
		shadowOf(list).receiveResult(toAdd, Activity.RESULT_OK, shadowOf(add).getResultIntent());
		assertEquals(2, lv.getAdapter().getCount());
	}
	@Test
	public void addingAChosenCommunityTwiceIsRefused() {
		Ui.loginAs(backend, "1");
		CommunityManager cm = new CommunityManager(Robolectric.setupActivity(Activity.class));
		cm.setGpsId("110000");
		MineAddCommunityActivity add = Robolectric.buildActivity(MineAddCommunityActivity.class).setup().get();
		ListView streets = (ListView) add.findViewById(R.id.address_street_listview);
		idleUntil(() -> streets.getAdapter().getCount() == 2);
		shadowOf(streets).performItemClick(0);
		// The first street is already a favourite of user 1, so the row tap is refused; resetting
		// toasts makes the second wait prove the add button produced a fresh refusal.
		idleUntil(() -> "已经添加过该商圈了".equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
		add.findViewById(R.id.add_community).performClick();
		idleUntil(() -> "已经添加过该商圈了".equals(ShadowToast.getTextOfLatestToast()));
	}
}
