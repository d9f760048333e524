/*
 * Lists nearby merchants in a pull-to-refresh list, fetched page by page through
 * MerchantListAsyncTask. onCreate, onRefresh and onLoadMore all go through loadData. They pass the
 * stored community id, or the fixed id "-14" when none is stored. loadData keeps only the newest
 * task in mAsync. The task calls back getMerchantList, which records the page, clears the adapter
 * on page 1 and appends the rows. It also turns load-more on or off from the paging counts and
 * toggles the empty-data layout. Tapping a row opens either a shop detail or a goods list,
 * depending on the item's is_goods value.
 */
package com.lannevia.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.lannevia.adapters.MearchantListAdapter;
import com.lannevia.beans.MearchantListBean;
import com.lannevia.model.MyData;
import com.lannevia.service.HomeManager;
import com.lannevia.task.MerchantListAsyncTask;
import com.lannevia.utils.ToastShowUtil;
import com.lannevia.views.PullRefreshListView;

import java.util.Date;

/**
 * 附近发现页面
 */
public class FoundNearActivity extends BaseActivity implements MerchantListAsyncTask.OnMerchantListener,
        PullRefreshListView.PullRefreshListener, AdapterView.OnItemClickListener {

    private PullRefreshListView mListView;
    private MearchantListAdapter mAdapter;
    private MerchantListAsyncTask mAsync;
    /**
     * Last page that loaded successfully. Only getMerchantList changes it, so a failed load-more
     * leaves it unchanged and a retry asks for the same next page.
     */
    private int page = 1;
    /**
     * Sent as sendType with every request; nothing in this class changes it from "0".
     */
    private String isSend = "0";//是否配送
    /**
     * Filled in onCreate from HomeManager.getOrtherType before the first request.
     */
    private String typeId;// 类型、
    /**
     * Sort value sent with every request; it stays "2" in this class.
     */
    private String sortId = "2"; //排序

    private static final String DOWN = "down";
    private static final String UP = "up";
    /**
     * Request code for the goods-list screen that onItemClick opens.
     */
    private static final int GOODSLIST = 3;

    public static Intent getIntent(Context mContext) {
        Intent mIntent = new Intent();
        mIntent.setClass(mContext, FoundNearActivity.class);
        return mIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found_near);
        init();
        setListener();
        // typeId has to be set before the first loadData, because loadData receives it as an
        // argument.
        typeId = HomeManager.getOrtherType(FoundNearActivity.this);
        if (TextUtils.isEmpty(HomeManager.getCommunityId(FoundNearActivity.this)))
            loadData("-14", typeId, sortId, page, isSend, false);
        else
            loadData(HomeManager.getCommunityId(FoundNearActivity.this), typeId, sortId, page, isSend, false);
    }

    private void init() {
        mListView = (PullRefreshListView) this.findViewById(R.id.found_near_listview);
        mAdapter = new MearchantListAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setCanRefresh(true);
        mListView.setCanLoadMore(false);
    }

    private void setListener() {
        mListView.setPullRefreshListener(this);
        mListView.setOnItemClickListener(this);
    }

    /**
     * Cancels and forgets any task still running, then starts a new one with the given filters and
     * page. The result arrives later in getMerchantList.
     */
    public void loadData(String addressId, String typeId, String sortId, int page, String sendType, boolean showDialod) {
        if (mAsync != null) {
            mAsync.cancel(true);
            mAsync = null;
        }
        if (mAsync == null) {
            mAsync = new MerchantListAsyncTask(this, addressId, typeId, page, sortId, sendType, showDialod, "", 2, null);
            mAsync.setOnMerchantListener(this);
            mAsync.execute();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter index is the list position minus one, so tapping position 3 reads adapter
        // item 2. An is_goods of "0" opens the shop detail, and any other value, including null,
        // opens the goods list for a result.
        if ("0".equals(mAdapter.getItem(position - 1).getIs_goods()))
            startActivity(ShopDetailActivity.getIntent(FoundNearActivity.this, mAdapter.getItem(position - 1).getId()));
        else
            startActivityForResult(GoodsListActivity.getIntent(this, mAdapter.getItem(position - 1).getId()), GOODSLIST);
    }

    @Override
    public void onRefresh() {
        // Always asks for page 1. The page field itself changes only when a successful response
        // arrives.
        if (TextUtils.isEmpty(HomeManager.getCommunityId(FoundNearActivity.this)))
            loadData("-14", typeId, sortId, 1, isSend, false);
        else
            loadData(HomeManager.getCommunityId(FoundNearActivity.this), typeId, sortId, 1, isSend, false);
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after the last one loaded, e.g. with page at 2 it requests 3.
        if (TextUtils.isEmpty(HomeManager.getCommunityId(FoundNearActivity.this)))
            loadData("-14", typeId, sortId, page + 1, isSend, false);
        else
            loadData(HomeManager.getCommunityId(FoundNearActivity.this), typeId, sortId, page + 1, isSend, false);

    }

    @Override
    public void onCannotLoadMore() {
        // Toasts only when the list holds more rows than are on screen, so a list that fits shows
        // no message.
        if (mListView.getCount() > mListView.getChildCount())
            ToastShowUtil.showToast(FoundNearActivity.this, getResources().getString(R.string.no_more_data));
    }

    @Override
    public void getMerchantList(MearchantListBean bean, int currentPage) {
        // Both pull indicators are closed first, whatever the outcome.
        mListView.onRefreshComplete(new Date());
        mListView.onLoadMoreComplete();
        // The finished task is released so the next loadData starts from an empty slot.
        if (mAsync != null) {
            mAsync.cancel(true);
            mAsync = null;
        }
        if (bean != null) {
            if (bean.getRes() == 0) {
                // Paging state advances only when res is 0.
                this.page = currentPage;

                if (currentPage == 1) {
                    mAdapter.clearData();
                }

                // Load-more is enabled only while getNowp() is below getTotal(): 2 against 3
                // enables it, 3 against 3 disables it.
                if (bean.getNowp() >= bean.getTotal()) {
                    mListView.setCanLoadMore(false);
                } else {
                    mListView.setCanLoadMore(true);
                }

                // Empty data on a later page leaves the existing rows and layout as they are; on
                // page 1 it shows the empty layout instead.
                if (bean.getData() != null && bean.getData().size() > 0) {
                    mAdapter.getData().addAll(bean.getData());
                    findViewById(R.id.no_data_layout).setVisibility(View.GONE);
                } else if (currentPage == 1) {
                    findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
                }
                mAdapter.notifyDataSetChanged();
                // After a first page the list is moved to position 1.
                if (currentPage == 1)
                    mListView.setSelection(1);
            } else {
                // For a non-zero res, page 1 shows the empty layout whatever rows the adapter
                // still holds, and every page gets the error toast.
                if (currentPage == 1)
                    findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
                ToastShowUtil.showToast(FoundNearActivity.this, getResources().getString(R.string.request_error));
            }
        } else if (MyData.isCONNECTION_TIMEOUT) {
            // A null bean with MyData's timeout flag set adds the timeout toast. Any other null
            // bean only shows the empty layout, and only on page 1.
            if (currentPage == 1)
                findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
            ToastShowUtil.showToast(FoundNearActivity.this, getResources().getString(R.string.net_time_error));
        } else {
            if (currentPage == 1)
                findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Closes the screen; the View parameter fits the signature of a layout click handler.
     */
    public void back_onClick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still running when the activity goes away.
        if (mAsync != null) {
            mAsync.cancel(true);
            mAsync = null;
        }
    }

}
