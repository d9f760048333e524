/*
 * Fetches one page of goods filtered by shop, type, the isgroom and order values and a keyword,
 * and passes the GoodsListBean with its page number to a listener. The constructor only stores
 * these values. doInBackground builds the query, adds the user id unless it is "111", issues the
 * GET and parses the reply with Gson. onPreExecute and onPostExecute show and dismiss the progress
 * dialog around that work.
 */
package com.lannevia.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.lannevia.activitys.R;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.GoodsListBean;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.QHttpClient;
import com.lannevia.utils.ToastShowUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 服务器请求
 */
public class GoodsListAsyncTask extends AsyncTask<Void, Void, GoodsListBean> {
    /**
     * Built in onPreExecute and shown only for a first page that is not a refresh, but always
     * dismissed in onPostExecute.
     */
    private Dialog mProgressDialog;
    private String _shopsid;
    private String _typeid;
    private String _isgroom;
    private String _order;
    private String _keyword;
    private String _uid;
    private Context context;
    private int page;
    private boolean isRefresh;
    private OnGoodsListListener listener;

    public GoodsListAsyncTask(Context context, String shopsid, String typeid, String isgroom, String order,
                              String keyword, int page, String uid, boolean isRefresh) {
        _shopsid = shopsid;
        _typeid = typeid;
        _isgroom = isgroom;
        _order = order;
        _keyword = keyword;
        this.page = page;
        this.isRefresh = isRefresh;
        this._uid = uid;
        this.context = context;
    }

    @Override
    protected GoodsListBean doInBackground(Void... params) {
        String urlString;
        QHttpClient http = new QHttpClient();
        GoodsListBean mGoodsListBean = null;
        String request;
        Gson gson;
        // Every field is joined as given, the keyword URL-encoded, so a null keyword or type appears as the text null. For
        // example, shop 4, type 2, isgroom 1, order 0, keyword "tea" and page 1 give
        // "shopsid=4&type=2&isgroom=1&order=0&keyword=tea&p=1".
        urlString = "shopsid=" + _shopsid + "&type=" + _typeid + "&isgroom=" + _isgroom + "&order=" + _order
                + "&keyword=" + encodeKeyword(_keyword) + "&p=" + page;
        // For uid "111" no uid parameter is added at all. Any other value, including null, is
        // appended as "&uid=" plus its text, so uid "9" adds "&uid=9".
        if (_uid == "111" || "111".equals(_uid)) {

        } else {
            urlString += "&uid=" + _uid;
        }
        try {
            request = http.httpGet(AppParameters.getInstance().url_getGoodsList(), urlString);
            System.out.println("------商品列表JSON------>" + request);
            gson = new Gson();
            mGoodsListBean = gson.fromJson(request, GoodsListBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mGoodsListBean;
    }

    @Override
    protected void onPreExecute() {
        mProgressDialog = new Dialog(context, R.style.theme_dialog_alert);
        mProgressDialog.setContentView(R.layout.window_layout);
        if (page == 1 && !isRefresh)
            mProgressDialog.show();
        // A failed check hides the dialog and shows a toast, but the request below still runs.
        if (!HttpTools.checkNetwork(context)) {
            mProgressDialog.dismiss();
            ToastShowUtil.showToast(context, context.getResources().getString(R.string.net_error));
        }
    }

    @Override
    protected void onPostExecute(GoodsListBean goodsListBean) {
        mProgressDialog.dismiss();
        if (listener != null) {
            listener.onGoodsList(goodsListBean, page);
        }
    }

    /**
     * The UTF-8 form encoding turns spaces into + and non-ASCII characters into percent escapes,
     * so "green tea" becomes "green+tea".
     */
    private static String encodeKeyword(String keyword) {
        String value = String.valueOf(keyword);
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    public void setOnGoodsListListener(OnGoodsListListener listener) {
        this.listener = listener;
    }

    public interface OnGoodsListListener {
        public void onGoodsList(GoodsListBean goodsListBean, int page);
    }
}
