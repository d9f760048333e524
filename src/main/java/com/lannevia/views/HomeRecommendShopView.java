/*
 * Shows the home page's recommended-shop list, or hides the whole section when there is nothing to
 * show. setData passes the list to a HomeRecommendShopAdapter behind a NoScrollListView. Tapping a
 * row sends the shop's id and name to DrivServerTheme.drivAction. It then opens either the shop's
 * detail page or its goods grid, depending on the row's is_goods value.
 */
package com.lannevia.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.lannevia.activitys.GoodsGridListActivity;
import com.lannevia.activitys.HomeNewActivity;
import com.lannevia.activitys.R;
import com.lannevia.activitys.ShopDetailActivity;
import com.lannevia.adapters.HomeRecommendShopAdapter;
import com.lannevia.beans.HomeDataCol_shop;
import com.lannevia.beans.MearchantTypeDataBean;
import com.lannevia.drivserver.DrivServerCustomID;
import com.lannevia.drivserver.DrivServerTheme;

import java.util.List;

/**
 * 首页推荐商家列表
 * 
 */
public class HomeRecommendShopView extends LinearLayout implements AdapterView.OnItemClickListener {
	private HomeNewActivity context;
	private View view;
	private NoScrollListView mListView;
	private HomeRecommendShopAdapter mAdapter;
	private LinearLayout layout;
	private static final int GOODSLIST = 0X003;

	

	public HomeRecommendShopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HomeRecommendShopView(Context context) {
		super(context);
		init(context);
	}

	@SuppressLint("NewApi")
	public HomeRecommendShopView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// This cast requires the host to be HomeNewActivity, and the item-click handler starts
		// activities through it.
		this.context = (HomeNewActivity) context;
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.home_recommend_shop, this);
		layout = (LinearLayout) view.findViewById(R.id.home_recommend_shop_layout);
		mListView = (NoScrollListView) view.findViewById(R.id.home_recommend_shop_listview);
		mAdapter = new HomeRecommendShopAdapter(context);
		mListView.setOnItemClickListener(this);
		mListView.setAdapter(mAdapter);
		
	}

	public void setData(List<HomeDataCol_shop> result) {
		// A non-empty result is handed to the adapter and the section is shown. Null or empty
		// input takes the else branch.
		if (result != null && result.size() > 0) {
			layout.setVisibility(View.VISIBLE);
			mAdapter.setData(result);
			mAdapter.notifyDataSetChanged();
		} else {
			// The empty case clears the list the adapter already holds, in place, rather than
			// giving it a new one. It then hides the section.
			mAdapter.getData().clear();
			mAdapter.notifyDataSetChanged();
			layout.setVisibility(View.GONE);
		}
	}

	public interface OnRecommendShopItemListener {
		public void OnRecommendShop(int position, List<MearchantTypeDataBean> result);
	}

	private OnRecommendShopItemListener listener;

	public void setOnOnRecommendShopItemListener(OnRecommendShopItemListener listener) {
		this.listener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// This runs before navigation on every row click, with the shop's id and shop name.
		new DrivServerTheme(context).drivAction(true, DrivServerCustomID.PAGE_HOME_ID, DrivServerCustomID.BTN_HOME_SHOPLIST, mAdapter.getItem(position).getId(), DrivServerCustomID.PAGE_HOME_URL, mAdapter.getItem(position)
				.getShopsname());
		// Only is_goods equal to "0" opens ShopDetailActivity with a plain start. Any other value,
		// null included, opens GoodsGridListActivity for a result with request code GOODSLIST (3).
		if ("0".equals(mAdapter.getItem(position).getIs_goods())) {
			context.startActivity(ShopDetailActivity.getIntent(context, mAdapter.getItem(position).getId()));
		} else {
			context.startActivityForResult(GoodsGridListActivity.getIntent(context, mAdapter.getItem(position).getId()), GOODSLIST);
		}
	}
}
