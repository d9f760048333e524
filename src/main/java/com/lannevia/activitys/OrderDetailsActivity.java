/*
 * Shows one order fetched from the server by id and lets the user act on it according to its
 * payment method and state: confirm receipt (with a rating popup when is_dis is "3"), revoke it
 * with a chosen or typed reason, open the payment page, call the shop, and share the purchase to
 * social platforms. onCreate starts OrderDetailListAsyncTask, whose onPostExecute stores the bean
 * and fills the buttons, header, goods list, track list, shop row and share text. The action tasks
 * reload the details when they finish, and the shared boolean share decides whether that reload
 * opens the share menu. Every finishing path returns state, payment and paystate with RESULT_OK.
 */
package com.lannevia.activitys;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.lannevia.adapters.DetailGoodsListViewAdapter;
import com.lannevia.adapters.DetailOrdersListViewAdapter;
import com.lannevia.adapters.RevokedListViewAdapter;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.FixPhone;
import com.lannevia.beans.OrderDetailDataBean;
import com.lannevia.beans.OrderDetailDetailBean;
import com.lannevia.beans.OrderDetailTrackBean;
import com.lannevia.beans.OrderDetailsBean;
import com.lannevia.beans.QueRenBean;
import com.lannevia.beans.RevokedBean;
import com.lannevia.beans.RevokedDataBean;
import com.lannevia.beans.ShopsDataBean;
import com.lannevia.drivserver.DrivServerContents;
import com.lannevia.drivserver.DrivServerCustomID;
import com.lannevia.drivserver.DrivServerTheme;
import com.lannevia.drivserver.DrivServerUpdata;
import com.lannevia.loadimage.after.FileCache;
import com.lannevia.model.MyData;
import com.lannevia.service.LoginManager;
import com.lannevia.service.ShareSdkHttpService;
import com.lannevia.service.UnRegistManager;
import com.lannevia.utils.Constance;
import com.lannevia.utils.HttpRequestUtil;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.HttpUtil;
import com.lannevia.utils.ImageUtil;
import com.lannevia.utils.LogInfo;
import com.lannevia.utils.QHttpClient;
import com.lannevia.utils.ToastUtil;
import com.lannevia.views.NoScrollListView;
import com.lannevia.views.ShareSelectPicPopupWindow;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * 
 * 我的订单详情
 * 
 */
public class OrderDetailsActivity extends BaseActivity implements
		OnClickListener, PlatformActionListener {
	/**
	 * Non-scrolling lists in the page: goodsListView shows the order's detail rows and
	 * ordersListView shows its track entries.
	 */
	private NoScrollListView goodsListView;
	private NoScrollListView ordersListView;
	private TextView consigneeName;//收货人
	private TextView consigneePhone;//电话
	private TextView consigneeAddress;//地址
	private TextView orderPayMentText;//支付方式
	private TextView orderId;//订单号
	private TextView orderTime;//下单时间
	private TextView totlePrice;
	/**
	 * Reassigned by the onPreExecute of each task that shows progress. onPostExecute dismisses
	 * whatever the field holds at that moment, and onDestroy dismisses it if it is still showing.
	 */
	private Dialog mProgressDialog;
	private AlertDialog mPhoneDialog;
	/**
	 * Null until the first detail load succeeds; onClick and QueRenAsyncTask read data.get(0) and
	 * shops.get(0) from it.
	 */
	private OrderDetailsBean mOrderDetailsBean = null;
	/**
	 * Its visibility and text are set by setState, and onClick picks its action from that text. It
	 * is made unclickable while a confirm or revoke request runs and clickable again afterwards.
	 */
	private Button querenBtn;
	public AlertDialog myRevokeDialog = null;
	private RevokedListViewAdapter mRevokedListViewAdapter;
	/**
	 * Revoke reasons from GetQuxiaoAsyncTask, indexed by the row position in the revoke popup.
	 */
	private List<RevokedDataBean> dataQuxiao;
	private ListView listview;
	private EditText edt;
	/**
	 * Position of the selected reason row: 0 after reasons load, -1 once the custom-reason field
	 * takes focus.
	 */
	private int mId = 0;
	private InputMethodManager mInputMethodManager;
	private Button cancleButton;
	private String orderidString;
	/**
	 * reason is what QuxiaoAsyncTask sends; payUrl comes from the order's pay_url and is opened by
	 * the 去支付 action.
	 */
	private String reason, payUrl;
	/**
	 * Reason type sent with a revoke; -1 marks a typed reason or no selection.
	 */
	private int type;
	private TextView payment1;
	private TextView dingdanfuyan1;
	private DrivServerTheme drivs;// 统计
	private ShareSelectPicPopupWindow menuWindow;
	private TextView feightText;
	private TextView kimsVolumeText;
	private LinearLayout kimsVolumeLayout;
	private RatingBar mRatingbar;
	/**
	 * popupWindow and popupview are shared by the rating popup and the revoke popup; each one
	 * re-inflates and overwrites both.
	 */
	private PopupWindow popupWindow;
	private View popupview;
	private TelephonyManager mTelephonyManager;
	private Platform.ShareParams sp;
	private TextView shangjianame;
	private ImageView dianhuaImg;
	private FileCache fileCache;
	/**
	 * Milliseconds left on the payment countdown. When it equals 5*60*1000, which onFinish sets,
	 * timeNow does not start a new timer.
	 */
	public long remain_time;
	/**
	 * Static and set from outside through registerMainTabHandler; the return-to-main-page action
	 * sends it message 0.
	 */
	private static Handler mainTabHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here: views are bound before any task can touch them, drivupda exists
		// before onStop uses it, and the order id is read before the first detail request.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderdetails);
		ShareSDK.initSDK(this);
		mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		initView();

		drivs = new DrivServerTheme(this);
		drivupda = new DrivServerUpdata(this);
		// The key matches the extra put by getIntent(Context, String); every later task reuses
		// this id.
		orderidString = getIntent().getStringExtra("orderId");
		fileCache = new FileCache(this);
		new OrderDetailListAsyncTask(orderidString).execute();
	}
	
	/**
	 * Builds the launch intent with the order id under "orderId", the key onCreate reads back.
	 */
	public static Intent getIntent(Context mContext, String orderId) {
		Intent mIntent = new Intent(mContext, OrderDetailsActivity.class);
		mIntent.putExtra("orderId", orderId);
		return mIntent;
	}

	/**
	 * Binds the views; querenBtn, cancleButton and dianhuaImg all route clicks to onClick.
	 */
	public void initView() {
		goodsListView = (NoScrollListView) findViewById(R.id.goodslist);
		ordersListView = (NoScrollListView) findViewById(R.id.dingdanlist);
		orderId = (TextView) findViewById(R.id.orderId);
		orderPayMentText = (TextView) findViewById(R.id.payment_text);
		orderTime = (TextView) findViewById(R.id.orderTime);
		consigneeName = (TextView) findViewById(R.id.consigneeName_text);
		consigneePhone = (TextView) findViewById(R.id.consigneePhone_text);
		consigneeAddress = (TextView) findViewById(R.id.consigneeAddress);
		feightText = (TextView) findViewById(R.id.feight_text);
		kimsVolumeText = (TextView) findViewById(R.id.kims_volume_text);
		kimsVolumeLayout = (LinearLayout) findViewById(R.id.kims_volume_layout);
		totlePrice = (TextView) findViewById(R.id.totlePrice);
		payment1 = (TextView) findViewById(R.id.payment1);
		dingdanfuyan1 = (TextView) findViewById(R.id.dingdanfuyan1);
		querenBtn = (Button) findViewById(R.id.querenBtn);
		cancleButton = (Button) findViewById(R.id.cancle_order);
		querenBtn.setOnClickListener(this);
		cancleButton.setOnClickListener(this);
		shangjianame = (TextView) findViewById(R.id.shangjianame);
		dianhuaImg = (ImageView) findViewById(R.id.dianhua_img);
		dianhuaImg.setOnClickListener(this);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Sends this page's statistics record each time the activity stops.
		drivupda.drivUpadta(DrivServerCustomID.PAGE_ORDERDETAIL_URL);
	}
	
	private DrivServerUpdata drivupda;
		/**
		 * Picks the visible buttons from the first data entry. Payment "1" shows 撤销订单 for state
		 * "1" and 确认收货 for state "2". Payment "2" shows 确认收货 for state "2", and for state "4" it
		 * looks at paystate: "1" gives 去支付 plus the cancel button and divider, "2" gives only the
		 * cancel button. Other states hide everything. With any other payment value the buttons
		 * are left as they were. Example: payment "2", state "4", paystate "1" becomes
		 * setState(VISIBLE, "去支付", VISIBLE, "撤销订单", VISIBLE).
		 */
		public void initBtn(List<OrderDetailDataBean> data) {
		if (data != null && data.size() > 0) {
			// Cached so that back_onClick and onKeyDown can return the latest values to the
			// caller.
			payment=data.get(0).getPayment();
			state=data.get(0).getState();
			paystate=data.get(0).getPaystate();
			if ("1".equals(data.get(0).getPayment())) {// 货到付款
				if ("-1".equals(data.get(0).getState())) {
					setState(View.GONE, "", View.GONE, "", View.GONE);
				} else if ("1".equals(data.get(0).getState())) {
					setState(View.VISIBLE, "撤销订单", View.GONE, "", View.GONE);
				} else if ("2".equals(data.get(0).getState())) {
					setState(View.VISIBLE, "确认收货", View.GONE, "", View.GONE);
				} else if ("3".equals(data.get(0).getState())) {
					setState(View.GONE, "", View.GONE, "", View.GONE);// 已成交
																		// 不做任何操作
				} else {
					setState(View.GONE, "", View.GONE, "", View.GONE);
				}
			} else if ("2".equals(data.get(0).getPayment())) {// 在线支付
				if ("-1".equals(data.get(0).getState())) {
					setState(View.GONE, "", View.GONE, "", View.GONE);
				} else if ("2".equals(data.get(0).getState())) {
					setState(View.VISIBLE, "确认收货", View.GONE, "", View.GONE);
				} else if ("3".equals(data.get(0).getState())) {
					setState(View.GONE, "", View.GONE, "", View.GONE);// 已成交
																		// 不做任何操作
				} else if ("4".equals(data.get(0).getState())) {
					// Only the unpaid-order state looks at paystate; paystate is ignored for every
					// other state.
					if ("1".equals(data.get(0).getPaystate())) {
						setState(View.VISIBLE, "去支付", View.VISIBLE, "撤销订单",
								View.VISIBLE);
					} else if ("2".equals(data.get(0).getPaystate())) {
						setState(View.GONE, "", View.VISIBLE, "撤销订单", View.GONE);
					} else {
						setState(View.GONE, "", View.GONE, "", View.GONE);
					}
				} else {
					setState(View.GONE, "", View.GONE, "", View.GONE);
				}
			}

		}
	}

	/**
	 * Fills the header and totals from the first data entry; an empty or null list leaves the
	 * views untouched.
	 */
	private void initData(List<OrderDetailDataBean> data) {
		if (data != null && data.size() > 0) {
			orderId.setText(data.get(0).getOrdernum());
			// Only "2" shows 电子支付. Any other value, null included, shows 货到付款, while payment1
			// below goes through getZhifuString and shows 无法获取 for unknown values.
			if ("2".equals(data.get(0).getPayment())) {
				orderPayMentText.setText( "电子支付");
			} else {
				orderPayMentText.setText( "货到付款");
			}
			consigneeName.setText(data.get(0).getLinkman());
			consigneePhone.setText(data.get(0).getPhone());
			consigneeAddress.setText(data.get(0).getAddress());
			totlePrice.setText(data.get(0).getTotal());
			payment1.setText(getZhifuString(data.get(0).getPayment()));
			dingdanfuyan1.setText(data.get(0).getContent());
			// Prefix string, currency symbol and the raw server value are joined; e.g. freight
			// "5.00" is appended as-is after the symbol.
			feightText.setText(new StringBuilder(getResources().getString(R.string.order_detail_money_add)).append(getResources().getString(R.string.order_detail_money_symbol)).append(data.get(0).getFreight_total_price()).toString());
			// The coupon row is hidden for an empty value or exactly "0.00"; any other text, "0"
			// included, shows the row.
			if(TextUtils.isEmpty(data.get(0).getCoupon_total_price())||"0.00".equals(data.get(0).getCoupon_total_price())){
				kimsVolumeLayout.setVisibility(View.GONE);
			}else{
				kimsVolumeLayout.setVisibility(View.VISIBLE);
				kimsVolumeText.setText(new StringBuilder(getResources().getString(R.string.order_detail_money_mouse)).append(getResources().getString(R.string.order_detail_money_symbol)).append(data.get(0).getCoupon_total_price()).toString());
			}
			// Kept for the 去支付 action in onClick.
			payUrl = data.get(0).getPay_url();
		}

	}
	
	/**
	 * Shows the first shop's name and reveals the phone icon when that shop has a phone. The click
	 * handler then checks fixphone separately before it opens the call dialog.
	 */
	private void initMaijia(List<ShopsDataBean> shops) {
		if (shops != null && shops.size() > 0) {
			if (shops.get(0).getShopsname() != null) {
				shangjianame.setText(shops.get(0).getShopsname());
			}
			if (shops.get(0).getPhone() != null) {
				findViewById(R.id.dianhua_img).setVisibility(View.VISIBLE);
			}
		}
	}
	

	

	/**
	 * Takes seconds since the epoch and multiplies them by 1000 for the formatter, so 1500 becomes
	 * 1,500,000 ms; 0 returns an empty string. The output uses the device's default time zone.
	 */
	public String Times(long longtime) {
		String time = "";
		if (longtime != 0) {
			// 用SimpleDateFormat整理输出数据
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			time = sdf.format(longtime * 1000L);
		}
		return time;
	}

	/**
	 * Maps state codes "1", "2", "3", "4" and "-1" to labels; null or any other code gives 订单出错.
	 */
	public String getConsigneeInfo(String status) {
		return status != null && status.equals("1") ? "待发货"
				: status != null && status.equals("2") ? "已发货"
						: status != null && status.equals("3") ? "已完成"
								: status != null && status.equals("4") ? "待付款"
										: status != null && status.equals("-1") ? "已关闭"
												: "订单出错";
	}

	/**
	 * "1" and "2" map to payment labels; null or anything else gives 无法获取.
	 */
	public String getZhifuString(String status) {
		return status != null && status.equals("1") ? "货到付款"
				: status != null && status.equals("2") ? "在线支付" : "无法获取";
	}

	/**
	 * Same pattern for delivery type: "1" or "2", else 无法获取.
	 */
	public String getPeisongString(String status) {
		return status != null && status.equals("1") ? "送货上门"
				: status != null && status.equals("2") ? "用户自取" : "无法获取";
	}

	/**
	 * Binds the goods list, then downloads the first item's picture on a background thread. The
	 * picture becomes the share image.
	 */
	public void initListView(List<OrderDetailDetailBean> mlistData) {
		DetailGoodsListViewAdapter mDetailGoodsListViewAdapter = new DetailGoodsListViewAdapter(
				OrderDetailsActivity.this, mlistData);
		goodsListView.setAdapter(mDetailGoodsListViewAdapter);
		/*
		 * 下载首个商品图片，供分享使用
		 */
		if(mlistData!=null && mlistData.size() >0){
			// Also sent as the share image URL by setShareInfo, whether or not the download
			// succeeds.
			logoNetPath = mlistData.get(0).getPicname();
			if (logoNetPath!=null && logoNetPath.length()>0) {
				new Thread(new Runnable() {

					@Override
					public void run() {
						InputStream stream = HttpRequestUtil
								.getStreamFromURL(logoNetPath);
						try {
							bitmap = ImageUtil.inputStreamToBitmap(stream);
							// Shrinks the JPEG to at most about 100 KB before saving; see
							// compressImage.
							bitmap = compressImage(bitmap);
							String saveDir = Environment
									.getExternalStorageDirectory()
									+ "/EServiceStore";
							File dir = new File(saveDir);
							if (!dir.exists())
								dir.mkdir();
							// The previous orderPic.jpg is removed first. logoLocalPath is set
							// only when the new save reports success.
							ImageUtil.deletePicture(saveDir, "orderPic.jpg");
							if (ImageUtil.savePictureToSDCard(bitmap, saveDir,
									"orderPic.jpg")) {
								logoLocalPath = saveDir + "/orderPic.jpg";
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).start();
			}
		}

		
		
	}

	/**
	 * Binds the track entries to the second list.
	 */
	public void initListView1(List<OrderDetailTrackBean> mlistData) {
		DetailOrdersListViewAdapter mDetailOrdersListViewAdapter = new DetailOrdersListViewAdapter(
				OrderDetailsActivity.this, mlistData);
		ordersListView.setAdapter(mDetailOrdersListViewAdapter);
	}

	@Override
	public void onClick(View view) {
		// For querenBtn, three independent checks on the button's current text choose the action,
		// so its label set by setState or the countdown is what drives it.
		switch (view.getId()) {
		case R.id.querenBtn:
			if (querenBtn.getText().toString().trim()
					.equals("确认收货")) {
				
				// Orders with is_dis "3" get the rating popup; all others get the plain
				// confirmation dialog. Both end in QueRenAsyncTask with state "2".
				if("3".equals(mOrderDetailsBean.getData().get(0).getIs_dis())){
					Dialog_EstimatedOrder();
				}else{
					affirmreceivingdialog();
				}
				drivs.drivAction(DrivServerCustomID.PAGE_ORDERDETAIL_ID,
						DrivServerCustomID.BTN_ORDERDETAIL_GOPAY,
						DrivServerCustomID.PAGE_ORDERDETAIL_URL, "确认收货");
				
			}
			if (querenBtn.getText().toString().trim()
					.equals("撤销订单")) {
				// Loads the revoke reasons; the popup opens only when they arrive.
				new GetQuxiaoAsyncTask().execute();
				drivs.drivAction(DrivServerCustomID.PAGE_ORDERDETAIL_ID,
						DrivServerCustomID.BTN_ORDERDETAIL_GOPAY,
						DrivServerCustomID.PAGE_ORDERDETAIL_URL, "撤销订单");
			}
			// Only the first three characters are compared, so countdown text such as 去支付(04:59)
			// still matches 去支付.
			String substring = querenBtn.getText().toString().trim()
					.substring(0, 3);
			LogInfo.log("wwn", substring);
			if (substring.equals("去支付")) {
				// Request code 1 equals PAY, so a RESULT_OK from the payment page is handled in
				// onActivityResult.
				startActivityForResult(OrderWebActivity.getIntent(this, payUrl, "", orderidString), 1);
				drivs.drivAction(DrivServerCustomID.PAGE_ORDERDETAIL_ID,
						DrivServerCustomID.BTN_ORDERDETAIL_GOPAY,
						DrivServerCustomID.PAGE_ORDERDETAIL_URL, "去支付");
			}
			break;
		case R.id.cancle_order:
			// Same flow as the 撤销订单 text on querenBtn, logged with the cancel-button statistics
			// id.
			new GetQuxiaoAsyncTask().execute();
			drivs.drivAction(DrivServerCustomID.PAGE_ORDERDETAIL_ID,
					DrivServerCustomID.BTN_ORDERDETAIL_CEXIAO,
					DrivServerCustomID.PAGE_ORDERDETAIL_URL, "撤销订单");
			break;
		case R.id.dianhua_img:
			// Opens the phone list only when the first shop has a fixphone with a first number;
			// otherwise a toast says there is no phone.
			if(mOrderDetailsBean.getShops().get(0).getFixphone()!=null&&mOrderDetailsBean.getShops().get(0).getFixphone().getPhone1()!=null){
				dialog_phone(mOrderDetailsBean.getShops().get(0).getFixphone());
			}else{
				ToastUtil.show(this, R.string.msg_no_phone);
			}
			break;
		}
	}

	/**
	 * Confirmation dialog before dialing. ACTION_DIAL only opens the dialer with the number filled
	 * in, and it is started only when isSimExist reports a SIM.
	 */
	protected void dialog_phone(final String number, String name) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认给商家：" + name + "\n\r电话：" + number + "打电话吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (isSimExist()) {
							Intent intent = new Intent(Intent.ACTION_DIAL,
									Uri.parse("tel:" + number));
							startActivity(intent);
						}
						else {
							Toast.makeText(
									getApplicationContext(), "SIM不存在,不能打电话哦", Toast.LENGTH_SHORT)
									.show();
						}
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.setCancelable(false);// 设定为不能用“返回键”关闭Dialog
		builder.create().show();
	}
	
	//电话
	protected void dialog_phone(final FixPhone phone) {
		mPhoneDialog = new AlertDialog.Builder(this).create();
		// The layout is set on the window after show(), because AlertDialog installs its own
		// content when first shown and would replace an earlier setContentView.
		mPhoneDialog.show();
		mPhoneDialog.setCanceledOnTouchOutside(true);
		mPhoneDialog.getWindow().setContentView(R.layout.item_call_dialog);
		TextView phoneOne = (TextView) mPhoneDialog.getWindow().findViewById(R.id.phone1);
		TextView phoneTwo = (TextView) mPhoneDialog.getWindow().findViewById(R.id.phone2);
		TextView phoneThree = (TextView) mPhoneDialog.getWindow().findViewById(R.id.phone3);
		if(phone.getPhone1()!=null){
			phoneOne.setText(phone.getPhone1());
		}
		// Rows two and three are revealed only for non-null numbers; row one is always shown, and
		// the caller has already checked that phone1 is non-null.
		if(phone.getPhone2()!=null){
			mPhoneDialog.getWindow().findViewById(R.id.phone2layout).setVisibility(View.VISIBLE);
			phoneTwo.setText(phone.getPhone2());
		}
		if(phone.getPhone3()!=null){
			mPhoneDialog.getWindow().findViewById(R.id.phone3layout).setVisibility(View.VISIBLE);
			phoneThree.setText(phone.getPhone3());
		}
		
		mPhoneDialog.getWindow().findViewById(R.id.phone1layout).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:" + phone.getPhone1()));
				startActivity(intent);
				mPhoneDialog.dismiss();
			
			}
		});
		mPhoneDialog.getWindow().findViewById(R.id.phone2layout).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:" + phone.getPhone2()));
				startActivity(intent);
				mPhoneDialog.dismiss();
			
			}
		});
		mPhoneDialog.getWindow().findViewById(R.id.phone3layout).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:" + phone.getPhone3()));
				startActivity(intent);
				mPhoneDialog.dismiss();
			
			}
		});
		
	}

	/**
	 * Only SIM_STATE_ABSENT gives false; ready, PIN, PUK, network-locked and every other state,
	 * unknown included, count as present.
	 */
	private boolean isSimExist() {
		boolean flag = false;
		mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		int simState = mTelephonyManager.getSimState();
		switch (simState) {
		case TelephonyManager.SIM_STATE_READY:
			flag = true;
			break;
		case TelephonyManager.SIM_STATE_ABSENT:
			flag = false;
			break;
		case TelephonyManager.SIM_STATE_PIN_REQUIRED:
			flag = true;
			break;
		case TelephonyManager.SIM_STATE_PUK_REQUIRED:
			flag = true;
			break;
		case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
			flag = true;
			break;
		default:
			flag = true;
			break;
		}
		return flag;
	}

	/**
	 * Reuses the login-hint layout with new title and button texts. Confirm closes it, locks
	 * querenBtn and sends state "2"; cancel or an outside touch only closes it.
	 */
	protected void affirmreceivingdialog() {
		final AlertDialog myHintOrderDialog = new AlertDialog.Builder(this)
				.create();
		myHintOrderDialog.show();
		myHintOrderDialog.getWindow().setContentView(
				R.layout.hint_login_dialog);
		((TextView) myHintOrderDialog.getWindow().findViewById(
				R.id.hint_dialog_title)).setText("请确认收货后，再进行此操作哦!");
		((Button) myHintOrderDialog.getWindow().findViewById(
				R.id.gologinbutton)).setText("确认");
		((Button) myHintOrderDialog.getWindow().findViewById(R.id.iknowbutton))
				.setText("取消");
		myHintOrderDialog.getWindow().findViewById(R.id.gologinbutton)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						myHintOrderDialog.dismiss();
						querenBtn.setClickable(false);
						new QueRenAsyncTask(orderidString, "2").execute();// 确定：2
						

					}
				});

		myHintOrderDialog.getWindow().findViewById(R.id.iknowbutton)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						myHintOrderDialog.dismiss();
					}
				});
		myHintOrderDialog.setCanceledOnTouchOutside(true);
	}

	/**
	 * Full-screen rating popup. Its affirm button starts the confirm request; QueRenAsyncTask
	 * later reads mRatingbar and edt from this popup to submit the evaluation, so these fields
	 * must still point at it.
	 */
	private void Dialog_EstimatedOrder() {
		popupview = getLayoutInflater().inflate(R.layout.dialog_estimatedorder,
				null);
		edt = (EditText) popupview.findViewById(R.id.estimate_edit);
		mRatingbar = (RatingBar) popupview.findViewById(R.id.ratingbar);

		 popupWindow = new PopupWindow(popupview, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Focusable so the text field can take keyboard input; the transparent background is what
		// lets the outside-touch setting dismiss it.
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.color.transparent));
		popupWindow.setOutsideTouchable(true);
		if (popupWindow != null && !popupWindow.isShowing()) {

			popupWindow.showAtLocation((View) findViewById(R.id.orderdetails_layout),
					Gravity.CENTER, 0, 0);
		}

		popupview.findViewById(R.id.affirmbutton).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Unlike the plain confirmation dialog, this path leaves querenBtn
						// clickable while the request runs.
						new QueRenAsyncTask(orderidString, "2").execute();
						// 确定：2
						popupWindow.dismiss();

					}
				});
		edt.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// Forces the keyboard open and switches the field to plain text input when it
					// gains focus.
					mInputMethodManager.showSoftInput(edt, 0);
					// 软键盘为输入类型
					edt.setInputType(InputType.TYPE_CLASS_TEXT);
				}
			}
		});
	}
	
	//撤单
	private void Dialog_RevokedOrder(List<RevokedDataBean> data) {
		// Builds the revoke popup from the loaded reasons. A tapped row becomes the selection and
		// supplies reason and type. Focusing the text field clears the selection, and a non-empty
		// typed reason always wins on submit.
		popupview = getLayoutInflater().inflate(R.layout.dialog_revokedorder,
				null);
		listview = (ListView) popupview
				.findViewById(R.id.dialog_revoked_order_list);

		edt = (EditText) popupview.findViewById(R.id.qita_edit);
		listview.setSelection(0);
		mRevokedListViewAdapter = new RevokedListViewAdapter(this, data);
		listview.setAdapter(mRevokedListViewAdapter);
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> listView, View v,
					int position, long arg3) {
				// Resets the colours of the visible rows only, then highlights the tapped one;
				// setCurrentID keeps the adapter in step for rows redrawn later.
				int childCount = ((ListView) listView).getChildCount();
				for (int i = 0; i < childCount; i++) {
					((ListView) listView).getChildAt(i).setBackgroundResource(0);
					TextView tv = (TextView) ((ListView) listView).getChildAt(i)
							.findViewById(R.id.info);
					tv.setTextColor(getResources().getColor(
							R.color.text_hint_color));
				}

				v.setBackgroundResource(R.color.essential_color);
				TextView tv = (TextView) v.findViewById(R.id.info);
				tv.setTextColor(getResources().getColor(R.color.white));

				// Tapping the already selected row changes nothing; a different row clears the
				// typed text, hides the keyboard and takes its reason and type from dataQuxiao.
				if (position != mId) {
					edt.clearFocus();
					edt.setText("");
					mInputMethodManager.hideSoftInputFromWindow(
							edt.getWindowToken(), 0);

					mRevokedListViewAdapter.setCurrentID(position);
					mRevokedListViewAdapter.notifyDataSetChanged();
					if (dataQuxiao != null) {
						reason = dataQuxiao.get(position).getReason();// 撤销原因
						type = dataQuxiao.get(position).getType();// 撤销类型
					}

				}
				mId = position;

			}
		});

		edt.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					mInputMethodManager.showSoftInput(edt, 0);
					// 软键盘为输入类型
					edt.setInputType(InputType.TYPE_CLASS_TEXT);
					// Clears the row selection: mId and type become -1, so an empty field on
					// submit sends 无.
					mRevokedListViewAdapter.setCurrentID(-1);
					mRevokedListViewAdapter.notifyDataSetChanged();
					mId = -1;
					type = -1;
				}
			}
		});
		popupview.findViewById(R.id.gologinbutton).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Example: a tapped row with type 2 and an empty field sends that row's
						// reason with type 2; typed text "late" sends "late" with type -1.
						if (!edt.getText().toString().equals("")) {
							reason = edt.getText().toString().trim(); // 若不选择理由，客户自己输入理由
							type = -1;
						} else if (edt.getText().toString().equals("")
								&& type == -1) {
							reason = "无";
						}

						// Locks querenBtn until QuxiaoAsyncTask finishes; the popup closes right
						// away.
						querenBtn.setClickable(false);
						new QuxiaoAsyncTask(orderidString, type, reason)
								.execute();

						popupWindow.dismiss();
						drivs.drivAction(DrivServerCustomID.PAGE_ORDERDETAIL_ID,
								DrivServerCustomID.BTN_ORDERDETAIL_QRCEXIAO,
								DrivServerCustomID.PAGE_ORDERDETAIL_URL,
								DrivServerContents.ORDERDETAIL_BTN_QRCEXIAO);

					}
				});
		popupview.findViewById(R.id.cancelbutton).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						popupWindow.dismiss();

					}
				});
		// The popup is built after the listeners; full screen, focusable for the text field,
		// closable by outside touch.
		popupWindow = new PopupWindow(popupview, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.color.transparent));
		popupWindow.setOutsideTouchable(true);
		if (popupWindow != null && !popupWindow.isShowing()) {

			popupWindow
					.showAtLocation((View) findViewById(R.id.orderdetails_layout),
							Gravity.CENTER, 0, 0);
		}
	}

	// 确认收货
	public class QueRenAsyncTask extends AsyncTask<Void, Void, QueRenBean> {
		/**
		 * Sends a GET with id and state. A res of 1 shows the server message; any other res counts
		 * as success. Orders with is_dis "3" then submit the rating, and the others reload with
		 * the share menu.
		 */
		private String _orderid;
		private String _state;

		public QueRenAsyncTask(String orderid, String state) {
			this._orderid = orderid;
			this._state = state;

		}

		@Override
		protected QueRenBean doInBackground(Void... params) {
			QHttpClient http = new QHttpClient();
			QueRenBean mQueRenBean = null;
			String urlString = "";
			// Produces a query like id=<order id>&state=2 for a confirmed receipt.
			urlString += "id=" + _orderid;
			urlString += "&state=" + _state;
			try {
				String request = http.httpGet(AppParameters.getInstance()
						.url_getQueren(), urlString);
				Gson gson = new Gson();
				mQueRenBean = gson.fromJson(request, QueRenBean.class);
			} catch (Exception e) {
				// Any request or parse error yields null, and onPostExecute then only closes the
				// dialog and unlocks the button.
				e.printStackTrace();
			}
			return mQueRenBean;
		}

		@Override
		protected void onPreExecute() {
			mProgressDialog = new Dialog(OrderDetailsActivity.this,
					R.style.theme_dialog_alert);
			mProgressDialog.setContentView(R.layout.window_layout);
			mProgressDialog.show();

			// Without a network the dialog is closed and a toast shown, but the background request
			// still runs.
			if (!HttpTools.checkNetwork(getApplicationContext())) {
				mProgressDialog.dismiss();
				Toast.makeText(getApplicationContext(), "非常抱歉，您尚未链接网络!",
						Toast.LENGTH_SHORT).show();
				querenBtn.setClickable(true);// 防止连续点击
			}
		}

		@Override
		protected void onPostExecute(QueRenBean mQueRenBean) {

			mProgressDialog.dismiss();
			// Unlocked on every result, failure included, so the user can retry.
			querenBtn.setClickable(true);// 防止连续点击
			if (mQueRenBean != null) {
				if (mQueRenBean.getRes() == 1) {
					Toast.makeText(getApplicationContext(),
							mQueRenBean.getMsg(), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getApplicationContext(), "确认收货成功！",
							Toast.LENGTH_SHORT).show();
					if("3".equals(mOrderDetailsBean.getData().get(0).getIs_dis())){
						LoginManager lm = new LoginManager(OrderDetailsActivity.this);
						//评价
						int grade = (int) mRatingbar.getRating();
						String evaluateContent = edt.getText().toString().trim();
						
						// A logged-in user sends the login id, or "" when it is -1. Otherwise the
						// no-login id is used, or the UnRegistManager uid when that id is -1.
						if(Constance.hasLogin(OrderDetailsActivity.this)){
							new OrderEvaluateAsyncTask(orderidString, grade, evaluateContent, lm.getLoginUserId()==-1?"":String.valueOf(lm.getLoginUserId())).execute();
						}else{
							String uid;
							if(lm.getNoLoginUserId()==-1){
								UnRegistManager umanager = new UnRegistManager(OrderDetailsActivity.this);
								uid = umanager.getUid();
							}else{
								uid = String.valueOf(lm.getNoLoginUserId());
							}
							new OrderEvaluateAsyncTask(orderidString, grade, evaluateContent, uid).execute();
						}
					}else{
						// A true flag makes the detail reload open the share menu.
						share = true;
						new OrderDetailListAsyncTask(orderidString).execute();
					}

				}
			}
		}
	}

	// 撤销
	public class QuxiaoAsyncTask extends AsyncTask<Void, Void, QueRenBean> {
		/**
		 * Sends a GET with orderid, type and the reason. Both result codes only toast the server
		 * message, then the page reloads without the share menu.
		 */
		private String _orderid;
		private String _reason;
		private int _type;

		public QuxiaoAsyncTask(String orderid, int type, String reason) {
			this._orderid = orderid;
			this._reason = reason;
			this._type = type;
		}

		@Override
		protected QueRenBean doInBackground(Void... params) {
			QHttpClient http = new QHttpClient();
			QueRenBean mQueRenBean = null;
			try {
				String urlString = "";
				urlString += "orderid=" + _orderid;
				urlString += "&type=" + _type;
				// Only the reason is URL-encoded, because it can hold typed text with spaces, & or
				// Chinese characters; id and type go in raw.
				urlString += "&reason=" + URLEncoder.encode(_reason, "UTF-8");
				System.out.println("-----type === " + _type);
				System.out.println("----reason === " + _reason);
				System.out.println("-------urlString--------" + urlString);

				String request = http.httpGet(AppParameters.getInstance()
						.url_getQuxiao(), urlString);
				Gson gson = new Gson();
				mQueRenBean = gson.fromJson(request, QueRenBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return mQueRenBean;
		}

		@Override
		protected void onPreExecute() {
			mProgressDialog = new Dialog(OrderDetailsActivity.this,
					R.style.theme_dialog_alert);
			mProgressDialog.setContentView(R.layout.window_layout);
			mProgressDialog.show();

			if (!HttpTools.checkNetwork(getApplicationContext())) {
				mProgressDialog.dismiss();
				querenBtn.setClickable(true);// 防止连续点击
				Toast.makeText(getApplicationContext(), "非常抱歉，您尚未链接网络!",
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPostExecute(QueRenBean mQueRenBean) {

			mProgressDialog.dismiss();
			querenBtn.setClickable(true);// 防止连续点击
			if (mQueRenBean != null) {
				if (mQueRenBean.getRes() == 1) {
					Toast.makeText(getApplicationContext(),
							mQueRenBean.getMsg(), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getApplicationContext(),
							mQueRenBean.getMsg(), Toast.LENGTH_SHORT).show();
				}
				// false suppresses the share menu for this reload only; the detail task sets the
				// flag back to true afterwards.
				share = false;
				new OrderDetailListAsyncTask(orderidString).execute();
			}
		}
	}

	// 获取撤销原因并弹出撤单窗口
	public class GetQuxiaoAsyncTask extends
			AsyncTask<Void, Void, RevokedBean> {
		@Override
		protected RevokedBean doInBackground(Void... params) {
			QHttpClient http = new QHttpClient();
			RevokedBean mRevokedBean = null;
			String urlString = "";
			try {
				String request = http.httpGet(AppParameters.getInstance()
						.url_getQuxiaoResen(), urlString);

				Gson gson = new Gson();
				mRevokedBean = gson.fromJson(request,
						RevokedBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return mRevokedBean;
		}

		@Override
		protected void onPreExecute() {
			mProgressDialog = new Dialog(OrderDetailsActivity.this,
					R.style.theme_dialog_alert);
			mProgressDialog.setContentView(R.layout.window_layout);
			mProgressDialog.show();

			if (!HttpTools.checkNetwork(getApplicationContext())) {
				mProgressDialog.dismiss();
				querenBtn.setClickable(true);// 防止连续点击
				Toast.makeText(getApplicationContext(), "非常抱歉，您尚未链接网络!",
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPostExecute(RevokedBean RevokedBean) {
			// Guarded because onPreExecute may already have closed the dialog when there was no
			// network.
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			if (RevokedBean != null) {
				if (RevokedBean.getRes() == 0) {
					if (RevokedBean.getData() != null) {
						dataQuxiao = RevokedBean.getData();
						// Preselects the first reason so that submitting without a tap sends it;
						// mId is reset to 0 to match this row. The list must be
						// non-empty, since an empty one throws at get(0).
						type = RevokedBean.getData().get(0).getType();// 初始化撤销类型
						reason = RevokedBean.getData().get(0).getReason();// 初始化撤销原因
						mId = 0;
						Dialog_RevokedOrder(RevokedBean.getData());
					}
				}
			}
		}
	}

	// 获取订单详情数据
	public class OrderDetailListAsyncTask extends
			AsyncTask<Void, Void, OrderDetailsBean> {
		private String _orderid;

		public OrderDetailListAsyncTask(String orderid) {
			this._orderid = orderid;
		}

		@Override
		protected OrderDetailsBean doInBackground(Void... params) {
			QHttpClient http = new QHttpClient();
			OrderDetailsBean mOrderDetailsBean = null;
			String urlString = "";
			// Produces a query like orderid=<order id>.
			urlString += "orderid=" + _orderid;
			try {
				String request = http.httpGet(AppParameters.getInstance()
						.newGetOrderDetail(), urlString);
				System.out.println("%%"+request);
				Gson gson = new Gson();
				mOrderDetailsBean = gson.fromJson(request,
						OrderDetailsBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return mOrderDetailsBean;
		}

		@Override
		protected void onPreExecute() {
			mProgressDialog = new Dialog(OrderDetailsActivity.this,
					R.style.theme_dialog_alert);
			mProgressDialog.setContentView(R.layout.window_layout);
			mProgressDialog.show();

			if (!HttpTools.checkNetwork(getApplicationContext())) {
				mProgressDialog.dismiss();
				Toast.makeText(getApplicationContext(), "非常抱歉，您尚未链接网络!",
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPostExecute(OrderDetailsBean mOrderDetailsBean) {
			mProgressDialog.dismiss();

			if (mOrderDetailsBean != null) {
				// A res of 1 is a failure toast, and the page keeps whatever it showed before.
				if (mOrderDetailsBean.getRes() == 1) {
					Toast.makeText(getApplicationContext(), "请求数据失败！",
							Toast.LENGTH_SHORT).show();
				} else {
					// The parameter shadows the field of the same name, so the outer instance is
					// named explicitly to store the bean for onClick and QueRenAsyncTask.
					OrderDetailsActivity.this.mOrderDetailsBean = mOrderDetailsBean;
					// initBtn runs before initData and caches state, payment and paystate.
					// getGoodsName must run before any share so setShareInfo has names.
					initBtn(mOrderDetailsBean.getData());
					initData(mOrderDetailsBean.getData());
					initListView(mOrderDetailsBean.getDetail());
					initListView1(mOrderDetailsBean.getTrack());
					initMaijia(mOrderDetailsBean.getShops());
					getGoodsName(mOrderDetailsBean.getDetail());
					// After a reload that shows no menu the flag becomes true, so the next reload
					// opens the menu unless its caller sets the flag to false first.
					if (share) {
						share();
					} else {
						share = true;
					}
				}
			} else {
				// 如果MyData.isCONNECTION_TIMEOUT 为true 说明网络请求超时了
				if (MyData.isCONNECTION_TIMEOUT == true) {
					ToastUtil.show(getApplicationContext(), "网络请求超时，请稍后再试!");
				}
			}
		}
	}

	/**
	 * 提交评论
	 * 
	 */
	public class OrderEvaluateAsyncTask extends
			AsyncTask<Void, Void, QueRenBean> {
		private String _orderid;
		private String _uid;
		private int _grade;
		private String _content;

		public OrderEvaluateAsyncTask(String orderid, int grade,
				String content,String id) {
			this._orderid = orderid;
			this._grade = grade;
			this._content = content;
			this._uid = id;
		}

		@Override
		protected QueRenBean doInBackground(Void... params) {
			String url = AppParameters.getInstance()
					.url_getSendEvaluate();
			JSONObject json=new JSONObject();
			QueRenBean mQueRenBean = null;
			try {
				json.put("orderid", _orderid);
				json.put("content", _content);
				json.put("evaluation", _grade);
				json.put("uid", _uid);
				
				String request = HttpUtil.doPost(url, "parm", json.toString());
				Gson gson = new Gson();
				mQueRenBean = gson.fromJson(request, QueRenBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return mQueRenBean;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onPostExecute(QueRenBean mQueRenBean) {
			if (mQueRenBean != null) {
				if (mQueRenBean.getRes() == 0) {
					// 提交评价成功
					share = true;
					new OrderDetailListAsyncTask(orderidString).execute();
				} else {
					Toast.makeText(getApplicationContext(),
							mQueRenBean.getMsg(), Toast.LENGTH_SHORT).show();
					share = false;
					new OrderDetailListAsyncTask(orderidString).execute();
				}
			} else {
				ToastUtil.show(getApplicationContext(), "评价提交失败，请稍后再试!");
				share = false;
				new OrderDetailListAsyncTask(orderidString).execute();
			}
		}
	}
	
	/**
	 * 点击事件
	 */
	private OnClickListener itemsOnClick = new OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.return_mainpage_textview:
				if (menuWindow != null) {
					menuWindow.dismiss();
				}
				// The handler is static and is null until registerMainTabHandler has been called;
				// message 0 is what it receives here.
				finish();
				getMainTabHandler().sendEmptyMessage(0);
				break;
			case R.id.sharewechatmomentsimagebutton:
				// setShareInfo writes into sp, so sp must be created before it is called.
				sp = new Platform.ShareParams();
				setShareInfo();
				Platform wechatMoments = ShareSDK.getPlatform(
						OrderDetailsActivity.this, WechatMoments.NAME);
				wechatMoments.setPlatformActionListener(OrderDetailsActivity.this); // 设置分享事件回调
				sp.setShareType(Platform.SHARE_WEBPAGE);
				wechatMoments.share(sp);
				break;
			case R.id.sharewechatimageButton:
				sp = new Platform.ShareParams();
				setShareInfo();
				Platform wechat = ShareSDK.getPlatform(OrderDetailsActivity.this,
						Wechat.NAME);
				wechat.setPlatformActionListener(OrderDetailsActivity.this); // 设置分享事件回调
				sp.setShareType(Platform.SHARE_WEBPAGE);
				wechat.share(sp);

				break;
			case R.id.shareqzoneimagebutton:
				sp = new Platform.ShareParams();
				setShareInfo();
				sp.setShareType(Platform.SHARE_WEBPAGE);
				Platform qzone = ShareSDK.getPlatform(OrderDetailsActivity.this,
						QZone.NAME);
				qzone.setPlatformActionListener(OrderDetailsActivity.this); // 设置分享事件回调
				qzone.share(sp);
				break;
			case R.id.shareweiboimagebutton:

				sp = new Platform.ShareParams();
				setShareInfo();
				Platform weibo = ShareSDK.getPlatform(OrderDetailsActivity.this,
						SinaWeibo.NAME);
				sp.setShareType(Platform.SHARE_WEBPAGE);
				weibo.SSOSetting(true); // 是否使用SSO客户端
				weibo.setPlatformActionListener(OrderDetailsActivity.this);
				weibo.share(sp);
				break;
			default:
				break;
			}
		}

	};

	/*
	 * 点击分享按钮。。分享
	 */
	private String logoLocalPath = "";
	private String logoNetPath = "";
	private String content;
	private Bitmap bitmap = null;
	/**
	 * Decides whether the next detail reload opens the share menu; the action tasks set it before
	 * reloading.
	 */
	private boolean share = false;
	/**
	 * Names of up to the first three goods, filled by getGoodsName and read by setShareInfo.
	 */
	private String goodsname1;
	private String goodsname2;
	private String goodsname3;

	/**
	 * Opens the share selection popup at the bottom of the page; only the detail task calls it,
	 * when share is true.
	 */
	private void share() {
		ShareSDK.initSDK(this);
		menuWindow = new ShareSelectPicPopupWindow(OrderDetailsActivity.this,
				itemsOnClick);
		menuWindow.setBackgroundDrawable(getResources().getDrawable(
				R.color.transparent));
		menuWindow.showAtLocation((View) findViewById(R.id.orderdetails_layout),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Builds the share text from the shop name and one, two or three goods names joined with 、;
	 * e.g. goods A and B give ...买了A、B，.... If goodsname1 is null, none of the three patterns
	 * match and content keeps its earlier value.
	 */
	private void setShareInfo() {
		if (goodsname1 != null && goodsname2 == null && goodsname3 == null) {
			content = "亲，我在“" + shangjianame.getText().toString().toString()
					+ "”买了" + goodsname1
					+ "，感觉很不错，去看看呗，点击下载客户端http://eservice.example/";
		}
		if (goodsname1 != null && goodsname2 != null && goodsname3 == null) {
			content = "亲，我在“" + shangjianame.getText().toString().toString()
					+ "”买了" + goodsname1 + "、" + goodsname2
					+ "，感觉很不错，去看看呗，点击下载客户端http://eservice.example/";
		}
		if (goodsname1 != null && goodsname2 != null && goodsname3 != null) {
			content = "亲，我在“" + shangjianame.getText().toString().toString()
					+ "”买了" + goodsname1 + "、" + goodsname2 + "、" + goodsname3
					+ "，感觉很不错，去看看呗，点击下载客户端http://eservice.example/";
		}
		System.out.println("--------logoLocalPath--------->" + logoLocalPath);
		System.out.println("--------logoNetPath--------->" + logoNetPath);
		// The saved file path and the network URL can both be set on the same params.
		if (logoLocalPath != null && logoLocalPath != "") {
			sp.setImagePath(logoLocalPath);
		}
		if (logoNetPath != null && logoNetPath != "") {
			sp.setImageUrl(logoNetPath);
		}
		// Title, link and site are fixed; only the text and image change per order.
		sp.setTitle("社区e服务分享");
		sp.setTitleUrl("http://eservice.example/"); // 标题的超链接
		sp.setUrl("http://eservice.example/");
		sp.setSite(getBaseContext().getString(R.string.app_name));
		sp.setSiteUrl("http://eservice.example/");
		sp.setText(content);
	}

	// 设置手机物理键
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Non-back keys and non-down actions go to the superclass.
		boolean handled = false;
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK: // 返回键
				// Back closes a showing share menu and finishes; the key is consumed. Every
				// finishing path returns state, payment and paystate with RESULT_OK.
				if (menuWindow != null && menuWindow.isShowing()) {
					if (menuWindow.isShowing()) {
						menuWindow.dismiss();
						Intent intent = new Intent();
						intent.putExtra("state", state);
						intent.putExtra("payment", payment);
						intent.putExtra("paystate", paystate);
						setResult(RESULT_OK, intent);
						finish();
					}

				} else {
					Intent intent = new Intent();
					intent.putExtra("state", state);
					intent.putExtra("payment", payment);
					intent.putExtra("paystate", paystate);
					setResult(RESULT_OK, intent);
					finish();
				}
				handled = true;
				break;
			default:
				handled = super.onKeyDown(keyCode, event);
				break;
			}
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogInfo.log("wwn", "ondestory");
		/*
		 * 内存
		 */
		if (bitmap != null ) {
			LogInfo.log("wwn", "bitmap");
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
				System.gc();
			}
		}

		// 取消倒计时
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
		}

		// Closing a dialog that is still showing keeps its window from outliving the activity.
		if (mProgressDialog != null) {
			if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		}

	}

	/**
	 * Empty until the first successful load; returned to the caller on every finish path.
	 */
	private String state = "";
	private String payment = "";
	private String paystate = "";

	/**
	 * Returns the cached order status with RESULT_OK, logs the back action, then finishes.
	 */
	public void back_onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("state", state);
		intent.putExtra("payment", payment);
		intent.putExtra("paystate", paystate);
		setResult(RESULT_OK, intent);
		drivs.drivAction(DrivServerCustomID.PAGE_ORDERDETAIL_ID,
				DrivServerCustomID.BTN_ORDERDETAIL_BACK,
				DrivServerCustomID.PAGE_ORDERDETAIL_URL, DrivServerContents.ORDERDETAIL_BTN_BACK);
		finish();
	}

	@Override
	public void onCancel(Platform arg0, int flag) {
		// A cancelled share is only logged.
		System.out.println("onCancel");
	}

	@Override
	public void onComplete(Platform platform, int flag,
			HashMap<String, Object> res) {
		// The toast text is passed through handler, so it is shown on the thread that created the
		// handler rather than on the thread running the callback.
		Message msg = handler.obtainMessage();
		msg.obj = "分享成功";
		handler.sendMessage(msg);
		new ShareSdkHttpService(this);
		new Thread(new Runnable() {
			public void run() {
				String expName = platform.getClass().getSimpleName();
				if (expName.equals("SinaWeibo")) {
				} else if (expName.equals("Wechat") || expName.equals("WechatMoments") || expName.equals("WechatFavorite")) {
				} else if(expName.equals("QZone")){
				}
			}
		}).start();

	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
		// Logs the error and reports the failure through the same handler as success.
		System.out.println("onError" + arg2);
		Message msg = handler.obtainMessage();
		msg.obj = "分享失败";
		handler.sendMessage(msg);

	}

	private Handler handler = new Handler() {
		// Shows msg.obj as a toast; the callbacks here set only obj, so arg1 is always 0.
		public void handleMessage(android.os.Message msg) {
			System.out.println("-----arg1---->" + msg.arg1);
			ToastUtil.show(OrderDetailsActivity.this, msg.obj.toString());

		};
	};
	
	 public static Handler getMainTabHandler() {
			return mainTabHandler;
		}

		public static void registerMainTabHandler(Handler mainTabHandler) {
			OrderDetailsActivity.mainTabHandler = mainTabHandler;
		}
		
		/**
		 * Arguments in order: querenBtn visibility and text, cancleButton visibility and text, and
		 * the visibility of the divider view.
		 */
		public void setState(int readAndpayment,String readAndpaymentText,int cancleOrder ,String cancleOrderText,int view){
			querenBtn.setVisibility(readAndpayment);
			querenBtn.setText(readAndpaymentText);
			cancleButton.setVisibility(cancleOrder);
			cancleButton.setText(cancleOrderText);
			findViewById(R.id.view).setVisibility(view);
		}
		
		/**
		 * 30*10*1000 = 300,000 ms, a five-minute countdown.
		 */
		public long nowtime= 30*10*1000;
		public CountDownTimer mCountDownTimer;
		public void timeNow() {
			// A first call with remain_time 0 starts the timer; once onFinish has set it to
			// 300,000, further calls do nothing. An earlier timer is cancelled so only one runs.
			if(remain_time!=5*60*1000){
				if (mCountDownTimer != null) {
					mCountDownTimer.cancel();
				}
				mCountDownTimer = new CountDownTimer(nowtime, 1000) {
					@Override
					public void onTick(long millisUntilFinished) {
						// The remaining milliseconds are formatted in UTC, so they read as a
						// duration: 299,000 shows 去支付(04:59).
						Date date = new Date(millisUntilFinished);
						SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
						sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
						querenBtn.setText("去支付(" + sdf.format(date)
								+ ")");
						remain_time = millisUntilFinished;
					}

					@Override
					public void onFinish() {
						// When time runs out the label resets and the revoke reasons load, which
						// opens the revoke popup.
						querenBtn.setText("去支付");
						if (this!=null) {
							new GetQuxiaoAsyncTask()
									.execute();
						}
						drivs.drivAction(DrivServerCustomID.PAGE_ORDERDETAIL_ID,
								DrivServerCustomID.BTN_ORDERDETAIL_CEXIAO,
								DrivServerCustomID.PAGE_ORDERDETAIL_URL, "撤销订单");
						remain_time=5*60*1000;
					}
				};
				mCountDownTimer.start();
			}
		}
	/**
	 * Request code used when starting the payment page from onClick.
	 */
	private static final int PAY = 1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK from the payment page matters. It shows just the cancel button at once,
		// and the reload then runs initBtn again with the server's state.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case PAY:
				setState(View.GONE, "", View.VISIBLE, "撤销订单", View.GONE);
				new OrderDetailListAsyncTask(orderidString).execute();
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Encodes at JPEG quality 100, then re-encodes at falling quality while the size is over 100
	 * KB. Integer division means the loop stops below 103,424 bytes. The first pass repeats
	 * quality 100 because options is lowered after each encode, then 90, 80 and so on. The final
	 * bytes are decoded into a new Bitmap.
	 */
	public Bitmap compressImage(Bitmap image) {
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
	    int options = 100;
	    while ( baos.toByteArray().length / 1024 > 100) {
	        baos.reset();
	        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
	        options -= 10;
	    }
	    ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
	    Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
	    return bitmap;
	}
	
	/**
	 * Keeps the names of the first up to three goods for the share text; one to three goods fill
	 * that many names.
	 */
	private int p;private void getGoodsName(List<OrderDetailDetailBean> goodsDetail) {
		
		if (goodsDetail!=null&&goodsDetail.size() > 0) {
			if (goodsDetail.size() < 4) {
				if (goodsDetail.size() == 1) {
					goodsname1 = goodsDetail.get(0).getName();
				}
				if (goodsDetail.size() == 2) {
					goodsname1 = goodsDetail.get(0).getName();
					goodsname2 = goodsDetail.get(1).getName();
				}
				if (goodsDetail.size() == 3) {
					goodsname1 = goodsDetail.get(0).getName();
					goodsname2 = goodsDetail.get(1).getName();
					goodsname3 = goodsDetail.get(2).getName();
				}
			} else {
				goodsname1 = goodsDetail.get(0).getName();
				goodsname2 = goodsDetail.get(1).getName();
				goodsname3 = goodsDetail.get(2).getName();
			}
		}
	}
}
