/*
 * Loads one page of the user's package booking orders. doInBackground picks a user id and a login
 * type from the login state, builds a GET query from them and the page number, and parses the JSON
 * reply. onPostExecute passes the result and the page to the listener. No loading dialog is shown;
 * without a network only a toast appears and the request is still attempted.
 */
package com.lannevia.task;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.lannevia.activitys.R;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.PackageBookingOrderListResponse;
import com.lannevia.service.LoginManager;
import com.lannevia.service.UnRegistManager;
import com.lannevia.utils.Constance;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.QHttpClient;
import com.lannevia.utils.ToastShowUtil;

public class PackageBookingOrderListAnscyTask extends AsyncTask<Void, Void, PackageBookingOrderListResponse> {

    private Context context;

    private int page;

    private LoginManager lm;

    private boolean isRefresh;

    private OnPackageBookingOrderListListener listener;

    public PackageBookingOrderListAnscyTask(Context context, int page, boolean isRefresh) {
        this.context = context;
        this.page = page;
        this.isRefresh = isRefresh;
        lm = new LoginManager(context);
    }

    @Override
    protected void onPreExecute() {
        if (!HttpTools.checkNetwork(context)) {
            ToastShowUtil.showToast(context, context.getResources().getString(R.string.net_error));
        }
    }

    @Override
    protected PackageBookingOrderListResponse doInBackground(Void... params) {
        QHttpClient qHttpClient = new QHttpClient();
        String result = null;
        PackageBookingOrderListResponse mPackageBookingOrderListResponse = null;
        String uid = null;
        String login_type = null;
        String params1;
        try {
            // Logged-in users send their account id with type 1, and guests send a guest id with
            // type 2.
            if (Constance.hasLogin(context)) {
                uid = String.valueOf(lm.getLoginUserId());
                login_type = "1";// 登陆
            } else {
                // -1 means LoginManager holds no guest id, so the id comes from UnRegistManager
                // instead.
                if (lm.getNoLoginUserId() == -1) {
                    UnRegistManager umanager = new UnRegistManager(context);
                    uid = umanager.getUid();
                } else {
                    uid = String.valueOf(lm.getNoLoginUserId());
                }
                login_type = "2";// 未登陆
            }
            // Example: page 2 for logged-in user 15 gives "uid=15&p=2&login_type=1".
            params1 = "uid=" + uid + "&p=" + page + "&login_type=" + login_type;
            result = qHttpClient.httpGet(AppParameters.getInstance().getPackageBookingOrderList(), params1);
            Gson gson = new Gson();
            mPackageBookingOrderListResponse = gson.fromJson(result, PackageBookingOrderListResponse.class);
        } catch (Exception e) {
            // Any exception here, including one raised while reading the login state, leaves the
            // result null.
            e.printStackTrace();
        }
        return mPackageBookingOrderListResponse;
    }

    @Override
    protected void onPostExecute(PackageBookingOrderListResponse response) {
        // 返回前端处理
        if (listener != null) {
            // The page is echoed back so the listener can match the response to the page it asked
            // for.
            listener.onPackageBookingOrderList(response, page);
        }
    }

    public void setOnPackageBookingOrderListListener(OnPackageBookingOrderListListener listener) {
        this.listener = listener;
    }

    public interface OnPackageBookingOrderListListener {
        void onPackageBookingOrderList(PackageBookingOrderListResponse response, int page);
    }
}
