/*
 * Shows the logged-in user's referrer code and lets a user without one submit it. onCreate starts
 * GetReCodeAsyncTask, which requests the code for the user's id. If the code comes back empty, it
 * reveals the input field and submit button. btnSubmit starts SubmitReCodeAsyncTask with the
 * entered code. On success that task shows the returned code and hides the input again. Both tasks
 * share mProgressDialog: each replaces it in onPreExecute and closes it in onPostExecute, and
 * onDestroy closes any dialog still showing.
 */
package com.lannevia.activitys;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.RecommendCode;
import com.lannevia.service.LoginManager;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.QHttpClient;
import com.lannevia.utils.ToastUtil;

public class IRecommendActivity extends BaseActivity {
	/**
	 * Holds the dialog of whichever task ran onPreExecute last.
	 */
	private Dialog mProgressDialog;

	private TextView tvRecommend;
	private EditText etRecommend;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_irecommend);
		initView();

		GetReCodeAsyncTask gc = new GetReCodeAsyncTask();
		gc.execute();
	}

	private void initView() {
		tvRecommend = (TextView) findViewById(R.id.tv_my_recommend);
		etRecommend = (EditText) findViewById(R.id.et_number);
	}

	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			default:
				break;
			}
		};
	};

	public void back_onClick(View view) {
		finish();
	}

	/**
	 * Only an exactly empty string is refused; text made only of spaces passes the check.
	 */
	public void btnSubmit(View view) {
		String str = etRecommend.getText().toString();
		if (!str.equals("")) {
			SubmitReCodeAsyncTask gc = new SubmitReCodeAsyncTask();
			gc.execute();
		} else {
			ToastUtil.show(IRecommendActivity.this, getResources().getString(R.string.irecommend_code_length_error));
		}
	}

	/**
	 * 获取推荐人码
	 */
	private class GetReCodeAsyncTask extends AsyncTask<Void, Void, RecommendCode> {

		@Override
		protected RecommendCode doInBackground(Void... arg0) {
			QHttpClient qHttpClient = new QHttpClient();
			RecommendCode reCode = null;
			// The uid is the only query parameter, and the JSON reply is parsed with Gson into
			// RecommendCode.
			String params = "uid=" + new LoginManager(IRecommendActivity.this).getLoginUserId();
			try {
				String jsonStr = qHttpClient.httpGet(AppParameters.getInstance().getRecommenderCode(), params);
				Gson gson = new Gson();
				reCode = gson.fromJson(jsonStr, RecommendCode.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return reCode;
		}

		@Override
		protected void onPreExecute() {
			mProgressDialog = new Dialog(IRecommendActivity.this, R.style.theme_dialog_alert);
			mProgressDialog.setContentView(R.layout.window_layout);
			mProgressDialog.show();
			// Without a network the dialog is closed and a toast shown. The task is not cancelled,
			// so the background request still follows.
			if (!HttpTools.checkNetwork(getApplicationContext())) {
				mProgressDialog.dismiss();
				Toast.makeText(getApplicationContext(), "非常抱歉，您尚未链接网络!",
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPostExecute(RecommendCode result) {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			// A null result, from a failed request or parse, closes the dialog and shows the
			// failure toast.
				if (result != null && result.getRes() == 0) {
					// An empty code means no referrer yet, so placeholder text is shown and the
					// input and submit button are made visible.
					if (!result.getRecode().equals("")) {
						tvRecommend.setText(result.getRecode());
					} else {
						tvRecommend.setText(getResources().getString(R.string.irecommend_none));
						etRecommend.setVisibility(View.VISIBLE);
						findViewById(R.id.btn_submit)
								.setVisibility(View.VISIBLE);
					}

				} else {
					ToastUtil.show(IRecommendActivity.this, "获取失败");
				}
		}
	}

	/**
	 * 提交推荐人码
	 */
	private class SubmitReCodeAsyncTask extends
			AsyncTask<Void, Void, RecommendCode> {
		@Override
		protected RecommendCode doInBackground(Void... arg0) {
			QHttpClient qHttpClient = new QHttpClient();
			RecommendCode reCode = null;
			// Sends the uid together with the text typed into etRecommend.
			String params = "uid=" + new LoginManager(IRecommendActivity.this).getLoginUserId() + "&recode="
					+ etRecommend.getText().toString();
			try {
				String jsonStr = qHttpClient.httpGet(AppParameters.getInstance().submitRecommenderCode(), params);
				Gson gson = new Gson();
				reCode = gson.fromJson(jsonStr, RecommendCode.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return reCode;
		}

		@Override
		protected void onPreExecute() {
			mProgressDialog = new Dialog(IRecommendActivity.this, R.style.theme_dialog_alert);
			mProgressDialog.setContentView(R.layout.window_layout);
			mProgressDialog.show();
			if (!HttpTools.checkNetwork(getApplicationContext())) {
				mProgressDialog.dismiss();
				Toast.makeText(getApplicationContext(), "非常抱歉，您尚未链接网络!",
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPostExecute(RecommendCode result) {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
				// On success the returned code replaces the text and the input controls are
				// hidden.
				if (result != null && result.getRes() == 0) {
					tvRecommend.setText(String.valueOf(result.getRecode()));
					etRecommend.setVisibility(View.GONE);
					findViewById(R.id.btn_submit).setVisibility(View.GONE);
				} else {
					// On failure the server's msg is toasted if a reply was parsed. A null reply,
					// left by any exception, shows the timeout message.
					if (result != null) {
						ToastUtil.show(IRecommendActivity.this,
								result.getMsg());
					} else {
						ToastUtil.show(IRecommendActivity.this, getResources()
								.getString(R.string.request_timeout));
					}
				}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes a dialog left open when the activity is destroyed before a task finishes.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
}
