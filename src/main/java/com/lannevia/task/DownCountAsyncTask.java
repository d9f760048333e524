/*
 * Posts a download record to the server, holding the channel name, the IMEI and the given start
 * time, and passes the parsed DownCountBean to a listener. Unlike the dialog-based tasks here, it
 * shows no dialog and runs no network check. doInBackground builds the form pairs, posts them
 * through HttpUtil and parses the reply with Gson, and onPostExecute forwards the result.
 */
package com.lannevia.task;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.DownCountBean;
import com.lannevia.utils.HttpUtil;
import com.lannevia.utils.TelephoneUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 服务器请求
 */
public class DownCountAsyncTask extends AsyncTask<Void, Void, DownCountBean> {
    private Context context;
    private OnDownCountListener listener;
    /**
     * Sent unchanged as downloadstart_time, in whatever format the caller supplies.
     */
    private String downtimes;

    public DownCountAsyncTask(Context context, String downtimes) {
        this.context = context;
        this.downtimes = downtimes;
    }

    public DownCountBean doInBackground(Void... params) {
        DownCountBean mHomeResponse = null;
        List<NameValuePair> nameValue = new ArrayList<NameValuePair>();
        // Pairs are sent in this order as form fields of the POST.
        nameValue.add(new BasicNameValuePair("channel_apk_name", TelephoneUtil.getChannel(context)));
        nameValue.add(new BasicNameValuePair("imei", TelephoneUtil.getImei(context)));
        nameValue.add(new BasicNameValuePair("downloadstart_time", downtimes));
        new HttpUtil();
        String request;
        Gson gson;
        System.out.println("---down map---:" + nameValue);
        try {
            request = HttpUtil.gtouchhttpPost(AppParameters.getInstance().getDownLoad(), nameValue);
            System.out.println("--down request--:" + request);
            gson = new Gson();
            mHomeResponse = gson.fromJson(request, DownCountBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mHomeResponse;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(DownCountBean result) {
        super.onPostExecute(result);
        if (listener != null) {
            listener.onDowncountData(result);
        }
    }

    public void setOnDownCountListener(OnDownCountListener listener) {
        this.listener = listener;
    }

    public interface OnDownCountListener {
        public void onDowncountData(DownCountBean response);
    }
}
