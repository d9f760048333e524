package com.lannevia.support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lannevia.base.AppParameters;
import com.lannevia.stub.Backend;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Base of the app's tests: a fresh backend stand-in per test, the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {
	protected Backend backend;

	@Before
	public void startBackend() throws Exception {
		backend = Backend.start();
		AppParameters.getInstance().webHost = backend.webHost();
		AppParameters.getInstance().DrivServerURL = backend.drivServerUrl();
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	/** Runs the main looper (and so the AsyncTasks' results) until cond holds; fails after 10 s. */
	public static void idleUntil(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 10000;
		while (!cond.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the main looper's clock run for the given time (timers, animations). */
	public static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Waits until the backend has received a call whose key starts with the given "m/a". */
	public void awaitCall(String key) {
		idleUntil(() -> backend.calls.stream().anyMatch(c -> c.startsWith(key)));
	}
}
