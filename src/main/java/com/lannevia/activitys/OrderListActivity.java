/*
 * Hosts three order lists in order_content and replaces the shown fragment whenever the checked
 * button in the tab RadioGroup changes. getIntent() is the launch helper.
 */
package com.lannevia.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RadioGroup;

/**
 * 我的订单：当前订单、历史订单、早餐订单三个标签
 */
public class OrderListActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {

	public static Intent getIntent(Context context) {
		return new Intent(context, OrderListActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list);
		RadioGroup tabs = (RadioGroup) findViewById(R.id.order_tabs);
		tabs.setOnCheckedChangeListener(this);
		// Only a fresh start adds the current-orders fragment; after recreation the fragment
		// manager restores what was shown.
		if (savedInstanceState == null) {
			show(new CurrentOrdersFragment());
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		Fragment fragment;
		// The history and breakfast tabs map to their fragments; any other id falls back to
		// current orders, so a new tab needs a branch here.
		if (checkedId == R.id.tab_history_orders) {
			fragment = new HistoryOrdersFragment();
		} else if (checkedId == R.id.tab_breakfast_orders) {
			fragment = new PackageBookingOrdersFragment();
		} else {
			fragment = new CurrentOrdersFragment();
		}
		show(fragment);
	}

	private void show(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().replace(R.id.order_content, fragment).commit();
	}

	public void back_onClick(View view) {
		finish();
	}
}
