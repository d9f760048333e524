package com.lannevia.goods;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lannevia.service.LoginManager;

import org.robolectric.RuntimeEnvironment;

/** Small helpers of the goods tests. */
final class Ui {
	private Ui() {
	}

	/** Logs user 1 (张伟) in, with a chat token. */
	static void login() {
		LoginManager lm = new LoginManager(RuntimeEnvironment.getApplication());
		lm.login("13800000001", 101, 1, "张伟", "", "", "t", "k");
		lm.setLoginSuccess(true);
		RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit().putString("rong_token", "rt").commit();
	}

	/** A guest with the stored no-login id 101. */
	static void guest() {
		new LoginManager(RuntimeEnvironment.getApplication()).setNoLoginUserId(101);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The count badge BadgeView puts beside the given button. */
	static String badge(Activity a, int buttonId) {
		View b = a.findViewById(buttonId);
		return ((TextView) ((ViewGroup) b.getParent()).getChildAt(1)).getText().toString();
	}

	/** Binds row `position` of the adapter and taps its view `id`, as a user taps the row's button. */
	static void tapInRow(Adapter adapter, ViewGroup parent, int position, int id) {
		adapter.getView(position, null, parent).findViewById(id).performClick();
	}

	/** View `id` inside the list's header rows. */
	static View inHeader(ListView list, int id) {
		for (int i = 0; i < list.getHeaderViewsCount(); i++) {
			View v = list.getAdapter().getView(i, null, list).findViewById(id);
			if (v != null) return v;
		}
		return null;
	}

	/** Taps the first view under root whose text is `label` (buttons the code reaches only by android:onClick). */
	static boolean tap(View root, String label) {
		if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) return root.performClick();
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				if (tap(((ViewGroup) root).getChildAt(i), label)) return true;
		return false;
	}
}
