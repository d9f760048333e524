/*
 * Shows one shop's goods in a paged grid filtered by category tabs, keeps a local cart for that
 * shop in a database, and shows or hides the checkout button against the shop's minimum delivery
 * amount. onCreate works out the user id first, then initView reads the shop id from the intent,
 * and only then are the category task and the first page request started with that id. List
 * responses arrive in onGoodsList, which fills the adapter and saves the shop info: name, pay
 * line, send price, freight and open flag. The cart callbacks and onResume use those saved values
 * to recompute the badge, total and checkout state from the cart database. Only one list request
 * runs at a time, tracked in goodsAsyncTask.
 */
package com.lannevia.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lannevia.beans.GoodsListBean;
import com.lannevia.beans.GoodsListDataBean;
import com.lannevia.beans.GoodsTypeBean;
import com.lannevia.beans.GoodsTypeDataBean;
import com.lannevia.gridview.GoodsListAdapter;
import com.lannevia.model.MyData;
import com.lannevia.model.Product;
import com.lannevia.service.LoginManager;
import com.lannevia.service.ShoppingCartDBService;
import com.lannevia.service.UnRegistManager;
import com.lannevia.task.GoodsListAsyncTask;
import com.lannevia.task.GoodsTypeListAsyncTask;
import com.lannevia.utils.Constance;
import com.lannevia.utils.HintLoginDialogUtils;
import com.lannevia.utils.MD5Utils;
import com.lannevia.utils.ToastShowUtil;
import com.lannevia.utils.ToastUtil;
import com.lannevia.views.BadgeView;
import com.lannevia.views.PullToRefreshView;

import io.rong.imkit.RongIM;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 物品列表
 */
public class GoodsListActivity extends Activity implements
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener,
		GoodsListAdapter.OnAddShopCarListener,
		GoodsListAsyncTask.OnGoodsListListener,
		GoodsTypeListAsyncTask.OnGoodsTypeListener {
	private PullToRefreshView mPullToRefreshView;
	private GridView mGridView;
	private GoodsListAdapter mAdapter;
	/**
	 * Overlay layer made by the most recent createAnimLayout call; each fly-to-cart animation
	 * replaces it.
	 */
	private ViewGroup anim_mask_layout;
	// 购物车
	private Button shopCart;
	private BadgeView buyNumView;
	private TextView Total_price_text;
	private RadioGroup radioGroup;
	/**
	 * Empty until initView reads the intent extra. Every cart query and every list request filters
	 * by this id.
	 */
	private String shopId = "";
	/**
	 * Set in onCreate before initView, because the adapter is built with it. onActivityResult can
	 * switch it to the login id.
	 */
	private String userId;
	/**
	 * Category sent with the first request. initRadioGroup later sets it to the first category's
	 * id but does not reload.
	 */
	private String typeid = "0";
	private String isgroom = "";
	/**
	 * Sort key passed unchanged to every list request.
	 */
	private String order = "buynum";
	private String shopName = "";
	/**
	 * Page number of the last successful response. A footer refresh asks for mPage + 1.
	 */
	private int mPage = 1;
	/**
	 * Holds the radio button checked at start, which is the first category. Clicking any other tab
	 * unchecks it.
	 */
	public View view = null;
	private Button goPayBtn;
	private RadioButton mRadioButton;
	private GoodsTypeListAsyncTask goodsTypeAsyncTask;
	private GoodsListAsyncTask goodsAsyncTask;
	private TextView sendPriceText;
	private DecimalFormat df;
	/**
	 * True only when the last shop info reported is_business "1".
	 */
	private boolean isYingye = false;
	/**
	 * Both come from shop info. isSend "1" means the minimum order amount in sendPrice applies
	 * before checkout.
	 */
	private String sendPrice, isSend;
	private String payLine;
	private TextView titleName;
	/**
	 * Set together with isYingye in onGoodsList. onResume recomputes the checkout state only while
	 * this is true.
	 */
	private boolean isNetEnd = false;
	/**
	 * Other screens can close this list by broadcasting "goods_list_finish". It is registered in
	 * initView and unregistered in onDestroy.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String action = intent.getAction();
				if ("goods_list_finish".equals(action)) {
					finish();
				}
			}
		}
	};
	private LoginManager manager;

	/**
	 * Request codes that onActivityResult uses to tell a goods-detail result from a login-prompt
	 * result.
	 */
	private static final int DETAIL = 0x01;
	private static final int HINTLOGIN = 0x02;
	/**
	 * Extra key shared by getIntent, initView and shop_details_onClick.
	 */
	private static final String EXTRA_SHOP_IDS = "shopIds";
	private LinearLayout mAdLayout;
	private AlertDialog myHintLoginDialog;
	private String feight;
	private String shopSlogan;

	/**
	 * A static method with a Context parameter, so it overloads rather than replaces
	 * Activity.getIntent(). initView calls the inherited no-argument form to read the extra back.
	 */
	public static Intent getIntent(Context context, String shopIds) {
		Intent intent = new Intent(context, GoodsListActivity.class);
		intent.putExtra(EXTRA_SHOP_IDS, shopIds);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_good_list);
		manager = new LoginManager(this);
		// The user id comes from the logged-in user, else a guest id generated by UnRegistManager
		// when no stored guest id exists (-1), else the stored guest id.
		if (Constance.hasLogin(this)) {
			userId = String.valueOf(manager.getLoginUserId());
		} else if (manager.getNoLoginUserId() == -1) {
			// 当为游客登录时
			UnRegistManager umanager = new UnRegistManager(this);
			userId = umanager.getUid();
		} else {
			userId = String.valueOf(manager.getNoLoginUserId());
		}
		// initView must run before the tasks below, because it is where shopId gets its value from
		// the intent.
		initView();
		if (goodsTypeAsyncTask == null) {
			goodsTypeAsyncTask = new GoodsTypeListAsyncTask(this, shopId);
			goodsTypeAsyncTask.setOnGoodsTypeListener(this);
			goodsTypeAsyncTask.execute();
		}
		// The first page is requested with typeid "0" and no keyword, running alongside the
		// category task.
		loadData(shopId, typeid, isgroom, order, "", mPage, false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the badge and total pick up cart changes made on other screens.
		initShopCar();
		// Example with sendPrice "20.00" and a cart total of 12.5: the text reads "还差 7.50 元起送"
		// and checkout is hidden. A total of 0 shows the money symbol plus "20.00 起送", and a
		// sendPrice of "0.00" always shows checkout.
		if (isNetEnd) {
			if (isYingye) {
				if ("1".equals(isSend)) {
					sendPriceText.setVisibility(View.VISIBLE);
					// With no usable send price ("null", empty or null), checkout appears as soon
					// as the cart total is above zero.
					if (sendPrice != null && !"null".equals(sendPrice)
							&& !TextUtils.isEmpty(sendPrice)) {
						if ("0.00".equals(sendPrice)) {
							sendPriceText.setText("");
							goPayBtn.setVisibility(View.VISIBLE);
						} else if (getShopGoodsTotalPrice(
								getShopGoods(userId, shopId)).doubleValue() == 0) {
							sendPriceText.setText(getResources().getString(
									R.string.order_detail_money_symbol)
									+ sendPrice + " 起送");
							goPayBtn.setVisibility(View.GONE);
						} else {
							if (getShopGoodsTotalPrice(
									getShopGoods(userId, shopId)) >= Double
									.parseDouble(sendPrice)) {
								sendPriceText.setText("");
								goPayBtn.setVisibility(View.VISIBLE);
							} else {
								sendPriceText.setText("还差 "
										+ df.format(Double.parseDouble(sendPrice)
												- getShopGoodsTotalPrice(
														getShopGoods(userId,
																shopId))
														.doubleValue())
										+ " 元起送");
								goPayBtn.setVisibility(View.GONE);
							}
						}
					} else {
						if (getShopGoodsTotalPrice(
								getShopGoods(userId, shopId)) > 0) {
							sendPriceText.setText("");
							goPayBtn.setVisibility(View.VISIBLE);
						} else {
							sendPriceText.setText(getResources().getString(
									R.string.order_detail_money_symbol)
									+ "0.00起送");
							goPayBtn.setVisibility(View.GONE);
						}
					}
				} else {
					sendPriceText.setText("");
					goPayBtn.setVisibility(View.VISIBLE);
				}
			} else {
				sendPriceText.setText("店铺休息中");
				goPayBtn.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		// Two fixed decimals, so 7.5 formats as "7.50" and 0 as "0.00".
		df = new DecimalFormat("#0.00");
		shopId = getIntent().getStringExtra(EXTRA_SHOP_IDS);
		titleName = (TextView) findViewById(R.id.title_font);
		mAdLayout = (LinearLayout) findViewById(R.id.good_list_ad_layout);
		sendPriceText = (TextView) findViewById(R.id.sendprice);
		shopCart = (Button) findViewById(R.id.gouwuche);
		// The badge is anchored to the cart button and shows the total item count.
		buyNumView = new BadgeView(this, shopCart);// 提示购买数量
		buyNumView.setTextColor(Color.WHITE);
		buyNumView.setTextSize(12);
		buyNumView.setGravity(Gravity.CENTER);
		buyNumView.setBackgroundResource(R.drawable.bageview_img);// 设置显示消息数目的图片
		buyNumView.setBadgePosition(2);
		Total_price_text = (TextView) findViewById(R.id.total_price_text);
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mGridView = (GridView) findViewById(R.id.gridview);
		mAdapter = new GoodsListAdapter(this, userId);
		mAdapter.setOnAddShopCarListener(this);
		mGridView.setAdapter(mAdapter);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date());
		goPayBtn = (Button) findViewById(R.id.go_on_btn);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 关闭详情页面
				sendBroadcast(new Intent("goods_detail_finish"));
				// Passes the tapped item's id plus the shop fields from the last response. Before
				// any response, payLine and feight are null and shopName is "".
				startActivityForResult(
						GoodsDetailActivity.getIntent(GoodsListActivity.this,
								String.valueOf(mAdapter.getData()
										.get(position).getId()), payLine,
								shopName, shopId, feight, false), DETAIL);
			}
		});
		goPayBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				List<Product> products = new ArrayList<Product>();
				// Keeps only the cart rows that belong to this shop, out of all the user's rows.
				for (Product p : getAllGoods(userId)) if (shopId.equals(p.getShopId())) products.add(p);
				FillOrdersActivity.getIntent(GoodsListActivity.this, "1", products);
			}
		});

		// This registration is paired with the unregisterReceiver call in onDestroy.
		IntentFilter filter = new IntentFilter("goods_list_finish");
		registerReceiver(receiver, filter);
	}

	/**
	 * 加载物品列表
	 */
	private void loadData(String shopsid, String typeid, String isgroom,
			String order, String keyword, int page, boolean isRefresh) {
		// If a request is still running, the call is dropped, so repeated pulls never run two list
		// requests at once.
		if (goodsAsyncTask == null) {
			goodsAsyncTask = new GoodsListAsyncTask(this, shopsid, typeid,
					isgroom, order, keyword, page, userId, isRefresh);
			goodsAsyncTask.setOnGoodsListListener(this);
			goodsAsyncTask.execute();
		}
	}

	/**
	 * 加载类别列表
	 * 
	 * @param data
	 */
	private void initRadioGroup(final List<GoodsTypeDataBean> data) {
		// 默认选中第一个类别
		typeid = data.get(0).getId();
		// Each category gets an inflated radio button. Its tag is the index that the click handler
		// uses to look up the category id.
		for (int i = 0; i < data.size(); i++) {
			mRadioButton = (RadioButton) LayoutInflater.from(this).inflate(
					R.layout.radiobutton, radioGroup, false);
			mRadioButton.setTag(i);
			if (i == 0) {
				mRadioButton.setChecked(true);
				view = mRadioButton;
			}
			mRadioButton.setText(data.get(i).getName());
			mRadioButton.setTextColor(getResources().getColor(
					R.color.text_hint_color));
			// Buttons are added at index i, so the tab order matches the server's order.
			radioGroup.addView(mRadioButton, i);
			mRadioButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 如果不是第一个就相当于将前一个设置为false然后将下一个设置为true
					if (((Integer) v.getTag()) != 0) {
						((RadioButton) view).setChecked(false);
					}
					((RadioButton) v).setChecked(true);
					// Changing category empties the grid right away, cancels a list request that
					// is still running and reloads page 1.
					typeid = data.get((Integer) v.getTag()).getId();
					mAdapter.getData().clear();
					mAdapter.notifyDataSetChanged();
					if (goodsAsyncTask != null) {
						goodsAsyncTask.cancel(true);
						goodsAsyncTask = null;
					}
					loadData(shopId, typeid, isgroom, order, "", 1, false);
				}
			});
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Asks for the page after the last successful one. It is ignored while a request is
		// running.
		loadData(shopId, typeid, isgroom, order, "", mPage + 1, false);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Reloads page 1 with the refresh flag set. onGoodsList clears the grid when page 1
		// arrives.
		loadData(shopId, typeid, isgroom, order, "", 1, true);
	}

	/**
	 * 返回
	 * 
	 * @param v
	 */
	public void back_onClick(View v) {
		finish();
	}

	/**
	 * 店铺详情
	 * 
	 * @param v
	 */
	public void shop_details_onClick(View v) {
		// Opens the shop detail screen, passing the same shop id under the shared extra key.
		Intent intent = new Intent(this, ShopDetailActivity.class);
		intent.putExtra(EXTRA_SHOP_IDS, shopId);
		startActivity(intent);
	}

	@Override
	public void addShopCarListener(int position, View v, int[] start_location,
			int isSpecail, int num, Double jiage) {
		// The database is written first, so initShopCar and the total checks below read the new
		// row. The animation runs after that.
		insertShopCar(position, isSpecail, num);
		initShopCar();
		startShopCarAnim(v, start_location);
		// Same checkout rule as onResume, applied right after the cart changes.
		if (isYingye) {
			if ("1".equals(isSend)) {
				sendPriceText.setVisibility(View.VISIBLE);
				if (sendPrice != null && !"null".equals(sendPrice)
						&& !TextUtils.isEmpty(sendPrice)) {
					if ("0.00".equals(sendPrice)) {
						sendPriceText.setText("");
						goPayBtn.setVisibility(View.VISIBLE);
					} else if (getShopGoodsTotalPrice(
							getShopGoods(userId, shopId)).doubleValue() == 0) {
						sendPriceText.setText(getResources().getString(
								R.string.order_detail_money_symbol)
								+ sendPrice + " 起送");
						goPayBtn.setVisibility(View.GONE);
					} else {
						if (getShopGoodsTotalPrice(
								getShopGoods(userId, shopId)) >= Double
								.parseDouble(sendPrice)) {

							sendPriceText.setText("");
							goPayBtn.setVisibility(View.VISIBLE);
						} else {
							sendPriceText.setText("还差 "
									+ df.format(Double.parseDouble(sendPrice)
											- getShopGoodsTotalPrice(
													getShopGoods(userId, shopId))
													.doubleValue())
									+ " 元起送");
							goPayBtn.setVisibility(View.GONE);
						}
					}
				} else {
					if (getShopGoodsTotalPrice(getShopGoods(userId, shopId)) > 0) {
						sendPriceText.setText("");
						goPayBtn.setVisibility(View.VISIBLE);
					} else {
						sendPriceText.setText(getResources().getString(
								R.string.order_detail_money_symbol)
								+ "0.00起送");
						goPayBtn.setVisibility(View.GONE);
					}
				}
			} else {
				sendPriceText.setText("");
				goPayBtn.setVisibility(View.VISIBLE);
			}
		} else {
			sendPriceText.setText("店铺休息中");
			goPayBtn.setVisibility(View.GONE);
		}
	}

	@Override
	public void updateShopCarListener(int position, View v,
			int[] start_location, List<Product> products, int isSpecail) {
		// Same order as addShopCarListener: update the database, refresh the badge, animate, then
		// re-check the minimum amount.
		updateShopCar(position, products, isSpecail);
		initShopCar();
		startShopCarAnim(v, start_location);
		if (isYingye) {
			if ("1".equals(isSend)) {
				sendPriceText.setVisibility(View.VISIBLE);
				if (sendPrice != null && !"null".equals(sendPrice)
						&& !TextUtils.isEmpty(sendPrice)) {
					if ("0.00".equals(sendPrice)) {
						sendPriceText.setText("");
						goPayBtn.setVisibility(View.VISIBLE);
					} else if (getShopGoodsTotalPrice(
							getShopGoods(userId, shopId)).doubleValue() == 0) {
						sendPriceText.setText(getResources().getString(
								R.string.order_detail_money_symbol)
								+ sendPrice + " 起送");
						goPayBtn.setVisibility(View.GONE);
					} else {
						if (getShopGoodsTotalPrice(
								getShopGoods(userId, shopId)) >= Double
								.parseDouble(sendPrice)) {
							sendPriceText.setText("");
							goPayBtn.setVisibility(View.VISIBLE);
						} else {
							sendPriceText.setText("还差 "
									+ df.format(Double.parseDouble(sendPrice)
											- getShopGoodsTotalPrice(
													getShopGoods(userId, shopId))
													.doubleValue())
									+ " 元起送");
							goPayBtn.setVisibility(View.GONE);
						}
					}
				} else {
					if (getShopGoodsTotalPrice(getShopGoods(userId, shopId)) > 0) {
						sendPriceText.setText("");
						goPayBtn.setVisibility(View.VISIBLE);
					} else {
						sendPriceText.setText(getResources().getString(
								R.string.order_detail_money_symbol)
								+ "0.00起送");
						goPayBtn.setVisibility(View.GONE);
					}
				}
			} else {
				sendPriceText.setText("");
				goPayBtn.setVisibility(View.VISIBLE);
			}
		} else {
			sendPriceText.setText("店铺休息中");
			goPayBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * 更新购物车
	 * 
	 * @param position
	 * @param products
	 */
	public void updateShopCar(int position, List<Product> products,
			int isSpecail) {
		// The existing rows are deleted, then written back with new values, using two separate
		// service instances.
		ShoppingCartDBService deleteSdb = new ShoppingCartDBService(this);
		deleteSdb.deletePayed(products);
		ShoppingCartDBService insertSdb = new ShoppingCartDBService(this);
		// Only the first product's count is raised by one, e.g. "2" becomes "3". The list must be
		// non-empty and the count must be integer text.
		products.get(0).setProductCount(
				String.valueOf(Integer.parseInt(products.get(0)
						.getProductCount()) + 1));
		// Stock number is refreshed from the adapter item at position, so position must index the
		// current grid data.
		products.get(0).setProductNum(
				mAdapter.getData().get(position).getNum());
		products.get(0).setFeight(feight);
		insertSdb.insertData(products);

		// 发送广播
		Intent intent = new Intent("shopping_change");
		sendBroadcast(intent);
	}

	/**
	 * 初始化购物车
	 */
	private void initShopCar() {
		// Example: rows priced "3.50" × "2" and "1.00" × "3" give a badge of 5 and the text
		// "共10.00元".
		double totalPrice = 0;
		int num = 0;
		List<Product> products = getShopGoods(userId, shopId);
		for (int i = 0; i < products.size(); i++) {
			Product product = new Product();
			product.productPrice = products.get(i).productPrice;
			product.productCount = products.get(i).productCount;
			double tpriceFloat = Double.parseDouble(product.productPrice)
					* Double.parseDouble(product.productCount);
			totalPrice += tpriceFloat;
			num = num + Integer.parseInt(product.productCount);
		}
		// The badge is shown even when the count is 0.
		buyNumView.setText(num + "");
		buyNumView.setBadgePosition(2);
		buyNumView.show();
		Total_price_text.setText("共" + df.format(totalPrice) + "元");
	}

	/**
	 * 加入购物车
	 * 
	 * @param position
	 * @param isSpecail
	 * @param num
	 */
	public void insertShopCar(int position, int isSpecail, int num) {
		// Builds one cart row from the adapter item at position, with quantity num and the shop
		// fields saved from the last list response.
		ShoppingCartDBService sdbs = new ShoppingCartDBService(this);
		List<Product> products = new ArrayList<Product>();
		Product product = new Product();
		product.setUserId(userId);
		product.setShopId(shopId);
		product.setShopName(shopName);
		product.setProductId(mAdapter.getData().get(position).getId());
		product.setProductName(mAdapter.getData().get(position).getGoods());
		product.setProductCount(num + "");
		product.setProductNum(mAdapter.getData().get(position).getNum());
		product.setProductPrice(mAdapter.getData().get(position)
				.getGoodsprice());
		product.setProductImg(mAdapter.getData().get(position).getPicname());
		product.setDescription(mAdapter.getData().get(position).getContent());
		product.setPayLine(payLine);
		product.setFeight(feight);
		products.add(product);
		sdbs.insertData(products);
		// Tells other screens the cart changed.
		Intent intent = new Intent("shopping_change");
		sendBroadcast(intent);
	}

	/**
	 * 创建动画层
	 * 
	 * @return
	 */
	private ViewGroup createAnimLayout() {
		// Each call attaches a new full-screen transparent layer to the window's decor view, on
		// top of the content. The animation listener removes it again.
		ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
		LinearLayout animLayout = new LinearLayout(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		// Fixed id given to every overlay layer.
		animLayout.setId(Integer.MAX_VALUE);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}

	/**
	 * 添加视图到动画层
	 * 
	 * @param vg
	 * @param view
	 * @param location
	 * @return
	 */
	private View addViewToAnimLayout(final ViewGroup vg, final View view,
			int[] location) {
		// The margins equal the window coordinates of the start point, so inside the full-screen
		// layer the view appears where the tap happened. The view passed in is returned as is.
		int x = location[0];
		int y = location[1];
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);
		return view;
	}

	/**
	 * 取出所有购物车商品
	 * 
	 * @param userId
	 * @return
	 */
	public List<Product> getAllGoods(String userId) {
		// Each query opens a new ShoppingCartDBService. The same holds for getShopGoods and
		// getGoods.
		ShoppingCartDBService scds = new ShoppingCartDBService(this);
		return scds.getAllGoods(userId);
	}

	/**
	 * 取出购物车店铺商品
	 * 
	 * @param userId
	 * @param shopId
	 * @return
	 */
	public List<Product> getShopGoods(String userId, String shopId) {
		ShoppingCartDBService scds = new ShoppingCartDBService(this);
		return scds.getShopGoods(userId, shopId);
	}

	/**
	 * 取出指定商品
	 * 
	 * @param userId
	 * @param shopId
	 * @param productId
	 * @param isSpecail
	 * @return
	 */
	public List<Product> getGoods(String userId, String shopId,
			String productId, int isSpecail) {
		ShoppingCartDBService scds = new ShoppingCartDBService(this);
		return scds.getGoods(userId, shopId, productId, isSpecail);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled. Cancelled or failed results leave state unchanged.
		if (resultCode == RESULT_OK) {
			// A guest who logged in from the login prompt goes on under the login id.
			if (Constance.hasLogin(this)) userId = String.valueOf(manager.getLoginUserId());
			switch (requestCode) {
			case DETAIL:
				// A successful detail screen passes RESULT_OK on to this screen's caller and
				// closes this list too.
				setResult(RESULT_OK);
				finish();
				break;
			case HINTLOGIN:
				// Chat opens only when the shared connection flag is set. Otherwise the login
				// result is taken silently.
				if (MainTabActivity.isConnect) {
					// This local userId hides the field. It holds the chat target, and the field
					// keeps the user id.
					String userId = MD5Utils.getMD5Str("shop_" + shopId);
					RongIM.getInstance().startPrivateChat(this, userId,
							shopName);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 启动购物车动画
	 * 
	 * @param v
	 * @param start_location
	 */
	private void startShopCarAnim(final View v, int[] start_location) {
		anim_mask_layout = null;
		anim_mask_layout = createAnimLayout();
		// addView requires that v has no parent yet, or it throws IllegalStateException.
		anim_mask_layout.addView(v);
		final View view = addViewToAnimLayout(anim_mask_layout, v,
				start_location);
		int[] end_location = new int[2];
		shopCart.getLocationInWindow(end_location);

		// The view starts at its tap point, so it ends at x = start + endX = 40 and at the cart's
		// y. Example: start (300, 500) with the cart at y 1200 gives endX = -260 and endY = 700.
		int endX = 0 - start_location[0] + 40;
		int endY = end_location[1] - start_location[1];

		TranslateAnimation translateAnimationX = new TranslateAnimation(
				0, endX, 0, 0);
		translateAnimationX.setInterpolator(new LinearInterpolator());
		translateAnimationX.setRepeatCount(0);
		translateAnimationX.setFillAfter(true);

		TranslateAnimation translateAnimationY = new TranslateAnimation(
				0, 0, 0, endY);
		translateAnimationY.setInterpolator(new AccelerateInterpolator());
		translateAnimationY.setRepeatCount(0);
		translateAnimationX.setFillAfter(true);

		// false means the set does not share one interpolator. X keeps linear and Y keeps
		// accelerating, which together trace an arc. The 800 ms duration is applied to both.
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimationY);
		set.addAnimation(translateAnimationX);
		set.setDuration(800);
		view.startAnimation(set);
		// Captured here, so this listener removes its own layer even if a later tap has already
		// replaced anim_mask_layout.
		final ViewGroup animLayout = anim_mask_layout;
		set.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				v.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				v.setVisibility(View.GONE);
				// Removal is posted to run later, so the layer is not detached while the animation
				// callback is still running.
				animLayout.post(new Runnable() {
					@Override
					public void run() {
						((ViewGroup) getWindow().getDecorView()).removeView(animLayout);
					}
				});
			}
		});
	}

	@Override
	public void goodsType(GoodsTypeBean goodsTypeBean) {
		// res 0 marks success. A null or empty type list builds no tabs, and typeid stays "0".
		if (goodsTypeBean != null && goodsTypeBean.getRes() == 0) {
			if (goodsTypeBean.getTypes() != null
					&& goodsTypeBean.getTypes().size() > 0) {
				initRadioGroup(goodsTypeBean.getTypes());
			}
		}
	}

	@Override
	public void onGoodsList(GoodsListBean goodsListBean, int page) {
		// Both pull indicators are closed, whichever one started the request.
		mPullToRefreshView.onHeaderRefreshComplete(new Date());
		mPullToRefreshView.onFooterRefreshComplete();
		// The reference is cleared so that the next loadData call can start a new request.
		if (goodsAsyncTask != null) {
			goodsAsyncTask.cancel(true);
			goodsAsyncTask = null;
		}
		if (goodsListBean != null) {
			if (goodsListBean.getRes() == 0) {
				// mPage takes the requested page even when that page came back empty.
				mPage = page;
				if (page == 1) {
					// Page 1 replaces the grid contents. Later pages are appended.
					mAdapter.getData().clear();
				}
				if (goodsListBean.getData() != null
						&& goodsListBean.getData().size() > 0) {
					mAdapter.getData().addAll(goodsListBean.getData());
					findViewById(R.id.no_data_layout)
							.setVisibility(View.GONE);
				} else {
					if (page != 1) {
						ToastShowUtil.showToast(this,
								getResources()
										.getString(R.string.no_more_data));
					}
					if (page == 1) {
						findViewById(R.id.no_data_layout).setVisibility(
								View.VISIBLE);
					}
				}
				// Shop info supplies the title and the fields used by the cart and checkout rules.
				// Without it, the map and chat buttons are hidden.
				if (goodsListBean.getShopinfo() != null) {
					findViewById(R.id.map_btn).setVisibility(View.VISIBLE);
					findViewById(R.id.chitchatbutton)
							.setVisibility(View.VISIBLE);
					shopName = goodsListBean.getShopinfo().getShopsname();
					titleName.setText(shopName);
					payLine = goodsListBean.getShopinfo().getPayline();
					sendPrice = goodsListBean.getShopinfo().getSendprice();
					isSend = goodsListBean.getShopinfo().getIs_send();
					feight = goodsListBean.getShopinfo().getFreight_price();
					// is_business "1" marks the shop as open. Both flags turn on, so onResume
					// checks the minimum amount from now on.
					if ("1".equals(goodsListBean.getShopinfo()
							.getIs_business())) {
						isNetEnd = true;
						isYingye = true;
						if ("1".equals(isSend)) {
							if (sendPrice != null && !"null".equals(sendPrice)
									&& !TextUtils.isEmpty(sendPrice)) {
								if ("0.00".equals(sendPrice)) {
									sendPriceText.setText("");
									goPayBtn.setVisibility(View.VISIBLE);
								} else if (getShopGoodsTotalPrice(
										getShopGoods(userId, shopId))
										.doubleValue() == 0) {
									sendPriceText
											.setText(getResources()
													.getString(
															R.string.order_detail_money_symbol)
													+ sendPrice + " 起送");
									goPayBtn.setVisibility(View.GONE);
								} else {
									if (getShopGoodsTotalPrice(getShopGoods(
											userId, shopId)) >= Double
											.parseDouble(sendPrice)) {

										sendPriceText.setText("");
										goPayBtn.setVisibility(View.VISIBLE);
									} else {
										sendPriceText
												.setText("还差 "
														+ df.format(Double
																.parseDouble(sendPrice)
																- getShopGoodsTotalPrice(
																		getShopGoods(
																				userId,
																				shopId))
																		.doubleValue())
														+ " 元起送");
										goPayBtn.setVisibility(View.GONE);
									}
								}
							} else {
								if (getShopGoodsTotalPrice(getShopGoods(userId,
										shopId)) > 0) {
									sendPriceText.setText("");
									goPayBtn.setVisibility(View.VISIBLE);
								} else {
									sendPriceText.setText(getResources()
											.getString(
													R.string.order_detail_money_symbol)
											+ "0.00起送");
									goPayBtn.setVisibility(View.GONE);
								}
							}
						} else {
							sendPriceText.setText("");
							goPayBtn.setVisibility(View.VISIBLE);
						}
					} else {
						sendPriceText.setText("店铺休息中");
						isYingye = false;
						isNetEnd = false;
					}
				} else {
					findViewById(R.id.map_btn).setVisibility(View.GONE);
					findViewById(R.id.chitchatbutton).setVisibility(View.GONE);
				}
				// Refreshes the grid once, after the list and shop fields are updated.
				mAdapter.notifyDataSetChanged();
			} else {
				// A non-zero res shows the empty layout only on page 1. Items from earlier pages
				// stay in place.
				if (page == 1) {
					findViewById(R.id.no_data_layout).setVisibility(
							View.VISIBLE);

				}
				ToastShowUtil.showToast(this, getResources()
						.getString(R.string.request_error));
				findViewById(R.id.chitchatbutton).setVisibility(View.GONE);
			}
		} else {
			// A null bean means no response. The shared timeout flag decides whether the timeout
			// toast is shown.
			if (MyData.isCONNECTION_TIMEOUT) {
				ToastShowUtil.showToast(this, getResources()
						.getString(R.string.net_time_error));
				if (page == 1) {
					findViewById(R.id.no_data_layout).setVisibility(
							View.VISIBLE);
				}
				findViewById(R.id.chitchatbutton).setVisibility(View.GONE);
			} else {
				if (page == 1) {
					findViewById(R.id.no_data_layout).setVisibility(
							View.VISIBLE);

				}
				findViewById(R.id.chitchatbutton).setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending tasks are cancelled and their references cleared as the screen goes away.
		if (goodsTypeAsyncTask != null) {
			goodsTypeAsyncTask.cancel(true);
			goodsTypeAsyncTask = null;
		}
		if (goodsAsyncTask != null) {
			goodsAsyncTask.cancel(true);
			goodsAsyncTask = null;
		}
		// Pairs with registerReceiver in initView.
		unregisterReceiver(receiver);
	}

	/**
	 * When nobody is logged in, the login hint dialog is shown with HINTLOGIN, and chat opens
	 * later from onActivityResult. Otherwise chat opens directly if a token exists. The chat
	 * target is the MD5 of "shop_" plus shopId.
	 */
	public void chitchat_onClick(View view) {
		manager = new LoginManager(this);
		if (!Constance.hasLogin(this)) {
			HintLoginDialogUtils.loginDialog(GoodsListActivity.this,
					HINTLOGIN);
		} else {
			// A logged-in user with no token gets a toast asking them to log in again, and no chat
			// opens.
			if (new LoginManager(this).getToken() != null) {
				String userId = MD5Utils.getMD5Str("shop_" + shopId);
				RongIM.getInstance().startPrivateChat(this, userId, shopName);
			} else {
				ToastUtil.show(this, "加载失败,请重新登录帐号");
			}
		}
	}

	/**
	 * 获取购物车总价
	 * 
	 * @param products
	 * @return
	 */
	public Double getShopGoodsTotalPrice(List<Product> products) {
		// Returns 0.0 for an empty list. Example: "2.50" × "4" plus "1.00" × "1" gives 11.0. Each
		// price and count must parse as a number.
		double totalPrice = 0.0;
		for (int i = 0; i < products.size(); i++) {
			Product product = new Product();
			product.productPrice = products.get(i).productPrice;
			product.productCount = products.get(i).productCount;
			double tpriceFloat = Double.parseDouble(product.productPrice)
					* Double.parseDouble(product.productCount);
			totalPrice += tpriceFloat;
		}
		return totalPrice;
	}
}
