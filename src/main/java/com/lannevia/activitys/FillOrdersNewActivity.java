/*
 * Runs the checkout screen for one shop's cart: it receives the cart items through the intent,
 * drops items with quantity 0, works out the user id, and starts two background loads, one for the
 * default consignee and one for the shop's details. The shop-details callback sets the freight,
 * coupon availability and payment options, then builds the goods list and totals, so the totals
 * include freight only because they are computed after that callback has set it. Coupons picked in
 * KimsVolumeActivity recompute the payable amount. Committing goes through a confirm dialog, then
 * SetOrdersData fills the MyInfoData singleton, then SubmitOrderAsyncTask submits, and the
 * server's result code picks the action sheet or a message.
 */
package com.lannevia.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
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

import com.lannevia.R;
import com.lannevia.adapters.FillOrderListViewNewAdapter;
import com.lannevia.beans.ConsigneeBean;
import com.lannevia.beans.ConsigneeDataBean;
import com.lannevia.beans.MyInfoData;
import com.lannevia.beans.OrderBean;
import com.lannevia.beans.ShopCarGoodsBean;
import com.lannevia.beans.ShopDetailBean;
import com.lannevia.drivserver.DrivServerContents;
import com.lannevia.drivserver.DrivServerCustomID;
import com.lannevia.drivserver.DrivServerTheme;
import com.lannevia.drivserver.DrivServerUpdata;
import com.lannevia.model.KimsVolume;
import com.lannevia.model.MyData;
import com.lannevia.model.ReceiptMessageModel;
import com.lannevia.service.CommunityManager;
import com.lannevia.service.LoginManager;
import com.lannevia.service.SubmitOrderHttpService;
import com.lannevia.service.UnRegistManager;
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
 * Checkout activity; it is its own listener for clicks, payment radio changes, the consignee and
 * shop-detail tasks, and the post-order action sheet.
 */
public class FillOrdersNewActivity extends BaseActivity implements
		View.OnClickListener,
		CompoundButton.OnCheckedChangeListener,
		ConsigneeListAsyncTask.OnConsigneeListListener,
		ActionSheet.IListener, ShopDetailsAsyncTask.OnShopDetailsListener {
	
	/**
	 * One dialog field is shared by both confirm dialogs; each call replaces the previous
	 * instance.
	 */
	public AlertDialog myHintOrderDialog = null;
	private static final int SUBMIT_ORDERS_ADDRESS = 100;
	/**
	 * Maximum length of the buyer's note, enforced by the LengthFilter set in initView.
	 */
	private static final int EDITTEXTMAXCOUNT = 40;
	private Button commitBtn;
	private CommunityManager cm;
	private String shopId;
	private String userId;
	private String from;
	/**
	 * Consignee code, taken from the first consignee record or from the address picker result, and
	 * copied into MyInfoData by SetOrdersData.
	 */
	private String code;

	private LoginManager loginManager;
	//显示页面购买商品
	private List<ShopCarGoodsBean> productsShow;
	/**
	 * Full item list from the intent, including zero-quantity entries; its first item supplies
	 * shopId.
	 */
	private List<ShopCarGoodsBean> productsOld;
	
	private RadioButton huodaoRadiobtn;
	private RadioButton zhifuRadiobtn;
	private NoScrollListView goodsListView;
	private ImageView consigneeEdit;
	private TextView consigneeName;
	private TextView consigneePhone;
	private TextView consigneeAddress;
	private TextView totalText;
	private ScrollView scrollView;
    private EditText messageLeaveEdit;
    private RelativeLayout fillorderAddressHintLayout;
    private LinearLayout fillorderAddressLayout;
    
    private OrderBean mOrderBean;
    private ShopDetailsAsyncTask shopDetailsAsyncTask;
    private ConsigneeListAsyncTask consigneeListAsyncTask;
    /**
     * Empty string when the user has no address; the commit button refuses to continue until this
     * is non-empty.
     */
    private String consigneeId;
    private Dialog mProgressDialog;
    /**
     * Goods total kept as a numeric string, because the coupon math and the coupon picker read it
     * back with Double.parseDouble.
     */
    private String totalPrice = "0.00";
    /**
     * Freight as a numeric string; it stays "0.00" unless the shop details return a non-empty
     * freight price.
     */
    private String feight = "0.00";
    private ReceiptMessageModel mReceiptMessageModel;
    
    private LinearLayout kimsVolumeLayout;
    private LinearLayout kimsVolumeBottomLayout;
    private TextView kimsVolumeCountText;
    private TextView kimsVolumePriceText;
    
    private TextView kimsVolumeMinusPriceText;
    
    private TextView goodsBottomTotalPriceText;
    
    private TextView feightText;
    private TextView actualPaymentTotalText;
    
    private TextView actualPaymentTotalPriceText;
    
    /**
     * Amount to pay, worked out as goods total plus freight minus the coupon sum; it is sent with
     * the order and decides whether the pay button shows.
     */
    private String actualPaymentTotal = "0.00";
    
    /**
     * Request code for the coupon picker result handled in onActivityResult.
     */
    private static final int KIMSVOLUM = 115;
    private ActionSheet actionSheet;
    /**
     * Online-payment switch from the shop details; setPay enables online payment only when it is
     * "1".
     */
    private String payLine;
    /**
     * Payment way, "1" for offline and "2" for online; onCreate replaces it with the user's last
     * stored choice.
     */
    private String papayment = "1";
    
    private DrivServerTheme drivs;
    private DrivServerUpdata drivupda;
    private static final int ZHIFUFANGSHI = 113;
   
    /**
     * Request code for the shipping-address picker result.
     */
    private static final int SHIHUODIZHI = 114;
    private FillOrderListViewNewAdapter mAdapter;
    
    private String payUrl = "";
    private String orderId = "";
    private List<KimsVolume> kimsVolumes;
    
    /**
     * Shop type id from the shop details, passed to the coupon picker.
     */
    private String typeId = "";;

	/**
	 * The list must really be an ArrayList for the cast to succeed. `from` is later parsed with
	 * Integer.parseInt when the order is submitted, so callers must pass a numeric string.
	 */
	public static void getIntent(Context context, String from,
			List<ShopCarGoodsBean> productsCopy) {
		Intent intent = new Intent(context, FillOrdersNewActivity.class);
		intent.putExtra("type", from);
		intent.putExtra("products", (ArrayList)productsCopy);
		
		context.startActivity(intent);
		}

	// 初始化控件
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Each step below reads or writes fields that later callbacks use, so the order matters:
		// user id and payment way come before the tasks that use them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fillorder);
		ShareSDK.initSDK(this);
		Intent intent = getIntent();
		loginManager = new LoginManager(this);
		productsOld = (List<ShopCarGoodsBean>) intent.getSerializableExtra("products");
		
		productsShow = new ArrayList<ShopCarGoodsBean>();
		// The shop id comes from the first item only. If the list is empty, shopId stays null,
		// getShopInfo makes no request, and the goods list and totals are never built.
		if (productsOld != null && productsOld.size() > 0) {
			shopId = productsOld.get(0).getShopsid();
		}
		// A logged-in user uses the login id. A guest uses the stored guest id, or the
		// UnRegistManager uid when that stored id is -1. getShopInfo later parses this value as an
		// int.
		if (Constance.hasLogin(this)) {
			userId = String.valueOf(loginManager.getLoginUserId());
		} else {
			if (loginManager.getNoLoginUserId() == -1) {
				UnRegistManager umanager = new UnRegistManager(this);
				userId = umanager.getUid();
			} else {
				userId = String.valueOf(loginManager.getNoLoginUserId());
			}
		}
		
		// Only items with a non-zero quantity are shown and submitted.
		for(ShopCarGoodsBean product:productsOld){
			if(product.getNum()!= 0){
				productsShow.add(product);
			}
		}
        
		from = intent.getStringExtra("type");
		cm = new CommunityManager(this);
		// This stored choice can be overridden by setPay once the shop says whether online payment
		// is allowed.
		papayment = loginManager.getlastPayWay(userId);
		drivs = new DrivServerTheme(this);
		drivupda = new DrivServerUpdata(this);
		initView();
		setListener();
		mReceiptMessageModel = ReceiptMessageModel.getInstance();
		// The consignee list is fetched only when ReceiptMessageModel is not flagged as saved and
		// no fetch is already running; a successful order clears that flag.
		if (!mReceiptMessageModel.isSave() 
				&& consigneeListAsyncTask == null) {
			consigneeListAsyncTask = new ConsigneeListAsyncTask(this);
			consigneeListAsyncTask.setOnConsigneeListListener(this);
			consigneeListAsyncTask.execute();
		}
		// Its callback onShopDetails builds the list and totals, so nothing is priced until the
		// shop details arrive.
		getShopInfo(shopId);
	}

	public void initView() {
		// Starting with an empty coupon list makes getKimsVolumePrices return "0.00" before any
		// coupon is chosen.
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
		messageLeaveEdit.setFilters(new InputFilter[] {  
				new InputFilter.LengthFilter(EDITTEXTMAXCOUNT)}); 
	}

	// 设置监听方法
	private void setListener() {
		consigneeEdit.setOnClickListener(this);
		zhifuRadiobtn.setOnCheckedChangeListener(this);
		huodaoRadiobtn.setOnCheckedChangeListener(this);
		commitBtn.setOnClickListener(this);
		kimsVolumeLayout.setOnClickListener(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Reports the page to DrivServerUpdata each time the screen stops.
		drivupda.drivUpadta(DrivServerCustomID.PAGE_SUBMITORDER_URL);
	}
	

	
	public void initListView(List<ShopCarGoodsBean> products) {
		// Only for user id "111" are items with is_special equal to 1 removed. The list is changed
		// in place, so when productsShow is passed, those items also drop out of the totals and
		// the submitted order.
		if(userId == "111" || "111".equals(userId)){
			// 倒序遍历，删除元素时不会跳过相邻项
			for(int i = products.size() - 1; i >= 0; i--){
				ShopCarGoodsBean product = products.get(i);
				if(product.getIs_special() == 1){
					products.remove(product);
				}
			}
		}
		// A new adapter is made on each call; onClick and the submit result read its count to
		// judge whether anything can be bought.
		mAdapter = new FillOrderListViewNewAdapter(this, products);
		goodsListView.setAdapter(mAdapter);
	}

	// 得到结算价格
	private void showTotalPrice(List<ShopCarGoodsBean> list) {
		// Sums price × quantity. For example, 12.5 × 2 + 3 × 1 = 28, and the "#########.####"
		// format prints that as "28" with no trailing zeros, while 28.1 prints as "28.1".
		double totalPrice = 0;
		int num = 0;
		for (int i = 0; i < list.size(); i++) {
			ShopCarGoodsBean product = new ShopCarGoodsBean();
			product.setGoodsprice(list.get(i).getGoodsprice());
			product.setNum(list.get(i).getNum());
			product.setIs_special(list.get(i).getIs_special());
			double tpriceFloat =Double.parseDouble(product.getGoodsprice() + "")
					* Double.parseDouble(product.getNum() + "");
			totalPrice += tpriceFloat;
			num += product.getNum();
		}
		DecimalFormat df = new DecimalFormat("#########.####", new DecimalFormatSymbols(Locale.US));
		totalText.setText(df.format(totalPrice));
		goodsBottomTotalPriceText.setText(getResources().getString(R.string.order_detail_money_symbol) + df.format(totalPrice));
		this.totalPrice = df.format(totalPrice);
		// Unlike the coupon path in onActivityResult, this result is not clamped at zero. For
		// example, a total of "28", freight "5.00" and no coupons gives "33".
		actualPaymentTotal = df.format(Double.parseDouble(this.totalPrice)  + Double.parseDouble(feight) - Double.parseDouble(getKimsVolumePrices(kimsVolumes)));
		actualPaymentTotalPriceText.setText(actualPaymentTotal);
	}

	/**
	 * The first consignee record is used as the default address. A null or empty list clears
	 * consigneeId and shows the hint layout instead, so committing then asks for consignee
	 * information.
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
public void SetOrdersData(){
	MyInfoData info = MyInfoData.getInstance();
		if(productsOld.size() != 0){
		info.setShopsid(shopId);
	}
	info.setConsigneeId(consigneeId);
	    info.setReid(consigneeId);
	
    if(!"".equals(consigneeName.getText().toString().trim()))
    {
    if(!"".equals(consigneePhone.getText().toString().trim()))
    {
    if(!"".equals(consigneeAddress.getText().toString().trim()))
    {
	info.setLinkman(consigneeName.getText().toString().trim());
	info.setAddress(consigneeAddress.getText().toString().trim());
	info.setCode(code);
	info.setPhone(consigneePhone.getText().toString().trim());
    // The total written here is the goods total from totalText, without freight or coupons.
    info.setTotal(totalText.getText().toString().trim());
    info.setIntag("1");
    info.setPayment(papayment);
    info.setDistri("1");
    info.setContent(messageLeaveEdit.getText().toString().trim());
    }}}
}
	/**
	 * Submits the order off the main thread; remind is 0 from the first confirm dialog and the
	 * caller's value (1 after result 5) when resubmitting.
	 */
	class SubmitOrderAsyncTask extends AsyncTask<Void, Void, OrderBean> {
		private List<ShopCarGoodsBean> products;
		private int remind;
		
		public SubmitOrderAsyncTask(List<ShopCarGoodsBean> products, int remind) {
			this.products = products;
			this.remind = remind;
		}
		
		@Override
		protected OrderBean doInBackground(Void... arg0) {
			SubmitOrderHttpService sohs = new SubmitOrderHttpService(
					FillOrdersNewActivity.this);
			// The result is also stored in mOrderBean, which the success branch and
			// onActionSheetClick read afterwards.
			mOrderBean = sohs.submitOrderNew(Integer.parseInt(from), products, 
					remind, totalPrice, feight,
					getKimsVolumeIds(kimsVolumes), getKimsVolumePrices(kimsVolumes),
					actualPaymentTotal,
					cm.getLongitude(), cm.getLatitude());
			return mOrderBean;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new Dialog(FillOrdersNewActivity.this,
					R.style.theme_dialog_alert);
			mProgressDialog.setContentView(R.layout.window_layout);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.show();
			// This check only closes the dialog and shows a toast. It does not cancel the task, so
			// doInBackground still runs.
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
			// The button is re-enabled for every outcome and then disabled again on success, so a
			// placed order cannot be submitted twice from this screen.
			commitBtn.setClickable(true);
			if (orderBean != null) {
				// Result 0 means the order was placed: the payment way is stored for next time and
				// the action sheet is shown.
				if (orderBean.getRes() == 0) {
					commitBtn.setClickable(false);
					loginManager.setLastPayWay(userId, papayment);
					System.out.println("--------userId---->" + userId);
					System.out.println("--------papayment---->" + papayment);
					actionSheet = ActionSheet.getInstance(FillOrdersNewActivity.this);
					actionSheet.setListener(FillOrdersNewActivity.this);
					// The pay button appears only for online payment ("2") with a non-zero amount;
					// offline payment always hides it.
					if ("2".equals(papayment)) {
						// The amount is compared as a number, so "0" from showTotalPrice and "0.00"
						// from field init or the coupon path's clamp both hide the pay button.
						if (Double.parseDouble(actualPaymentTotal) == 0) {
							actionSheet.setPayState(View.GONE);
						} else {
							actionSheet.setPayState(View.VISIBLE);
						}
					} else {
						actionSheet.setPayState(View.GONE);
					}
					actionSheet.show();

					// Kept for the action sheet's go-to-pay button, which opens the payment page
					// for this order.
					payUrl = mOrderBean.getUrl();
					orderId = mOrderBean.getId();

					// Clearing the saved flag makes the next checkout fetch the consignee list
					// again.
					mReceiptMessageModel.setSave(false);
					
					
				} else if (orderBean.getRes() == 1) {
					commitBtn.setClickable(true);
					Toast.makeText(FillOrdersNewActivity.this, "订单提交失败",
							Toast.LENGTH_SHORT).show();
				} else if (orderBean.getRes() == 3) {
					commitBtn.setClickable(true);
					List<String> deleteNameList = new ArrayList<String>();
					List<String> changNameList = new ArrayList<String>();
					// Names from Emsg and Smsg are treated as removed goods, and names from Nmsg
					// and Gmsg as goods whose stock or price changed.
					for (int i = 0; orderBean.getEmsg() != null && i < orderBean.getEmsg().size(); i++) deleteNameList.add(orderBean.getEmsg().get(i).getGoods());
					for (int i = 0; orderBean.getSmsg() != null && i < orderBean.getSmsg().size(); i++) deleteNameList.add(orderBean.getSmsg().get(i).getGoods());
					for (int i = 0; orderBean.getNmsg() != null && i < orderBean.getNmsg().size(); i++) changNameList.add(orderBean.getNmsg().get(i).getGoods());
					for (int i = 0; orderBean.getGmsg() != null && i < orderBean.getGmsg().size(); i++) changNameList.add(orderBean.getGmsg().get(i).getGoods());
					
					StringBuffer deletebuffer = new StringBuffer();
					
					// Names are joined with commas and the last one gets the suffix. For example,
					// ["A","B"] becomes "A,B已下架,  ".
					for(int i=0; i<deleteNameList.size(); i++){
						if(i==deleteNameList.size()-1){
							deletebuffer.append(deleteNameList.get(i)).append("已下架,  ");
						}else{
							deletebuffer.append(deleteNameList.get(i)).append(",");
						}
					}
					
					StringBuffer changbuffer = new StringBuffer();
					for(int i=0; i<changNameList.size(); i++){
						if(i==changNameList.size()-1){
							// Changed-goods names are appended to deletebuffer as well, after the
							// removed ones, using the same comma rule.
							deletebuffer.append(changNameList.get(i)).append("库存或者价格有变动,  ");
						}else{
							deletebuffer.append(changNameList.get(i)).append(",");
						}
					}
					
					
					ToastShowUtil.showToast(FillOrdersNewActivity.this, deletebuffer.toString() + changbuffer.toString() + "请重新下单");
					// When the list shows no goods, a "shopping_success" broadcast is sent.
					if (mAdapter.getCount() == 0) {
						Intent mIntent = new Intent("shopping_success");
						sendBroadcast(mIntent);
						
					}
					
					
				} else if (orderBean.getRes() == 4) {
					commitBtn.setClickable(true);
					ToastShowUtil.showToast(FillOrdersNewActivity.this, orderBean.getMsg());
				} else if (orderBean.getRes() == 5) {
					commitBtn.setClickable(true);
					commitDialogTwo(orderBean.getMsg(), 1);
				} else if (orderBean.getRes() == 6) {
					commitBtn.setClickable(true);
					ToastShowUtil.showToast(FillOrdersNewActivity.this, orderBean.getMsg());
				} else if (orderBean.getRes() == 7) {
					commitBtn.setClickable(true);
					ToastShowUtil.showToast(FillOrdersNewActivity.this, orderBean.getMsg());
				} else if (orderBean.getRes() == 8) {
					commitBtn.setClickable(true);
					ToastShowUtil.showToast(FillOrdersNewActivity.this, orderBean.getMsg());
				} else if (orderBean.getRes() == 9) {
					commitBtn.setClickable(true);
					ToastShowUtil.showToast(FillOrdersNewActivity.this, orderBean.getMsg());
				}
			}
		}
	}
	
	
     protected void commitDialog() {
		
		// Each call creates a new dialog in the shared field; confirming fills MyInfoData,
		// disables the commit button and submits with remind 0.
		myHintOrderDialog = new AlertDialog.Builder(this).create();
		myHintOrderDialog.show();
		myHintOrderDialog.getWindow().setContentView(
				R.layout.hint_login_dialog);
		TextView tv = (TextView) myHintOrderDialog.getWindow().findViewById(
				R.id.hint_dialog_title);
		tv.setText("确认提交订单?");
		((Button) myHintOrderDialog.getWindow()
				.findViewById(R.id.gologinbutton)).setText("确认");
		((Button) myHintOrderDialog.getWindow()
				.findViewById(R.id.iknowbutton)).setText("取消");
		myHintOrderDialog.getWindow().findViewById(R.id.gologinbutton)
		.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myHintOrderDialog.dismiss();
				SetOrdersData();
				// Disabling the button stops a second tap from starting another submission before
				// onPostExecute re-enables it.
				commitBtn.setClickable(false);
				new SubmitOrderAsyncTask(
						productsShow, 0).execute();
				drivs.drivAction(DrivServerCustomID.PAGE_SUBMITORDER_ID,
						DrivServerCustomID.BTN_SUBMITORDER_CONFIRM,
						DrivServerCustomID.PAGE_SUBMITORDER_URL,
						DrivServerContents.SUBMITORDER_BTN_CONFIRM);
			}
		});
		myHintOrderDialog.getWindow().findViewById(R.id.iknowbutton)
		.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myHintOrderDialog.dismiss();
			}
		});
		myHintOrderDialog.setCanceledOnTouchOutside(true);
	}
   
    @Override
    protected void onDestroy() {
        // Closes any open dialogs so their windows do not outlive the activity, and stops the
        // ShareSDK session started in onCreate.
        super.onDestroy();
        if(mProgressDialog!=null)
        {	if(mProgressDialog.isShowing())
        	{	mProgressDialog.dismiss();}
        }
        if (myHintOrderDialog != null) {
        	myHintOrderDialog.dismiss();
        	myHintOrderDialog = null;
        }
        ShareSDK.stopSDK(this);
        if(actionSheet != null){
        	actionSheet = null;
        }
    }
    



	public void back_onClick(View view) {
		drivs.drivAction(DrivServerCustomID.PAGE_SUBMITORDER_ID,
				DrivServerCustomID.BTN_SUBMITORDER_BACK,
				DrivServerCustomID.PAGE_SUBMITORDER_URL,
				DrivServerContents.SUBMITORDER_BTN_BACK);
		finish();
	}


	@SuppressLint("NewApi")
    @Override
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.commitBtn:
			// Committing needs at least one listed item, a consignee id and non-blank name, phone
			// and address; only then is the confirm dialog shown.
			if (mAdapter == null || mAdapter.getCount() == 0) {
				ToastShowUtil.showToast(FillOrdersNewActivity.this, "商品不可购买");
			} else if (consigneeId != null && consigneeId.length() > 0
					&& !consigneeName.getText().toString().trim().isEmpty()
					&& !consigneePhone.getText().toString().trim().isEmpty()
					&& !consigneeAddress.getText().toString().trim().isEmpty()) {
				commitDialog();
			} else {
				ToastShowUtil.showToast(FillOrdersNewActivity.this,"请填写收货人信息");
			}
			break;

		case R.id.consignee_edit:
			intent.setClass(this, ShippingAddressesListActivity.class);
			MyData.ShipFlag_Ex=1;
			startActivityForResult(intent, SHIHUODIZHI);
			drivs.drivAction(DrivServerCustomID.PAGE_SUBMITORDER_ID,
					DrivServerCustomID.BTN_SUBMITORDER_ADDRESS,
					DrivServerCustomID.PAGE_SUBMITORDER_URL,
					DrivServerContents.SUBMITORDER_BTN_ADDRESS);
			break;
		case R.id.kims_volume_layout:
			// Guests are sent to login instead. A logged-in user gets the coupon picker with the
			// current selection, the shop type id and the goods total as a number.
			if (Constance.hasLogin(FillOrdersNewActivity.this)) {
				Intent intent1 = KimsVolumeActivity.getIntent(FillOrdersNewActivity.this,
						true, kimsVolumes, typeId, Double.parseDouble(totalPrice));
				startActivityForResult(intent1, KIMSVOLUM);
			} else {
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
			}
			drivs.drivAction(DrivServerCustomID.PAGE_SUBMITORDER_ID,
					DrivServerCustomID.BTN_SUBMITORDER_KIMS,
					DrivServerCustomID.PAGE_SUBMITORDER_URL,
					DrivServerContents.SUBMITORDER_BTN_KIMS);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled; a cancelled picker leaves the address and coupons as
		// they were.
		super.onActivityResult(requestCode, resultCode, data);
		
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case SHIHUODIZHI:
					// With no data returned, the consignee list is fetched again, unless a fetch
					// is already running.
					if (data != null) {
						fillorderAddressLayout.setVisibility(View.VISIBLE);
						fillorderAddressHintLayout.setVisibility(View.GONE);
						code = TextUtil.getString(data.getStringExtra("code"));
						consigneeId = data.getStringExtra("shipid");
						consigneeName.setText(TextUtil.getString(data
								.getStringExtra("name")));
						consigneePhone.setText(TextUtil.getString(data
								.getStringExtra("phone")));
						consigneeAddress.setText(TextUtil.getString(data
								.getStringExtra("address")));
					} else {
						if (consigneeListAsyncTask == null) {
							consigneeListAsyncTask = new ConsigneeListAsyncTask(
									this);
							consigneeListAsyncTask
									.setOnConsigneeListListener(this);
							consigneeListAsyncTask.execute();
						}
					}
				break;
			case KIMSVOLUM:
				if (data != null) {
					// A missing extra becomes an empty list, so later coupon sums read "0.00"
					// instead of failing.
					kimsVolumes = (List<KimsVolume>) data.getSerializableExtra("kims_volume");
					if (kimsVolumes == null) {
						kimsVolumes = new ArrayList<KimsVolume>();
					}
					if (kimsVolumes != null && kimsVolumes.size() > 0) {
						kimsVolumeBottomLayout.setVisibility(View.VISIBLE);
						kimsVolumePriceText.setText("已抵用 " + getResources().getString(R.string.order_detail_money_symbol) + getKimsVolumePrices(kimsVolumes));
						kimsVolumeMinusPriceText.setText(getResources().getString(R.string.order_detail_money_mouse) + getResources().getString(R.string.order_detail_money_symbol) + getKimsVolumePrices(kimsVolumes));
						kimsVolumeCountText.setText(String.valueOf(kimsVolumes.size()) + "张可用");
						// Clamped at zero and shown with two decimals. For example, total 28,
						// freight 5.00 and coupons 40.00 give −7, shown as "0.00", while coupons
						// of 10.00 give "23.00".
						double actualPayment = Double.parseDouble(totalPrice)  + Double.parseDouble(feight) - Double.parseDouble(getKimsVolumePrices(kimsVolumes));
						if (actualPayment > 0) {
							DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
							actualPaymentTotal = df.format(actualPayment);
							actualPaymentTotalPriceText.setText(actualPaymentTotal);
						} else {
							actualPaymentTotalPriceText.setText("0.00");
							actualPaymentTotal = "0.00";
						}
						
					} else {
						kimsVolumeBottomLayout.setVisibility(View.GONE);
						kimsVolumeMinusPriceText.setText(getResources().getString(R.string.order_detail_money_mouse) + getResources().getString(R.string.order_detail_money_symbol) + 0);
						kimsVolumeCountText.setText("");
						kimsVolumePriceText.setText("未使用");
						double actualPayment = Double.parseDouble(totalPrice)  + Double.parseDouble(feight) - Double.parseDouble(getKimsVolumePrices(kimsVolumes));
						if (actualPayment > 0) {
							DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
							actualPaymentTotal = df.format(actualPayment);
							actualPaymentTotalPriceText.setText(actualPaymentTotal);
						} else {
							actualPaymentTotalPriceText.setText("0.00");
							actualPaymentTotal = "0.00";
						}
						
					}
				}
				break;
			default:
				break;
			}

		}
	}

	@Override
	public void onCheckedChanged(CompoundButton view, boolean isCheck) {
		// Only the newly checked button acts, so the uncheck event from the other radio is
		// ignored. setPay's setChecked calls also arrive here and set papayment.
		if (isCheck) {
			switch (view.getId()) {
			case R.id.rb_pay_online:
			    System.out.println("----onCheckedChanged---papayment->"+papayment);
				papayment = "2";
				drivs.drivAction(DrivServerCustomID.PAGE_SUBMITORDER_ID,
						DrivServerCustomID.BTN_SUBMITORDER_ONLINE,
						DrivServerCustomID.PAGE_SUBMITORDER_URL,
						DrivServerContents.SUBMITORDER_BTN_ONLINE);
				break;
			case R.id.rb_pay_offline:
				papayment = "1";
				drivs.drivAction(DrivServerCustomID.PAGE_SUBMITORDER_ID,
						DrivServerCustomID.BTN_SUBMITORDER_DAO,
						DrivServerCustomID.PAGE_SUBMITORDER_URL,
						DrivServerContents.SUBMITORDER_BTN_DAO);
				break;
			}

		}
	}

	@Override
	public void consigneeList(ConsigneeBean consigneeBean) {
		// The task reference is cleared so that onActivityResult can start a new fetch later.
		if (consigneeListAsyncTask != null) {
			consigneeListAsyncTask.cancel(true);
			consigneeListAsyncTask = null;
		}
		if (consigneeBean != null) {
			initData(consigneeBean.getData());
		} else {
			// A null result shows a message only when the global timeout flag is set; otherwise
			// the address stays as it was.
			if (MyData.isCONNECTION_TIMEOUT) {
				ToastUtil.show(getApplicationContext(), "网络请求超时，请稍后再试!");
			}
		}
	}

	@Override
	public void onActionSheetClick(View view) {
		// Both buttons leave this screen: go-to-pay opens the payment web page for the stored URL
		// and order id, and the order button opens that order's details.
		if (view != null) {
			switch (view.getId()) {
			case R.id.action_sheet_go_to_pay:
				startActivity(OrderWebActivity.getIntent(this,payUrl, "",orderId));
				finish();
				break;

			case R.id.order_textview:
				startActivity(OrderDetailsActivity
						.getIntent(this, mOrderBean.getId()));
				finish();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 监听返回键，关闭当前页面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always finishes the screen, closing a showing action sheet first, and returns true
		// so the key is consumed.
		boolean flag = false;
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

			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}

		return flag;
	}
	
	/**
	 * The same dialog as commitDialog, but the title is the server's text and the given remand
	 * value is passed to the submission; no action is logged.
	 */
	protected void commitDialogTwo(final String text, final int remand) {
		
		myHintOrderDialog = new AlertDialog.Builder(this).create();
		myHintOrderDialog.show();
		myHintOrderDialog.getWindow().setContentView(
				R.layout.hint_login_dialog);
		TextView tv = (TextView) myHintOrderDialog.getWindow().findViewById(
				R.id.hint_dialog_title);
		tv.setText(text);
		((Button) myHintOrderDialog.getWindow()
				.findViewById(R.id.gologinbutton)).setText("确认");
		((Button) myHintOrderDialog.getWindow()
				.findViewById(R.id.iknowbutton)).setText("取消");
		myHintOrderDialog.getWindow().findViewById(R.id.gologinbutton)
		.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myHintOrderDialog.dismiss();
				SetOrdersData();
				commitBtn.setClickable(false);
				new SubmitOrderAsyncTask(productsShow, remand).execute();
			}
		});
		myHintOrderDialog.getWindow().findViewById(R.id.iknowbutton)
		.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myHintOrderDialog.dismiss();
			}
		});
		myHintOrderDialog.setCanceledOnTouchOutside(true);
	}


	@Override
	public void onDismiss() {
		// Closing the action sheet closes this screen too.
		finish();
	}
	
	
	/**
	 * Joins coupon ids with commas, for example ids 7 and 9 give "7,9"; an empty list gives "".
	 */
	private String getKimsVolumeIds(List<KimsVolume> list) {
		StringBuffer buffer = new StringBuffer();
		for (int i=0; i<list.size(); i++) {
			buffer.append(list.get(i).getId());
			if (i!=list.size()-1) buffer.append(",");
		}
		return buffer.toString();
		
	}
	
	/**
	 * Sums coupon_price values with two decimals, for example "5" and "3.5" give "8.50"; an empty
	 * list gives "0.00".
	 */
	private String getKimsVolumePrices(List<KimsVolume> list) {
		DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
		double totalPrice = 0;
		for (int i=0; i<list.size(); i++) {
			totalPrice += Double.parseDouble(list.get(i).getCoupon_price());
		}
		return df.format(totalPrice);
	}
	private void getShopInfo(String shopId) {
		// Only one shop-details request runs at a time; the callback clears the field afterwards.
		if (shopId != null && shopDetailsAsyncTask == null) {
			shopDetailsAsyncTask = new ShopDetailsAsyncTask(this, shopId, Integer.parseInt(userId));
			shopDetailsAsyncTask.setOnShopDetailsAsyncTask(this);
			shopDetailsAsyncTask.execute();
		}
	}
	@Override
	public void onShopDetails(ShopDetailBean response) {
		// Clearing the task reference lets getShopInfo start a new request later.
		if (shopDetailsAsyncTask != null) {
			shopDetailsAsyncTask.cancel(true);
			shopDetailsAsyncTask = null;
		}
		if (response != null) {
			if (response.getRes() == 0) {
				if (response.getData() != null && response.getData().size() > 0) {
					// Only the first data entry is used. typeId is taken only when the freight
					// price is non-empty, so otherwise it keeps its previous value.
					payLine = String.valueOf(response.getData().get(0).getPayline());
					if(!TextUtils.isEmpty(response.getData().get(0).getFreight_price())){
						feight = response.getData().get(0).getFreight_price();
						feightText.setText(getResources().getString(R.string.order_detail_money_add) 
								+ getResources().getString(R.string.order_detail_money_symbol) 
								+ String.valueOf(response.getData().get(0).getFreight_price()));
						typeId = response.getData().get(0).getTypeid();
						System.out.println("typeId:" + typeId);
					} else {
						feight = "0.00";
						feightText.setText(getResources().getString(R.string.order_detail_money_add) 
								+ getResources().getString(R.string.order_detail_money_symbol) 
								+ "0.00");
					}
					// The coupon row shows only when the activity field is "1" or has "1" as one
					// of its comma-separated items. For example, "2,1" shows it, while "12" does
					// not.
					boolean isKimsVolume = false;
					String string = response.getData().get(0).getActivity();
					if (string != null) {
						if (string.contains(",")) {
							String[] strList = string.toString().split(",");
							for (int i=0; i<strList.length; i++) {
								if (strList[i].equals("1")) {
									isKimsVolume = true;
									break;
								}
							}
						} else {
							if (string.equals("1")) isKimsVolume = true;
						}
					}
					
					if (isKimsVolume) {
						kimsVolumeLayout.setVisibility(View.VISIBLE);
					} else {
						kimsVolumeLayout.setVisibility(View.GONE);
					}		
				}
			}
		}
		// Runs whatever the response, so on a failed response the list is still built, with
		// freight at "0.00".
		initListView(productsShow);
		// The total is taken from the list that is shown and submitted, after initListView has
		// removed any items it leaves out.
		showTotalPrice(productsShow);
		setPay();
	}
	/**
	 * The online option gets a red suffix when payLine is not "1". When online payment is allowed,
	 * the saved choice is restored, with an empty choice falling back to offline; otherwise online
	 * is disabled and offline is checked, which through onCheckedChanged sets papayment to "1".
	 */
	private void setPay() {
		kimsVolumePriceText.setText("未使用");
// 支付方式
		System.out.println("------payLine---->" + payLine);
		if (!"1".equals(payLine)) {
			SpannableString tSS = new SpannableString(getResources()
					.getString(R.string.fill_order_pay_online) + "(暂不支持)");
			tSS.setSpan(new ForegroundColorSpan(Color.RED), 4, tSS.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			zhifuRadiobtn.setText(tSS);
		} else {
			zhifuRadiobtn.setText(getResources().getString(
					R.string.fill_order_pay_online));
		}
		if ("1".equals(payLine)) {
			zhifuRadiobtn.setEnabled(true);
			if (papayment.equals(null) || "".equals(papayment)) {
				papayment = "1";
				huodaoRadiobtn.setChecked(true);// 线下支付
			} else if (papayment.equals("1") || "1".equals(papayment)) {
				huodaoRadiobtn.setChecked(true);// 线下支付
			} else if (papayment.equals("2") || "2".equals(papayment)) {
				zhifuRadiobtn.setChecked(true);
			}
		} else {
			zhifuRadiobtn.setEnabled(false);
			huodaoRadiobtn.setChecked(true);// 线下支付
			zhifuRadiobtn.setChecked(false);
		}
		System.out.println("-----papayment----->" + papayment);
	}
}
