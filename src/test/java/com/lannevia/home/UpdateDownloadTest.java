/*
 * Drives the update-download screen against the test backend. Each test builds the activity with
 * an apkpath extra and waits until it finishes, then inspects what it left behind. On success the
 * bytes served at the URL must equal the file the install intent points to, the progress label
 * must read "100%", and the notification must open that same file. On failure the test expects the
 * error toast, no install intent and no notification.
 */
package com.lannevia.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.lannevia.activitys.NotificationUpdateActivity;
import com.lannevia.activitys.R;
import com.lannevia.support.AppTest;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class UpdateDownloadTest extends AppTest {

	/**
	 * setup() runs create, start and resume, so any work the activity begins on creation is
	 * already under way when this returns.
	 */
	private Activity open(String apkpath) {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), NotificationUpdateActivity.class).putExtra("apkpath", apkpath);
		return Robolectric.buildActivity(NotificationUpdateActivity.class, it).setup().get();
	}

	@Test
	public void downloadsThePackageShowsProgressAndHandsItToTheInstaller() throws Exception {
		String url = backend.fileUrl("app-2.0.apk");
		Activity a = open(url);
		// The activity finishing is the only end signal waited for, whichever way the download
		// went.
		idleUntil(a::isFinishing);
		Intent install = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		byte[] served;
		// The file is read from the backend URL a second time, so the comparison never needs to
		// know the package's content.
		try (InputStream in = new URL(url).openStream()) {
			served = in.readAllBytes();
		}
		assertArrayEquals(served, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		assertEquals("100%", ((TextView) a.findViewById(R.id.tv_progress)).getText().toString());
		NotificationManager nm = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification posted under NOTIFY_ID must carry a content intent with the same data
		// URI as the install intent.
		assertEquals(install.getData(), shadowOf(shadowOf(nm).getNotification(NotificationUpdateActivity.NOTIFY_ID).contentIntent).getSavedIntent().getData());
	}

	@Test
	public void aFailedDownloadSaysSoAndInstallsNothing() {
		// Points the download at nothing.apk on the web host, a file this test expects the
		// download to fail on.
		Activity a = open(backend.webHost().replace("index.php", "nothing.apk"));
		idleUntil(a::isFinishing);
		assertEquals(a.getString(R.string.download_faield), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
		assertTrue(shadowOf((NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
	}
}
