/*
 * Lists products on the fill-order screen as rows of name, count and price, and reuses recycled
 * rows through a ViewHolder tag. For products with is_special equal to 1, a suffix is added to the
 * name and special_price is shown instead of the parsed productPrice. Prices always show two
 * decimals after the currency symbol.
 */
package com.lannevia.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannevia.activitys.R;
import com.lannevia.model.Product;

import java.text.DecimalFormat;
import java.util.List;

public class FillOrderListViewAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private List<Product> mlistData;
	private Context mActivity;

	public FillOrderListViewAdapter(Activity context, List<Product> listData) {
		mActivity = context;
		mlistData = listData;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mlistData == null ? 0 : mlistData.size();
	}

	@Override
	public Product getItem(int position) {
		return mlistData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Product mProduct = mlistData.get(position);
		ViewHolder holder;
		// The holder is created only with a new row; recycled rows get it back from the tag.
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

		if (mProduct.is_special==1) {
			holder.goodsName.setText(mProduct.productName+"（特价）");// 商品名称
		}else {
			holder.goodsName.setText(mProduct.productName);// 商品名称
		}
		holder.goodsCoun.setText(String.valueOf(mProduct.productCount));// 商品数量
		// Forces two decimals and at least one integer digit: 5 prints "5.00" and 0.5 prints
		// "0.50".
		DecimalFormat df = new DecimalFormat("#0.00");
		if (mProduct.getIs_special()==1) {
			holder.goodsPirce.setText(mActivity.getResources().getString(R.string.order_detail_money_symbol)+df.format(mProduct.special_price));// 商品价格	
		}else {
			// productPrice is text parsed on each bind. Double.parseDouble throws on null or
			// non-numeric text.
			holder.goodsPirce.setText(mActivity.getResources().getString(R.string.order_detail_money_symbol)+df.format(Double.parseDouble(mProduct.productPrice)));// 商品价格
		}
		return convertView;
	}

	public final class ViewHolder {
		public TextView goodsName;
		public TextView goodsCoun;
		public TextView goodsPirce;

	}

	/**
	 * Returns the same list given to the constructor.
	 */
	public List<Product> getData() {
		return mlistData;
	}

}
