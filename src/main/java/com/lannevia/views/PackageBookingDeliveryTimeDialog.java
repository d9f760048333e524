/*
 * A dialog that lists delivery time strings for the booking activity and reports the one tapped.
 * Tapping a row toggles that string in the adapter's selection set, refreshes the list, closes the
 * dialog and then passes the string to the listener. The three-argument constructor stores the
 * list, the listener and a new adapter. The list is handed to the adapter only in onCreate, once
 * the ListView exists.
 */
package com.lannevia.views;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lannevia.activitys.PackageBookingActivity;
import com.lannevia.activitys.R;
import com.lannevia.adapters.PackageBookingDeliveryTimeDialogAdapter;

import java.util.List;

/**
 * 选择送货时间Dialog
 *
 */
public class PackageBookingDeliveryTimeDialog extends AlertDialog implements
        AdapterView.OnItemClickListener {

    // 上下文
    private PackageBookingActivity context;
    // 监听器
    private OnDeliveryTimeDialogClickListener mListener;
    // ListView
    private ListView mListView;
    // Adapter
    private PackageBookingDeliveryTimeDialogAdapter mAdapter;

    private List<String> list;

    public PackageBookingDeliveryTimeDialog(PackageBookingActivity context) {
        super(context);
        this.context = context;
    }

    public PackageBookingDeliveryTimeDialog(PackageBookingActivity context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public PackageBookingDeliveryTimeDialog(PackageBookingActivity context, List<String> list, OnDeliveryTimeDialogClickListener listener) {
        super(context, R.style.package_booking_dialog);
        this.context = context;
        this.mListener = listener;
        this.list = list ;
        // The adapter is created empty here. initView later gives it the stored list after it is
        // attached to the ListView.
        mAdapter = new PackageBookingDeliveryTimeDialogAdapter(context);
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.package_booking_delivery_time_dialog);
        initView();
    }

    private void initView() {
        mListView = (ListView) this.findViewById(R.id.listview);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mAdapter.setData(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Toggle: a string already in the selection set is removed, otherwise it is added. The set
        // holds the item strings returned by getItem, not positions.
        if (mAdapter.getSets().contains(mAdapter.getItem(position))) {
            mAdapter.getSets().remove(mAdapter.getItem(position));
        } else {
            mAdapter.getSets().add(mAdapter.getItem(position));
        }
        mAdapter.notifyDataSetChanged();
        // The dialog closes before the callback, so the listener runs with it already dismissed.
        // The string passed is the tapped row's item, whether this tap selected or deselected it.
        this.dismiss();
        if (mListener != null) {
            mListener.deliveryTimeDialogClick(mAdapter.getItem(position));
        }
    }

    public interface OnDeliveryTimeDialogClickListener {
        public void deliveryTimeDialogClick(String string);
    }

}
