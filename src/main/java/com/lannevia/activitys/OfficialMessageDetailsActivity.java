/*
 * Shows one official message fetched from the server by the "msg_id" intent extra. Each onResume,
 * and each refresh, previous or next tap, starts a MessageListAsyncTask with that id. The task
 * shows a loading dialog, then requests and parses the message list on a background thread. It
 * hands the result to showRes, which fills in the title, content, time and sender from the first
 * entry.
 */
package com.lannevia.activitys;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.MessageUpDataListBean;
import com.lannevia.beans.MessageUpListBean;
import com.lannevia.model.Messages;
import com.lannevia.model.MyData;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.QHttpClient;
import com.lannevia.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.List;

public class OfficialMessageDetailsActivity extends BaseActivity implements View.OnClickListener{
	private TextView fromTextView, titleTextView, timeTextView, contentTextView;
	private ImageView backImg;
	/**
	 * Loading dialog of the latest task; a new task dismisses one that is still showing before
	 * replacing it.
	 */
	private Dialog mProgressDialog;//loading
	
	private Messages messages;
	private int msg_num;//获取消息个数
	private String msg_id;
	private Dialog proDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_official_message_details);
		
		this.initView();

	}
	@Override
	protected void onResume() {		
		super.onResume();
		// The id is read again on every resume, so returning to the screen reloads the message.
		msg_id = getIntent().getStringExtra("msg_id");
		new MessageListAsyncTask(msg_id).execute();
	}
	private void initView() {
		
		titleTextView = (TextView) findViewById(R.id.msg_title);
		fromTextView = (TextView) findViewById(R.id.msg_from);
		timeTextView = (TextView) findViewById(R.id.msg_time);
		contentTextView = (TextView) findViewById(R.id.msg_content);
	}
	/**
	 * 显示消息详情
	 * 
	 * @param messages
	 */
	private void showRes(List<MessageUpDataListBean> messages) {

		if (messages!= null && !messages.isEmpty()) {

			// Only the first entry of the returned list is displayed.
			titleTextView.setText(messages.get(0).getTitle());
			contentTextView.setText(messages.get(0).getContent());
			// addtime is a decimal count of seconds, which Times turns into a date string.
			timeTextView.setText(Times(Long.parseLong(messages.get(0).getAddtime())));
			fromTextView.setText(messages.get(0).getName());

		} else
		{
			ToastUtil.show(OfficialMessageDetailsActivity.this, "没有数据");
		}

	}
	public String Times(long longtime){
		String time="";
		// The value is taken as seconds and multiplied by 1000 for the formatter, so 1 becomes
		// 1000 ms; zero yields an empty string.
		if(longtime!=0){
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			time=sdf.format(longtime*1000);
		}
		return time;
	}
	public void pres_onClick(View view) {
		// When msg_num equals 1 only a toast is shown; otherwise the same msg_id is requested
		// again.
		if(msg_num==1){
			ToastUtil.show(OfficialMessageDetailsActivity.this, "只有一条消息");
		}else{
			new MessageListAsyncTask(msg_id).execute();
		}
	}
	public void next_onClick(View view) {
		if(msg_num==1){
			ToastUtil.show(OfficialMessageDetailsActivity.this, "只有一条消息");
		}else{
				new MessageListAsyncTask(msg_id).execute();
		}
	}
	public void refresh_onClick(View view) {
		new MessageListAsyncTask(msg_id).execute();
	}
	
	/***
	 * 加载
	 * 
	 */
	public class MessageListAsyncTask extends AsyncTask<Void, Void, MessageUpListBean> {
			
			private String _id;
			/**
			 * Keeps this task's own dialog, so onPostExecute closes the one it opened even after a
			 * later task has replaced mProgressDialog.
			 */
			private Dialog dialog;
			
			public MessageListAsyncTask(String id) {
				_id = id;
			}

			@Override
			protected MessageUpListBean doInBackground(Void... params) {
				QHttpClient http = new QHttpClient();			
				MessageUpListBean mMessageUpListBean = null;							
				// Sends the id as the query "id=<_id>"; any exception from the request or from
				// Gson leaves the result null.
				String urlString = "id=" + _id;
				try {
					String request = http.httpGet(AppParameters.getInstance().
							url_getGuanMessageList(), urlString);
					Gson gson = new Gson();
					mMessageUpListBean = gson.fromJson(request, MessageUpListBean.class);												
				} catch (Exception e) {
					e.printStackTrace();
				}
				return mMessageUpListBean;
			}

			@Override
			protected void onPreExecute() {
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
				mProgressDialog = new Dialog(OfficialMessageDetailsActivity.this, R.style.theme_dialog_alert);
				dialog = mProgressDialog;
				mProgressDialog.setContentView(R.layout.window_layout);
				mProgressDialog.show();
				// Without a network the dialog is closed right away and a toast explains why.
				if (!HttpTools.checkNetwork(getApplicationContext())) {
					mProgressDialog.dismiss();
					Toast.makeText(getApplicationContext(), "非常抱歉，您尚未链接网络!", Toast.LENGTH_SHORT).show();
				}				
			}

			@Override
			protected void onPostExecute(MessageUpListBean mMessageUpListBean) {
				dialog.dismiss();				
				if (mMessageUpListBean!= null) {
					// A res of 1 shows the server's msg text; any other value shows the returned
					// data.
					if (mMessageUpListBean.getRes()==1) {
						Toast.makeText(getApplicationContext(),mMessageUpListBean.getMsg(), Toast.LENGTH_SHORT).show();
					} else {
						showRes(mMessageUpListBean.getData());
					}
				}else {
					// A null result shows a timeout toast when the timeout flag is set. Otherwise
					// a general load failure toast is shown.
					if(MyData.isCONNECTION_TIMEOUT){
						ToastUtil.show(OfficialMessageDetailsActivity.this.getApplicationContext(), "网络请求超时，请稍后再试!");		
					} else {
						ToastUtil.show(OfficialMessageDetailsActivity.this.getApplicationContext(), "加载失败，请稍后再试!");
					}
				}
			}			
	}
	@Override 
	public void onClick(View v) { 
		finish(); 
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes a dialog that is still on screen so it does not outlive the activity.
		if (null != mProgressDialog && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
	public void back_onClick(View view) {
		finish();
	}
}
