/*
 * Sends a scanned code to the server with the current user id and parses the JSON reply into a
 * response bean. doInBackground chooses the id from the login state and posts it with the code as
 * form fields. onPostExecute passes the bean to the listener, or null when the request or parsing
 * failed. No dialog or network check runs before the request.
 */
package com.lannevia.task;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.SacnResponse;
import com.lannevia.service.LoginManager;
import com.lannevia.service.UnRegistManager;
import com.lannevia.utils.Constance;
import com.lannevia.utils.HttpUtil;
import com.lannevia.utils.QHttpClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ScanAsyncTask extends AsyncTask<Void, Void, SacnResponse> {

    private Context context;

    private String recode;

    private OnScanListener listener;

    public ScanAsyncTask(Context context, String recode) {
        this.context = context;
        this.recode = recode;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected SacnResponse doInBackground(Void... params) {
        QHttpClient qHttpClient = new QHttpClient();
        SacnResponse mSacnResponse = null;

        List<NameValuePair> params1 = new ArrayList<NameValuePair>();
        params1.clear();
        // These login lookups run outside the try block, so an exception from them is not turned
        // into a null result.
        LoginManager lm = new LoginManager(context);
        // Logged-in users send their account id. Guests send the stored guest id, or, when none is
        // stored, the id kept by UnRegistManager.
        if (Constance.hasLogin(context)) {
            String uid = String.valueOf(lm.getLoginUserId());
            params1.add(new BasicNameValuePair("uid", String.valueOf(uid)));
        } else {
            String uid = null;
            // -1 means LoginManager holds no guest id.
            if (lm.getNoLoginUserId() == -1) {
                UnRegistManager umanager = new UnRegistManager(context);
                uid = umanager.getUid();
            } else {
                uid = String.valueOf(lm.getNoLoginUserId());
            }
            // uid is already a string; a null id from UnRegistManager becomes the text "null"
            // through String.valueOf.
            params1.add(new BasicNameValuePair("uid", String.valueOf(uid)));
        }
        // The scanned code is sent unchanged as recode, after the uid pair.
        params1.add(new BasicNameValuePair("recode", recode));
        String urlPostString = null;
        try {
            urlPostString = HttpUtil.gtouchhttpPost(AppParameters.getInstance().scan(), params1);
            Gson gson = new Gson();
            mSacnResponse = gson.fromJson(urlPostString, SacnResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mSacnResponse;
    }

    @Override
    protected void onPostExecute(SacnResponse response) {
        if (listener != null) {
            listener.onScan(response);
        }
    }

    public interface OnScanListener {
        void onScan(SacnResponse mSacnResponse);
    }

    public void setOnScanListener(OnScanListener listener) {
        this.listener = listener;
    }

}
