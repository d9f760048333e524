/*
 * Tests what the main tab screen does at start for different stored states: it checks stored guest
 * and login ids against the backend, offers a newer version, connects chat for a guest and reacts
 * to a message push. All tests share one `LoginManager` on the application, and each stores its
 * state before building the screen, since the screen acts on that state as it starts.
 */
package com.lannevia.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lannevia.activitys.MainTabActivity;
import com.lannevia.activitys.NotificationUpdateActivity;
import com.lannevia.activitys.R;
import com.lannevia.service.LoginManager;
import com.lannevia.support.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import io.rong.imkit.RongIM;

public class MainTabTest extends AppTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final LoginManager lm = new LoginManager(app);

	private MainTabActivity tabs() {
		return Robolectric.buildActivity(MainTabActivity.class).setup().get();
	}

	@Test
	public void storedIdsAreCheckedAtStart() {
		// The backend check clears this stored guest id back to -1.
		lm.setNoLoginUserId(999);
		tabs();
		awaitCall("ApiImeiUsers/is_userinfo_id");
		idleUntil(() -> lm.getNoLoginUserId() == -1);
		lm.login("13800000001", 101, 7, "张伟", "", "", "t", "k");
		tabs();
		// After the start check, the login id reads 1 while the guest id stays 101.
		idleUntil(() -> lm.getLoginUserId() == 1);
		assertEquals(101, lm.getNoLoginUserId());
	}

	@Test
	public void newerVersionShowsBadgeAndForcedDialogWhoseButtonDownloads() {
		// Copying the existing version row keeps the original unchanged, while the copy becomes
		// version 2.0 with versioncode 2.
		JsonObject v = backend.list("versions").get(0).getAsJsonObject().deepCopy();
		v.addProperty("versioncode", "2");
		v.addProperty("versionname", "2.0");
		// is_update "1" makes the update forced, so the dialog hides its cancel button.
		v.addProperty("is_update", "1");
		v.addProperty("filepath", "app-2.0.apk");
		backend.list("versions").add(v);
		MainTabActivity tabs = tabs();
		// A newer version shows the badge.
		idleUntil(() -> tabs.findViewById(R.id.main_message_imageview).getVisibility() == View.VISIBLE);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("2.0", ((TextView) d.getWindow().findViewById(R.id.versiontextView)).getText().toString());
		assertEquals(View.GONE, d.getWindow().findViewById(R.id.cancelbutton).getVisibility());
		d.getWindow().findViewById(R.id.downloadbutton).performClick();
		// The download button starts the update screen for a result, with the APK path as the
		// backend URL of the copy's file path.
		ShadowActivity.IntentForResult it = shadowOf((Activity) tabs).getNextStartedActivityForResult();
		assertEquals(NotificationUpdateActivity.class.getName(), it.intent.getComponent().getClassName());
		assertEquals(backend.fileUrl("app-2.0.apk"), it.intent.getStringExtra("apkpath"));
	}

	@Test
	public void guestChatConnectsWithTheFetchedToken() {
		// For guest 101, the fetched chat token is used to connect and is also stored.
		lm.setNoLoginUserId(101);
		tabs();
		awaitCall("ApiRongIM/get_im_token");
		idleUntil(() -> RongIM.getInstance().isConnected());
		assertEquals("rong-token-101", RongIM.lastToken);
		assertEquals("rong-token-101", lm.getToken());
	}

	@Test
	public void messagePushShowsTheTabBadgeForALoggedInUser() {
		lm.login("13800000001", -1, 1, "张伟", "", "", "t", "k");
		lm.setLoginSuccess(true);
		MainTabActivity tabs = tabs();
		// The idle lets startup settle, so the badge is checked as hidden before the push.
		idleFor(100);
		assertEquals(View.GONE, tabs.findViewById(R.id.main_message_imageview).getVisibility());
		// This mimics the push service's broadcast: action 10001 with a type-2 message payload in
		// bytes.
		app.sendBroadcast(new Intent("com.igexin.sdk.action.local").setPackage(app.getPackageName()).putExtra("action", 10001)
				.putExtra("payload", "{\"infortype\":\"2\",\"title\":\"公告\"}".getBytes()));
		// The push sets the main-event flag and shows the tab badge.
		idleUntil(() -> lm.getEventMain() && tabs.findViewById(R.id.main_message_imageview).getVisibility() == View.VISIBLE);
	}
}
