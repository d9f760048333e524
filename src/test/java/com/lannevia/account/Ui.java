package com.lannevia.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannevia.service.LoginManager;
import com.lannevia.stub.Backend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Small helpers for the account tests: find and click views by text, log a seed user in. */
public final class Ui {
	private Ui() {
	}

	/** The first view under root whose text is exactly the given one. */
	public static View byText(View root, String text) {
		java.util.List<View> all = new java.util.ArrayList<View>();
		collect(root, text, all);
		return all.isEmpty() ? null : all.get(0);
	}

	private static void collect(View v, String text, java.util.List<View> out) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) out.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), text, out);
	}

	/** Taps the view showing the text (or the row around it) that reacts to a tap. */
	public static void click(Activity a, String text) {
		java.util.List<View> all = new java.util.ArrayList<View>();
		collect(a.getWindow().getDecorView(), text, all);
		for (View v : all)
			for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null)
				if (p.hasOnClickListeners() || p instanceof android.widget.CompoundButton) {
					p.performClick();
					return;
				}
		throw new AssertionError("nothing to tap with text " + text);
	}

	public static void setText(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The latest dialog's view with the given id. */
	public static View dialogView(int id) {
		Dialog d = ShadowDialog.getLatestDialog();
		return d.getWindow().findViewById(id);
	}

	/** Stores a seed user's login as LoginActivity does after a successful log-in. */
	public static void loginAs(Backend b, String id) {
		LoginManager lm = new LoginManager(RuntimeEnvironment.getApplication());
		String nick = b.find("users", "id", id).get("nickname").getAsString();
		lm.login(b.find("users", "id", id).get("phone").getAsString(), 101, Integer.parseInt(id), nick, "R" + (10000 + Integer.parseInt(id)), "", "t", "k");
		lm.setLoginSuccess(true);
	}

	/** Data rows of a list with header/footer rows. */
	public static int rows(android.widget.ListView lv) {
		return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/** Starts (create, start, resume, visible) the screen that the given activity started last. */
	public static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent i = shadowOf(from).getNextStartedActivity();
		if (i == null || !type.getName().equals(i.getComponent().getClassName()))
			throw new AssertionError("expected " + type.getSimpleName() + " but got " + i);
		return Robolectric.buildActivity(type, i).setup().get();
	}
}
