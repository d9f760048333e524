/*
 * Lets the user edit an order note, prefilled from the "orderMes" extra when that extra is present
 * and non-empty. Commit returns the trimmed text under the same "orderMes" key with RESULT_OK, but
 * only when it is not blank. The back control finishes without setting a result, so the caller
 * receives the default cancelled result.
 */
package com.lannevia.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

public class OrderPostscriptActivity extends BaseActivity implements View.OnClickListener {
	private Button commitBtn;
	private LinearLayout backLayout;
	private EditText contextEditText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_postscript);
		Intent intent = getIntent();
		contextEditText=(EditText) findViewById(R.id.context_edit);
		if(intent.getStringExtra("orderMes")!=null&&intent.getStringExtra("orderMes").length()>0){
			contextEditText.setText(intent.getStringExtra("orderMes"));	
		}
		commitBtn=(Button) findViewById(R.id.comment_btn);
		commitBtn.setOnClickListener(this);
		backLayout=(LinearLayout) findViewById(R.id.back_layout);
		backLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comment_btn:
			// Text made only of spaces counts as empty, so a hint toast appears and the screen
			// stays open.
			if(contextEditText.getText().toString().trim().length()==0){
				Toast.makeText(this, getResources().getString(R.string.order_message_hint), Toast.LENGTH_SHORT).show();
			}else{
				Intent intent =new Intent();
				// Trimming means "  note " comes back to the caller as "note".
				intent.putExtra("orderMes", contextEditText.getText().toString().trim());
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		case R.id.back_layout:
			finish();
			break;
		default:
			break;
		}
	}
}
