/*
 * Asks the server for ranking data for a set of goods. It posts the goods id string as one form
 * field and parses the JSON reply into a response bean. A loading dialog is shown on the UI thread
 * before the request and closed in onPostExecute. onPostExecute then passes the bean, or null
 * after any failure, to the listener. Without a network the dialog closes early and a toast is
 * shown, but the request still runs.
 */
package com.lannevia.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.lannevia.activitys.R;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.PackageBookingRankResponse;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.HttpUtil;
import com.lannevia.utils.QHttpClient;
import com.lannevia.utils.ToastShowUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PackageBookingRankAsyncTask extends AsyncTask<Void, Void, PackageBookingRankResponse> {

    private Context context;

    private Dialog mProgressDialog;

    // 商品ID集合
    private String goodsId;

    private OnPackageBookingRankListener listener;

    /**
     * goodsId is sent unchanged as goods_ids, so the caller must already have put the ids in the
     * format the server expects.
     */
    public PackageBookingRankAsyncTask(Context context, String goodsId) {
        this.context = context;
        this.goodsId = goodsId;
    }

    @Override
    protected void onPreExecute() {
        mProgressDialog = new Dialog(context, R.style.theme_dialog_alert);
        mProgressDialog.setContentView(R.layout.window_layout);
        mProgressDialog.show();
        if (!HttpTools.checkNetwork(context)) {
            mProgressDialog.dismiss();
            ToastShowUtil.showToast(context, context.getResources().getString(R.string.net_error));
        }
    }

    @Override
    protected PackageBookingRankResponse doInBackground(Void... params) {
        QHttpClient qHttpClient = new QHttpClient();
        PackageBookingRankResponse mPackageBookingRankResponse = null;

        List<NameValuePair> params1 = new ArrayList<NameValuePair>();
        params1.clear();
        params1.add(new BasicNameValuePair("goods_ids", goodsId));
        String urlPostString = null;
        try {
            // The POST goes through HttpUtil's helper, not the QHttpClient created above, and its
            // body is the single goods_ids pair.
            urlPostString = HttpUtil.gtouchhttpPost(AppParameters.getInstance().getPackageBookingRank(), params1);
            Gson gson = new Gson();
            mPackageBookingRankResponse = gson.fromJson(urlPostString, PackageBookingRankResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mPackageBookingRankResponse;
    }

    @Override
    protected void onPostExecute(PackageBookingRankResponse mResponse) {
        // Dismissing a dialog that is already closed, as after the no-network path, has no effect.
        mProgressDialog.dismiss();
        if (listener != null) {
            listener.onPackageBookingRank(mResponse);
        }
    }

    public interface OnPackageBookingRankListener {
        void onPackageBookingRank(PackageBookingRankResponse mPackageBookingRankResponse);
    }

    public void setOnPackageBookingRankListener(OnPackageBookingRankListener listener) {
        this.listener = listener;
    }

}
