/*
 * Loads one page of a merchant list for the logged-in user near the stored location. The user id,
 * page and coordinates go into a GET query, and the JSON reply is parsed into a list bean.
 * onPostExecute passes the bean and the page to the listener, or null after a failure. The loading
 * dialog appears only for a first page that is not a refresh, so later pages and refreshes load
 * without it.
 */
package com.lannevia.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.lannevia.activitys.R;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.MearchantListBean;
import com.lannevia.service.CommunityManager;
import com.lannevia.service.LoginManager;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.QHttpClient;
import com.lannevia.utils.ToastShowUtil;

public class PocketListAsyncTask extends AsyncTask<Void, Void, MearchantListBean> {

    private Context context;

    private Dialog mProgressDialog;

    private boolean isRefresh;

    private int page;

    private LoginManager lm;

    private CommunityManager cm;

    private OnPocketListener listener;

    public PocketListAsyncTask(Context context, int page, boolean isRefresh) {
        this.page = page;
        this.context = context;
        this.isRefresh = isRefresh;
        lm = new LoginManager(context);
        cm = new CommunityManager(context);
    }

    @Override
    protected void onPreExecute() {
        mProgressDialog = new Dialog(context, R.style.theme_dialog_alert);
        mProgressDialog.setContentView(R.layout.window_layout);
        // Example: page 1 with isRefresh false shows the dialog; page 1 with isRefresh true, or
        // any page above 1, does not.
        if (page == 1) {
            if (!isRefresh) {
                mProgressDialog.show();
            }
        }
        // dismiss has no effect when the dialog was never shown, so this path works for silent
        // loads too.
        if (!HttpTools.checkNetwork(context)) {
            mProgressDialog.dismiss();
            ToastShowUtil.showToast(context, context.getResources().getString(R.string.net_error));
        }
    }

    @Override
    protected MearchantListBean doInBackground(Void... params) {
        QHttpClient qHttpClient = new QHttpClient();
        String result = null;
        MearchantListBean mMearchantListBean = null;
        // An empty stored coordinate is sent as 0.0. Example: user 7, page 1, no location gives
        // "uid=7&p=1&longitude=0.0&latitude=0.0". The uid is read from the logged-in id whatever
        // the login state.
        String params1 = "uid=" + lm.getLoginUserId() + "&p=" + String.valueOf(page) + "&longitude=" + ("".equals(cm.getLongitude()) ? "0.0" : cm.getLongitude())
                + "&latitude=" + ("".equals(cm.getLatitude()) ? "0.0" : cm.getLatitude());
        try {
            result = qHttpClient.httpGet(AppParameters.getInstance().url_getPocketList(), params1);
            Gson gson = new Gson();
            mMearchantListBean = gson.fromJson(result, MearchantListBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mMearchantListBean;
    }

    @Override
    protected void onPostExecute(MearchantListBean mMearchantListBean) {
        // The dialog was created in onPreExecute whether or not it was shown, so it is never null
        // here.
        mProgressDialog.dismiss();
        if (listener != null) {
            listener.pocketListener(mMearchantListBean, page);
        }
    }

    public interface OnPocketListener {
        void pocketListener(MearchantListBean mMearchantListBean, int page);
    }

    public void setOnPocketListener(OnPocketListener listener) {
        this.listener = listener;
    }
}
