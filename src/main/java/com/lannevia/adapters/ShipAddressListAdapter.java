/*
 * Lists shipping addresses, one row each, with name, phone and the address joined to its detail. A
 * row with defa 1 is drawn highlighted with a checked radio button; a row with defa 2 is drawn
 * plain. Only the last row shows the divider line. The edit and delete buttons share one click
 * listener that reads the row position from the button tag. Delete goes to OnDeleteBtn; edit goes
 * to OnBianjiBtn and then reports the action through DrivServerTheme with the address id and name.
 * A listener that was not set through its setter is skipped.
 */
package com.lannevia.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevia.activitys.R;
import com.lannevia.beans.ShipListDataBean;
import com.lannevia.drivserver.DrivServerCustomID;
import com.lannevia.drivserver.DrivServerTheme;

import java.util.ArrayList;
import java.util.List;

public class ShipAddressListAdapter extends BaseAdapter {

	private Context mActivity;
	private List<ShipListDataBean> mlistData;
	private int defaultIndex;
	private LayoutInflater mInflater;

	/**
	 * Uses the caller's list directly; a null list counts as empty in getCount.
	 */
	public ShipAddressListAdapter(Activity activity,
			List<ShipListDataBean> listData) {
		this.mActivity = activity;
		this.mlistData = listData;
		this.mInflater = LayoutInflater.from(activity);
	}

	public ShipAddressListAdapter(Activity activity) {
		this.mActivity = activity;
		this.mlistData = new ArrayList<ShipListDataBean>();
		this.mInflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return null == mlistData ? 0 : mlistData.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Reads the bean straight from mlistData, just as getItem does.
		final ShipListDataBean mShipListDataBean = mlistData.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.shipaddress_listview_item, null);
			holder.name_text = (TextView) convertView
					.findViewById(R.id.username);
			holder.address_text = (TextView) convertView
					.findViewById(R.id.address);
			holder.phone_text = (TextView) convertView
					.findViewById(R.id.userphone);
			holder.bianjiBtn = (Button) convertView.findViewById(R.id.bianjiBtn);
			holder.shanchuBtn = (Button) convertView.findViewById(R.id.deleteBtn);
			holder.rbDefault = (RadioButton) convertView.findViewById(R.id.rb_default_address);
			holder.addressRelatilayout = (RelativeLayout) convertView.findViewById(R.id.address_relatilayout);
			holder.defaultAddrestTextview = (TextView) convertView.findViewById(R.id.default_addres_textview);
			holder.line = convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name_text.setText(mShipListDataBean.getName());
		holder.phone_text.setText(mShipListDataBean.getPhone());
		// The two address parts are joined with no separator between them.
		holder.address_text
				.setText(mShipListDataBean.getAddress() + mShipListDataBean.getDetail_address());
		// Position tags let the shared listener find the row; they are set again on each bind
		// because views are recycled.
		holder.shanchuBtn.setTag(position);
		holder.shanchuBtn.setOnClickListener(onClickListener);
		holder.bianjiBtn.setTag(position);
		holder.bianjiBtn.setOnClickListener(onClickListener);
		// The defa 2 branch resets every style the defa 1 branch sets, so a recycled highlighted
		// view goes back to plain.
		if (mShipListDataBean.getDefa() == 1) {
			holder.addressRelatilayout.setBackgroundResource(R.color.essential_color);
			holder.name_text.setTextColor(mActivity.getResources().getColor(R.color.white));
			holder.address_text.setTextColor(mActivity.getResources().getColor(R.color.white));
			holder.phone_text.setTextColor(mActivity.getResources().getColor(R.color.white));
			holder.defaultAddrestTextview.setTextColor(mActivity.getResources().getColor(R.color.white));
			holder.defaultAddrestTextview.setText("默认地址");
			holder.bianjiBtn.setBackgroundResource(R.drawable.icon_white_edit);
			holder.rbDefault.setChecked(true);
		}else if(mShipListDataBean.getDefa() == 2){
			holder.rbDefault.setChecked(false);
			holder.addressRelatilayout.setBackgroundResource(R.color.white);
			holder.name_text.setTextColor(mActivity.getResources().getColor(R.color.text_color));
			holder.address_text.setTextColor(mActivity.getResources().getColor(R.color.text_hint_color));
			holder.phone_text.setTextColor(mActivity.getResources().getColor(R.color.text_hint_color));
			holder.defaultAddrestTextview.setTextColor(mActivity.getResources().getColor(R.color.text_hint_color));
			holder.defaultAddrestTextview.setText("");
			holder.bianjiBtn.setBackgroundResource(R.drawable.icon_edit);
		}
		// Only the final row shows the line; with 3 addresses, only position 2 shows it.
		if(position == getCount()-1){
			holder.line.setVisibility(View.VISIBLE);
		}else{
			holder.line.setVisibility(View.GONE);
		}

		return convertView;
	}

	public static interface OnAdressChangedListener {
		public void OnAdressChanged(int flag);
	}

	private OnAdressChangedListener onAdressChanged;

	// 点击监听事件
	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Relies on the Integer tag that getView put on both buttons.
			int position = (Integer) v.getTag();
			switch (v.getId()) {
			case R.id.deleteBtn:
				if (mOnDeleteBtn != null) {
					mOnDeleteBtn.OnSetDeleteBar(position);
				}
				break;
			case R.id.bianjiBtn:
				// The edit callback runs first. The drivAction report below runs even when no edit
				// listener is set, passing the page and button ids, the row's id, the page URL and
				// the row's name.
				if (mOnBianjiBtn != null) {
					mOnBianjiBtn.OnSetBianjiBar(position);
				}
				DrivServerTheme driv = new DrivServerTheme(mActivity);
				driv.drivAction(
						true,
						DrivServerCustomID.PAGE_SHIPPINGADDRESS_ID,
						DrivServerCustomID.BTN_SHIPPINGADDRESS_EDIT, mlistData
								.get(position).getId(),
						DrivServerCustomID.PAGE_SHIPPINGADDRESS_URL,
						mlistData.get(position).getName());
				break;
			}

		}
	};

	/**
	 * Caches the row's child views in the convertView tag.
	 */
	public final class ViewHolder {
		public TextView name_text;
		public TextView address_text;
		public TextView phone_text;
		public Button bianjiBtn;
		public Button shanchuBtn;
		public RadioButton rbDefault;
		private View line;
		public RelativeLayout addressRelatilayout;
		public TextView defaultAddrestTextview;
	}

	// 删除按钮回调接口
	public static interface OnDeleteBtn {
		public void OnSetDeleteBar(int flag);
	}

	private OnDeleteBtn mOnDeleteBtn;

	public void setSetDeleteBtnListener(OnDeleteBtn listener) {
		this.mOnDeleteBtn = listener;
	}

	// 编辑按钮回调接口
	public static interface OnBianjiBtn {
		public void OnSetBianjiBar(int flag);
	}

	private OnBianjiBtn mOnBianjiBtn;

	public void setSetBianjiBtnListener(OnBianjiBtn listener) {
		this.mOnBianjiBtn = listener;
	}

	// 设置数据源
	public void setData(List<ShipListDataBean> list) {
		// Only replaces the reference; the adapter does not refresh the view itself.
		this.mlistData = list;
	}

	// 获取数据
	public List<ShipListDataBean> getData() {
		return mlistData;
	}

}
