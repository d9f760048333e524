/*
 * Lists goods in a selection dialog, with each row's check icon chosen by whether the item's id is
 * in a set of selected ids. The adapter only reads that set; callers change it through getSets or
 * setSets and then redraw. Both the goods list and the set start empty.
 */
package com.lannevia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannevia.activitys.R;
import com.lannevia.beans.LoveBreakfast;
import com.lannevia.utils.DisplayImageOptionsUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PackageBookingGoodsDialogAdapter extends BaseAdapter {

	private Context context;
	private List<LoveBreakfast> list;
	private Set<String> sets;

	public PackageBookingGoodsDialogAdapter(Context context) {
		this.context = context;
		list = new ArrayList<LoveBreakfast>();
		sets = new HashSet<String>();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public LoveBreakfast getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LoveBreakfast item = getItem(position);
		ViewHodler hodler = null;
		if (convertView == null) {
			hodler = new ViewHodler();
			convertView = LayoutInflater.from(context).inflate(R.layout.package_booking_goods_dialog_item, null);
			hodler.check = (ImageView) convertView.findViewById(R.id.package_booking_goods_dialog_item_check);
			hodler.logo = (ImageView) convertView.findViewById(R.id.package_booking_goods_dialog_item_logo);
			hodler.name = (TextView) convertView.findViewById(R.id.package_booking_goods_dialog_item_name);
			hodler.price = (TextView) convertView.findViewById(R.id.package_booking_goods_dialog_item_price);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(item.getPicname(), hodler.logo, DisplayImageOptionsUtil.goodsList);
		hodler.name.setText(item.getGoods());
		hodler.price.setText(item.getGoodsprice());
		// Set membership uses the id's equals and hashCode, so an id added twice counts once. The
		// background is set in both branches because a recycled row keeps its last one.
		if (sets.contains(item.getId())) {
			hodler.check.setBackgroundResource(R.drawable.icon_sa_checked);
		} else {
			hodler.check.setBackgroundResource(R.drawable.icon_sa_unchecked);
		}
		return convertView;
	}

	public void setData(List<LoveBreakfast> list) {
		this.list = list;
	}

	public List<LoveBreakfast> getData() {
		return list;
	}

	private class ViewHodler {
		ImageView check; // 选中图标
		ImageView logo; // logo
		TextView name; // 套餐名
		TextView price; // 价格
	}

	/**
	 * Returns the live set, so additions made through it show on the next bind.
	 */
	public Set<String> getSets() {
		return sets;
	}

	public void setSets(Set<String> sets) {
		this.sets = sets;
	}

}
