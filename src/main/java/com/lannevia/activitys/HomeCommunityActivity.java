/*
 * Activity that only runs the superclass onCreate; it sets no layout and adds no behaviour.
 */
package com.lannevia.activitys;

import android.app.Activity;
import android.os.Bundle;

public class HomeCommunityActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
