/*
 * Shadows ActivityGroup with no overrides, so the framework's own group code runs.
 */
package com.lannevia.shadows;

import android.app.ActivityGroup;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(ActivityGroup.class)
@SuppressWarnings("deprecation")
public class RealActivityGroup extends ShadowActivity {
}
