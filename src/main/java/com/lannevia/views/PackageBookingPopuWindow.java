/*
 * Inflates the popup layout, fills its ListView from setData through an ArrayAdapter, and handles
 * row taps itself as the list's OnItemClickListener.
 */
package com.lannevia.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lannevia.activitys.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 打包订餐选项弹窗: a list under the anchor; a tap hands the entry to the listener.
 */
public class PackageBookingPopuWindow extends PopupWindow implements AdapterView.OnItemClickListener {

	private OnPackageBookingPopuListener listener;
	private List<String> data = new ArrayList<String>();
	private ListView listView;

	public PackageBookingPopuWindow(Context context) {
		// The last argument, true, makes the window focusable.
		super(LayoutInflater.from(context).inflate(R.layout.popuwindow_package_booking, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		listView = (ListView) getContentView().findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		// A transparent background is set together with outside touchability so that touches
		// outside the window can dismiss it.
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
	}

	public void setOnPackageBookingPopuListener(OnPackageBookingPopuListener listener) {
		this.listener = listener;
	}

	public void setData(List<String> data) {
		// The same list backs both the adapter and the lookup in onItemClick, so a position maps
		// to the string shown in that row.
		this.data = data;
		listView.setAdapter(new ArrayAdapter<String>(listView.getContext(), R.layout.popuwindow_package_booking_item, data));
	}

	public void showPopupWindow(View anchor) {
		showAsDropDown(anchor);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The window closes first, then the listener gets the row's string and its view.
		dismiss();
		if (listener != null) {
			listener.onPackageBookingPopu(data.get(position), view);
		}
	}

	public interface OnPackageBookingPopuListener {
		public void onPackageBookingPopu(String str, View v);
	}
}
