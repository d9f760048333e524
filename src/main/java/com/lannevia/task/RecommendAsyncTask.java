/*
 * Loads one page of a recommendation list chosen by a tag and a code. The GET query is built from
 * tag, recode and page, and Gson parses the reply. onPostExecute closes the loading dialog if it
 * is showing, then passes the list and the page to the listener, with null after any failure. The
 * dialog is shown only on a first page that is not a refresh.
 */
package com.lannevia.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.lannevia.activitys.R;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.RecommendList;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.QHttpClient;
import com.lannevia.utils.ToastShowUtil;

public class RecommendAsyncTask extends AsyncTask<Void, Void, RecommendList> {

    private Context context;

    private String recode;

    private int tag;

    private int page;

    private boolean isRefresh;

    private Dialog mProgressDialog;

    private OnRecommendListener listener;

    public RecommendAsyncTask(Context context, String recode, int tag, int page, boolean isRefresh) {
        this.context = context;
        this.recode = recode;
        this.tag = tag;
        this.page = page;
        this.isRefresh = isRefresh;
    }

    @Override
    protected void onPreExecute() {
        mProgressDialog = new Dialog(context, R.style.theme_dialog_alert);
        mProgressDialog.setContentView(R.layout.window_layout);
        // Only the first load that is not a refresh shows the dialog; later pages and
        // pull-to-refresh run without it.
        if (page == 1) {
            if (!isRefresh) {
                mProgressDialog.show();
            }
        }
        if (!HttpTools.checkNetwork(context)) {
            mProgressDialog.dismiss();
            ToastShowUtil.showToast(context, context.getResources().getString(R.string.net_error));
        }
    }

    @Override
    protected RecommendList doInBackground(Void... params) {
        QHttpClient qHttpClient = new QHttpClient();
        String result = null;
        RecommendList recommendList = null;
        // Example: tag 2, recode "ab12", page 3 gives "tag=2&recode=ab12&p=3". recode is not
        // encoded, and a null recode becomes the text "null".
        String params1 = "tag=" + tag + "&recode=" + recode + "&p=" + page;
        try {
            result = qHttpClient.httpGet(AppParameters.getInstance().getRecommendList(), params1);
            Gson gson = new Gson();
            recommendList = gson.fromJson(result, RecommendList.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return recommendList;
    }

    @Override
    protected void onPostExecute(RecommendList recommendList) {
        // The isShowing check skips dismiss when the dialog was never shown.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        if (listener != null) {
            // The page is passed back so the listener can tell the first page from a later one.
            listener.Recommend(recommendList, page);
        }
    }

    public interface OnRecommendListener {
        void Recommend(RecommendList arrayList, int page);
    }

    public void setOnRecommendListener(OnRecommendListener listener) {
        this.listener = listener;
    }
}
