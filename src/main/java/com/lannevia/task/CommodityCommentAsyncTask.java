/*
 * Loads one page of comments for a goods id on a background thread and reports the parsed list,
 * together with the page number, to a listener. The query is built from the id and page given to
 * the constructor, and a network or parse failure returns null.
 */
package com.lannevia.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.CommodityCommentListBean;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.QHttpClient;

/**
 * 专门用于访问网络的异步任务类
 * 
 */
public class CommodityCommentAsyncTask extends AsyncTask<Void, Void, CommodityCommentListBean> {

	private Context context;
	private OnCommodityCommentListener listener;
	private String _gId;
	private int _p;

	public CommodityCommentAsyncTask(Context context, String _gid, int p) {
		this.context = context;
		_gId = _gid;
		_p = p;
	}

	@Override
	protected CommodityCommentListBean doInBackground(Void... params) {

		QHttpClient http = new QHttpClient();
		CommodityCommentListBean mPingLunListBean = null;
		String urlString = "gid=" + _gId + "&p=" + _p;

		try {
			String request = http.httpGet(AppParameters.getInstance().getCommodityCommentSearch(), urlString);
			Gson gson = new Gson();
			mPingLunListBean = gson.fromJson(request, CommodityCommentListBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mPingLunListBean;
	}

	@Override
	protected void onPreExecute() {
		// When offline, only a long toast is shown; the request is still made.
		if (!HttpTools.checkNetwork(context.getApplicationContext())) {
			Toast.makeText(context, "非常抱歉，您尚未链接网络!", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onPostExecute(CommodityCommentListBean mPingLunListBean) {
		if (listener != null) {
			// The page number is passed back so the caller can tell which page a result belongs
			// to, even when that result is null.
			listener.onCommodityComment(mPingLunListBean, _p);
		}
	}

	public void setOnCommodityCommentListener(OnCommodityCommentListener listener) {
		this.listener = listener;
	}

	public interface OnCommodityCommentListener {
		void onCommodityComment(CommodityCommentListBean response, int p);
	}
}
