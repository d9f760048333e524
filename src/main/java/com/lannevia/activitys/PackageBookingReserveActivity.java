/*
 * Builds and submits a packaged meal order: it reads the goods string, goods total, freight,
 * delivery-range text and activity codes from the launching Intent, shows the sums, and lets the
 * user choose store pick-up ("1") or shop delivery ("2") and pay on delivery ("1") or online
 * ("2"). The pick-up site comes from a server list shown in a popup and is saved in
 * PackageBookingManager. The consignee comes from a background list load or from the address
 * screen. Coupons come from the coupon screen. The amount to pay is total plus freight minus the
 * coupon sum, formatted to two decimals and floored at "0.00". Submission validates the fields,
 * asks for confirmation, posts everything in a background task and then shows an ActionSheet whose
 * dismissal finishes the activity.
 */
package com.lannevia.activitys;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannevia.R;
import com.lannevia.adapters.TaketheirSiteListViewAdapter;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.BreakfastOrderBean;
import com.lannevia.beans.ConsigneeBean;
import com.lannevia.beans.ConsigneeDataBean;
import com.lannevia.beans.PackageBookingRankResponse;
import com.lannevia.beans.ShopDetailBean;
import com.lannevia.beans.TakeTheirSiteBean;
import com.lannevia.beans.TakeTheirSiteDataBean;
import com.lannevia.model.KimsVolume;
import com.lannevia.model.MyData;
import com.lannevia.model.ReceiptMessageModel;
import com.lannevia.service.LoginManager;
import com.lannevia.service.PackageBookingManager;
import com.lannevia.service.SubmitOrderHttpService;
import com.lannevia.service.UnRegistManager;
import com.lannevia.task.ConsigneeListAsyncTask;
import com.lannevia.task.ConsigneeListAsyncTask.OnConsigneeListListener;
import com.lannevia.task.PackageBookingAsyncTask;
import com.lannevia.task.PackageBookingAsyncTask.OnPackageBookingListener;
import com.lannevia.task.ShopDetailsAsyncTask;
import com.lannevia.task.ShopDetailsAsyncTask.OnShopDetailsListener;
import com.lannevia.utils.ActionSheet;
import com.lannevia.utils.ActionSheet.IListener;
import com.lannevia.utils.Constance;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.QHttpClient;
import com.lannevia.utils.TextUtil;
import com.lannevia.utils.ToastShowUtil;
import com.lannevia.utils.ToastUtil;
import com.lannevia.views.PackageBookingPopuWindow;
import com.lannevia.views.PackageBookingPopuWindow.OnPackageBookingPopuListener;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 打包订餐订单页面
 */
public class PackageBookingReserveActivity extends BaseActivity implements OnCheckedChangeListener, OnClickListener, OnPackageBookingPopuListener, OnPackageBookingListener, OnConsigneeListListener, IListener,
		OnShopDetailsListener {

	/**
	 * Confirmation dialog built anew by each commitDialog call; its two buttons either start
	 * submission or just close it.
	 */
	private AlertDialog myHintDialog = null;

	// 商品信息
	private String goodsInfo;

	/**
	 * Order type taken from the "type" extra and passed unchanged into the submission.
	 */
	private String reserveType;

	/**
	 * Text from the "address" extra, shown as the delivery-range hint.
	 */
	private String address;

	// 邮费
	private String freight = "0.00";

	// 未使用金券前的总价格
	private String total = "0.00";

	// 配送/自提点listview的Adapter
	private TaketheirSiteListViewAdapter mTaketheirSiteListViewAdapter;

	/**
	 * Views inflated by Dialog_TaketheirSite; a touch on popupLayout dismisses popupWindow.
	 */
	private View popupview, popupLayout;
	/**
	 * Full-screen window listing pick-up sites, recreated each time the list is fetched.
	 */
	private PopupWindow popupWindow;
	private ListView listview;
	/**
	 * Activity codes from the "activitys" extra; the coupon row is shown only when they contain
	 * "1". initView calls contains on it, so a null extra would throw.
	 */
	private List<String> activitys;
	private TextView feightText, feightMian;

	// 配送支付方式。1:货到Pos机,2:在线支付
	private String mPapaymentMode = "1";
	// 配送方式：1:到店自提,2:店家配送
	private String mDispatchingMode = "1";

	// 机构Id
	private String typeId;

	// 收货人信息
	private TextView mConsigneeNameTextview, mMobileTextview;

	// 自提点地址
	private TextView mTaketheirSiteAddresstTestview;
	/**
	 * Id of the chosen pick-up site, restored in init from PackageBookingManager or set from the
	 * list. While it is null, submission in pick-up mode is refused.
	 */
	private String mTaketheirSiteId;

	/**
	 * Dispatch-mode pair; onCheckedChanged sets mDispatchingMode and swaps the site row and the
	 * delivery-address row.
	 */
	private RadioButton helpOneselfRadio, sendRadio;
	/**
	 * Layout 1 holds the pick-up site row; layout 2 is the anchor showPopu uses for its popup.
	 */
	private LinearLayout helpOneselfAddressLayout1, helpOneselfAddressLayout2;

	/**
	 * Shows the delivery-range text from the "address" extra.
	 */
	private TextView hintDeliveryRangeTestview;

	// 配送地址信息
	private TextView sendAddressNameText, sendAddressPhoneText, sendAddressSiteText;
	/**
	 * Delivery address block, visible only in mode "2".
	 */
	private LinearLayout sendAddressLayout;

	// 备注
	private EditText mLeaveMessageContentEdit;

	// 合计
	private TextView totalText;

	/**
	 * Payment pair; onCheckedChanged checks one and unchecks the other by hand and records
	 * mPapaymentMode.
	 */
	private RadioButton electronicPaymentRadio, deliveryPaymentRadio;

	// 提交按钮
	private Button commitBtn;

	// 你的金券这边显示的内容
	private LinearLayout kimsVolumeLayout, kimsVolumeBottomLayout;
	/**
	 * Count of chosen coupons, the "used" summary, and the deducted amount shown in the bottom
	 * row.
	 */
	private TextView kimsVolumeCount, kimsVolumePrice, kimsVolumeMinusPrice;

	// 实付总价
	private String actualPaymentTotal;
	/**
	 * Shows actualPaymentTotal without a currency symbol, unlike totalText and feightText.
	 */
	private TextView actualPaymentTotalPrice;

	// 提交订单成功后返回的信息
	private BreakfastOrderBean mBreakfastOrderBean;

	// 信使包对象
	private PackageBookingManager manager;

	// 加载提示框
	private Dialog mProgressDialog;

	// 提醒弹框
	private Toast mToast;

	/**
	 * Obtained through ActionSheet.getInstance only after a successful submission; its clicks and
	 * dismissal come back to this activity.
	 */
	private ActionSheet actionSheet;

	/**
	 * Payment URL, callback URL and order id are copied from a successful order response and used
	 * when the user taps pay.
	 */
	private String payUrl = "";
	private String callBackUrl = "";
	private String orderId = "";

	/**
	 * Shared singleton; isSave() false makes onCreate load the consignee list, and a successful
	 * order sets it back to false.
	 */
	private ReceiptMessageModel mReceiptMessageModel;

	// 收货人Id
	private String consigneeId;

	// 打包订餐请求
	private PackageBookingAsyncTask packageBookingTask;

	// 收货人信息
	private ConsigneeListAsyncTask consigneeListAsyncTask;

	// 你的金券
	private List<KimsVolume> kimsVolumes;

	/**
	 * Request codes that let onActivityResult tell the address screen result from the coupon
	 * screen result.
	 */
	private static final int SHIHUODIZHI = 114;
	private static final int KIMSVOLUM = 115;

	/**
	 * Packs the extras that initView reads back. total and freight must be numeric strings for
	 * Double.parseDouble. activitys is cast to ArrayList so it can be stored as a Serializable
	 * extra, so a list of another type throws ClassCastException here.
	 */
	public static Intent getIntent(Context context, String goodsInfo, String type, String total, String address, String freight, List<String> activitys) {
		Intent intent = new Intent(context, PackageBookingReserveActivity.class);
		intent.putExtra("goodsInfo", goodsInfo);
		intent.putExtra("type", type);
		intent.putExtra("total", total);
		intent.putExtra("address", address);
		intent.putExtra("freight", freight);
		intent.putExtra("activitys", (ArrayList<String>) activitys);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_package_booking_reserve);

		// init must run first so the views exist, and setListener must run before initView so that
		// its setChecked(true) call reaches onCheckedChanged.
		init();
		setListener();
		initView();

		// The consignee list is fetched only when no receipt info is marked saved and no list task
		// is already running. The task field is cleared in consigneeList, which lets later
		// triggers start a new one.
		mReceiptMessageModel = ReceiptMessageModel.getInstance();

		// 检测是否需要去访问收货人接口
		if (!mReceiptMessageModel.isSave() && consigneeListAsyncTask == null) {
			consigneeListAsyncTask = new ConsigneeListAsyncTask(this);
			consigneeListAsyncTask.setOnConsigneeListListener(this);
			consigneeListAsyncTask.execute();
		}

	}

	/**
	 * Finds every view, creates PackageBookingManager and restores the last pick-up site chosen
	 * through the list.
	 */
	private void init() {

		helpOneselfRadio = (RadioButton) findViewById(R.id.help_oneself_radio);
		sendRadio = (RadioButton) findViewById(R.id.send_radio);

		helpOneselfAddressLayout1 = (LinearLayout) findViewById(R.id.help_onself_address_layout_1);// 自提点
		helpOneselfAddressLayout2 = (LinearLayout) findViewById(R.id.help_onself_address_layout_2);// 收货信息
		mTaketheirSiteAddresstTestview = (TextView) findViewById(R.id.taketheir_site_address_testview);
		mConsigneeNameTextview = (TextView) findViewById(R.id.consignee_name_textview);
		mMobileTextview = (TextView) findViewById(R.id.mobile_textview);

		// 可配送范围hintDeliveryRangeTestview
		hintDeliveryRangeTestview = (TextView) findViewById(R.id.hint_delivery_range_testview);

		// 配送地址
		sendAddressNameText = (TextView) findViewById(R.id.send_address_name_text);
		sendAddressPhoneText = (TextView) findViewById(R.id.send_address_phone_text);
		sendAddressSiteText = (TextView) findViewById(R.id.send_address_site_text);
		sendAddressLayout = (LinearLayout) findViewById(R.id.send_address_layout);

		// 备注
		mLeaveMessageContentEdit = (EditText) findViewById(R.id.leave_message_content_edit);

		// 合计
		totalText = (TextView) findViewById(R.id.total_price_text);

		// 电子支付和货到付款RadioButton
		electronicPaymentRadio = (RadioButton) findViewById(R.id.electronic_payment_radio);
		deliveryPaymentRadio = (RadioButton) findViewById(R.id.delivery_payment_radio);

		// 提交
		commitBtn = (Button) findViewById(R.id.package_booking_commit_btn);

		// 轻松早餐的你的金券
		kimsVolumeLayout = (LinearLayout) findViewById(R.id.kims_volume_layout);
		kimsVolumeBottomLayout = (LinearLayout) findViewById(R.id.kims_volume_bottom_layout);

		kimsVolumeCount = (TextView) findViewById(R.id.kims_volume_count);
		kimsVolumePrice = (TextView) findViewById(R.id.kims_volume_price);
		kimsVolumeMinusPrice = (TextView) findViewById(R.id.kims_volume_minus_text);

		// 普通的运费与实付
		feightText = (TextView) findViewById(R.id.feight_text);

		feightMian = (TextView) findViewById(R.id.feight_mian_text);

		actualPaymentTotalPrice = (TextView) findViewById(R.id.actual_payment_total_price);

		// 信使包对象
		manager = new PackageBookingManager(this);

		// A non-empty saved address means a site was picked earlier, so its text and id are reused
		// and the user can submit without picking again.
		if (!"".equals(manager.getAddress())) {
			mTaketheirSiteAddresstTestview.setText(manager.getAddress());
			mTaketheirSiteId = manager.getAddressId();
		}

	}

	/**
	 * 注册监听
	 */
	private void setListener() {

		// All four radio buttons share this activity as listener, and onCheckedChanged tells them
		// apart by view id.
		helpOneselfRadio.setOnCheckedChangeListener(this);
		sendRadio.setOnCheckedChangeListener(this);

		electronicPaymentRadio.setOnCheckedChangeListener(this);
		deliveryPaymentRadio.setOnCheckedChangeListener(this);

		commitBtn.setOnClickListener(this);
		kimsVolumeLayout.setOnClickListener(this);
	}

	/**
	 * Reads the launch extras and computes the first amount to pay, before any coupon is applied.
	 */
	private void initView() {

		kimsVolumes = new ArrayList<KimsVolume>();
		goodsInfo = getIntent().getStringExtra("goodsInfo");
		reserveType = getIntent().getStringExtra("type");
		total = getIntent().getStringExtra("total");
		address = getIntent().getStringExtra("address");
		freight = getIntent().getStringExtra("freight");
		activitys = (List<String>) getIntent().getSerializableExtra("activitys");
		// No coupon has been chosen yet, so the first pay amount ignores coupons. typeId is passed
		// to the coupon screen and onShopDetails can replace it.
		typeId = getIntent().getStringExtra("typeId");

		// An empty freight, "0" or "0.00" all become "0.00", so parsing and display stay uniform.
		// For example, "0" is shown as "0.00".
		if (TextUtils.isEmpty(freight) || "0.00".equals(freight) || "0".equals(freight)) {

			freight = "0.00";

		}

		kimsVolumePrice.setText("未使用");

		// The total is shown exactly as received and is not reformatted.
		totalText.setText(getResources().getString(R.string.order_detail_money_symbol) + total);
		feightText.setText(getResources().getString(R.string.order_detail_money_symbol) + freight);

		// Example: total "12.5" and freight "3" give 15.5, which is formatted as "15.50".
		// Locale.US keeps '.' as the decimal separator on any device, so the later "0.00".equals
		// check and the value sent to the server match. A sum of 0 or less is stored as "0.00".
		double actualPayment = Double.parseDouble(total) + Double.parseDouble(freight);// 实付价钱

		if (actualPayment > 0) {

			DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));

			actualPaymentTotal = String.valueOf(df.format(actualPayment));

			actualPaymentTotalPrice.setText(actualPaymentTotal);
		} else {

			actualPaymentTotal = "0.00";

			actualPaymentTotalPrice.setText("0.00");
		}

		// Only the exact code "1" shows the coupon row; any other set hides it.
		if (activitys.contains("1")) {

			kimsVolumeLayout.setVisibility(View.VISIBLE);

		} else {

			kimsVolumeLayout.setVisibility(View.GONE);
		}

		// Starts in pick-up mode; setChecked(true) also fires onCheckedChanged, which sets
		// mDispatchingMode to "1".
		helpOneselfRadio.setChecked(true);
		sendRadio.setChecked(false);
		helpOneselfAddressLayout1.setVisibility(View.VISIBLE);
		sendAddressLayout.setVisibility(View.GONE);

		hintDeliveryRangeTestview.setText(address);
	}

	/**
	 * Fetches the pick-up site list with an HTTP GET, parses it with Gson and opens the site popup
	 * on success.
	 */
	@SuppressLint("ShowToast")
	public class GetTakeTheirSiteAsyncTask extends AsyncTask<Void, Void, TakeTheirSiteBean> {
		@Override
		protected TakeTheirSiteBean doInBackground(Void... params) {
			QHttpClient httpclient = new QHttpClient();

			TakeTheirSiteBean mTakeTheirSiteBean = null;
			String urlString = "";
			try {
				String request = httpclient.httpGet(AppParameters.getInstance().getTakeTheirSiteInfo(), urlString);
				Gson gson = new Gson();
				mTakeTheirSiteBean = gson.fromJson(request, TakeTheirSiteBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return mTakeTheirSiteBean;
		}

		/**
		 * When offline it dismisses the dialog and shows a toast, but does not cancel the task, so
		 * the request still runs and a null result ends in the failure toast.
		 */
		@Override
		protected void onPreExecute() {
			// 显示等待框
			mProgressDialog = new Dialog(PackageBookingReserveActivity.this, R.style.theme_dialog_alert);
			mProgressDialog.setContentView(R.layout.window_layout);
			mProgressDialog.show();
			// 检测网络
			if (!HttpTools.checkNetwork(getApplicationContext())) {
				// 取消对话框
				mProgressDialog.dismiss();
				// 吐司提示
				if (mToast != null) {
					// One Toast instance is reused so repeated messages replace its text instead
					// of queueing; onBackPressed cancels it.
					mToast.setText(getResources().getString(R.string.not_link_to_the_network));
				} else {
					mToast = Toast.makeText(PackageBookingReserveActivity.this, getResources().getString(R.string.not_link_to_the_network), Toast.LENGTH_SHORT);

				}
				mToast.show();

			}
		}

		/**
		 * A null bean gives a failure toast. A res of 0 with non-null data opens the popup. Any
		 * other res closes the dialog silently.
		 */
		@Override
		protected void onPostExecute(TakeTheirSiteBean TakeTheirSiteBean1) {
			// 取消等待框
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			// 失败
			if (TakeTheirSiteBean1 == null) {
				ToastUtil.show(PackageBookingReserveActivity.this, "获取自提点失败，请稍后再试!");
				return;

				// 成功
			} else {
				if (TakeTheirSiteBean1.getRes() == 0) {
					if (TakeTheirSiteBean1.getData() != null) {
						Dialog_TaketheirSite(TakeTheirSiteBean1.getData());
					}
				}

			}

		}

	}

	/**
	 * Only check events are handled. Unchecking the other payment button fires this again with
	 * isChecked false, which is ignored, so the manual setChecked calls cannot recurse.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.help_oneself_radio:// 到店自提
				mDispatchingMode = "1";
				helpOneselfAddressLayout1.setVisibility(View.VISIBLE);
				sendAddressLayout.setVisibility(View.GONE);
				break;
			case R.id.send_radio:// 店家配送
				mDispatchingMode = "2";
				helpOneselfAddressLayout1.setVisibility(View.GONE);
				sendAddressLayout.setVisibility(View.VISIBLE);
				break;
			case R.id.electronic_payment_radio:// 电子支付
				mPapaymentMode = "2";
				electronicPaymentRadio.setChecked(true);
				deliveryPaymentRadio.setChecked(false);
				break;
			case R.id.delivery_payment_radio:// 货到付款
				mPapaymentMode = "1";
				electronicPaymentRadio.setChecked(false);
				deliveryPaymentRadio.setChecked(true);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Submit checks run in order: pick-up mode needs a site id, then every mode needs a non-empty
	 * consigneeId. The confirmation dialog opens only after both pass.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.package_booking_commit_btn:// 提交按钮
			if (mTaketheirSiteId == null && "1".equals(mDispatchingMode)) {
				ToastUtil.show(PackageBookingReserveActivity.this, "请选择自提点");
				return;

			}
			if (consigneeId != null && consigneeId.length() > 0) {
				commitDialog();
			} else {
				ToastUtil.show(PackageBookingReserveActivity.this, "请填写收货人信息");
				return;
			}

			break;
		case R.id.kims_volume_layout:// 你的金券
			if (Constance.hasLogin(this)) {
				// Opening coupons requires login. The current selection, typeId and the goods
				// total are passed, and freight is not included in that total.
				startActivityForResult(KimsVolumeActivity.getIntent(this, true, kimsVolumes, typeId, Double.parseDouble(total)), KIMSVOLUM);
			} else {
				ToastShowUtil.showToast(PackageBookingReserveActivity.this, "请先登录");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Sends the order in the background and turns the response into a pay or view-order
	 * ActionSheet.
	 */
	class SubmitOrderAsyncTask extends AsyncTask<Void, Void, BreakfastOrderBean> {

		public SubmitOrderAsyncTask() {

		}

		@Override
		protected BreakfastOrderBean doInBackground(Void... params) {
			SubmitOrderHttpService sohs = new SubmitOrderHttpService(PackageBookingReserveActivity.this);

			// The first argument is 1 when logged in and 2 otherwise. Name and phone come from the
			// pick-up row views and the address from the delivery row. Coupons are sent as
			// comma-joined ids plus their formatted sum. The result is also stored in the field
			// that onActionSheetClick reads later.
			mBreakfastOrderBean = sohs.submitBreakfastOrder(Constance.hasLogin(PackageBookingReserveActivity.this) ? 1 : 2, mDispatchingMode, mConsigneeNameTextview.getText().toString(), mMobileTextview.getText().toString(), sendAddressSiteText.getText()
					.toString(), mLeaveMessageContentEdit.getText().toString(), mPapaymentMode, reserveType, mTaketheirSiteId, goodsInfo, total, getKimsVolumeIds(kimsVolumes),
					getKimsVolumePrices(kimsVolumes), freight, actualPaymentTotal);

			return mBreakfastOrderBean;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 显示等待框
			mProgressDialog = new Dialog(PackageBookingReserveActivity.this, R.style.theme_dialog_alert);
			mProgressDialog.setContentView(R.layout.window_layout);
			// The submit dialog cannot be dismissed by tapping outside it.
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.show();
			// 检测网络
			if (!HttpTools.checkNetwork(getApplicationContext())) {
				// 取消对话框
				mProgressDialog.dismiss();
				// 吐司提示
				if (mToast != null) {
					mToast.setText(getResources().getString(R.string.not_link_to_the_network));
				} else {
					mToast = Toast.makeText(PackageBookingReserveActivity.this, getResources().getString(R.string.not_link_to_the_network), Toast.LENGTH_SHORT);

				}
				mToast.show();
				// Re-enables the submit button that commitDialog disabled, because no response
				// will follow the offline toast.
				commitBtn.setClickable(true);

			}
		}

		@Override
		protected void onPostExecute(BreakfastOrderBean mBreakfastOrderBean) {
			// 取消等待框
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			// Re-enabled after any result, including failure, so the user can retry.
			commitBtn.setClickable(true);
			if (mBreakfastOrderBean != null) {
				if (mBreakfastOrderBean.getRes() == 0) {
					actionSheet = ActionSheet.getInstance(PackageBookingReserveActivity.this);
					actionSheet.setListener(PackageBookingReserveActivity.this);

					// For online payment, state 4 is used when nothing is owed ("0.00") and state
					// 0 otherwise, along with the server's payment notice. Cash on delivery always
					// uses state 4.
					if ("2".equals(mPapaymentMode)) {
						if ("0.00".equals(actualPaymentTotal)) {
							actionSheet.setPayState(4);
						} else {
							actionSheet.setPayState(0);
						}
						actionSheet.setHintText(mBreakfastOrderBean.getPayment_notice());
					} else {
						actionSheet.setPayState(4);
					}

					actionSheet.show();
					// Stored so the pay button in onActionSheetClick can open the payment page for
					// this order.
					payUrl = mBreakfastOrderBean.getGoto_pay_url();
					callBackUrl = mBreakfastOrderBean.getBjrcb_callback_url();
					orderId = mBreakfastOrderBean.getOrder_id();

					// Marks the receipt info as unsaved, so the next opening of this screen
					// reloads the consignee list.
					mReceiptMessageModel.setSave(false);
				} else {
					// A non-zero res shows the server's message; a null response only closes the
					// dialog.
					ToastUtil.show(PackageBookingReserveActivity.this, mBreakfastOrderBean.getMsg());
				}
			}
		}
	}

	/**
	 * Asks for confirmation before submitting.
	 */
	public void commitDialog() {
		myHintDialog = new AlertDialog.Builder(this).create();
		myHintDialog.show();
		// The content view is set after show(), which replaces the default alert layout installed
		// when the dialog is created.
		myHintDialog.getWindow().setContentView(R.layout.hint_login_dialog);
		((TextView) myHintDialog.getWindow().findViewById(R.id.hint_dialog_title)).setText("是否确认提交订单?");
		((Button) myHintDialog.getWindow().findViewById(R.id.gologinbutton)).setText("确认");
		((Button) myHintDialog.getWindow().findViewById(R.id.iknowbutton)).setText("取消");
		myHintDialog.getWindow().findViewById(R.id.gologinbutton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myHintDialog.dismiss();
				// 防止用户双击，连续提交订单

				commitBtn.setClickable(false);
				new SubmitOrderAsyncTask().execute();
			}
		});
		myHintDialog.getWindow().findViewById(R.id.iknowbutton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myHintDialog.dismiss();

			}
		});
		myHintDialog.setCanceledOnTouchOutside(true);
	}

	/**
	 * 弹出PopWindow
	 */
	private void showPopu(View view) {
		PackageBookingPopuWindow popuWindow = new PackageBookingPopuWindow(PackageBookingReserveActivity.this);
		popuWindow.setOnPackageBookingPopuListener(this);

		List<String> data = new ArrayList<String>();
		for (int i = 0; i < 5; i++) {
			data.add(String.valueOf(i));
		}

		popuWindow.setData(data);
		popuWindow.showPopupWindow(helpOneselfAddressLayout2);
	}

	@Override
	public void onPackageBookingPopu(String str, View v) {
		// The switch has only a default branch, so no view triggers any action.
		if (v != null) {
			switch (v.getId()) {

			default:
				break;
			}

		}
	}

	@Override
	public void onPackageBooking(PackageBookingRankResponse response) {
		// Cancels and forgets the booking task; the response itself is not read.
		if (packageBookingTask != null) {
			packageBookingTask.cancel(true);
			packageBookingTask = null;
		}
	}

	public void back_onClick(View v) {
		finish();
	}

	/**
	 * 选择收货地址
	 */
	public void select_address_onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(PackageBookingReserveActivity.this, ShippingAddressesListActivity.class);
		// Global flag set to 1 before opening the address list, whose result returns under
		// SHIHUODIZHI.
		MyData.ShipFlag_Ex = 1;

		startActivityForResult(intent, SHIHUODIZHI);
	}

	/**
	 * 选择自提点地址
	 */
	public void select_taketheir_site_onClick(View v) {
		// The site list is fetched again on every tap, and the popup appears only on success.
		new GetTakeTheirSiteAsyncTask().execute();
	}

	/**
	 * Builds a full-screen popup listing the given sites; picking one records it and closes the
	 * popup.
	 */
	private void Dialog_TaketheirSite(List<TakeTheirSiteDataBean> data) {
		popupview = getLayoutInflater().inflate(R.layout.dialog_taketheir_site_info, null);
		listview = (ListView) popupview.findViewById(R.id.dialog_taketheir_site_list);
		popupLayout = popupview.findViewById(R.id.popu_layout);

		popupLayout.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				popupWindow.dismiss();
				// Returns false so the touch is not consumed after the dismissal.
				return false;
			}
		});

		mTaketheirSiteListViewAdapter = new TaketheirSiteListViewAdapter(PackageBookingReserveActivity.this, data);

		listview.setAdapter(mTaketheirSiteListViewAdapter);
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TakeTheirSiteDataBean mTakeTheirSiteDataBean = (TakeTheirSiteDataBean) parent.getAdapter().getItem(position);

				mTaketheirSiteAddresstTestview.setText(mTakeTheirSiteDataBean.getGtp_address());

				// Saving the address and id lets init restore this site the next time the screen
				// opens.
				manager.saveAddress(mTakeTheirSiteDataBean.getGtp_address());
				manager.saveAddressId(String.valueOf(mTakeTheirSiteDataBean.getId()));
				mTaketheirSiteId = String.valueOf(mTakeTheirSiteDataBean.getId());

				popupWindow.dismiss();
			}

		});
		// The background drawable together with focusable and outside-touchable lets outside
		// touches and the back key dismiss the popup.
		popupWindow = new PopupWindow(popupview, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAtLocation((View) findViewById(R.id.package_booking_reserve_layout), Gravity.CENTER, 0, 0);

	}

	/**
	 * Clears the task field so a later trigger can start a new load. A null bean shows the timeout
	 * toast only when MyData flags a timeout.
	 */
	@Override
	public void consigneeList(ConsigneeBean consigneeBean) {
		if (consigneeListAsyncTask != null) {
			consigneeListAsyncTask.cancel(true);
			consigneeListAsyncTask = null;
		}

		if (consigneeBean != null) {

			initData(consigneeBean.getData());

		} else {
			if (MyData.isCONNECTION_TIMEOUT) {
				ToastUtil.show(getApplicationContext(), "网络请求超时，请稍后再试!");
			}
		}

	}

	/**
	 * The first consignee becomes the default and fills both the pick-up and delivery rows; a null
	 * field leaves the old text. An empty or null list sets consigneeId to "", which onClick
	 * rejects because its length is 0.
	 */
	private void initData(List<ConsigneeDataBean> data) {

		if (data != null && data.size() > 0) {

			consigneeId = data.get(0).getId();

			if (data.get(0).getName() != null) {
				mConsigneeNameTextview.setText(data.get(0).getName());
				sendAddressNameText.setText(data.get(0).getName());
			}
			if (data.get(0).getPhone() != null) {
				mMobileTextview.setText(data.get(0).getPhone());
				sendAddressPhoneText.setText(data.get(0).getPhone());
			}
			if (data.get(0).getAddress() != null) {
				sendAddressSiteText.setText(data.get(0).getAddress());

			}

		} else {

			consigneeId = "";

			mConsigneeNameTextview.setText("暂无");
			mMobileTextview.setText("暂无");
			sendAddressNameText.setText("暂无");
			sendAddressPhoneText.setText("暂无");
			sendAddressSiteText.setText("暂无");
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case SHIHUODIZHI:// 收货人
				if (data != null) {
					// Takes the chosen consignee from the returned extras. Without data, the list
					// is reloaded unless a load is already running.
					consigneeId = data.getStringExtra("shipid");
					mConsigneeNameTextview.setText(TextUtil.getString(data.getStringExtra("name")));
					mMobileTextview.setText(TextUtil.getString(data.getStringExtra("phone")));

					sendAddressNameText.setText(TextUtil.getString(data.getStringExtra("name")));
					sendAddressPhoneText.setText(TextUtil.getString(data.getStringExtra("phone")));
					sendAddressSiteText.setText(TextUtil.getString(data.getStringExtra("address")));

				} else {
					if (consigneeListAsyncTask == null) {
						consigneeListAsyncTask = new ConsigneeListAsyncTask(this);
						consigneeListAsyncTask.setOnConsigneeListListener(this);
						consigneeListAsyncTask.execute();
					}
				}
				break;
			case KIMSVOLUM:// 你的金券
				if (data != null) {
					// Example: total "20.00", freight "5.00" and coupons 3 and 2.5 give a sum of
					// "5.50" and a pay amount of 19.5, shown as "19.50". Coupons worth 30 would
					// give a negative value, which is stored as "0.00".
					kimsVolumes = (List<KimsVolume>) data.getSerializableExtra("kims_volume");
					if (kimsVolumes != null && kimsVolumes.size() > 0) {
						kimsVolumeBottomLayout.setVisibility(View.VISIBLE);
						kimsVolumePrice.setText("已抵用 " + getResources().getString(R.string.order_detail_money_symbol) + getKimsVolumePrices(kimsVolumes));
						kimsVolumeMinusPrice.setText(getResources().getString(R.string.order_detail_money_symbol) + getKimsVolumePrices(kimsVolumes));

						kimsVolumeCount.setText(String.valueOf(kimsVolumes.size()) + "张可用");

						double actualPayment = Double.parseDouble(total) + Double.parseDouble(freight) - Double.parseDouble(getKimsVolumePrices(kimsVolumes));// 实付价钱

						if (actualPayment > 0) {

							DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
							actualPaymentTotal = String.valueOf(df.format(actualPayment));
							actualPaymentTotalPrice.setText(actualPaymentTotal);
						} else {

							actualPaymentTotal = "0.00";

							actualPaymentTotalPrice.setText("0.00");
						}

					} else {
						// An empty selection restores the "unused" labels and recomputes with a
						// coupon sum of "0.00".
						kimsVolumeBottomLayout.setVisibility(View.GONE);
						kimsVolumePrice.setText("未使用");
						kimsVolumeMinusPrice.setText("");
						kimsVolumeCount.setText("");

						double actualPayment = Double.parseDouble(total) + Double.parseDouble(freight) - Double.parseDouble(getKimsVolumePrices(kimsVolumes));// 实付价钱

						if (actualPayment > 0) {

							DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
							actualPaymentTotal = df.format(actualPayment);
							actualPaymentTotalPrice.setText(actualPaymentTotal);
						} else {
							actualPaymentTotalPrice.setText("0.00");
						}
					}
				}
				break;
			default:
				break;
			}

		}
	}

	/**
	 * Pay opens the web payment page with the stored URLs and order id; view order opens the order
	 * detail page. Both send the same broadcast.
	 */
	@Override
	public void onActionSheetClick(View view) {
		if (view != null) {
			switch (view.getId()) {
			case R.id.action_sheet_go_to_pay:// 去支付
				startActivity(OrderWebActivity.getIntent(PackageBookingReserveActivity.this, payUrl, callBackUrl, orderId));
				sendBroadcast(new Intent("lovebreakfast_shopping_success"));
				break;
			case R.id.order_textview:// 查看订单
				startActivity(PackageBookingOrderInfoActivity.getIntent(PackageBookingReserveActivity.this, mBreakfastOrderBean.getOrder_id()));
				sendBroadcast(new Intent("lovebreakfast_shopping_success"));
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Any dismissal of the sheet closes this screen, so the order screen ends once an order has
	 * been placed.
	 */
	@Override
	public void onDismiss() {
		finish();
	}

	@Override
	public void onBackPressed() {
		// Cancels a pending network toast so it does not linger after leaving.
		if (mToast != null) {
			mToast.cancel();
		}
		super.onBackPressed();
	}

	/**
	 * 你的金券Id
	 * 
	 * @param list
	 */
	private String getKimsVolumeIds(List<KimsVolume> list) {
		// Joins coupon ids with commas and no trailing comma: ids 7 and 9 give "7,9", and an empty
		// list gives "".
		StringBuffer item = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			item.append(list.get(i).getId());
			if (i != list.size() - 1) {
				item.append(",");
			}
		}
		return item.toString();
	}

	/**
	 * 你的金券金额
	 * 
	 * @param list
	 */
	private String getKimsVolumePrices(List<KimsVolume> list) {
		// Adds each coupon_price and formats the sum with two decimals: "3" and "2.5" give "5.50".
		// A non-numeric price throws NumberFormatException.
		DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
		double totalPrice = 0;
		for (int i = 0; i < list.size(); i++) {
			totalPrice += Double.parseDouble(list.get(i).getCoupon_price());
		}
		return df.format(totalPrice);// 返回打包订餐支持的金券是多少
	}

	/**
	 * Non-null only while a shop-detail request is running; getShopInfo starts none while it is
	 * set.
	 */
	private ShopDetailsAsyncTask shopDetailsAsyncTask;

	/**
	 * 获取商家信息
	 */
	private void getShopInfo(String bjrcbId) {
		// A logged-in user is sent with the login id. Otherwise the no-login id is used, or the
		// UnRegistManager uid when that id is -1, and uid is then parsed to an int.
		LoginManager lm = new LoginManager(PackageBookingReserveActivity.this);
		String uid = "";
		if (bjrcbId != null && shopDetailsAsyncTask == null) {

			if (Constance.hasLogin(this)) {
				shopDetailsAsyncTask = new ShopDetailsAsyncTask(this, bjrcbId, lm.getLoginUserId());
			} else {
				// 未登录
				if (lm.getNoLoginUserId() == -1) {
					UnRegistManager umanager = new UnRegistManager(PackageBookingReserveActivity.this);
					uid = umanager.getUid();
				} else {
					uid = String.valueOf(lm.getNoLoginUserId());
				}

				shopDetailsAsyncTask = new ShopDetailsAsyncTask(this, bjrcbId, Integer.parseInt(uid));
			}

			shopDetailsAsyncTask.setOnShopDetailsAsyncTask(PackageBookingReserveActivity.this);
			shopDetailsAsyncTask.execute();
		}
	}

	@Override
	public void onShopDetails(ShopDetailBean response) {

		// Clears the task so a later getShopInfo can run again.
		if (shopDetailsAsyncTask != null) {
			shopDetailsAsyncTask.cancel(true);
			shopDetailsAsyncTask = null;
		}
		if (response != null) {
			if (response.getRes() == 0) {
				int djq = 0;
				if (response.getData() != null && response.getData().size() > 0) {

					// Only the first shop entry is read; its type id replaces typeId for the
					// coupon screen.
					String string = response.getData().get(0).getActivity();

					// typeId is passed to the coupon screen.
					typeId = response.getData().get(0).getTypeid();
					if (string != null) {
						// The coupon row is shown when any comma-separated code equals "1": "2,1"
						// shows it, while "12" hides it.
						if (string.contains(",")) {
							String[] strList = string.toString().split(",");

							for (int i = 0; i < strList.length; i++) {
								if (strList[i].equals("1")) {
									djq = 1;
									break;
								}
							}

						} else {

							if (string.equals("1")) {
								djq = 1;
							}
						}

					}

					if (djq == 1) {

						kimsVolumeLayout.setVisibility(View.VISIBLE);
					} else {
						kimsVolumeLayout.setVisibility(View.GONE);
					}
				}
			}

		} else {
			boolean isCONNECTION_TIMEOUT = MyData.isCONNECTION_TIMEOUT;
		}

	}
}
