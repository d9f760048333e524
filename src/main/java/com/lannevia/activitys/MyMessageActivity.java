/*
 * Swaps between the official and the order message fragments in message_content as the tab
 * RadioGroup changes.
 */
package com.lannevia.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RadioGroup;

/**
 * 我的消息：官方消息与订单消息两个标签
 */
public class MyMessageActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mymessage);
		RadioGroup tabs = (RadioGroup) findViewById(R.id.message_tabs);
		tabs.setOnCheckedChangeListener(this);
		// On recreation the fragment manager restores the fragment that was shown, so the default
		// one is added only on a fresh start.
		if (savedInstanceState == null) {
			show(new OfficialMessageFragment());
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any checked id other than the orders tab shows the official messages.
		show(checkedId == R.id.tab_orders_message ? new OrdersMessageFragment() : new OfficialMessageFragment());
	}

	private void show(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().replace(R.id.message_content, fragment).commit();
	}

	public void back_onClick(View view) {
		finish();
	}
}
