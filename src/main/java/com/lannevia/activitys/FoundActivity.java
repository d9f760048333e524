/*
 * Shows a pull-to-refresh list whose pages come from FoundAsyncTask; each tapped row opens a web
 * page, a goods list or a goods detail, chosen by the row's url_type. loadNetWork keeps at most
 * one task in flight by cancelling the previous one, and onFound takes each result, updating mPage
 * and replacing or appending the adapter data. The first page loads in onCreate and again whenever
 * onResume sees a different community id from HomeManager. Load-more starts disabled and is
 * switched on only after a page returns rows.
 */
package com.lannevia.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.lannevia.adapters.FoundAdapter;
import com.lannevia.beans.FoundResponse;
import com.lannevia.model.MyData;
import com.lannevia.service.HomeManager;
import com.lannevia.task.FoundAsyncTask;
import com.lannevia.utils.ToastShowUtil;
import com.lannevia.views.PullRefreshListView;

import java.util.Date;

/**
 * 发现页面
 *
 */
public class FoundActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullRefreshListView.PullRefreshListener, FoundAsyncTask.OnFoundListener {

    private FoundAdapter mAdapter;
    private PullRefreshListView mListView;
    /**
     * Last page that loaded with res 0; it changes only in onFound, so a failed load-more asks for
     * the same next page again.
     */
    private int mPage = 1;
    private FoundAsyncTask foundTask;
    /**
     * Community id as of the last full reload, compared in onResume to detect a change.
     */
    private String communityId = "";
    
    private static final int DETAIL = 1;
    private static final int GOODSLIST = 2;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found);
        
        mListView = (PullRefreshListView)findViewById(R.id.found_listview);
        mAdapter = new FoundAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setPullRefreshListener(this);
        mListView.setCanRefresh(true);
        // Stays off until a page returns at least one row.
        mListView.setCanLoadMore(false);
        
        findViewById(R.id.found_near).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(FoundNearActivity.getIntent(FoundActivity.this));
			}
		});
        
        // Stored before the first load, so the onResume that follows onCreate sees an equal id and
        // does not load page 1 a second time.
        communityId = HomeManager.getCommunityId(this);
        loadNetWork(1, false);
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	if (!communityId.equals(HomeManager.getCommunityId(this))) {
    		communityId = HomeManager.getCommunityId(this);
    		loadNetWork(1, false);
    	}
    }
    
    private void loadNetWork(int page, boolean isRefresh) {
    	// The previous task is cancelled and dropped first, keeping at most one request running.
    	if (foundTask != null) {
    		foundTask.cancel(true);
    		foundTask = null;
    	}
    	foundTask = new FoundAsyncTask(this, page, isRefresh);
    	foundTask.setOnFoundListener(this);
    	foundTask.execute();
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List position is shifted by one before indexing the data, so position 1 maps to item 0.
		// Type "1" with a non-blank url opens LoadWebActivity with url and name as title; "2" with
		// a shopsid opens the goods list; "3" with a goodsid opens the detail; any other type, or
		// a missing id, does nothing.
		if("1".equals(mAdapter.getData().get(position - 1).getUrl_type()) && mAdapter.getData().get(position - 1).getUrl() != null && !mAdapter.getData().get(position - 1).getUrl().trim().equals("") ){
			startActivity(new Intent(FoundActivity.this, LoadWebActivity.class).putExtra("url", mAdapter.getData().get(position - 1).getUrl()).putExtra("title", mAdapter.getData().get(position - 1).getName()) );
		} else if("2".equals(mAdapter.getData().get(position - 1).getUrl_type()) && !TextUtils.isEmpty(mAdapter.getData().get(position - 1).getShopsid())){
			startActivityForResult(GoodsListActivity.getIntent(FoundActivity.this, String.valueOf(mAdapter.getData().get(position - 1).getShopsid())), GOODSLIST);
		} else if("3".equals(mAdapter.getData().get(position - 1).getUrl_type()) && !TextUtils.isEmpty(mAdapter.getData().get(position - 1).getGoodsid())){
			startActivityForResult(GoodsDetailActivity.getIntent(FoundActivity.this, String.valueOf(mAdapter.getData().get(position - 1).getGoodsid()), "", "", "", "", true), DETAIL);
		}

	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh always reloads page 1, with isRefresh set.
		loadNetWork(1, true);
	}

	@Override
	public void onLoadMore() {
		// Asks for the page after the last one that loaded.
		loadNetWork(mPage + 1, false);
	}

	@Override
	public void onCannotLoadMore() {
		 ToastShowUtil.showToast(this,
                 getResources().getString(R.string.no_more_data));
	}

	@Override
	public void onFound(FoundResponse response, int page) {
		  // The finished task is released so the next loadNetWork starts without touching it.
		  if (foundTask != null) {
	          foundTask.cancel(true);
	          foundTask = null;
	      }
		  // Both list indicators are cleared on every outcome, including errors and a null
		  // response.
		  mListView.onRefreshComplete(new Date());
		  mListView.onLoadMoreComplete();
		  if (response != null) {
			  if (response.getRes() == 0) {
				  mPage = page;
				  // Page 1 replaces the list; later pages are appended: 10 rows from page 1 plus 5
				  // from page 2 gives 15.
				  if (page == 1) mAdapter.getData().clear();
				  if (response.getData() != null && response.getData().size() > 0) {
					  mAdapter.getData().addAll(response.getData());
					  mListView.setCanLoadMore(true);
					  findViewById(R.id.no_data_layout).setVisibility(View.GONE);
				  } else {
					  // An empty page switches load-more off; the empty-state view shows only for
					  // page 1, so an empty page 3 leaves the rows already shown.
					  mListView.setCanLoadMore(false);
					  if (page == 1) {
						  findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
					  }
				  }
				  mAdapter.notifyDataSetChanged();
			  } else {
				  ToastShowUtil.showToast(this, getResources().getString(R.string.request_error));
			  }
		  } else if (MyData.isCONNECTION_TIMEOUT) {
			  ToastShowUtil.showToast(this, getResources().getString(R.string.net_time_error));
		  }
		  
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		  // Cancels any running task when the page is destroyed.
		  if (foundTask != null) {
			  foundTask.cancel(true);
			  foundTask = null;
	      }
	}
}
