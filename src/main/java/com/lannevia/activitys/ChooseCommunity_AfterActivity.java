/*
 * Fills a city list from the server in the background and returns the user's pick to the caller as
 * an activity result. onCreate builds an empty adapter, then CityListAsyncTask fetches with pid=0,
 * parses the reply with Gson and adds the cities on the UI thread. A list tap and a tap on the
 * located city both go through choose(), which sets RESULT_OK with cityId and cityName and
 * finishes.
 */
package com.lannevia.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.LocationBean;
import com.lannevia.beans.LocationInfoBean;
import com.lannevia.service.CommunityManager;
import com.lannevia.utils.QHttpClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市: lists the cities (pidcomm) and the located one; a tap returns "cityId" and "cityName".
 */
public class ChooseCommunity_AfterActivity extends Activity implements AdapterView.OnItemClickListener {

	private ArrayAdapter<LocationInfoBean> adapter;
	private CommunityManager cm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choosecommunity_after);
		cm = new CommunityManager(this);
		((TextView) findViewById(R.id.tv_location)).setText(cm.getGpsName());
		// The adapter starts with an empty list that onPostExecute fills; getView sets the row
		// text from getName() instead of the bean's toString().
		adapter = new ArrayAdapter<LocationInfoBean>(this, R.layout.activity_city_item, R.id.cityname,
				new ArrayList<LocationInfoBean>()) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				((TextView) v.findViewById(R.id.cityname)).setText(getItem(position).getName());
				return v;
			}
		};
		ListView list = (ListView) findViewById(R.id.area_address_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		new CityListAsyncTask().execute();
	}

	public void back_onClick(View v) {
		finish();
	}

	/** The located city, shown above the list. */
	public void location_onClick(View v) {
		// The located city is only chosen when CommunityManager holds a non-empty id; otherwise
		// the tap does nothing.
		if (cm.getGpsId() != null && cm.getGpsId().length() > 0) {
			choose(cm.getGpsId(), cm.getGpsName());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		choose(adapter.getItem(position).getId(), adapter.getItem(position).getName());
	}

	private void choose(String cityId, String cityName) {
		setResult(RESULT_OK, new Intent().putExtra("cityId", cityId).putExtra("cityName", cityName));
		finish();
	}

	private class CityListAsyncTask extends AsyncTask<Void, Void, LocationBean> {
		@Override
		protected LocationBean doInBackground(Void... params) {
			try {
				// Runs off the UI thread; any network or parse exception yields null, which
				// onPostExecute treats as a network error.
				String request = new QHttpClient().httpGet(AppParameters.getInstance().url_getCommunityList_after(), "pid=0");
				return new Gson().fromJson(request, LocationBean.class);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(LocationBean result) {
			// A null bean and a bean without data both show net_error and leave the list empty.
			List<LocationInfoBean> data = result == null ? null : result.getData();
			if (data == null) {
				Toast.makeText(ChooseCommunity_AfterActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
				return;
			}
			adapter.addAll(data);
		}
	}
}
