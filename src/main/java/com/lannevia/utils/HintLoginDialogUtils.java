/*
 * Shows two kinds of custom-layout hint dialogs: one asks the user to log in, the other reports a
 * location failure. Each call builds a new AlertDialog and stores it in the shared static
 * myHintLoginDialog. It then shows the dialog, swaps in its layout and wires the buttons. Both
 * dialogs close when the user touches outside them.
 */
package com.lannevia.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lannevia.activitys.LoginActivity;
import com.lannevia.activitys.R;
import com.lannevia.model.MyData;

public class HintLoginDialogUtils {
	/**
	 * Holds only the most recently shown dialog. Each call replaces it; the buttons dismiss their
	 * own dialog.
	 */
	public static AlertDialog myHintLoginDialog = null;

	public static void loginDialog(final Context context,final int falg) {
		myHintLoginDialog = new AlertDialog.Builder(context).create();
		final AlertDialog dialog = myHintLoginDialog;
		myHintLoginDialog.show();
		// The layout is set after show() because the AlertDialog builds its own content on first
		// show, and that content would replace a view set earlier.
		myHintLoginDialog.getWindow().setContentView(
				R.layout.hint_login_dialog);
		myHintLoginDialog.getWindow().findViewById(R.id.gologinbutton)
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
						// These shared MyData flags are set before LoginActivity is launched, so
						// they are already in place when it starts.
						MyData.whoToLogin = 2;
						MyData.LoginToHome = 1;
						// context must be an Activity because of the cast below. falg is the
						// request code that comes back to that activity's onActivityResult.
						Intent i = new Intent(context, LoginActivity.class);
						((Activity) context).startActivityForResult(i,falg);
					}
				});
		myHintLoginDialog.getWindow().findViewById(R.id.iknowbutton)
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		myHintLoginDialog.setCanceledOnTouchOutside(true);
	}
	

	public static void LocatinFaile(final Context context) {
		// Same pattern as loginDialog, but with the location layout and only the single dismiss
		// button.
		myHintLoginDialog = new AlertDialog.Builder(context).create();
		final AlertDialog dialog = myHintLoginDialog;
		myHintLoginDialog.show();
		myHintLoginDialog.getWindow().setContentView(
				R.layout.hint_location_dialog);
		myHintLoginDialog.getWindow().findViewById(R.id.iknowbutton)
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		myHintLoginDialog.setCanceledOnTouchOutside(true);
	}
	
}
