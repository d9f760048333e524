/*
 * Fetches an advertisement list of a given type on a background thread and keeps the last good
 * reply as a fallback. doInBackground requests the list and caches a non-null reply through
 * HomeManager, or loads the cached copy when the reply is null, then parses it with Gson.
 * onPostExecute hands the result to the banner or recommend callback chosen by type.
 */
package com.lannevia.task;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.AdvertiseList;
import com.lannevia.service.CommunityManager;
import com.lannevia.service.HomeManager;
import com.lannevia.utils.QHttpClient;

public class AdvertiseListAsyncTask extends AsyncTask<Void, Void, AdvertiseList> {

	private Context context;
	private CommunityManager cm;
	private int type;
	private OnAdvertiserListener listener;
	private String communityid;

	public AdvertiseListAsyncTask(Context context, int type, String communityid) {
		this.context = context;
		this.type = type;
		this.communityid = communityid;
		this.cm = new CommunityManager(context);
	}
	
	@Override
	protected AdvertiseList doInBackground(Void... params) {
		QHttpClient http = new QHttpClient();
		AdvertiseList adList = null;
		// An empty longitude or latitude is sent as 0.0. The query carries both cm's community id
		// and the id passed to the constructor.
		String urlString = "cid=" + cm.getCommunityId() + "&type=" + type + "&longitude="
				+ ("".equals(cm.getLongitude()) ? "0.0" : cm.getLongitude()) + "&latitude="
				+ ("".equals(cm.getLatitude()) ? "0.0" : cm.getLatitude()) + "&communityid=" + communityid;

		try {
			String request = http.httpGet(AppParameters.getInstance().getAdvertisement(), urlString);
			Gson gson = new Gson();
			// Only types 1 and 2 are cached and read back. For any other type a null reply stays
			// null, Gson returns null for it, and no callback runs later.
			if (request != null) {
				switch (type) {
				case 1:
					HomeManager.setBanner(context, request);
					break;
				case 2:
					HomeManager.setRecommend(context, request);
				default:
					break;
				}
			} else {
				switch (type) {
				case 1:
					request = HomeManager.getBanner(context);
					break;
				case 2:
					request = HomeManager.getRecommend(context);
				default:
					break;
				}
			}
			adList = gson.fromJson(request, AdvertiseList.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return adList;
	}
	
	@Override
	protected void onPreExecute() {
		
	}

	@Override
	protected void onPostExecute(AdvertiseList result) {
		if (listener != null) {
			switch (type) {
			case 1:
				listener.OnAdvertiserBanner(result);
				break;
			case 2:
				listener.OnAdvertiserRecommend(result);
			default:
				break;
			}
		}
	}

	public void setOnAdvertiserListener(OnAdvertiserListener listener) {
		this.listener = listener;
	}

	public interface OnAdvertiserListener {
		void OnAdvertiserBanner(AdvertiseList response);

		void OnAdvertiserRecommend(AdvertiseList response);
	}
}
