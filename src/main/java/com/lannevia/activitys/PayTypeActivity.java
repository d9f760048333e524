/*
 * Shows an order total and a list of payment types. The static getIntent builds the launch intent
 * with the total as a string extra. onCreate wires the list to a PayTypeAdapter, shows that total
 * and starts a PayTypeAsyncTask. The task reports back through onPayType, which appends the
 * returned rows or shows a toast.
 */
package com.lannevia.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lannevia.adapters.PayTypeAdapter;
import com.lannevia.beans.PayTypeResponse;
import com.lannevia.model.MyData;
import com.lannevia.task.PayTypeAsyncTask;
import com.lannevia.utils.ToastShowUtil;

public class PayTypeActivity extends BaseActivity implements
		AdapterView.OnItemClickListener,PayTypeAsyncTask.OnPayTypeListener {
	private ListView mListView;
	private PayTypeAdapter mAdapter;
	private PayTypeAsyncTask task;
	private TextView totalText;
	public static Intent getIntent(Context context,String total) {
		Intent intent = new Intent(context, PayTypeActivity.class);
		intent.putExtra("total", total);
		return intent;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_type);
		totalText = (TextView)findViewById(R.id.pay_goods_total);
		mListView = (ListView) findViewById(R.id.pay_type_listView);
		mAdapter = new PayTypeAdapter(this);
		mListView.setOnItemClickListener(this);
		mListView.setAdapter(mAdapter);
		totalText.setText(getIntent().getStringExtra("total"));
		getData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	/**
	 * Any running task is cancelled before a new one starts, so only the newest task reports to
	 * onPayType.
	 */
	private void getData(){
		if(task != null){
			task.cancel(true);
			task = null;
		}
		task = new PayTypeAsyncTask(this);
		task.setOnPayTypeListener(this);
		task.execute();
	}

	public void back_onClick(View view) {
		finish();
	}

	@Override
	public void onPayType(PayTypeResponse response) {
		// Clearing the reference lets a later getData start cleanly instead of cancelling a
		// finished task.
		if (task != null) {
			task.cancel(true);
			task = null;
		}
		if(response != null){
			if(response.getRes() == 0){
				if(response.getData() != null && response.getData().size() > 0){
					// Rows are appended to what the adapter already holds, so each successful
					// callback adds entries rather than replacing them.
					mAdapter.getData().addAll(response.getData());
					mAdapter.notifyDataSetChanged();
				}
			}else{
				ToastShowUtil.showToast(this, response.getMsg());
			}
		}else {
			// A null response shows the timeout toast only when the shared timeout flag is set;
			// otherwise nothing is shown.
			if(MyData.isCONNECTION_TIMEOUT){
				ToastShowUtil.showToast(this, getResources().getString(R.string.net_time_error));
			}
		}
	}
}
