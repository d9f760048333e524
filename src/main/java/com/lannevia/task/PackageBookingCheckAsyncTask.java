/*
 * Asks the server to check a package booking before it is placed. It posts the date type, the
 * order total and the cart string as form fields, then parses the JSON reply into a response bean.
 * onPreExecute runs on the UI thread and shows a modal loading dialog. doInBackground makes the
 * network call off the UI thread. onPostExecute closes the dialog and passes the result, together
 * with the three inputs, to the listener. Any failure in the request or in parsing leaves the
 * result null, so listeners must handle null.
 */
package com.lannevia.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.lannevia.activitys.R;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.PackageBookingCheckResponse;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.HttpUtil;
import com.lannevia.utils.QHttpClient;
import com.lannevia.utils.ToastShowUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PackageBookingCheckAsyncTask extends AsyncTask<Void, Void, PackageBookingCheckResponse> {

    private Context context;

    private Dialog mProgressDialog;

    // 订餐日期类型
    private String type;

    // 订单总金额
    private String total;

    // 购物车
    private String goods;

    /**
     * Optional. onPostExecute reads it once and skips the callback when it is null, so it must be
     * set before the task finishes.
     */
    private OnPackageBookingCheckListener listener;

    public PackageBookingCheckAsyncTask(Context context, String type, String total, String goods) {
        this.context = context;
        this.type = type;
        this.total = total;
        this.goods = goods;
    }

    @Override
    protected void onPreExecute() {
        // The dialog is built here on the UI thread, and onPostExecute later dismisses this same
        // instance.
        mProgressDialog = new Dialog(context, R.style.theme_dialog_alert);
        mProgressDialog.setContentView(R.layout.window_layout);
        mProgressDialog.show();
        // With no network the dialog closes and a toast is shown. doInBackground still runs, so
        // the request is attempted anyway and the listener is still called.
        if (!HttpTools.checkNetwork(context)) {
            mProgressDialog.dismiss();
            ToastShowUtil.showToast(context, context.getResources().getString(R.string.net_error));
        }
    }

    @Override
    protected PackageBookingCheckResponse doInBackground(Void... params) {
        QHttpClient qHttpClient = new QHttpClient();
        PackageBookingCheckResponse mPackageBookingCheckResponse = null;

        List<NameValuePair> params1 = new ArrayList<NameValuePair>();
        params1.clear();
        // All three values are sent exactly as the constructor received them, with no formatting
        // or checks.
        params1.add(new BasicNameValuePair("sub_goods_day_type", type));
        params1.add(new BasicNameValuePair("total", total));
        params1.add(new BasicNameValuePair("cart_goods_list", goods));
        String urlPostString = null;
        try {
            urlPostString = HttpUtil.gtouchhttpPost(AppParameters.getInstance().getPackageBookingCheck(), params1);
            Gson gson = new Gson();
            // Gson returns null for a null or empty reply and throws on malformed JSON; the catch
            // below turns that into a null result.
            mPackageBookingCheckResponse = gson.fromJson(urlPostString, PackageBookingCheckResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mPackageBookingCheckResponse;
    }

    @Override
    protected void onPostExecute(PackageBookingCheckResponse mResponse) {
        mProgressDialog.dismiss();
        if (listener != null) {
            // The inputs are handed back with the result, so the caller can go on with the same
            // order without keeping its own copy.
            listener.onPackageBookingCheck(mResponse, type, total, goods);
        }
    }

    public interface OnPackageBookingCheckListener {
        void onPackageBookingCheck(PackageBookingCheckResponse mPackageBookingCheckResponse, String type, String total, String goods);
    }

    public void setOnPackageBookingCheckListener(OnPackageBookingCheckListener listener) {
        this.listener = listener;
    }

}
