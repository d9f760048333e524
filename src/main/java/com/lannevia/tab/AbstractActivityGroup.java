/*
 * Subclasses supply the container and register their tab buttons. onCreate reads getContainer()
 * right after Activity setup, so a subclass must set its content view before calling
 * super.onCreate. Otherwise findViewById finds nothing and setContainerView later fails on a null
 * container.
 */
package com.lannevia.tab;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

/**
 * Tab host on an ActivityGroup: each tab radio button reports to onCheckedChanged, and
 * setContainerView shows the chosen tab's activity inside getContainer().
 */
@SuppressWarnings("deprecation")
public abstract class AbstractActivityGroup extends ActivityGroup implements
		CompoundButton.OnCheckedChangeListener {

	private ViewGroup container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		container = getContainer();
		initTabBarButtons();
	}

	protected abstract ViewGroup getContainer();

	protected abstract void initTabBarButtons();

	/**
	 * Registers this group as the checked-change listener, so the subclass's onCheckedChanged
	 * decides which tab to show.
	 */
	protected void initTabBarButton(int radioId) {
		((RadioButton) findViewById(radioId)).setOnCheckedChangeListener(this);
	}

	protected void setContainerView(String id, Class<? extends Activity> activity) {
		// Removing the old tab view first means the container holds only one tab's view at a time.
		container.removeAllViews();
		Intent intent = new Intent(this, activity).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		View view = getLocalActivityManager().startActivity(id, intent).getDecorView();
		container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}
}
