/*
 * Lets TabActivity run its real framework code under Robolectric.
 */
package com.lannevia.shadows;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;

@Implements(TabActivity.class)
@SuppressWarnings("deprecation")
public class RealTabActivity extends RealActivityGroup {
}
