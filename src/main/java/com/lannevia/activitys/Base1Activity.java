/*
 * Each instance joins one static list in onCreate and leaves it in onDestroy, so exit() can finish
 * all the instances still alive.
 */
package com.lannevia.activitys;

import android.app.Activity;
import android.os.Bundle;

import java.util.LinkedList;
import java.util.List;

/**
 * 地址表单和地区选择页的基类；exit() 关闭所有打开着的这类页面
 */
public class Base1Activity extends Activity {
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
		// Walks a copy, so the shared list is not iterated while onDestroy removes entries.
		for (Activity activity : new LinkedList<Activity>(activities)) {
			activity.finish();
		}
	}
}
