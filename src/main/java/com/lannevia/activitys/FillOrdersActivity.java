/*
 * Order-confirmation screen. It takes a serialized product list, keeps the items whose count is
 * not zero, fetches the default consignee and the shop's details in the background, and submits
 * the order through SubmitOrderAsyncTask. The goods subtotal, freight, coupon sum and amount to
 * pay are kept as "#0.00" strings (totalPrice, feight, actualPaymentTotal). The display and the
 * submission both read these same fields, so each recalculation must update them. The goods list,
 * totals and payment buttons are first filled in onShopDetails, so until that callback runs
 * mAdapter is null and the submit button does nothing. The server's result code then either opens
 * an action sheet to pay or view the order, or reconciles the list and the local cart database
 * with changes the server reports.
 */
package com.lannevia.activitys;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.lannevia.adapters.FillOrderListViewAdapter;
import com.lannevia.beans.ConsigneeBean;
import com.lannevia.beans.ConsigneeDataBean;
import com.lannevia.beans.MyInfoData;
import com.lannevia.beans.OrderBean;
import com.lannevia.beans.ShopDetailBean;
import com.lannevia.model.KimsVolume;
import com.lannevia.model.MyData;
import com.lannevia.model.Product;
import com.lannevia.model.ReceiptMessageModel;
import com.lannevia.service.CommunityManager;
import com.lannevia.service.ShoppingCartDBService;
import com.lannevia.service.SubmitOrderHttpService;
import com.lannevia.task.ConsigneeListAsyncTask;
import com.lannevia.task.ShopDetailsAsyncTask;
import com.lannevia.utils.ActionSheet;
import com.lannevia.utils.Constance;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.TextUtil;
import com.lannevia.utils.ToastShowUtil;
import com.lannevia.utils.ToastUtil;
import com.lannevia.views.NoScrollListView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own click, radio-button, consignee-list, shop-details and action-sheet listener, so
 * each async result and UI event lands back in one of the methods below.
 */
public class FillOrdersActivity extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, ConsigneeListAsyncTask.OnConsigneeListListener, ActionSheet.IListener,
		ShopDetailsAsyncTask.OnShopDetailsListener {

	private ImageView consigneeEdit; // 收货人信息布局
	/**
	 * Full product list from the intent, including zero-count items. It supplies the user, shop
	 * and payLine, and it is the list deleted from the cart database after a successful cart
	 * checkout.
	 */
	private List<Product> productsOld; // 页面数据
	/**
	 * Only the items with a non-zero productCount. This is the list shown, totalled and submitted.
	 */
	private List<Product> productsShow;
	private NoScrollListView goodsListView;// 商品布局
	/**
	 * Shared by commitDialog and commitDialogTwo; each call replaces it with a new dialog.
	 */
	public AlertDialog myHintOrderDialog = null;
	private TextView totalText; // 商品总价格

	private TextView consigneeName; // 收货人姓名
	/**
	 * Consignee code taken from the default consignee or the address picker's result, and copied
	 * into MyInfoData on submission.
	 */
	private String code;
	// 付款方式
	private RadioButton zhifuRadiobtn; // 线上支付按钮
	private RadioButton huodaoRadiobtn; // 货到付款按钮
	private String papayment = "1"; // 支付状态status 1货到付款 2在线支付
	private static final int SUBMIT_ORDERS_ADDRESS = 100;
	/**
	 * Request code for the address picker, matched in onActivityResult.
	 */
	private static final int SHIHUODIZHI = 114;
	private TextView consigneePhone; // 收货人电话
	private TextView consigneeAddress; // 收货人地址
	private RelativeLayout fillorderAddressHintLayout;
	private EditText messageLeaveEdit; // 给卖家留言
	private LinearLayout fillorderAddressLayout;
	private String from;
	private CommunityManager cm;
	/**
	 * Filled from a successful submission's OrderBean and used when the action sheet's pay entry
	 * is tapped.
	 */
	private String payUrl = "";
	/**
	 * Order id from a successful submission, passed to the payment page with payUrl.
	 */
	private String orderId = "";
	private Button commitBtn;
	private ActionSheet actionSheet;
	/**
	 * An empty string or null means no consignee is chosen; the submit check then refuses the
	 * order.
	 */
	private String consigneeId; // 收货人id
	// kims使用券
	private LinearLayout kimsVolumeLayout;

	/**
	 * Request code for the coupon picker, matched in onActivityResult.
	 */
	private static final int KIMSVOLUM = 115;
	
	/**
	 * Must be a numeric string, because getShopInfo parses it as an int. The value "111" also
	 * makes initListView drop special-price items.
	 */
	private String userId; // 判断是否是测试用户

	/**
	 * Selected coupons. Each coupon's coupon_price is summed into the discount and its id is
	 * joined into the submission; after a coupon result it is never null.
	 */
	private List<KimsVolume> kimsVolumes;

	private TextView kimsVolumeCountText;
	private TextView kimsVolumePriceText;
	private TextView kimsVolumeMinusPriceText;
	/**
	 * Goods subtotal written by showTotalPrice. Freight and coupons are not included.
	 */
	private String totalPrice = "0.00";
	private TextView goodsBottomTotalPriceText;
	private TextView feightText;
	/**
	 * Freight from shop details. It stays "0.00" when the shop gives none.
	 */
	private String feight = "0.00";
	private TextView actualPaymentTotalPriceText;
	private TextView actualPaymentTotalText;
	/**
	 * Amount actually payable: subtotal plus freight minus coupons, never below "0.00". The value
	 * "0.00" hides the pay option after a successful order.
	 */
	private String actualPaymentTotal = "0.00";
	private OrderBean mOrderBean;
	private ReceiptMessageModel mReceiptMessageModel;

	private LinearLayout kimsVolumeBottomLayout;
	private ShopDetailsAsyncTask shopDetailsAsyncTask;

	/**
	 * Online payment is allowed only when this is "1". It starts from the first product and is
	 * overwritten by the shop-details response.
	 */
	private String payLine;
	private String shopId;
	private FillOrderListViewAdapter mAdapter;
	private ScrollView scrollView;
	private static final int ZHIFUFANGSHI = 113;
	/**
	 * Shop type id sent to the coupon picker. It is set only when the shop reports a non-empty
	 * freight price.
	 */
	private String typeId = "";
	/**
	 * Non-null while a consignee request is running, which keeps a second request from being
	 * started.
	 */
	private ConsigneeListAsyncTask consigneeListAsyncTask;
	private Dialog mProgressDialog;

	/**
	 * Starts this screen. The products must be an ArrayList, since the list is cast to one to go
	 * in as a Serializable extra. The type must be a numeric string because submission parses it
	 * as an int, and "1" marks a cart checkout whose items are removed from the cart database
	 * after success.
	 */
	public static void getIntent(Context context, String type,
			List<Product> products) {
		Intent intent = new Intent(context, FillOrdersActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("products", (ArrayList<Product>) products);
		context.startActivity(intent);
	}

	/**
	 * Maximum number of characters allowed in the message to the seller.
	 */
	private static final int EDITTEXTMAXCOUNT = 40;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fillorder);
		ShareSDK.initSDK(this);
		Intent intent = getIntent();
		
		// Unchecked cast of the serialized list put in by getIntent.
		productsOld = (List<Product>) intent
				.getSerializableExtra("products");
		
		productsShow = new ArrayList<Product>();
		
		// The first product's user, shop and payLine stand for the whole order.
		if ((productsOld != null) && (productsOld.size()>0)) {
			userId = productsOld.get(0).getUserId();
			shopId = productsOld.get(0).getShopId();
			payLine = productsOld.get(0).getPayLine();
		}
		// productCount is parsed as an int, so it must be numeric. Items with count 0 stay in
		// productsOld but are neither shown nor submitted.
		for (Product s : productsOld) {
			if(Integer.parseInt(s.productCount) != 0){
				productsShow.add(s);
			}
			
		}

		from = intent.getStringExtra("type");

		cm = new CommunityManager(this);
		initView();
		setListener();

		// When the receipt model reports saved data, the default consignee is not fetched here.
		mReceiptMessageModel = ReceiptMessageModel.getInstance();

		if (!mReceiptMessageModel.isSave()) {
			if (consigneeListAsyncTask == null) {
				consigneeListAsyncTask = new ConsigneeListAsyncTask(this);
				consigneeListAsyncTask.setOnConsigneeListListener(this);
				consigneeListAsyncTask.execute();
			}
		}
		
		// The shop-details callback is what builds the list, the totals and the payment buttons.
		getShopInfo(shopId);
	}

	public void initView() {
		kimsVolumes = new ArrayList<KimsVolume>();
		consigneeEdit = (ImageView) findViewById(R.id.consignee_edit);
		consigneeName = (TextView) findViewById(R.id.receive_name);
		consigneePhone = (TextView) findViewById(R.id.receive_phone);
		consigneeAddress = (TextView) findViewById(R.id.receive_address);
		goodsListView = (NoScrollListView) findViewById(R.id.goodslist);
		totalText = (TextView) findViewById(R.id.totlePrice);

		zhifuRadiobtn = (RadioButton) findViewById(R.id.rb_pay_online);
		huodaoRadiobtn = (RadioButton) findViewById(R.id.rb_pay_offline);

		fillorderAddressLayout = (LinearLayout) findViewById(R.id.fillorder_address_layout);

		fillorderAddressHintLayout = (RelativeLayout) findViewById(R.id.fillorder_address_hint_layout);
		messageLeaveEdit = (EditText) findViewById(R.id.message_leave_edit);
		kimsVolumeLayout = (LinearLayout) findViewById(R.id.kims_volume_layout);
		kimsVolumeBottomLayout = (LinearLayout) findViewById(R.id.kims_volume_layout_bottom);
		kimsVolumeCountText = (TextView) findViewById(R.id.kims_volume_count);
		kimsVolumePriceText = (TextView) findViewById(R.id.kims_volume_price);
		kimsVolumeMinusPriceText = (TextView) findViewById(R.id.kims_volume_minus_text);
		goodsBottomTotalPriceText = (TextView) findViewById(R.id.goods_bottom_total_price_text);
		feightText = (TextView) findViewById(R.id.feight_text);
		actualPaymentTotalPriceText = (TextView) findViewById(R.id.actual_payment_total_price);
		actualPaymentTotalText = (TextView) findViewById(R.id.actual_payment_total_text);
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		commitBtn = (Button) findViewById(R.id.commitBtn);
		// Caps the seller message at EDITTEXTMAXCOUNT (40) characters as the user types.
		messageLeaveEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				EDITTEXTMAXCOUNT) });
	}

	private void setListener() {
		consigneeEdit.setOnClickListener(this);
		zhifuRadiobtn.setOnCheckedChangeListener(this);
		huodaoRadiobtn.setOnCheckedChangeListener(this);
		commitBtn.setOnClickListener(this);
		kimsVolumeLayout.setOnClickListener(this);
	}

	/**
	 * 商品列表显示
	 */
	public void initListView(List<Product> products) {
		// For user "111", special-price items are removed in place from the given list. When
		// called with productsShow they are therefore also left out of the totals and the
		// submission.
		if("111" == userId || "111".equals(userId)) {  // 判断是否为测试账号，如果是移除掉特价商品

			for (int i = 0; i < products.size(); i++) {
				Product temp = products.get(i);
				if(temp.getIs_special() == 1) {
					products.remove(temp);
					// Steps back so the element shifted into slot i is checked next. For example,
					// with items [special, special, normal], both specials are removed instead of
					// the second being skipped.
					i--;
				}
			}

		}
		mAdapter = new FillOrderListViewAdapter(this, products);
		goodsListView.setAdapter(mAdapter);
	}

	/**
	 * Sums the line totals and writes both subtotal labels plus totalPrice and actualPaymentTotal.
	 * Special items use the numeric special_price; other items parse the productPrice string. For
	 * example, "12.50" × "2" = 25.00 plus 9.9 × "3" = 29.70 gives a subtotal of "54.70". With
	 * freight "5.00" and coupons "60.00", 54.70 + 5.00 − 60.00 is negative and is clamped to
	 * "0.00".
	 */
	private void showTotalPrice(List<Product> list) {
		double tprice = 0.0;
		int allcount = 0; // 总个数
		double tpriceFloat = 0.0;
		
		for (int i = 0; i < list.size(); i++) {
			// Reads the four pricing fields through a fresh Product, so the list's own items are
			// not modified here.
			Product p = new Product();
			p.productPrice = list.get(i).productPrice;
			p.productCount = list.get(i).productCount;
			p.special_price = list.get(i).special_price;
			p.is_special = list.get(i).is_special;

			if (p.is_special == 1) {
				tpriceFloat = p.special_price * Double.parseDouble(p.productCount);
			}else{
				tpriceFloat = Double.parseDouble(p.productPrice)
						* Double.parseDouble(p.productCount);
			}
			tprice += tpriceFloat;
			allcount += Integer.parseInt(p.productCount);
		}
		// US symbols keep the decimal separator a dot, so the formatted strings can be parsed back
		// with Double.parseDouble later on.
		DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
		totalText.setText(df.format(Double.valueOf(Double.toString(tprice))));
		goodsBottomTotalPriceText.setText(getResources().getString(
				R.string.order_detail_money_symbol)
				+ df.format(Double.valueOf(Double.toString(tprice))));
		totalPrice = df.format(Double.valueOf(Double.toString(tprice)));
		// Math.max keeps the amount due at zero or above when coupons exceed the subtotal plus
		// freight.
		actualPaymentTotal = df.format(Math.max(0.0, Double.parseDouble(totalPrice)
				+ Double.parseDouble(feight)
				- Double.parseDouble(getKimsVolumePrices(kimsVolumes))));
		actualPaymentTotalPriceText.setText(actualPaymentTotal);
	}

	/**
	 * Shows only the first consignee in the list. An empty or null list hides the address block,
	 * shows the hint instead, and clears consigneeId.
	 */
	private void initData(List<ConsigneeDataBean> data) {
		if (data != null && data.size() > 0) {
			fillorderAddressLayout.setVisibility(View.VISIBLE);
			fillorderAddressHintLayout.setVisibility(View.GONE);
			consigneeId = data.get(0).getId();
			code = data.get(0).getCode();
			String address = data.get(0).getAddress()
					+ data.get(0).getDetail_address();
			if (data.get(0).getName() != null) {
				consigneeName.setText(data.get(0).getName());
			}
			if (data.get(0).getPhone() != null) {
				consigneePhone.setText(data.get(0).getPhone());
			}
			if (address != null) {
				consigneeAddress.setText(address);
			}

		} else {
			consigneeId = "";
			fillorderAddressLayout.setVisibility(View.GONE);
			fillorderAddressHintLayout.setVisibility(View.VISIBLE);
		}
	}

	@SuppressLint("NewApi")
	public void SetOrdersData() {

		MyInfoData myInfoData = MyInfoData.getInstance();
		
		if (productsOld.size() != 0) {
			myInfoData.setShopsid(shopId);
		}

		myInfoData.setConsigneeId(consigneeId);
		myInfoData.setReid(consigneeId);
		if (consigneeName.getText().toString().trim().isEmpty()
				|| consigneePhone.getText().toString().trim().isEmpty()
				|| consigneeAddress.getText().toString().trim().isEmpty()) {
			return;
		}
		myInfoData.setLinkman(consigneeName.getText().toString().trim());
		myInfoData.setAddress(consigneeAddress.getText().toString().trim());
		myInfoData.setCode(code);
		myInfoData.setPhone(consigneePhone.getText().toString().trim());
		// The total taken here is the goods subtotal label, which excludes freight and coupons.
		myInfoData.setTotal(this.totalText.getText().toString().trim());

		myInfoData.setIntag("1");
		myInfoData.setPayment(papayment);
		myInfoData.setDistri("1");
		myInfoData.setContent(messageLeaveEdit.getText().toString().trim());
	}

	/**
	 * Asks for confirmation. On confirm it fills MyInfoData, disables the submit button, and
	 * submits productsShow with remind 0. Cancel or an outside touch only closes the dialog.
	 */
	protected void commitDialog() {

		myHintOrderDialog = new AlertDialog.Builder(this).create();
		myHintOrderDialog.show();
		// The custom layout replaces the dialog's content once the dialog is shown, and the
		// buttons are looked up in that layout.
		myHintOrderDialog.getWindow()
				.setContentView(R.layout.hint_login_dialog);

		TextView tv = (TextView) myHintOrderDialog.getWindow().findViewById(
				R.id.hint_dialog_title);
		tv.setText("确认提交订单?");

		Button btn1 = (Button) myHintOrderDialog.getWindow().findViewById(
				R.id.gologinbutton);
		btn1.setText("确认");

		Button btn = (Button) myHintOrderDialog.getWindow().findViewById(
				R.id.iknowbutton);
		btn.setText("取消");

		myHintOrderDialog.getWindow().findViewById(R.id.gologinbutton)
				.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {

						myHintOrderDialog.dismiss();
						SetOrdersData();
						// Disabling the button keeps a second tap from sending the order twice
						// while the request runs; onPostExecute re-enables it for every result
						// except success.
						commitBtn.setClickable(false);

						new SubmitOrderAsyncTask(productsShow, 0).execute();
					}

				});

		myHintOrderDialog.getWindow().findViewById(R.id.iknowbutton)
				.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						myHintOrderDialog.dismiss();
					}

				});
		myHintOrderDialog.setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		ShareSDK.stopSDK(this);
		myHintOrderDialog = null;
		if (actionSheet != null) {
			actionSheet = null;
		}
	}

	public void back_onClick(View convertView) {
		finish();
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		switch (v.getId()) {
		case R.id.commitBtn:
			if (mAdapter == null) {
				return;
			}
			if (mAdapter.getCount() == 0) {
				ToastShowUtil.showToast(FillOrdersActivity.this, "商品不可购买");
				return;
			}
			if (consigneeId == null || consigneeId.length() <= 0
					|| consigneeName.getText().toString().trim().isEmpty()
					|| consigneePhone.getText().toString().trim().isEmpty()
					|| consigneeAddress.getText().toString().trim().isEmpty()) {
				ToastShowUtil.showToast(FillOrdersActivity.this, "请填写收货人信息");
				return;
			}
			commitDialog();
			break;
		case R.id.consignee_edit:
			i.setClass(this, ShippingAddressesListActivity.class);
			// Sets a shared flag in MyData before opening the address picker.
			MyData.ShipFlag_Ex = 1;
			startActivityForResult(i, SHIHUODIZHI);
			break;
		case R.id.kims_volume_layout:
			if (Constance.hasLogin(this)) {
				// Opens the coupon picker only for a logged-in user, passing the current
				// selection, typeId and the numeric subtotal; otherwise it opens the login screen.
				startActivityForResult(KimsVolumeActivity.getIntent(this, true,
						kimsVolumes, typeId, Double.parseDouble(totalPrice)),
						KIMSVOLUM);
			} else {
				i.setClass(this, LoginActivity.class);
				startActivity(i);
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case SHIHUODIZHI:
				if (data != null) {
					fillorderAddressLayout.setVisibility(View.VISIBLE);
					fillorderAddressHintLayout.setVisibility(View.GONE);
					code = TextUtil.getString(data.getStringExtra("code"));

					consigneeId = data.getStringExtra("shipid");
					consigneeName.setText(TextUtil.getString(data.getStringExtra("name")));
					consigneePhone.setText(TextUtil.getString(data.getStringExtra("phone")));
					consigneeAddress.setText(TextUtil.getString(data.getStringExtra("address")));
				} else {
					if (consigneeListAsyncTask == null) {
						consigneeListAsyncTask = new ConsigneeListAsyncTask(
								this);
						consigneeListAsyncTask.setOnConsigneeListListener(this);
						consigneeListAsyncTask.execute();
					}
				}
				break;
			// A coupon result replaces the selection; a missing list becomes empty. Both branches
			// recompute the amount due as subtotal + freight − coupon sum. For example, 30.00 +
			// 5.00 − 10.00 gives "25.00", and any result of zero or less shows and stores "0.00".
			case KIMSVOLUM:
				if (data != null) {
					kimsVolumes = (List<KimsVolume>) data
							.getSerializableExtra("kims_volume");
					if (kimsVolumes == null) {
						kimsVolumes = new ArrayList<KimsVolume>();
					}

					if (kimsVolumes == null || kimsVolumes.size() <= 0) {
						kimsVolumeBottomLayout.setVisibility(View.GONE);
						kimsVolumeMinusPriceText.setText(getResources()
								.getString(R.string.order_detail_money_mouse)
								+ getResources().getString(
										R.string.order_detail_money_symbol)
								+ "0");
						kimsVolumeCountText.setText("");
						kimsVolumePriceText.setText("未使用");
						double totalPrice2 = Double.parseDouble(totalPrice)
								+ Double.parseDouble(feight)
								- Double.parseDouble(getKimsVolumePrices(kimsVolumes));
						if (totalPrice2 > 0){
							DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
							actualPaymentTotal = df.format(totalPrice2);
							actualPaymentTotalPriceText
									.setText(actualPaymentTotal);
						} else{
							actualPaymentTotalPriceText.setText("0.00");
							actualPaymentTotal = "0.00";
						}
					} else {
						// With coupons selected, the bottom discount row is shown, and both labels
						// show the summed coupon value.
						kimsVolumeBottomLayout.setVisibility(View.VISIBLE);
						kimsVolumePriceText.setText("已抵用 "
								+ getResources().getString(
										R.string.order_detail_money_symbol)
								+ getKimsVolumePrices(kimsVolumes));
						kimsVolumeMinusPriceText
								.setText(getResources()
										.getString(
												R.string.order_detail_money_mouse)
										+ getResources()
												.getString(
														R.string.order_detail_money_symbol)
										+ getKimsVolumePrices(kimsVolumes));
						// The count label shows how many coupons are currently selected.
						kimsVolumeCountText.setText(String.valueOf(kimsVolumes
								.size()) + "张可用");
						double totalPrice2 = Double.parseDouble(totalPrice)
								+ Double.parseDouble(feight)
								- Double.parseDouble(getKimsVolumePrices(kimsVolumes));
						if (totalPrice2 > 0){
							DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
							actualPaymentTotal = df.format(totalPrice2);

							actualPaymentTotalPriceText
									.setText(actualPaymentTotal);
						} else {
							actualPaymentTotalPriceText.setText("0.00");
							actualPaymentTotal = "0.00";
						}

					}
				}

				break;
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.rb_pay_online:
				if ("1".equals(payLine)) {
					zhifuRadiobtn.setChecked(true);
					huodaoRadiobtn.setChecked(false);
					papayment = "2";
				} else {
					papayment = "1";
					zhifuRadiobtn.setChecked(false);
					huodaoRadiobtn.setChecked(true);
				}
				break;
			case R.id.rb_pay_offline:
				papayment = "1";
				zhifuRadiobtn.setChecked(false);
				huodaoRadiobtn.setChecked(true);
				break;
			}
		} else {
			switch (buttonView.getId()) {
			// When online payment isn't allowed, unchecking cash on delivery re-checks it, so
			// neither option can be left unselected.
			case R.id.rb_pay_offline:

				if (!"1".equals(payLine)) {
					papayment = "1";
					zhifuRadiobtn.setChecked(false);
					huodaoRadiobtn.setChecked(true);
				}
				break;
			}
		}
	}

	@Override
	public void consigneeList(ConsigneeBean consigneeBean) {
		if (consigneeListAsyncTask != null) {
			consigneeListAsyncTask.cancel(true);
			consigneeListAsyncTask = null;
		}
		if (consigneeBean != null) {
			initData(consigneeBean.getData());
		} else if (MyData.isCONNECTION_TIMEOUT) {
			ToastUtil.show(getApplicationContext(), "网络请求超时，请稍后再试!");
		}
	}

	/**
	 * 提交订单异步获取付款链接
	 * 
	 * @category 订单提交后弹出提示框 选择付款或查看订单
	 */

	class SubmitOrderAsyncTask extends AsyncTask<Void, Void, OrderBean> {

		private List<Product> products;
		private int remind;

		public SubmitOrderAsyncTask(List<Product> products, int remind) {
			this.products = products;
			this.remind = remind;

		}

		@Override
		protected OrderBean doInBackground(Void... params) {
			SubmitOrderHttpService mService = new SubmitOrderHttpService(
					FillOrdersActivity.this);
			// The result is also kept in mOrderBean, which the action-sheet handler reads later.
			// The coupon ids go as a comma-joined string, and the amounts go as the formatted
			// strings kept by the activity.
			mOrderBean = mService.submitOrder(Integer.parseInt(from), products, remind,
					totalPrice, feight, getKimsVolumeIds(kimsVolumes),
					getKimsVolumePrices(kimsVolumes), actualPaymentTotal,
					cm.getLongitude(), cm.getLatitude());
			return mOrderBean;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			mProgressDialog = new Dialog(FillOrdersActivity.this,
					R.style.theme_dialog_alert);
			mProgressDialog.setContentView(R.layout.window_layout);
			mProgressDialog.setCanceledOnTouchOutside(false);// 不做响应
			mProgressDialog.show();
			if (!HttpTools.checkNetwork(getApplicationContext())) {
				mProgressDialog.dismiss();
				Toast.makeText(getApplicationContext(), "非常抱歉，您尚未链接网络!",
						Toast.LENGTH_SHORT).show();
				commitBtn.setClickable(true);
			}

		}

		@Override
		protected void onPostExecute(OrderBean orderBean) {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			commitBtn.setClickable(true);

			if (orderBean != null) {
				if (orderBean.getRes() == 0) {
					// After success the button stays disabled so the placed order can't be
					// submitted again.
					commitBtn.setClickable(false);
					actionSheet = ActionSheet
							.getInstance(FillOrdersActivity.this);
					actionSheet.setListener(FillOrdersActivity.this);
					// The pay option is offered only for online payment with a non-zero amount
					// due; a "0.00" total or cash on delivery hides it.
					if ("2".equals(papayment)) {
						if ("0.00".equals(actualPaymentTotal))
							actionSheet.setPayState(View.GONE);
						else
							actionSheet.setPayState(View.VISIBLE);
					} else {
						actionSheet.setPayState(View.GONE);
					}
					actionSheet.show();
					// mOrderBean is the same object returned from doInBackground.
					payUrl = mOrderBean.getUrl();
					orderId = mOrderBean.getId();
					mReceiptMessageModel.setSave(false);
					// 提交订单成功后，清除数据库购物车数据
					{ // 来自购物车结算，提交成功清除该商品所对应的数据库数据
						// Only for a cart checkout ("1"). With more than one product, deletePayed
						// is called once per product, each time with the whole list and that
						// product's special flag; a single product uses the one-argument form.
						if ("1".equals(from)) {
							if (productsOld.size() > 1) {
								for (Product s : productsOld) {
									ShoppingCartDBService sqlshop = new ShoppingCartDBService(
											FillOrdersActivity.this);
									sqlshop.deletePayed(productsOld, s
											.getIs_special());
								}
							} else {
								ShoppingCartDBService sqlshop = new ShoppingCartDBService(
										FillOrdersActivity.this);
								sqlshop.deletePayed(productsOld);
							}
						}
					}

					// Broadcast that other screens can use to refresh after an order.
					sendBroadcast(new Intent("shopping_success"));

				} else if (orderBean.getRes() == 1) {
					commitBtn.setClickable(true);
					Toast.makeText(FillOrdersActivity.this, "订单提交失败",
							Toast.LENGTH_SHORT).show();
				} else if (orderBean.getRes() == 3) {
					commitBtn.setClickable(true);
					// Collects product names: removed items go into deleteNameList, and items with
					// changed stock or price go into changNameList, both for the toast below.
					List<String> deleteNameList = new ArrayList<String>();
					List<String> changNameList = new ArrayList<String>();
					if (orderBean.getEmsg() != null
							&& orderBean.getEmsg().size() > 0) {
						// For the emsg and smsg lists, each reported id matching an adapter item's
						// productId deletes that item from the cart database for this user and
						// shop and removes it from the adapter data.
						for (int i = 0; i < orderBean.getEmsg().size(); i++) {
							for (int j = 0; j < mAdapter.getData().size(); j++) {
								if (orderBean.getEmsg().get(i).getId()
										.equals(mAdapter.getData().get(j)
												.getProductId())) {
									deleteNameList.add(orderBean.getEmsg()
											.get(i).getGoods());
									ShoppingCartDBService sql = new ShoppingCartDBService(
											FillOrdersActivity.this);
									List<Product> products = new ArrayList<Product>();
									Product p = new Product();
									p.setUserId(userId);
									p.setShopId(shopId);
									p.setProductId(mAdapter.getData().get(j)
											.getProductId());
									products.add(p);
									sql.deletePayed(products,
											(mAdapter.getData().get(j)
													.getIs_special()));

									mAdapter.getData().remove(j);
								}
							}
						}
						mAdapter.notifyDataSetChanged();
					}
					if (orderBean.getSmsg() != null
							&& orderBean.getSmsg().size() > 0) {
						for (int i = 0; i < orderBean.getSmsg().size(); i++) {
							for (int j = 0; j < mAdapter.getData().size(); j++) {
								if (orderBean.getSmsg().get(i).getId()
										.equals(mAdapter.getData().get(j)
												.getProductId())) {
									deleteNameList.add(orderBean.getSmsg()
											.get(i).getGoods());
									ShoppingCartDBService sql = new ShoppingCartDBService(
											FillOrdersActivity.this);
									List<Product> products = new ArrayList<Product>();
									Product p = new Product();
									p.setUserId(userId);
									p.setShopId(shopId);
									p.setProductId(mAdapter.getData().get(j)
											.getProductId());
									products.add(p);
									sql.deletePayed(products,
											(mAdapter.getData().get(j)
													.getIs_special()));
									mAdapter.getData().remove(j);
								}
							}
						}
						mAdapter.notifyDataSetChanged();
					}

					if (orderBean.getNmsg() != null
							&& orderBean.getNmsg().size() > 0) {
						for (int i = 0; i < orderBean.getNmsg().size(); i++) {
							for (int j = 0; j < mAdapter.getData().size(); j++) {
								if (orderBean.getNmsg().get(i).getId()
										.equals(mAdapter.getData().get(j)
												.getProductId())) {
									changNameList.add(orderBean.getNmsg()
											.get(i).getGoods());
									// A reported quantity of "0" removes the item from the cart
									// database and the list. Any other number updates both the
									// stored num and count and the item's productCount, so the
									// recalculated total uses it.
									if ("0".equals(orderBean.getNmsg().get(i)
											.getNum())) {
										ShoppingCartDBService sql = new ShoppingCartDBService(
												FillOrdersActivity.this);
										List<Product> products = new ArrayList<Product>();
										Product p = new Product();
										p.setUserId(userId);
										p.setShopId(shopId);
										p.setProductId(mAdapter.getData()
												.get(j).getProductId());
										p.setIs_special(mAdapter.getData()
												.get(j).getIs_special());
										p.setSpecial_price(mAdapter.getData()
												.get(j).getSpecial_price());
										p.setSpecial_num(mAdapter.getData()
												.get(j).getSpecial_num());
										p.setMy_special_num(mAdapter.getData()
												.get(j).getMy_special_num());
										products.add(p);
										sql.deletePayed(products, mAdapter
												.getData().get(j)
												.getIs_special());
										mAdapter.getData().remove(j);
									} else {
										ShoppingCartDBService sql = new ShoppingCartDBService(
												FillOrdersActivity.this);

										sql.updateNum(
												userId,
												shopId,
												mAdapter.getData().get(j)
														.getProductId(),
												orderBean.getNmsg().get(i)
														.getNum(), mAdapter
														.getData().get(j)
														.getIs_special());

										ShoppingCartDBService sql2 = new ShoppingCartDBService(
												FillOrdersActivity.this);
										sql2.updateCount(
												userId,
												shopId,
												mAdapter.getData().get(j)
														.getProductId(),
												orderBean.getNmsg().get(i)
														.getNum(), mAdapter
														.getData().get(j)
														.getIs_special());
										mAdapter.getData()
												.get(j)
												.setProductCount(
														orderBean.getNmsg()
																.get(i)
																.getNum());
									}
								}
							}
						}
						mAdapter.notifyDataSetChanged();
					}
					if (orderBean.getGmsg() != null
							&& orderBean.getGmsg().size() > 0) {
						for (int i = 0; i < orderBean.getGmsg().size(); i++) {
							for (int j = 0; j < mAdapter.getData().size(); j++) {
								if (orderBean.getGmsg().get(i).getId()
										.equals(mAdapter.getData().get(j)
												.getProductId())) {
									changNameList.add(orderBean.getGmsg()
											.get(i).getGoods());
									ShoppingCartDBService sql = new ShoppingCartDBService(
											FillOrdersActivity.this);
									// A price change is written to the cart database and to the
									// item's productPrice before the totals are recomputed.
									sql.updatePrice(
											userId,
											shopId,
											mAdapter.getData().get(j)
													.getProductId(),
											orderBean.getGmsg().get(i)
													.getGoodsprice(), mAdapter
													.getData().get(j)
													.getIs_special());
									mAdapter.getData()
											.get(j)
											.setProductPrice(
													orderBean.getGmsg().get(i)
															.getGoodsprice());
								}
							}
						}
						mAdapter.notifyDataSetChanged();
					}

					// Recomputes the totals from the adapter's updated items, so removed items,
					// new counts and new prices are reflected.
					showTotalPrice(mAdapter.getData());

					StringBuffer deletebuffer = new StringBuffer();
					// Joins names with commas and puts the suffix after the last one. For example,
					// ["A","B"] becomes "A,B" followed by the removed-items suffix.
					for (int i = 0; i < deleteNameList.size(); i++) {
						if (i == deleteNameList.size() - 1) {
							deletebuffer.append(deleteNameList.get(i)).append(
									"已下架,  ");
						} else {
							deletebuffer.append(deleteNameList.get(i)).append(
									",");
						}
					}
					StringBuffer changbuffer = new StringBuffer();
					// Changed-item names are appended to deletebuffer after the removed names,
					// with their own suffix.
					for (int i = 0; i < changNameList.size(); i++) {
						if (i == changNameList.size() - 1) {
							deletebuffer.append(changNameList.get(i)).append(
									"库存或者价格有变动,  ");
						} else {
							deletebuffer.append(changNameList.get(i)).append(
									",");
						}
					}

					ToastShowUtil.showToast(FillOrdersActivity.this,
							deletebuffer.toString() + changbuffer.toString()
									+ "请重新下单");

					// If every item was removed, the same success broadcast is sent so other
					// screens refresh.
					if (mAdapter.getCount() == 0) {
						sendBroadcast(new Intent("shopping_success"));
					}
				} else if (orderBean.getRes() == 4) {
					commitBtn.setClickable(true);

					ToastShowUtil.showToast(FillOrdersActivity.this,
							orderBean.getMsg());

				} else if (orderBean.getRes() == 5) {
					commitBtn.setClickable(true);

					// The server's message is shown for confirmation; confirming resubmits the
					// same list with remind 1.
					commitDialogTwo(orderBean.getMsg(), 1);

				} else if (orderBean.getRes() == 6) {
					commitBtn.setClickable(true);
					ToastShowUtil.showToast(FillOrdersActivity.this,
							orderBean.getMsg());

				} else if (orderBean.getRes() == 7) {
					commitBtn.setClickable(true);
					ToastShowUtil.showToast(FillOrdersActivity.this,
							orderBean.getMsg());

				} else if (orderBean.getRes() == 8) {
					commitBtn.setClickable(true);
					ToastShowUtil.showToast(FillOrdersActivity.this,
							orderBean.getMsg());

				} else if (orderBean.getRes() == 9) {
					commitBtn.setClickable(true);
					ToastShowUtil.showToast(FillOrdersActivity.this,
							orderBean.getMsg());

				}
			}
		}
	}

	@Override
	public void onActionSheetClick(View v) {
		if (v != null) {
			switch (v.getId()) {
			case R.id.action_sheet_go_to_pay:
				startActivity(OrderWebActivity.getIntent(this, payUrl, "",
						orderId));
				finish();
				break;
			case R.id.order_textview:
				startActivity(OrderDetailsActivity.getIntent(this,
						mOrderBean.getId()));
				finish();
				break;

			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& KeyEvent.KEYCODE_BACK == keyCode) {
			if (actionSheet != null) {
				if (actionSheet.isShowing()) {
					actionSheet.dismiss();
					finish();
				} else {
					finish();
				}
			} else {
				finish();
			}
			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

	/**
	 * Same confirmation flow as commitDialog, but with the server's message as the title and
	 * remand passed through to the submission.
	 */
	protected void commitDialogTwo(String message, final int remand) {

		myHintOrderDialog = new AlertDialog.Builder(this).create();
		myHintOrderDialog.show();
		myHintOrderDialog.getWindow()
				.setContentView(R.layout.hint_login_dialog);

		TextView tv = (TextView) myHintOrderDialog.getWindow().findViewById(
				R.id.hint_dialog_title);
		tv.setText(message);

		Button btn1 = (Button) myHintOrderDialog.getWindow().findViewById(
				R.id.gologinbutton);
		btn1.setText("确认");

		Button btn = (Button) myHintOrderDialog.getWindow().findViewById(
				R.id.iknowbutton);
		btn.setText("取消");

		myHintOrderDialog.getWindow().findViewById(R.id.gologinbutton)
				.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						myHintOrderDialog.dismiss();
						SetOrdersData();
						commitBtn.setClickable(false);

						new SubmitOrderAsyncTask(productsShow, remand)
								.execute();
					}

				});

		myHintOrderDialog.getWindow().findViewById(R.id.iknowbutton)
				.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						myHintOrderDialog.dismiss();
					}

				});
		myHintOrderDialog.setCanceledOnTouchOutside(true);
	}

	/**
	 * Dialog 消失 掉用监听
	 */
	@Override
	public void onDismiss() {
		finish();
	}

	/**
	 * Joins coupon ids with commas and no trailing separator. For example, ids 3 and 7 give "3,7",
	 * and an empty list gives "".
	 */
	private String getKimsVolumeIds(List<KimsVolume> kimsVolumes) {
		StringBuffer stringBuffer = new StringBuffer();
		for (int i = 0; i < kimsVolumes.size(); i++) {
			stringBuffer.append(kimsVolumes.get(i).getId());
			if (i != kimsVolumes.size() - 1)
				stringBuffer.append(",");
		}
		return stringBuffer.toString();
	}

	/**
	 * Sums each coupon's coupon_price string and formats the result. For example, "5" and "2.5"
	 * give "7.50", and an empty list gives "0.00".
	 */
	private String getKimsVolumePrices(List<KimsVolume> kimsVolumes) {
		DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
		double price = 0.0;
		for (int i = 0; i < kimsVolumes.size(); i++) {
			price += Double.parseDouble(kimsVolumes.get(i).getCoupon_price());
		}
		return df.format(price);
	}

	/**
	 * 获取店铺信息
	 */
	private void getShopInfo(String shopsId) {
		if (shopsId != null && shopDetailsAsyncTask == null) {
			shopDetailsAsyncTask = new ShopDetailsAsyncTask(this, shopsId,
					Integer.parseInt(userId));
			shopDetailsAsyncTask.setOnShopDetailsAsyncTask(this);
			shopDetailsAsyncTask.execute();
		}
	}

	@Override
	public void onShopDetails(ShopDetailBean response) {
		if (shopDetailsAsyncTask != null) {
			shopDetailsAsyncTask.cancel(true);
			shopDetailsAsyncTask = null;
		}
		if (response != null) {
			if (response.getRes() == 0
					&& response.getData() != null&& response.getData().size()>0) {
				payLine = (response.getData()).get(0).getPayline() + "";
				if (!TextUtils.isEmpty(response.getData().get(0)
						.getFreight_price())) {
					feight = response.getData().get(0).getFreight_price();
					feightText.setText(getResources().getString(
							R.string.order_detail_money_add)
							+ getResources().getString(
									R.string.order_detail_money_symbol)
							+ String.valueOf(response.getData().get(0)
									.getFreight_price()));
					typeId = response.getData().get(0).getTypeid();
					System.out.println("typeId:" + typeId);

				} else {
					feight = "0.00";
					feightText.setText(getResources().getString(
							R.string.order_detail_money_add)
							+ getResources().getString(
									R.string.order_detail_money_symbol)
							+ "0.00");
				}
				boolean kimsVolumeBoolean = false;
				// The coupon row is shown when the comma-separated activity list contains exactly
				// "1". For example, "2,1" shows it, while "12" hides it.
				String activity = response.getData().get(0).getActivity();
				if (activity != null) {
					if (activity.contains(",")) {
						String[] str = activity.toString().split(",");
						for (int i = 0; i < str.length; i++) {
							if (str[i].equals("1")) {
								kimsVolumeBoolean = true;
								break;
							}
						}
					} else {
						if (activity.equals("1")) {
							kimsVolumeBoolean = true;
						}
					}
				}
				if (kimsVolumeBoolean) {
					kimsVolumeLayout.setVisibility(View.VISIBLE);
				} else {
					kimsVolumeLayout.setVisibility(View.GONE);
				}
			}
		} else {
			if (MyData.isCONNECTION_TIMEOUT) {
			}
		}

		// The list is built before totalling, so the special-price items that initListView removes
		// for the test user are excluded from the totals.
		initListView(productsShow);

		showTotalPrice(productsShow);

		setPay();
	}

	/**
	 * Resets the coupon label and sets the payment radios from payLine. Any value other than "1"
	 * unchecks online payment, marks its label red from character index 4 to the end, and checks
	 * cash on delivery. A "1" checks online payment, which through onCheckedChanged sets papayment
	 * to "2".
	 */
	private void setPay() {
		kimsVolumePriceText.setText("未使用");
		System.out.println("------payLine---->" + payLine);
		if (!"1".equals(payLine)) {
			zhifuRadiobtn.setChecked(false);
			SpannableString spannableString = new SpannableString(
					getResources().getString(R.string.fill_order_pay_online)
							+ "(暂不支持)");
			spannableString.setSpan(new ForegroundColorSpan(Color.RED), 4,
					spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			zhifuRadiobtn.setText(spannableString);
			huodaoRadiobtn.setChecked(true);
		} else {
			zhifuRadiobtn.setChecked(true);
			zhifuRadiobtn.setText(getResources().getString(
					R.string.fill_order_pay_online));
		}
	}
}
