package com.lannevia.shadows;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own ShadowTabHost/ShadowTabSpec/ShadowTabActivity/ShadowActivityGroup fake the
 * tabs (getTabHost() even returns a new, detached TabHost). These empty shadows replace them so
 * the real framework code runs, including LocalActivityManager starting the child activities.
 * Registered in robolectric.properties (shadows=...).
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
}
