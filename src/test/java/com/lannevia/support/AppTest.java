package com.lannevia.support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lannevia.base.AppParameters;
import com.lannevia.stub.Backend;

import java.time.Duration;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Base of the app's tests: a fresh backend stand-in per test, the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {
	protected Backend backend;
	private static Backend current;

	@Before
	public void startBackend() throws Exception {
		// a fresh serial executor per test, so a task left running by an earlier test can't hold up this one's
		ShadowPausedAsyncTask.overrideExecutor(Executors.newSingleThreadExecutor());
		backend = Backend.start();
		current = backend;
		AppParameters.getInstance().webHost = backend.webHost();
		AppParameters.getInstance().DrivServerURL = backend.drivServerUrl();
	}

	@After
	public void stopBackend() {
		backend.stop();
		// the app's own timer threads (the banner's) would otherwise post into the next test
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getClass().getName().startsWith("com.lannevia.")) t.interrupt();
		}
	}

	/** Runs the main looper (and so the AsyncTasks' results) until cond holds; fails after 30 s. */
	public static void idleUntil(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 30000;
		while (!holds(cond)) {
			if (System.currentTimeMillis() > end) {
				for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
					System.err.println("THREAD " + t.getKey().getName());
					for (StackTraceElement e : t.getValue()) System.err.println("    " + e);
				}
				throw new AssertionError("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Evaluates cond holding the backend's lock, so it reads the stand-in's state between two calls. */
	private static boolean holds(BooleanSupplier cond) {
		if (current == null) return cond.getAsBoolean();
		synchronized (current) {
			return cond.getAsBoolean();
		}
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
