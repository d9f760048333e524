/*
 * Requests the details of one goods item for a user and gives the parsed GoodsListDatasBean to a
 * listener. onPreExecute shows the progress dialog and hides it early if the network check fails.
 * doInBackground issues the GET and parses the JSON, and onPostExecute dismisses the dialog and
 * forwards the bean.
 */
package com.lannevia.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.lannevia.activitys.R;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.GoodsListDatasBean;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.QHttpClient;
import com.lannevia.utils.ToastShowUtil;

/**
 * 商品详情
 */
public class GoodDetailsAsyncTask extends AsyncTask<Void, Void, GoodsListDatasBean> {
    private Context context;
    private OnGoodDetailsListener listener;
    private Dialog mProgressDialog;
    /**
     * Both ids are kept as strings and placed in the query as given.
     */
    private String _goodsid;
    private String _uid;

    public GoodDetailsAsyncTask(Context context, String goodsid, String uid) {
        this.context = context;
        _goodsid = goodsid;
        _uid = uid;
    }

    @Override
    protected void onPreExecute() {
        mProgressDialog = new Dialog(context, R.style.theme_dialog_alert);
        mProgressDialog.setContentView(R.layout.window_layout);
        // Unlike the paged tasks, this task shows the dialog on every run, not only for a first
        // page.
        mProgressDialog.show();
        if (!HttpTools.checkNetwork(context)) {
            mProgressDialog.dismiss();
            ToastShowUtil.showToast(context, context.getResources().getString(R.string.net_error));
        }
    }

    @Override
    protected GoodsListDatasBean doInBackground(Void... params) {
        String urlString;
        QHttpClient http = new QHttpClient();
        GoodsListDatasBean mGoodsListDatasBean = null;
        String request;
        Gson gson;
        // A uid of "111" is sent as uid=0, and any other value is sent unchanged. So goods 5 with
        // uid "111" gives "goodsid=5&uid=0", and with uid "9" gives "goodsid=5&uid=9". The equals
        // call also matches equal strings that are not the same object.
        if (_uid == "111" || "111".equals(_uid)) {
            urlString = "goodsid=" + _goodsid + "&uid=0";
        } else {
            urlString = "goodsid=" + _goodsid + "&uid=" + _uid;
        }
        try {
            request = http.httpGet(AppParameters.getInstance().url_getGoodsDetails(), urlString);
            System.out.println("@@" + request);
            gson = new Gson();
            mGoodsListDatasBean = gson.fromJson(request, GoodsListDatasBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mGoodsListDatasBean;
    }

    @Override
    protected void onPostExecute(GoodsListDatasBean mGoodsListDatasBean) {
        mProgressDialog.dismiss();
        if (listener != null) {
            listener.onGoodDetails(mGoodsListDatasBean);
        }
    }

    public void setOnGoodDetailsListener(OnGoodDetailsListener listener) {
        this.listener = listener;
    }

    public interface OnGoodDetailsListener {
        public void onGoodDetails(GoodsListDatasBean Bean);
    }
}
