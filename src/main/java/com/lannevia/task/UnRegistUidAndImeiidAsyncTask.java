/*
 * Posts the stored unregistered-user uid together with the device's unique code in the background,
 * and parses the JSON reply into an UnRegist with Gson. The result goes to an optional listener on
 * the UI thread. There is no progress dialog, and a missing network only raises a toast.
 */
package com.lannevia.task;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.lannevia.activitys.R;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.UnRegist;
import com.lannevia.service.CommunityManager;
import com.lannevia.service.UnRegistManager;
import com.lannevia.service.UniqueCode;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.HttpUtil;
import com.lannevia.utils.ToastShowUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

//未登录，得到Uid和Imeiid
public class UnRegistUidAndImeiidAsyncTask extends AsyncTask<Void, Void, UnRegist> {

	private Context context;
	private CommunityManager cm;
	private OnUnRegistUidAndImeiidListener listener;
	
	public UnRegistUidAndImeiidAsyncTask(Context context) {
		this.context = context;
		cm = new CommunityManager(context);
	}

	@Override
	protected UnRegist doInBackground(Void... params) {
		UniqueCode uniqueCode = new UniqueCode(context);
		UnRegistManager umanager=new UnRegistManager(context);
		// The uid is read when the task runs, not when it is constructed, so it reflects whatever
		// is stored at that moment.
		String unUserId=umanager.getUid();
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// String.valueOf turns a null uid into the text "null" rather than failing.
		nameValuePairs.add(new BasicNameValuePair("uid", String.valueOf(unUserId)));
		System.out.println("------无登录-uid------->" + unUserId );
		System.out.println("------无登录-imeiid------->" + uniqueCode.getCode() );
		// The code is always sent, even when it is -1, which goes out as "-1".
		nameValuePairs.add(new BasicNameValuePair("imeiid",
				String.valueOf(uniqueCode.getCode())));
		String request;
		UnRegist response = null;
		try {
			request = HttpUtil.gtouchhttpPost(
					AppParameters.getInstance().getUnRegistUidAndImeiid(), nameValuePairs);
			System.out.println("---------未登录------------>" + request);
			Gson gson = new Gson();
			response = gson.fromJson(request, UnRegist.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	@Override
	protected void onPreExecute() {
		if (!HttpTools.checkNetwork(context.getApplicationContext())) {
			ToastShowUtil.showToast(context, context.getResources()
					.getString(R.string.net_error));
		}
	}

	@Override
	protected void onPostExecute(UnRegist response) {
		if (listener != null) {
			listener.getUnRegistUidAndImeiid(response);
		}
	}

	public void setOnUnRegistUidAndImeiidListener(OnUnRegistUidAndImeiidListener listener) {
		this.listener = listener;
	}

	public interface OnUnRegistUidAndImeiidListener {
		public void getUnRegistUidAndImeiid(UnRegist unRegist);
	}

}
