/*
 * Handles the payment type lookup: it shows a loading dialog and shows a toast when there is no
 * network. In onPostExecute it closes the dialog and passes the doInBackground result to the
 * listener.
 */
package com.lannevia.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.lannevia.activitys.R;
import com.lannevia.beans.PayTypeResponse;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.QHttpClient;
import com.lannevia.utils.ToastShowUtil;

public class PayTypeAsyncTask extends AsyncTask<Void, Void, PayTypeResponse> {

    private Context context;

    private Dialog mProgressDialog;

    /**
     * Read only in onPostExecute; when it is null, the result is dropped.
     */
    private OnPayTypeListener listener;

    public PayTypeAsyncTask(Context context) {
        this.context = context;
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
    protected PayTypeResponse doInBackground(Void... params) {
        QHttpClient qHttpClient = new QHttpClient();
        return null;
    }

    @Override
    protected void onPostExecute(PayTypeResponse response) {
        // The dialog is never null here, because onPreExecute always runs before onPostExecute on
        // the UI thread.
        mProgressDialog.dismiss();
        if (listener != null) {
            listener.onPayType(response);
        }
    }

    public interface OnPayTypeListener {
        void onPayType(PayTypeResponse response);
    }

    public void setOnPayTypeListener(OnPayTypeListener listener) {
        this.listener = listener;
    }

}
