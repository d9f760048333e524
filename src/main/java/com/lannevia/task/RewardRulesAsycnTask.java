/*
 * Fetches the reward rules for one tag with a GET request and parses the JSON reply into a
 * response bean. onPostExecute hands the bean to the listener, or null after any failure. There is
 * no loading dialog; without a network only a toast is shown and the request is still made.
 */
package com.lannevia.task;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.lannevia.activitys.R;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.RewardRulesResponse;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.QHttpClient;
import com.lannevia.utils.ToastShowUtil;

public class RewardRulesAsycnTask extends AsyncTask<Void, Void, RewardRulesResponse> {

    private Context context;

    private int tag;

    private OnRewardRulesListener listener;

    public RewardRulesAsycnTask(Context context, int tag) {
        this.context = context;
        this.tag = tag;
    }

    @Override
    protected void onPreExecute() {
        if (!HttpTools.checkNetwork(context)) {
            ToastShowUtil.showToast(context, context.getResources().getString(R.string.net_error));
        }
    }

    @Override
    protected RewardRulesResponse doInBackground(Void... params) {
        QHttpClient qHttpClient = new QHttpClient();
        String result = null;
        RewardRulesResponse mRewardRulesResponse = null;
        // tag is sent as prep and type is fixed at 1; for example, tag 3 gives "prep=3&type=1".
        String params1 = "prep=" + tag + "&type=1";
        try {
            result = qHttpClient.httpGet(AppParameters.getInstance().getRecommenderRule(), params1);
            Gson gson = new Gson();
            mRewardRulesResponse = gson.fromJson(result, RewardRulesResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mRewardRulesResponse;
    }

    @Override
    protected void onPostExecute(RewardRulesResponse response) {
        if (listener != null) {
            // Runs on the UI thread after the request, so the listener may update views.
            listener.rewardRules(response);
        }
    }

    public interface OnRewardRulesListener {
        void rewardRules(RewardRulesResponse response);
    }

    public void setOnRewardRulesListener(OnRewardRulesListener listener) {
        this.listener = listener;
    }
}
