package com.lannevia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;

import android.support.v4.view.ViewPager;

import com.lannevia.activitys.GuidePagesActivity;
import com.lannevia.activitys.R;
import com.lannevia.base.AppParameters;
import com.lannevia.start.StartTest;
import com.lannevia.stub.Backend;
import com.lannevia.support.Screens;
import com.lannevia.support.ViewDump;
import com.lannevia.utils.TelephoneUtil;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (mvn -q test -Plaunch): starts the backend stand-in, points the app at it
 * (-Dbackend.webHost / -Dbackend.drivServerUrl point it elsewhere), launches the manifest's launcher,
 * lets the clock run, follows each Activity the app starts, prints each screen's visible text and
 * saves a PNG of the last one under target/screenshots/. On a first start it swipes through the guide and
 * taps its start button. The device knows the location -Dlaunch.location=lng,lat (default 上地, Beijing).
 * -Dlaunch.seconds, -Dlaunch.steps tune it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
	@Test
	public void launch() throws Exception {
		Backend backend = Backend.start();
		AppParameters.getInstance().webHost = System.getProperty("backend.webHost", backend.webHost());
		AppParameters.getInstance().DrivServerURL = System.getProperty("backend.drivServerUrl", backend.drivServerUrl());
		String[] at = System.getProperty("launch.location", "116.3120,40.0435").split(",");
		StartTest.locateAt(Double.parseDouble(at[0]), Double.parseDouble(at[1]));
		long seconds = Long.getLong("launch.seconds", 3);
		int steps = Integer.getInteger("launch.steps", 5);
		Context app = RuntimeEnvironment.getApplication();
		// the device id that the download count and the device report send
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "860000000000123");
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
		intent.setClassName(app, launcher.activityInfo.name);
		Activity current = start(intent);
		for (int i = 0; i < steps; i++) {
			settle(seconds);
			Intent next = shadowOf(current).getNextStartedActivity();
			if (next == null && current instanceof GuidePagesActivity) {
				// a first start: swipe to the last guide page and tap its start button, as a person does
				((ViewPager) current.findViewById(R.id.guidePages)).setCurrentItem(3);
				settle(1);
				current.findViewById(R.id.guide_pages_start).performClick();
				next = shadowOf(current).getNextStartedActivity();
			}
			if (next == null) break;
			current = start(next);
		}
		settle(seconds);
		System.out.println("=== " + current.getClass().getSimpleName() + " (settled) ===");
		System.out.print(ViewDump.visibleText(current.getWindow().getDecorView()));
		System.out.println("[launcher] download counts stored: " + backend.list("channel_counts").size() + ", device reports stored: "
				+ backend.list("devices").size() + ", reported state saved: " + TelephoneUtil.getState(app));
		System.out.println("[launcher] screenshot: " + Screens.writePng(Screens.capture(current.getWindow().getDecorView()), "launcher"));
		backend.stop();
	}

	/** Lets the clock run and the app's network replies arrive. */
	private static void settle(long seconds) throws InterruptedException {
		for (int i = 0; i < 10 * seconds; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(30);
		}
	}

	@SuppressWarnings("unchecked")
	private static Activity start(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity a = Robolectric.buildActivity(cls, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("=== " + cls.getSimpleName() + " ===");
		System.out.print(ViewDump.visibleText(a.getWindow().getDecorView()));
		return a;
	}
}
