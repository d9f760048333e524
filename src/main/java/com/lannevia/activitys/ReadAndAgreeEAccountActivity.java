/*
 * Shows a fixed agreement text chosen by the int extra "tag".
 */
package com.lannevia.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * 协议阅读页：tag 2 为用户注册协议，其余为电子账户协议
 */
public class ReadAndAgreeEAccountActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_read_and_agree_e_account);
		// A missing tag defaults to 1, which shows the e-account agreement; only 2 switches both
		// the title and the body to the registration pair.
		int tag = getIntent().getIntExtra("tag", 1);
		((TextView) findViewById(R.id.agreement_title)).setText(tag == 2 ? R.string.agreement_title : R.string.agreement_eaccount_title);
		((TextView) findViewById(R.id.agreement_content)).setText(tag == 2 ? R.string.agreement_register : R.string.agreement_eaccount);
	}

	public void back_onClick(View view) {
		finish();
	}
}
