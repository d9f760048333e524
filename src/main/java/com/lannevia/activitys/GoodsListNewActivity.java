/*
 * Shows the activity_good_list_new layout. Its pull-refresh callbacks are empty, so refresh and
 * load-more requests do nothing here.
 */
package com.lannevia.activitys;

import android.app.Activity;
import android.os.Bundle;

import com.lannevia.views.PullRefreshListView;

public class GoodsListNewActivity extends Activity implements PullRefreshListView.PullRefreshListener{

	private PullRefreshListView mListView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_good_list_new);
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onCannotLoadMore() {
	}

}
