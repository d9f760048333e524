/*
 * Loads the goods type list for one shop and hands the parsed GoodsTypeBean to a listener. It
 * shows no progress dialog. onPreExecute only shows a toast when the network check fails,
 * doInBackground sends the shop id and parses the reply with Gson, and onPostExecute forwards the
 * result.
 */
package com.lannevia.task;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.lannevia.activitys.R;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.GoodsTypeBean;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.QHttpClient;
import com.lannevia.utils.ToastShowUtil;

/**
 * 服务器请求
 */
public class GoodsTypeListAsyncTask extends AsyncTask<Void, Void, GoodsTypeBean> {
    private Context context;
    private String _shopsid;
    private OnGoodsTypeListener listener;

    public GoodsTypeListAsyncTask(Context context, String shopsid) {
        this.context = context;
        _shopsid = shopsid;
    }

    // 在异步加载方法前调用
    @Override
    protected void onPreExecute() {
        // A failed check does not stop the request; doInBackground still runs afterwards.
        if (!HttpTools.checkNetwork(context)) {
            ToastShowUtil.showToast(context, context.getResources().getString(R.string.net_error));
        }
    }

    @Override
    // 异步加载方法
    protected GoodsTypeBean doInBackground(Void... params) {

        String urlString;
        QHttpClient http = new QHttpClient();
        String request;
        Gson gson;
        GoodsTypeBean mGoodsTypeBean = null;
        // The shop id is the only parameter, so shop "4" gives "shopsid=4".
        urlString = "shopsid=" + _shopsid;
        try {
            request = http.httpGet(AppParameters.getInstance().url_getGoodsTypeList(), urlString);
            gson = new Gson();
            mGoodsTypeBean = gson.fromJson(request, GoodsTypeBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mGoodsTypeBean;
    }

    @Override
    // 在异步加载方法执行后执行
    protected void onPostExecute(GoodsTypeBean goodsTypeBean) {
        if (listener != null) {
            listener.goodsType(goodsTypeBean);
        }
    }

    public void setOnGoodsTypeListener(OnGoodsTypeListener listener) {
        this.listener = listener;
    }

    public interface OnGoodsTypeListener {
        public void goodsType(GoodsTypeBean goodsTypeBean);
    }
}
