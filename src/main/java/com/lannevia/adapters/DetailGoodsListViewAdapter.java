/*
 * Binds order-detail goods lines to rows showing name, quantity and price, and reuses recycled
 * rows through a ViewHolder tag. Special items get a red bracketed prefix before the name: the
 * first-order-only tag when special_type is 2, and the special tag for any other type. The price
 * follows the currency-symbol string resource and uses up to four decimals.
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
import com.lannevia.beans.OrderDetailDetailBean;

import java.text.DecimalFormat;
import java.util.List;

public class DetailGoodsListViewAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	/**
	 * May be null, in which case getCount reports 0.
	 */
	private List<OrderDetailDetailBean> mlistData;
	
	private Context context;

	

	public DetailGoodsListViewAdapter(Activity context,
			List<OrderDetailDetailBean> listData) {
		this.context=context;
		mlistData = listData;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mlistData == null ? 0 : mlistData.size();
	}

	@Override
	public Object getItem(int position) {
		return mlistData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderDetailDetailBean map = mlistData.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			
			convertView =mInflater.inflate(R.layout.order_detail_item, null);
			holder.name_text=(TextView) convertView.findViewById(R.id.goodsName);
			holder.count_textTextView=(TextView) convertView.findViewById(R.id.goodsCounts);
			holder.price_textTextView=(TextView) convertView.findViewById(R.id.goodsPrice);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
	        

            
            // Each span ends at the length of its bracketed prefix: 4 characters for "[特价]" and 5
            // for "[限首单]". Only the prefix turns red.
            SpannableString spa = new SpannableString("[特价]"+map.getName());  //显示红色特价标签
    	    spa.setSpan(new ForegroundColorSpan(Color.RED), 0, 4, 33);
    	    
    	    SpannableString spa1 = new SpannableString("[限首单]"+map.getName());  //显示红色限首单标签
     	    spa1.setSpan(new ForegroundColorSpan(Color.RED), 0, 5, 33);
    	    
    	  
            // Every branch sets the name, so a recycled row never keeps the previous item's
            // prefix.
            if(map.getIs_special()==1){
            	if (map.getSpecial_type()==2) {
            		holder.name_text.setText(spa1);
				}else {
					holder.name_text.setText(spa);
				}
            }else{
            	holder.name_text.setText(map.getName());//商品名称
            }
           
            holder.count_textTextView.setText(map.getNum());//商品数量
            // No decimals are forced: 12.5 prints "12.5", 3.0 prints "3", and 1.23456 rounds to
            // "1.2346".
            DecimalFormat df = new DecimalFormat("#########.####");     
            holder.price_textTextView.setText(context.getResources().getString(R.string.order_detail_money_symbol)+df.format(map.getPrice()));//商品价格
         return convertView;
	}

	/**
	 * Caches the three text views so recycled rows skip findViewById.
	 */
	public final class ViewHolder {
		public TextView name_text;
		public TextView count_textTextView;
		public TextView price_textTextView;
	}

}
