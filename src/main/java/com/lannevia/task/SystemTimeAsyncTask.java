/*
 * Requests the server time with an HTTP GET in the background, parses the reply into a
 * SystemTimeResponse with Gson, and passes it to an optional listener on the UI thread. No
 * progress dialog is shown. The network check only raises a toast and does not stop the request.
 */
package com.lannevia.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.SystemTimeResponse;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.QHttpClient;

public class SystemTimeAsyncTask extends AsyncTask<Void, Void, SystemTimeResponse> {

    private Context context;
    private OnSystemTimeListener listener;

    public SystemTimeAsyncTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        if (!HttpTools.checkNetwork(context.getApplicationContext())) {
            Toast.makeText(context, "非常抱歉，您尚未链接网络!", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected SystemTimeResponse doInBackground(Void... params) {
        QHttpClient http = new QHttpClient();
        String request;
        SystemTimeResponse response = null;
        // A failed request or an unparsable body leaves response null, and that null is what the
        // listener receives.
        try {
            request = http.httpGet(AppParameters.getInstance().getSystemTime(),"");
            Gson gson = new Gson();
            response = gson.fromJson(request, SystemTimeResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    protected void onPostExecute(SystemTimeResponse response) {
        // Without a listener the response is simply dropped.
        if (listener != null) {
            listener.onSystemTime(response);
        }
    }

    public void setOnSystemTimeListener(OnSystemTimeListener listener) {
        this.listener = listener;
    }

    public interface OnSystemTimeListener {
        public void onSystemTime (SystemTimeResponse systemTimeResponse);
    }

}
