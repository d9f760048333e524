/*
 * Fetches the sort list with an HTTP GET in the background, parses the JSON body into a
 * SortListBean with Gson, and hands it to an optional OnSortListener on the UI thread. A modal
 * dialog is shown before the request and dismissed when the result arrives. The listener must be
 * set before the task finishes, or the result is lost.
 */
package com.lannevia.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.lannevia.activitys.R;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.SortListBean;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.QHttpClient;
import com.lannevia.utils.ToastShowUtil;

public class SortListDataAsyncTask extends AsyncTask<Void, Void, SortListBean> {

    private Context context;
    private Dialog mProgressDialog;
    private OnSortListener listener;

    public SortListDataAsyncTask(Context context) {
        this.context = context;
    }


    @Override
    protected SortListBean doInBackground(Void... params) {
        QHttpClient http = new QHttpClient();
        String request;
        SortListBean response = null;
        try {
            request = http.httpGet(AppParameters.getInstance().getSortData(),null);
            System.out.println("<--AdressNum-->:" + request);
            Gson gson = new Gson();
            response = gson.fromJson(request, SortListBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    protected void onPreExecute() {
        // The dialog is shown before the network check. With no connection it is dismissed at
        // once, a toast is shown, and the GET still runs.
        mProgressDialog = new Dialog(context,R.style.theme_dialog_alert);
        mProgressDialog.setContentView(R.layout.window_layout);
        mProgressDialog.show();
        if (!HttpTools.checkNetwork(context)) {
            mProgressDialog.dismiss();
            ToastShowUtil.showToast(context, context.getResources().getString(R.string.net_error));
        }
    }

    @Override
    protected void onPostExecute(SortListBean result) {
        mProgressDialog.dismiss();
        // Without a listener the parsed result is dropped.
        if (listener != null) {
            listener.onSort(result);
        }
    }

    public void setOnSortListener(OnSortListener listener) {
        this.listener = listener;
    }

    public interface OnSortListener {
        public void onSort (SortListBean sortListBean);
    }
}
