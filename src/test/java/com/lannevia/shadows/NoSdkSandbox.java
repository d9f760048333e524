package com.lannevia.shadows;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * LocalActivityManager -> ActivityThread.performLaunchActivity asks whether the intent targets the
 * SDK sandbox; Robolectric's package manager cannot answer (UnsupportedOperationException). Never is.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority",
        isInAndroidSdk = false, minSdk = 34)
public class NoSdkSandbox {
    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        return false;
    }
}
