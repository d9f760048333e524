// Plain local stand-in for the Getui push SDK that lets the app's code run. It starts no service,
// talks to no server and delivers no push message. A try can send the receiver's
// "com.igexin.sdk.action.local" broadcast by hand.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
	private static final PushManager INSTANCE = new PushManager();

	private boolean initialized;

	private PushManager() {
	}

	public static PushManager getInstance() {
		return INSTANCE;
	}

	/** Only notes the call; nothing is started. */
	public void initialize(Context context) {
		initialized = true;
	}

	public void stopService(Context context) {
		initialized = false;
	}

	/** Test hook: true between initialize() and stopService(). */
	public boolean isInitialized() {
		return initialized;
	}
}
