/*
 * Requests one page of merchant types for a parent id, parses the JSON with Gson, and passes the
 * type list to the OnTypeListener only when the result code is zero. A loading dialog shows from
 * onPreExecute until onPostExecute. If the network check fails, the dialog is dismissed and a
 * toast shown, but doInBackground still runs.
 */
package com.lannevia.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannevia.activitys.R;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.MearchantTypeBean;
import com.lannevia.beans.MearchantTypeDataBean;
import com.lannevia.model.MyData;
import com.lannevia.service.CommunityManager;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.QHttpClient;
import com.lannevia.utils.ToastUtil;

import java.util.List;

public class MerchantTypeAsyncTask extends AsyncTask<Void, Void, MearchantTypeBean> {

	private Context context;
	private Dialog mProgressDialog;

	private String pid, page;
	
	private CommunityManager cm;
	
	private OnTypeListener listener;

	public MerchantTypeAsyncTask(Context mcontext, String pid, String page) {
		this.context = mcontext;
		this.pid = pid;
		this.page = page;
	}

	@Override
	protected MearchantTypeBean doInBackground(Void... params) {
		QHttpClient http = new QHttpClient();
		MearchantTypeBean mearchantTypeBean = null;
		
		// pid and page are sent unchanged as strings; pid "5" and page "2" yield pid=5&p=2.
		String urlString = "pid=" + pid
				+ "&p=" + page;
		try {
			String request = http.httpGet(AppParameters.getInstance().url_getMearchantTypeList(), urlString);
			Gson gson = new Gson();
			mearchantTypeBean = gson.fromJson(request,
					MearchantTypeBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mearchantTypeBean;
	}


	@Override
	protected void onPreExecute() {
		mProgressDialog = new Dialog(context, R.style.theme_dialog_alert);
		mProgressDialog.setContentView(R.layout.window_layout);
		mProgressDialog.show();

		if (!HttpTools.checkNetwork(context.getApplicationContext())) {
			mProgressDialog.dismiss();
			Toast.makeText(context, "非常抱歉，您尚未链接网络!", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onPostExecute(MearchantTypeBean mearchantTypeBean) {
		mProgressDialog.dismiss();
		if (mearchantTypeBean != null) {
			// A non-zero code shows a failure toast and skips the listener.
			if (mearchantTypeBean.getRes()==0) {
				if (listener != null) {
					listener.getType(mearchantTypeBean.getData());
				}
			}else {
				Toast.makeText(context, "请求数据失败！", Toast.LENGTH_SHORT).show();
			}
		}else {
			// A null bean comes from a failed request or parse. It shows a message only when the
			// timeout flag is set; otherwise nothing appears and the listener is not called.
			if (MyData.isCONNECTION_TIMEOUT) {
				ToastUtil.show(context, "网络请求超时，请稍后再试!");
			}
		}
	}

	public void setOnTypeListener(OnTypeListener listener) {
		this.listener = listener;
	}

	public interface OnTypeListener {
		public void getType(List<MearchantTypeDataBean> datas);
	}
}
