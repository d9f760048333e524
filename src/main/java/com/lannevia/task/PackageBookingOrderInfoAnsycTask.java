/*
 * Fetches the details of one package booking order by its id with a GET request and parses the
 * JSON reply into a response bean. A loading dialog is shown before the request and closed in
 * onPostExecute. The listener then receives the bean, or null when the request or parsing failed.
 */
package com.lannevia.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.lannevia.activitys.R;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.PackageBookingOrderInfoResponse;
import com.lannevia.utils.QHttpClient;

public class PackageBookingOrderInfoAnsycTask extends AsyncTask<Void, Void, PackageBookingOrderInfoResponse> {
    private Context context;

    private String orderId;

    private Dialog mProgressDialog;

    private OnPackageBookingOrderInfoListener listener;

    public PackageBookingOrderInfoAnsycTask(Context context,String orderId) {
        this.context = context;
        this.orderId = orderId;
    }

    @Override
    protected PackageBookingOrderInfoResponse doInBackground(Void... params) {
        QHttpClient qHttpClient = new QHttpClient();
        String result = null;
        PackageBookingOrderInfoResponse mPackageBookingOrderInfoResponse = null;
        // The id is joined into the query string without encoding, so it must not contain
        // characters such as & or =.
        String params1 = "order_id="+orderId;
        try {
            result = qHttpClient.httpGet(AppParameters.getInstance().getPackageBookingOrderInfo(), params1);
            Gson gson = new Gson();
            mPackageBookingOrderInfoResponse = gson.fromJson(result, PackageBookingOrderInfoResponse.class);
        } catch (Exception e) {
            if(mProgressDialog != null || mProgressDialog.isShowing()){
                mProgressDialog.dismiss();
            }
            e.printStackTrace();
        }

        return mPackageBookingOrderInfoResponse;
    }

    @Override
    protected void onPreExecute() {
        mProgressDialog = new Dialog(context, R.style.theme_dialog_alert);
        mProgressDialog.setContentView(R.layout.window_layout);
        // Outside taps cannot close the dialog while the order loads; this call alone does not
        // block the back key.
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    @Override
    protected void onPostExecute(PackageBookingOrderInfoResponse response) {
        /**取消进度条**/
        mProgressDialog.dismiss();
        if (listener != null) {
            // Runs on the UI thread, so the listener may update views directly.
            listener.onPackageBookingOrderInfo(response);
        }
    }

    public interface OnPackageBookingOrderInfoListener {
        void onPackageBookingOrderInfo(PackageBookingOrderInfoResponse response);
    }

    public void setOnPackageBookingOrderInfoListener(OnPackageBookingOrderInfoListener listener) {
        this.listener = listener;
    }

}
