/*
 * Shows one package booking order. The header holds the shop, order and consignee details, an
 * expandable list has one group per day with that day's goods, and the footer holds the price
 * lines; a pay button sits with them. onCreate finds the views, reads the order id from the
 * launching intent and starts one background fetch, whose result arrives in
 * onPackageBookingOrderInfo. That callback fills the fields, builds the day groups with their
 * goods and expands every group. Payment type and state are kept so that leaving by the back key
 * or back button returns them as the activity result, and a payment that comes back OK hides the
 * button.
 */
package com.lannevia.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannevia.adapters.PackageBookingOrderInfoAdapter;
import com.lannevia.beans.PackageBookingOrderDayInfo;
import com.lannevia.beans.PackageBookingOrderGoodsInfo;
import com.lannevia.beans.PackageBookingOrderInfoResponse;
import com.lannevia.model.MyData;
import com.lannevia.task.PackageBookingOrderInfoAnsycTask;
import com.lannevia.utils.ToastShowUtil;

import java.util.ArrayList;
import java.util.List;

public class PackageBookingOrderInfoActivity extends Activity implements PackageBookingOrderInfoAnsycTask.OnPackageBookingOrderInfoListener,
		ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnChildClickListener {

	private PackageBookingOrderInfoAnsycTask orderInfoTask;
	
	private ExpandableListView mListView;
	private PackageBookingOrderInfoAdapter mAdapter;
	private TextView shopNameText, orderIdText, consigneeNameText, consigneeMobileText, consigneeAddressText;
	private TextView orderLeaveMessage;
	private TextView ordercode;
	private TextView goodsTotalPriceText, goodsActualTotalPriceText, freightText, kimsVolumeText;
	private ImageView mobileImage;
	private LinearLayout backLayout;
	private Button goPay;
	private String orderId;
	private View headView, footView;
	private String payUrl;
	private String callBackUrl;
	private String payment_type = "";
	private String payment_state = "";

	/**
	 * Builds the launch intent; initView reads the same "orderId" extra back.
	 */
	public static Intent getIntent(Context context, String orderId) {
		Intent intent = new Intent(context, PackageBookingOrderInfoActivity.class);
		intent.putExtra("orderId", orderId);
		return intent;
	}

	/**
	 * Request code for the payment page; onActivityResult matches on it.
	 */
	private static final int PAY = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_package_booking_order_info);

		// init must run first because initView sets listeners on the views init finds. loadData
		// comes last because it needs the orderId that initView reads.
		init();
		initView();
		loadData();
	}

	private void init() {
		backLayout = (LinearLayout) findViewById(R.id.left_layout);
		// Header and footer are inflated without a parent, so their widgets are looked up through
		// headView and footView, not the activity.
		headView = LayoutInflater.from(this).inflate(R.layout.activity_package_booking_order_info_head, null);
		footView = LayoutInflater.from(this).inflate(R.layout.activity_package_booking_order_info_foot, null);
		shopNameText = (TextView) headView.findViewById(R.id.shop_name);
		mobileImage = (ImageView) headView.findViewById(R.id.mobile_img);
		orderIdText = (TextView) headView.findViewById(R.id.orderId);
		ordercode = (TextView) headView.findViewById(R.id.ordercode);
		// The pay button and the actual total text belong to the activity layout, not to the
		// header or footer.
		goPay = (Button) findViewById(R.id.pay_Btn);
		goodsTotalPriceText = (TextView) footView.findViewById(R.id.goods_bottom_total_price_text);
		freightText = (TextView) footView.findViewById(R.id.feight_text);
		kimsVolumeText = (TextView) footView.findViewById(R.id.kims_volume_minus_text);
		goodsActualTotalPriceText = (TextView) findViewById(R.id.goods_actual_total_price_text);
		consigneeNameText = (TextView) headView.findViewById(R.id.consigneeName);
		consigneeMobileText = (TextView) headView.findViewById(R.id.consigneePhone);
		consigneeAddressText = (TextView) headView.findViewById(R.id.consigneeAddress);
		orderLeaveMessage = (TextView) headView.findViewById(R.id.order_leave_message);
		mListView = (ExpandableListView) findViewById(R.id.order_info_listView);
		// Header and footer are added before setAdapter, the order ExpandableListView requires on
		// older platform versions.
		mListView.addHeaderView(headView);
		mListView.addFooterView(footView);
		mAdapter = new PackageBookingOrderInfoAdapter(this);
		mListView.setAdapter(mAdapter);
	}

	private void initView() {
		orderId = getIntent().getStringExtra("orderId");
		// A null indicator removes the group arrows, since groups are held open anyway.
		mListView.setGroupIndicator(null);
		mListView.setOnGroupExpandListener(this);
		mListView.setOnGroupCollapseListener(this);
		mListView.setOnChildClickListener(this);
		goPay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The payment page opens with the URLs saved from the last response. A RESULT_OK
				// return is handled under PAY in onActivityResult.
				startActivityForResult(OrderWebActivity.getIntent(PackageBookingOrderInfoActivity.this, payUrl, callBackUrl, orderId), PAY);
			}
		});

		mobileImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog_phone("4000000000");

			}
		});
	}

	private void loadData() {
		// Only one fetch runs at a time. The reference is cleared in the callback and in
		// onDestroy.
		if (orderInfoTask == null) {
			orderInfoTask = new PackageBookingOrderInfoAnsycTask(this,orderId);
			orderInfoTask.setOnPackageBookingOrderInfoListener(this);
			orderInfoTask.execute();
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView arg0, View arg1, int arg2, int arg3, long arg4) {
		// Returning false leaves child taps to default handling, so nothing happens here.
		return false;
	}

	@Override
	public void onGroupCollapse(int groupPosition) {
		// keep every group expanded
		for (int i = 0; i < mAdapter.getGroupCount(); i++) {
			// The group that was just collapsed is expanded again at once, so tapping a day header
			// never closes it.
			if (groupPosition == i) {
				mListView.expandGroup(i);
			}
		}
		
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		
	}

	@Override
	public void onPackageBookingOrderInfo(PackageBookingOrderInfoResponse response) {
		// The task reference is cleared before the response is read.
		if(orderInfoTask != null){
			orderInfoTask.cancel(true);
			orderInfoTask = null;
		}
		if(response != null){
			if(response.getRes() == 0){
				// Old groups are dropped on any successful response, even one that carries no
				// data.
				mAdapter.clearData();
				if(response.getData() != null){
					// The pay button shows only for payment type "2" with state "1"; every other
					// pair hides it. For example, type "2" with state "2" hides it.
					if("2".equals(response.getData().getPayment_type())){
						if("1".equals(response.getData().getPayment_state())){
							goPay.setVisibility(View.VISIBLE);
						}else{
							goPay.setVisibility(View.INVISIBLE);
						}
					}else{
						goPay.setVisibility(View.INVISIBLE);
					}
					// These are kept for the pay button click and for back_onClick and onKeyDown,
					// which return them to the caller.
					payment_type = response.getData().getPayment_type();
					payment_state = response.getData().getPayment_state();
					payUrl = response.getData().getGoto_pay_url();
					callBackUrl = response.getData().getBjrcb_callback_url();
					ordercode.setText("("+response.getData().getGoods_code()+")");
					orderIdText.setText(response.getData().getOrdernum());
					consigneeNameText.setText(response.getData().getLinkman());
					consigneeMobileText.setText(response.getData().getPhone());
					consigneeAddressText.setText(response.getData().getAddress());
					orderLeaveMessage.setText(response.getData().getOrder_msg());
					goodsTotalPriceText.setText(response.getData().getGoods_total_price());
					// Freight is written only when present; otherwise the footer keeps its layout
					// text.
					if (!TextUtils.isEmpty(response.getData().getFreight_total_price())) {
						freightText.setText(getResources().getString(R.string.order_detail_money_add)
						+ getResources().getString(R.string.order_detail_money_symbol)
						+ response.getData().getFreight_total_price());
					}
					// The coupon row shows only for a non-empty amount other than "0.00". For
					// example, "" or "0.00" hides it, while "5.00" shows it after two string
					// resources.
					if (!TextUtils.isEmpty(response.getData().getCoupon_total_price())&&!"0.00".equals(response.getData().getCoupon_total_price())) {
						findViewById(R.id.kims_volume_layout_bottom).setVisibility(View.VISIBLE);
						kimsVolumeText.setText(getResources().getString(R.string.order_detail_money_mouse)
								+ getResources().getString(R.string.order_detail_money_symbol)
								+ response.getData().getCoupon_total_price());
					}else{
						findViewById(R.id.kims_volume_layout_bottom).setVisibility(View.GONE);// 无金额隐藏该项
					}
					// The sign view next to the total is revealed only when a total is present.
					if (!TextUtils.isEmpty(response.getData().getTotal())) {
						findViewById(R.id.goods_price_fuhao).setVisibility(View.VISIBLE);
						goodsActualTotalPriceText.setText(response.getData().getTotal());
					}
					if(response.getData().getDay_list() != null && response.getData().getDay_list().size() > 0){
						// Each day's goods go into their own list, so child list i lines up with
						// group i in the adapter. A day whose goods list is null is not guarded
						// here.
						List<List<PackageBookingOrderGoodsInfo>> childS = new ArrayList<List<PackageBookingOrderGoodsInfo>>();
						List<PackageBookingOrderGoodsInfo> childs;
						for(int i = 0;i < response.getData().getDay_list().size();i++){
                            childs = new ArrayList<PackageBookingOrderGoodsInfo>();
                            for(int j = 0;j < response.getData().getDay_list().get(i).getGoods_list().size();j++){
                            	childs.add(response.getData().getDay_list().get(i).getGoods_list().get(j));
                            }
                            childS.add(childs);
						}
						mAdapter.setGroupData(response.getData().getDay_list());
						mAdapter.setChildData(childS);
						mAdapter.notifyDataSetChanged();
						// Groups are expanded after notifyDataSetChanged so the adapter already
						// reports them.
						for(int i = 0;response.getData() != null && i < response.getData().getDay_list().size();i++){
							mListView.expandGroup(i);
						}
					}
				}
			}else{
				ToastShowUtil.showToast(this, getResources().getString(R.string.request_error));
			}
		}else{
			// A null response means the fetch failed. The toast shows only when the shared timeout
			// flag is set.
			if(MyData.isCONNECTION_TIMEOUT){
				ToastShowUtil.showToast(this, getResources().getString(R.string.net_time_error));
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A pending fetch is cancelled so its result does not arrive after the activity is
		// destroyed.
		if(orderInfoTask != null){
			orderInfoTask.cancel(true);
			orderInfoTask = null;
		}
	}

	/**
	 * Returns the latest payment type and state as RESULT_OK. PackageBookingOrdersFragment copies
	 * them into the row that opened this screen.
	 */
	public void back_onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("payment_type", payment_type);
		intent.putExtra("payment_state", payment_state);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// The back key takes the same path as back_onClick, so the caller always gets the payment
		// fields. Other keys get default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("payment_type", payment_type);
			intent.putExtra("payment_state", payment_state);
			setResult(RESULT_OK, intent);
			finish();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	/**
	 * Shows a call dialog whose first row displays the given number when it is non-empty. Tapping
	 * that row dials the number. The dialog is shown before its window content is set, and the
	 * rows are looked up on the window after that.
	 */
	protected void dialog_phone(final String phone) {
		final AlertDialog mPhoneDialog =  new AlertDialog.Builder(this).create();
		mPhoneDialog.show();
		mPhoneDialog.setCanceledOnTouchOutside(true);
		mPhoneDialog.getWindow().setContentView(R.layout.item_call_dialog);
		TextView phoneOne = (TextView) mPhoneDialog.getWindow().findViewById(R.id.phone1);
		TextView view = (TextView) mPhoneDialog.getWindow().findViewById(R.id.phone2);
		TextView view1 =  (TextView) mPhoneDialog.getWindow().findViewById(R.id.phone3);
		if(!TextUtils.isEmpty(phone))
			phoneOne.setText(phone);
		mPhoneDialog.getWindow().findViewById(R.id.phone1layout).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ACTION_DIAL opens the dialer with the number filled in and does not place the
				// call.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone));
                startActivity(intent);
                mPhoneDialog.dismiss();
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A non-OK result (the user backed out of payment) leaves this screen as it is.
		if(resultCode != RESULT_OK){
			return;
		}
		
		switch (requestCode) {
		case PAY:
			// After a confirmed payment the button is hidden and the state becomes "2", which
			// back_onClick then passes to the caller.
			goPay.setVisibility(View.INVISIBLE);
			payment_state = "2";
			break;
		default:
			break;
		}
	}
}
