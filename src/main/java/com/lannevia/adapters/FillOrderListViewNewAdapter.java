/*
 * Binds shopping-cart goods beans to fill-order rows of name, count and price, and reuses recycled
 * rows through a ViewHolder tag. Special goods get a red bracketed prefix: the first-order-only
 * tag when special_type is 2, and the special tag otherwise. Both special flags are logged for
 * each such bind. The price follows the currency-symbol string resource and uses up to four
 * decimals.
 */
package com.lannevia.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannevia.activitys.R;
import com.lannevia.beans.ShopCarGoodsBean;
import com.lannevia.utils.LogInfo;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 
 * 新填写订单页面 适配类
 */
public class FillOrderListViewNewAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	/**
	 * May be null, in which case getCount returns 0.
	 */
	private List<ShopCarGoodsBean> mlistData;
	private Context mActivity;

	public FillOrderListViewNewAdapter(Activity context,
			List<ShopCarGoodsBean> listData) {
		mActivity = context;
		mlistData = listData;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mlistData == null ? 0 : mlistData.size();
	}

	@Override
	public ShopCarGoodsBean getItem(int position) {
		return mlistData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopCarGoodsBean mProduct = mlistData.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.fill_order_item, null);
			holder.goodsName = (TextView) convertView
					.findViewById(R.id.goodsName);
			holder.goodsCoun = (TextView) convertView
					.findViewById(R.id.goodsCounts);
			holder.goodsPirce = (TextView) convertView
					.findViewById(R.id.goodsPrice);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each red span covers only its prefix: 4 characters for "[特价]" and 5 for "[限首单]".
		SpannableString spa = new SpannableString("[特价]" + mProduct.getGoods()); // 显示红色特价标签
		spa.setSpan(new ForegroundColorSpan(Color.RED), 0, 4, 33);

		SpannableString spa1 = new SpannableString("[限首单]"+mProduct.getGoods());  //显示红色限首单标签
 	    spa1.setSpan(new ForegroundColorSpan(Color.RED), 0, 5, 33);
 	    
		if (mProduct.getIs_special() == 1) {

			// Logs both flags every time a special item is bound, including on scroll.
			LogInfo.log("mProduct.getSpecial_type()",mProduct.getSpecial_type()+"首单");
			LogInfo.log("mProduct.getIs_special()",mProduct.getIs_special()+"特价");
			if (mProduct.getSpecial_type()==2) {
				holder.goodsName.setText(spa1);
			}else {
				holder.goodsName.setText(spa);
			}
		
		} else {
			holder.goodsName.setText(mProduct.getGoods());// 商品名称
		}
		// String.valueOf makes sure the count is shown as text.
		holder.goodsCoun.setText(String.valueOf(mProduct.getNum()));// 商品数量
		// No decimals are forced: 8.0 prints "8" and 2.345678 prints "2.3457".
		DecimalFormat df = new DecimalFormat("#########.####");
		holder.goodsPirce.setText(mActivity.getResources().getString(
				R.string.order_detail_money_symbol)
				+ df.format(mProduct.getGoodsprice()));// 商品价格
		return convertView;
	}

	public final class ViewHolder {
		public TextView goodsName;
		public TextView goodsCoun;
		public TextView goodsPirce;

	}

	/**
	 * Returns the list given to the constructor.
	 */
	public List<ShopCarGoodsBean> getData() {
		return mlistData;
	}
}
