/*
 * Fetches one page of the user's orders for a given tag and hands the parsed result to a listener
 * on the UI thread. onPreExecute builds a progress dialog, shows it only for a first-page load
 * that is not a refresh, and shows a toast when the network check fails. doInBackground picks a
 * user id, issues a GET and parses the JSON with Gson. onPostExecute dismisses the dialog and
 * passes the bean, with the page number, to the listener. If no listener is set before the task
 * finishes, the result is dropped.
 */
package com.lannevia.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.lannevia.activitys.R;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.CurrentOrderBean;
import com.lannevia.service.LoginManager;
import com.lannevia.service.UnRegistManager;
import com.lannevia.utils.Constance;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.LogInfo;
import com.lannevia.utils.QHttpClient;
import com.lannevia.utils.ToastShowUtil;

/**
 * 服务器请求
 */
public class CurrentOrdersListAsyncTask extends AsyncTask<Void, Void, CurrentOrderBean> {
    /**
     * Created in onPreExecute and dismissed in onPostExecute, so it is null until the task starts.
     */
    private Dialog mProgressDialog;
    private Context context;
    private int page;
    private boolean isRefresh;
    private LoginManager lm;
    private String tag;
    private OnCurrentOrdersListener listener;

    public CurrentOrdersListAsyncTask(Context context, int page, boolean isRefresh, String tag) {
        this.context = context;
        this.page = page;
        this.isRefresh = isRefresh;
        this.tag = tag;
        lm = new LoginManager(context);
    }

    @Override
    protected void onPreExecute() {
        mProgressDialog = new Dialog(context, R.style.theme_dialog_alert);
        mProgressDialog.setContentView(R.layout.window_layout);
        // Only page 1 of a non-refresh load shows the dialog. Later pages and refreshes load
        // without it, and the unconditional dismiss later does nothing to a dialog that was never
        // shown.
        if(page==1 && !isRefresh)
            mProgressDialog.show();
        // A failed network check only hides the dialog and shows a toast. The background request
        // still runs, and if it throws, the listener receives null.
        if (!HttpTools.checkNetwork(context)) {
            mProgressDialog.dismiss();
            ToastShowUtil.showToast(context, context.getResources().getString(R.string.net_error));
        }
    }

    @Override
    protected CurrentOrderBean doInBackground(Void... params) {
        QHttpClient http = new QHttpClient();
        String request;
        String urlString;
        Gson gson;
        CurrentOrderBean mCurrentOrderBean = null;
        try {
            // Logged-in users are queried by their login id. Otherwise the no-login id is used,
            // and when that is -1 the id comes from UnRegistManager instead. For example, uid 42,
            // tag "1" and page 2 give "uid=42&tag=1&p=2".
            if (Constance.hasLogin(context)) {
                //有登录账号
                urlString = "uid=" + lm.getLoginUserId() + "&tag=" + tag + "&p=" + page;

            } else {
                //没有登录账号
                String userId = null;
                if (lm.getNoLoginUserId() == -1) {   //无登录用户，没取到用户id
                    UnRegistManager umanager = new UnRegistManager(context);
                    userId = umanager.getUid();
                } else {   //无登录用户，取到用户id
                    userId = String.valueOf(lm.getNoLoginUserId());
                }
                urlString = "uid=" + userId + "&tag=" + tag + "&p=" + page;
            }
            request = http.httpGet(AppParameters.getInstance().newGetMyOrderList(), urlString);
            LogInfo.log("wwn", "-----request" + request);
            gson = new Gson();
            mCurrentOrderBean = gson.fromJson(request, CurrentOrderBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mCurrentOrderBean;
    }

    @Override
    protected void onPostExecute(CurrentOrderBean currentOrderBean) {
        mProgressDialog.dismiss();
        if (listener != null) {
            // The page passed to the constructor is echoed back, so the caller can tell which page
            // this bean belongs to.
            listener.currentOrders(currentOrderBean, page);
        }
    }

    public void setOnCurrentOrdersListener(OnCurrentOrdersListener listener) {
        this.listener = listener;
    }

    public interface OnCurrentOrdersListener {
        public void currentOrders(CurrentOrderBean CurrentOrderBean, int page);
    }
}
