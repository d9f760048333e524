/*
 * Loads one page of merchants with a GET to the merchant list endpoint and hands the parsed
 * MearchantListBean, with the page number, to a listener. doInBackground picks the user id from
 * the login state, then builds one of two query strings. When is_attention is 1 it builds a
 * followed-merchants query; otherwise it builds a search query with community, type, delivery
 * flag, sort, keyword and distance. Both queries carry CommunityManager's stored coordinates, with
 * 0.0 in place of an empty value. The dialog appears only for a first-page, non-refresh load and
 * is dismissed before the callback.
 */
package com.lannevia.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.lannevia.activitys.R;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.MearchantListBean;
import com.lannevia.service.CommunityManager;
import com.lannevia.service.LoginManager;
import com.lannevia.service.UnRegistManager;
import com.lannevia.utils.Constance;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.QHttpClient;
import com.lannevia.utils.ToastShowUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MerchantListAsyncTask extends
		AsyncTask<Void, Void, MearchantListBean> {

	public interface OnMerchantListener {
		/**
		 * page is the _p this task requested; data is null on failure.
		 */
		public void getMerchantList(MearchantListBean data, int page);
	}

	private Context context;
	/**
	 * Every constructor creates both managers, so doInBackground can read them on either query
	 * path.
	 */
	private LoginManager lm;
	private CommunityManager cm;
	private OnMerchantListener listener;
	private String _communityId, _typeId;
	private String sort;
	private int _p;
	/**
	 * 1 selects the followed-merchants query; any other value selects the search query.
	 */
	private int is_attention;
	private Dialog mProgressDialog;
	private boolean isRefresh;
	private String isSend; // 是否为外送
	private String key;
	
	private String latitude;
	private String longitude;
	private String distance;

	/**
	 * Stores is_attention; any value other than 1 makes doInBackground build the search query. key must be non-null.
	 */
	public MerchantListAsyncTask(Context context, String communityId,
			String typeId, int p, String sort, String isSend,
			boolean isRefresh, String key,int is_attention, String distance) {
		this.context = context;
		_communityId = communityId;
		_typeId = typeId;
		_p = p;
		this.sort = sort;
		this.isSend = isSend;
		this.isRefresh = isRefresh;
		this.key = key;
		this.is_attention = is_attention;
		this.distance=distance;

		cm = new CommunityManager(context);
		lm = new LoginManager(context);
	}
	
	/**
	 * Stores is_attention and leaves distance null. The search query then carries the text "distance=null".
	 */
	public MerchantListAsyncTask(Context context, String communityId,
			String typeId, int p, String sort, String isSend,
			boolean isRefresh, String key,int is_attention) {
		this.context = context;
		this.is_attention = is_attention;
		_communityId = communityId;
		_typeId = typeId;
		_p = p;
		this.sort = sort;
		this.isSend = isSend;
		this.isRefresh = isRefresh;
		this.key = key;
		

		cm = new CommunityManager(context);
		lm = new LoginManager(context);
	}

	/**
	 * Sets only the page, refresh flag and is_attention; the community, type, sort, send flag, key
	 * and distance fields stay null, and the is_attention == 1 query reads none of them.
	 */
	public MerchantListAsyncTask(Context context, int p, boolean isRefresh,
			int is_attention) {
		this.context = context;
		_p = p;
		this.isRefresh = isRefresh;
		this.is_attention = is_attention;

		cm = new CommunityManager(context);
		lm = new LoginManager(context);
	}

	@Override
	protected MearchantListBean doInBackground(Void... params) {
		QHttpClient http = new QHttpClient();
		MearchantListBean mMearchantListBean = null;
		String urlString = null;

		String userId;
		// Logged-in users send their login id; otherwise the stored no-login id is sent, or
		// UnRegistManager's uid when that id is -1.
		if (Constance.hasLogin(context)) {
			userId = String.valueOf(lm.getLoginUserId());
		} else {
			if (lm.getNoLoginUserId() == -1) {
				UnRegistManager umanager = new UnRegistManager(context);
				userId = umanager.getUid();
			} else {
				userId = String.valueOf(lm.getNoLoginUserId());
			}
		}

		// e.g. uid 7, page 1, longitude "" and latitude "31.2" give
		// uid=7&p=1&longitude=0.0&latitude=31.2&is_attention=1.
		if (is_attention == 1) {
			urlString = "uid=" + userId + "&p=" + String.valueOf(_p)
					+ "&longitude="
					+ ("".equals(cm.getLongitude()) ? "0.0" : cm.getLongitude())
					+ "&latitude="
					+ ("".equals(cm.getLatitude()) ? "0.0" : cm.getLatitude())
					+ "&is_attention=" + is_attention;
		} else {
			try {
				// Only the keyword is URL-encoded, as UTF-8; the other values go in as given. A
				// space becomes + here, so keyword "a b" is sent as keyword=a+b.
				urlString = "communityid=" + _communityId + "&typeid=" + _typeId
						+ "&uid=" + userId + "&is_send=" + isSend + "&p="
						+ String.valueOf(_p) + "&sort=" + sort + "&longitude="
						+ ("".equals(cm.getLongitude()) ? "0.0" : cm.getLongitude())
						+ "&latitude="
						+ ("".equals(cm.getLatitude()) ? "0.0" : cm.getLatitude())
						+ "&keyword=" + URLEncoder.encode(key, "UTF-8") + "&distance=" + distance;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
		System.out.println("------商家列表url----->"+AppParameters.getInstance()
				.url_getMearchantList() + urlString);
		try {
			String request = http.httpGet(AppParameters.getInstance()
					.url_getMearchantList(), urlString);
			System.out.println("------商家列表json----->"+request);
			Gson gson = new Gson();
			mMearchantListBean = gson.fromJson(request, MearchantListBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null when the request or the parsing threw; the listener still receives it.
		return mMearchantListBean;
	}

	@Override
	protected void onPreExecute() {
		mProgressDialog = new Dialog(context, R.style.theme_dialog_alert);
		mProgressDialog.setContentView(R.layout.window_layout);
		// Only page 1 without refresh shows the dialog; later pages and refreshes load without it.
		if (1 == _p && !isRefresh) {
			mProgressDialog.show();
		}
		// Without network the dialog closes and a toast appears, yet doInBackground still runs.
		if (!HttpTools.checkNetwork(context.getApplicationContext())) {
			mProgressDialog.dismiss();
			ToastShowUtil.showToast(context, context.getResources().getString(
					R.string.net_error));
		}
	}

	@Override
	protected void onPostExecute(MearchantListBean mMearchantListBean) {
		// The dialog is dismissed on every result, including null, before the listener is called.
		mProgressDialog.dismiss();
		if (listener != null) {
			listener.getMerchantList(mMearchantListBean, _p);
		}
	}

	public void setOnMerchantListener(OnMerchantListener listener) {
		this.listener = listener;
	}

}
