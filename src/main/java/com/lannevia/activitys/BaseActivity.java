package com.lannevia.activitys;

import java.util.LinkedList;
import java.util.List;

import android.app.Activity;
import android.os.Bundle;

/** The base of the app's plain screens; exit() closes every such screen still open. */
public class BaseActivity extends Activity {
	private static List<Activity> activities = new LinkedList<Activity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activities.add(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		activities.remove(this);
	}

	public void exit() {
		for (Activity activity : new LinkedList<Activity>(activities)) {
			activity.finish();
		}
	}
}
