/*
 * Sends a longitude and latitude pair to the initial-location endpoint and parses the reply into a
 * LocationBean for a listener. The coordinates are wrapped in a JSON object and posted as the
 * single form field parm. Unlike the sibling tasks, it shows no dialog and makes no network check.
 */
package com.lannevia.task;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.LocationBean;
import com.lannevia.utils.HttpUtil;

import org.json.JSONObject;

public class LocationAsyncTask extends AsyncTask<Void, Void, LocationBean> {

	public LocationAsyncTask(Context context, String longitude, String latitude) {
		this.context = context;
		mLongitude = longitude;
		mLatitude = latitude;
	}

	public interface OnLocationLisener {
		public void OnLocation(LocationBean data);
	}

	private Context context;
	private OnLocationLisener lisener;
	private String mLongitude;
	private String mLatitude;

	@Override
	protected LocationBean doInBackground(Void... params) {
		// The body is {"longitude":...,"latitude":...}, with both values kept as the strings given
		// to the constructor.
		JSONObject json = new JSONObject();
		LocationBean mLocationBean = null;
		try {
			json.put("longitude", mLongitude);
			json.put("latitude", mLatitude);
			System.out.println("--------longitude------->" + mLongitude);
			System.out.println("--------latitude------->" + mLatitude);
			String request = HttpUtil.doPost(AppParameters.getInstance()
					.initialLoaction(), "parm", json.toString());
			Gson gson = new Gson();
			mLocationBean = gson.fromJson(request, LocationBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mLocationBean;
	}

	@Override
	protected void onPreExecute() {

	}

	@Override
	protected void onPostExecute(LocationBean mLocationBean) {

		// Without a registered listener the result is dropped.
		if (lisener != null) {
			lisener.OnLocation(mLocationBean);
		}

	}

	public void setOnLocationLisener(OnLocationLisener lisener) {
		this.lisener = lisener;
	}
}
