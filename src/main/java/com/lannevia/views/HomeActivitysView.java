/*
 * Shows the home page's promotion entries in a NoScrollListView and opens the matching screen when
 * one is tapped. init inflates the layout into this view, gives the list a HomeActivitysAdapter
 * and registers this view as the adapter's item-click listener. Taps therefore come back to
 * OnHomeActivitysItemClick, which looks up the tapped entry in the adapter's data. The view must
 * be created with a HomeNewActivity as its context, because init casts to that type and launches
 * every screen through it.
 */
package com.lannevia.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lannevia.activitys.GoodsDetailActivity;
import com.lannevia.activitys.GoodsListActivity;
import com.lannevia.activitys.HomeNewActivity;
import com.lannevia.activitys.LoadWebActivity;
import com.lannevia.activitys.R;
import com.lannevia.adapters.HomeActivitysAdapter;
import com.lannevia.beans.HomeDataActive;
import com.lannevia.beans.MearchantTypeDataBean;

import java.util.List;

@SuppressLint("NewApi")
public class HomeActivitysView extends LinearLayout implements HomeActivitysAdapter.OnHomeActivitysItemClickListener {
	private View view;
	private View line1;
	private View line2;
	private NoScrollListView mListView;
	private HomeActivitysAdapter mAdapter;
	/**
	 * DETAIL and GOODSLIST are the request codes passed to startActivityForResult, so
	 * HomeNewActivity's onActivityResult can tell which screen returned.
	 */
	private static final int DETAIL = 1;
	private static final int GOODSLIST = 2;
	private OnHomeActivitysOnClickListener listener;
	private HomeNewActivity context;
	
	public interface OnHomeActivitysOnClickListener {
		public void OnHomeActivitys(int pos, List<MearchantTypeDataBean> data);
	}

	public HomeActivitysView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public HomeActivitysView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HomeActivitysView(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context){
		
		// Any other kind of context fails this cast with a ClassCastException when the view is
		// constructed.
		this.context = (HomeNewActivity) context;
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// With this as the root, the layout is attached to this view and inflate returns this
		// view, so view and this are the same object.
		view = inflater.inflate(R.layout.home_activitys_view, this);
		line1 = view.findViewById(R.id.line1);
		line2 = view.findViewById(R.id.line2);
		mListView = (NoScrollListView) view.findViewById(R.id.home_activitys_listview);
		mAdapter = new HomeActivitysAdapter(context);
		mAdapter.setOnHomeActivitysItemClickListener(this);
		mListView.setAdapter(mAdapter);
	}
	
	public void setData(List<HomeDataActive> data) {
		// Null or empty data clears the adapter's own list in place and hides line1 and line2.
		// Other data shows both lines and is handed to the adapter.
		if (data == null || data.size() <= 0) {
			mAdapter.getData().clear();
			mAdapter.notifyDataSetChanged();
			line1.setVisibility(View.GONE);
			line2.setVisibility(View.GONE);
		} else {
			line1.setVisibility(View.VISIBLE);
			line2.setVisibility(View.VISIBLE);
			mAdapter.setData(data);
			mAdapter.notifyDataSetChanged();
		}
	}
	
	public void setOnHomeActivitysOnClickListener(OnHomeActivitysOnClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void OnHomeActivitysItemClick(int position) {
		// position indexes the adapter's current list, so it refers to the data from the latest
		// setData call.
		HomeDataActive adver = mAdapter.getData().get(position);
		// url_type picks the target. "1" opens the url in LoadWebActivity, titled with the entry's
		// name. "2" opens the shop's goods list and "3" opens one goods item's detail. Any other
		// type, or a blank url or id, does nothing.
		if ("1".equals(adver.getUrl_type()) && adver.getUrl() != null
				&& !adver.getUrl().trim().equals("")) {
			context.startActivity(new Intent(context, LoadWebActivity.class)
					.putExtra("url", adver.getUrl()).putExtra("title",
							adver.getName()));
		} else if ("2".equals(adver.getUrl_type())
				&& !TextUtils.isEmpty(adver.getShopsid())) {
			// Unlike the url check above, an id made only of spaces passes isEmpty and is still
			// sent.
			context.startActivityForResult(GoodsListActivity.getIntent(context,
					String.valueOf(adver.getShopsid())), GOODSLIST);

		} else if ("3".equals(adver.getUrl_type())
				&& !TextUtils.isEmpty(adver.getGoodsid())) {
			context.startActivityForResult(
					GoodsDetailActivity.getIntent(context,
							String.valueOf(adver.getGoodsid()), "", "", "", "",
							true), DETAIL);
		}
		
	}

}
