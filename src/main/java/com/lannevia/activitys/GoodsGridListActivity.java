/*
 * Shows one shop's goods in a pull-to-refresh grid, with category tabs, a cart badge and a
 * delivery-threshold bar. onCreate resolves the user id, builds the views, then starts the
 * category task and the first goods-list request. Each task reports back through a listener method
 * here, and onGoodsList also stores the shop info that showPriceAndNum reads. The cart totals
 * total_num and total_price are loaded from the server on every onResume and adjusted locally when
 * a good is added: the fly-to-cart animation adds the tapped price, and the add request's reply
 * corrects it to the server's price. Item taps open the detail screen for a result, and a
 * "goods_list_finish" broadcast closes this screen.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lannevia.beans.GoodsListBean;
import com.lannevia.beans.GoodsTypeBean;
import com.lannevia.beans.GoodsTypeDataBean;
import com.lannevia.beans.PublicResponse;
import com.lannevia.beans.ShopCarGoodsBean;
import com.lannevia.beans.ShopCarResponse;
import com.lannevia.beans.ShopCarShopBean;
import com.lannevia.drivserver.DrivServerContents;
import com.lannevia.drivserver.DrivServerCustomID;
import com.lannevia.drivserver.DrivServerTheme;
import com.lannevia.drivserver.DrivServerUpdata;
import com.lannevia.gridview.GoodsListAdapter;
import com.lannevia.gridview.PullToRefreshGridView;
import com.lannevia.model.MyData;
import com.lannevia.model.Product;
import com.lannevia.service.LoginManager;
import com.lannevia.service.ShoppingCartDBService;
import com.lannevia.service.UnRegistManager;
import com.lannevia.task.GoodsListAsyncTask;
import com.lannevia.task.GoodsTypeListAsyncTask;
import com.lannevia.task.ShopCarGoodsJiaFromGoodsListTask;
import com.lannevia.task.ShopCarListDataFromNetTask;
import com.lannevia.utils.Constance;
import com.lannevia.utils.HintLoginDialogUtils;
import com.lannevia.utils.LogInfo;
import com.lannevia.utils.MD5Utils;
import com.lannevia.utils.ToastShowUtil;
import com.lannevia.utils.ToastUtil;
import com.lannevia.views.BadgeView;

import io.rong.imkit.RongIM;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class GoodsGridListActivity extends Activity implements GoodsListAdapter.OnAddShopCarListener,GoodsListAsyncTask.OnGoodsListListener,GoodsTypeListAsyncTask.OnGoodsTypeListener,
ShopCarGoodsJiaFromGoodsListTask.OnJiaShopCarGoodsDataFormGoodsListListener,ShopCarListDataFromNetTask.OnShopCarGoodsDataListener {
	/**
	 * Replaced by a fresh instance in chitchat_onClick; supplies the login user id, the guest id
	 * and the token.
	 */
	private LoginManager manager;
	/**店名*/
	private TextView titleName;
	/**满减*/
	private LinearLayout mAdLayout;
	
	/**
	 * Goods whose add-to-cart request the server accepted, appended in
	 * jiaShopCarGoodsFromGoodsListData.
	 */
	private List<ShopCarGoodsBean> selectGoods;
	
	/**
	 * Query parameters passed to every loadData call; shopId comes from the "shopIds" extra in
	 * initView, and typeid changes when a category tab is clicked.
	 */
	private String shopId = "",
			typeid = "0",
			isgroom = "",
			order = "buynum",
			shopName = "";
	/**
	 * Page of the last successful goods response; auto-load asks for mPage + 1, and it only moves
	 * forward in onGoodsList when res is 0.
	 */
	private int mPage = 1;
	
	/**
	 * These four come from the shop info in the goods-list response; payLine and feight are passed
	 * on to the detail screen, and sendPrice and isSend drive showPriceAndNum.
	 */
	private String payLine;//满额价
	private String sendPrice;//起送价
	private String isSend;//用于判断："1"(可以送)
	private String feight;//运费
	
	/*******************送餐费数据***************************************/
	private TextView sendPriceText;
	private Button shopCart,goPayBtn;
	private BadgeView buyNumView;
	private TextView Total_price_text;
	/*******************送餐费数据***************************************/
	private RadioGroup radioGroup;
	private RadioButton mRadioButton;
	public View view = null;
	
	public PullToRefreshGridView gridView;
	private GoodsListAdapter mAdapter;
	
	private GoodsListAsyncTask goodsAsyncTask;
	private GoodsTypeListAsyncTask goodsTypeAsyncTask;
	
	private ViewGroup anim_mask_layout;//动画层
	
	/**
	 * Request codes for startActivityForResult and the login dialog, matched in onActivityResult.
	 */
	private final static int DETAIL = 1,
			HINTLOGIN = 2;
	/**
	 * 正在营业
	 */
	private boolean isYingye = false;
	private boolean isNetEnd = false;
	
	/**
	 * Static, so these hold the header and footer of the most recently created instance.
	 */
	public static LinearLayout head,foot;
	
	private DrivServerTheme drivs;
	private DrivServerUpdata drivupda;
	
	private AlertDialog myHintLoginDialog;
	
	private String userId;
	
	/**
	 * Cart totals for this shop only, set from the server in getShopCarGoodsData and then adjusted
	 * locally on each add.
	 */
	private double total_price;//总价
	/**
	 * Price shown for the latest add; jiaShopCarGoodsFromGoodsListData subtracts it so the total
	 * ends at the server's price.
	 */
	private double nowPrice;//当前价格
	private int total_num;//总数量
	/**
	 * Up to four decimals with no trailing zeros, so 12.0 prints as "12" and 7.5 as "7.5".
	 */
	private DecimalFormat df;//格式化小数

	/**
	 * Builds the launch intent; initView reads the same "shopIds" key back as shopId.
	 */
	public static Intent getIntent(Context context, String shopIds){
		Intent intent = new Intent(context, GoodsGridListActivity.class);
		intent.putExtra("shopIds", shopIds);
		return intent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_good_gridview_list_new);
		System.out.println("-------enter goodsGridList----------->");
		manager  = new LoginManager(this);
		drivs = new DrivServerTheme(this);
		drivupda = new DrivServerUpdata(this);
		
			// userId must be resolved before initView, because the adapter is created there with
			// it. A logged-in user uses the login id; a guest uses the stored guest id, or the
			// UnRegistManager uid when that id is -1.
			if (Constance.hasLogin(this)) {
				userId =String.valueOf(manager.getLoginUserId()) ;
			}else {
				if (manager.getNoLoginUserId()== -1) {
					UnRegistManager umanager  = new UnRegistManager(this);
					userId = umanager.getUid();
				}else {
					userId = String.valueOf(manager.getNoLoginUserId());
				}
			}
		selectGoods = new ArrayList<ShopCarGoodsBean>();
		
		// initView sets shopId from the intent, so the category task and the first list request
		// below see the real shop id.
		initView();
		
		if(goodsTypeAsyncTask == null){
			goodsTypeAsyncTask = new GoodsTypeListAsyncTask(this, shopId);
			goodsTypeAsyncTask.setOnGoodsTypeListener(this);
			goodsTypeAsyncTask.execute();
		}
		
		loadData(shopId, typeid, isgroom, order, "", mPage, false);
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(receiver, new IntentFilter("goods_list_finish"));
		

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Cart totals are re-fetched each time the screen comes back, so changes made on the cart
		// or detail screens show up in the badge and price bar.
		initShopCarFromNet(userId, shopId);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Reports this page's URL to the analytics updater each time the screen stops.
		drivupda.drivUpadta(DrivServerCustomID.PAGE_STOREGOODLIST_URL);
		
	}
	
	private void initView() {
		df = new DecimalFormat("#########.####");  
		shopId = getIntent().getStringExtra("shopIds");
		titleName = (TextView) findViewById(R.id.title_font);
		
		mAdLayout = (LinearLayout)findViewById(R.id.good_list_ad_layout);
		sendPriceText = (TextView) findViewById(R.id.sendprice);
		shopCart = (Button) findViewById(R.id.gouwuche);
		buyNumView = new BadgeView(this, shopCart);
		buyNumView.setTextColor(Color.WHITE);
		buyNumView.setTextSize(12);
		buyNumView.setGravity(Gravity.CENTER);
		buyNumView.setBackgroundResource(R.drawable.bageview_img);
		buyNumView.setBadgePosition(2);
		Total_price_text = (TextView) findViewById(R.id.total_price_text);
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		head = (LinearLayout) findViewById(R.id.head);
		foot = (LinearLayout) findViewById(R.id.foot);
		gridView = (PullToRefreshGridView)findViewById(R.id.gridview);
		FrameLayout.LayoutParams p=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.CENTER);
		// The grid's own view is hosted inside the head layout, centred and as tall as its
		// content.
		head.addView(gridView.getView(), p);
		gridView.setonRefreshListener(new PullToRefreshGridView.OnRefreshListener() {			
			@Override
			public void onRefresh() {
				System.out.println("-----setonRefreshListener------->1");
				// A pull refresh always asks for page 1 with isRefresh true; onGoodsList clears
				// the old items when page 1 arrives.
				loadData(shopId, typeid, isgroom, order, "", 1, true);
			}
		});		
		gridView.setAutoLoadCallBack(new PullToRefreshGridView.AutoLoadCallBack() {
			@Override
			public void execute() {
				System.out.println("-----setAutoLoadCallBack------->"+mPage+"1");
				// The footer shows while the next page loads and is hidden again in onGoodsList,
				// whatever the outcome.
				foot.setVisibility(View.VISIBLE);
				loadData(shopId, typeid, isgroom, order, "",mPage + 1, false);
			}
		});
		
		mAdapter = new GoodsListAdapter(this, userId);
		mAdapter.setOnAddShopCarListener(this);
		gridView.setAdapter(mAdapter);
		goPayBtn = (Button) findViewById(R.id.go_on_btn);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
							// The "goods_detail_finish" broadcast goes out before the detail
							// screen opens; the result comes back to onActivityResult under
							// DETAIL.
							sendBroadcast(new Intent("goods_detail_finish"));
							startActivityForResult(GoodsDetailActivity.getIntent(
									GoodsGridListActivity.this,
									String.valueOf(mAdapter.getData().get(position).getId()),payLine,shopName,shopId,feight,false), DETAIL); 
		}});
		/**
		 * 待支付列表
		 */
		goPayBtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Opens the server-side cart screen for this shop, with "from" set to -1.
				Intent intent = new Intent(GoodsGridListActivity.this, ShopCarFromNetActivity.class);
				intent.putExtra("from", -1);
				intent.putExtra("shopsId", shopId);
				startActivity(intent);
				drivs.drivAction(
						DrivServerCustomID.PAGE_STOREGOODLIST_ID,
						DrivServerCustomID.BTN_STOREGOODLIST_GOJS,
						DrivServerCustomID.PAGE_STOREGOODLIST_URL,
						DrivServerContents.STOREGOODLIST_BTN_GOJS);
			}
		});
	}
   /**
    * 刷新数据
    * @param shopsid
    * @param typeid
    * @param isgroom
    * @param order
    * @param keyword
    * @param page
    * @param isRefresh
    */
	private void loadData(String shopsid,String typeid,String isgroom,String order,String keyword, int page,boolean isRefresh) {
		// Only one goods-list request runs at a time. While goodsAsyncTask is set, any further
		// refresh or paging call is dropped, not queued; a type switch cancels it first.
		// onGoodsList clears the field, which opens the slot again.
		if(goodsAsyncTask == null){
			goodsAsyncTask = new GoodsListAsyncTask(this,shopsid, typeid, isgroom, order, keyword, page,userId,isRefresh);
			goodsAsyncTask.setOnGoodsListListener(this);
			goodsAsyncTask.execute();
		}
	}
   /**
    * 商品的分组
    * @param data
    */
	private void initRadioGroup(final List<GoodsTypeDataBean> data) {
		// typeid is switched to the first category, whose button starts checked.
		typeid = data.get(0).getId();
		for(int i=0;i<data.size();i++){
			mRadioButton = (RadioButton)LayoutInflater.from(this).inflate(R.layout.radiobutton, radioGroup, false);
			// The tag holds the button's index into data, used to look up the category id and name
			// on click.
			mRadioButton.setTag(i);
			if(i == 0){
				mRadioButton.setChecked(true);
				// view keeps a reference to the first button only; clicking any other button
				// unchecks that first one.
				view = mRadioButton;
			}
			mRadioButton.setText(data.get(i).getName());
			mRadioButton.setTextColor(getResources().getColor(R.color.text_hint_color));
			radioGroup.addView(mRadioButton,i);
			mRadioButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if((Integer)v.getTag() != 0){
						RadioButton view1 = (RadioButton)view;
						view1.setChecked(false);
					}
					RadioButton view2 = (RadioButton)v;
					view2.setChecked(true);
					typeid = data.get((Integer)v.getTag()).getId();
					// The old type's goods are cleared, and a list request still running is
					// cancelled, before page 1 of the new type is requested.
					mAdapter.getData().clear();
					mAdapter.notifyDataSetChanged();
					if(goodsAsyncTask != null){
						goodsAsyncTask.cancel(true);
						goodsAsyncTask = null;
					}
					loadData(shopId, typeid, isgroom, order, "",1, false);
				 drivs.drivAction(true, DrivServerCustomID.PAGE_STOREGOODLIST_ID,
							DrivServerCustomID.BTN_STOREGOODLIST_CLASSIFY, 
							data.get(((Integer)v.getTag()).intValue()).getId(), 
							DrivServerCustomID.PAGE_STOREGOODLIST_URL,
							data.get(((Integer)v.getTag()).intValue()).getName());
				}
			});
		}
	}
	
	/**
	 * 返回按钮
	 * @param v
	 */
	public void back_onClick(View v) {
		// Records the back-button event before the screen closes.
		drivs.drivAction(
				DrivServerCustomID.PAGE_STOREGOODLIST_ID,
				DrivServerCustomID.BTN_STOREGOODLIST_BACK,
				DrivServerCustomID.PAGE_STOREGOODLIST_URL,
				DrivServerContents.STOREGOODLIST_BTN_BACK);
		finish();
	}
	
	//店铺首页
	public void shop_details_onClick(View v) {
		Intent intent = new Intent(this, ShopDetailActivity.class);
		intent.putExtra("shopIds", shopId);
		startActivity(intent);
		drivs.drivAction(
				DrivServerCustomID.PAGE_STOREGOODLIST_ID,
				DrivServerCustomID.BTN_STOREGOODLIST_DETAILS,
				DrivServerCustomID.PAGE_STOREGOODLIST_URL,
				DrivServerContents.STOREGOODLIST_BTN_DETAILS);
	}
	
	@Override
	public void addShopCarListener(int position,View v, int[] start_location, int specail,int num,Double jiage) {
		// The add request, the fly-to-cart animation and the analytics event start together; the
		// animation's end and the server reply each update total_price independently.
		insertShopCar(position,specail,num);
		startShopCarAnim(v,start_location,jiage);
		drivs.drivAction(
				DrivServerCustomID.PAGE_STOREGOODLIST_ID,
				DrivServerCustomID.BTN_STOREGOODLIST_SHOPING,
				DrivServerCustomID.PAGE_STOREGOODLIST_URL,
				DrivServerContents.STOREGOODLIST_BTN_SHOPING);
	}

	@Override
	public void updateShopCarListener(int postion, View v, int[] start_location,
			List<Product> products, int isSpecail) {
		
	}
	
	/**
	 * Computes count and total from the local cart database instead of the server: each product
	 * adds special_price × count when is_special is 1, else productPrice × count. Example: price
	 * "5", count "2", not special gives 10.
	 */
	private void initShopCar(){
		double totalPrice = 0;//购物车总价
		int num = 0;//购物车总数量
		List<Product> products = getShopGoods(userId,shopId);
		System.out.println("-------products----->"+products);
		for (int i = 0; i < products.size(); i++) {
			double tpriceFloat = 0;
			Product product = new Product();
			product.productPrice = products.get(i).productPrice;
			product.productCount = products.get(i).productCount;
			product.special_price = products.get(i).special_price;
			product.is_special = products.get(i).is_special;
			if (product.is_special == 1) {
				tpriceFloat = product.special_price
						* Double.parseDouble(product.productCount);
			} else {
				tpriceFloat = Double
						.parseDouble(product.productPrice)
						* Double.parseDouble(product.productCount);
			}
			totalPrice = totalPrice + tpriceFloat;
			num += Integer.parseInt(product.productCount);
		}
		buyNumView.setText(num+"");
		buyNumView.setBadgePosition(2);
		buyNumView.show();
		Total_price_text.setText("共"+df.format(totalPrice)+"元");
	}
	
	/**
	 * 插入到购物车
	 * @param position
	 */
	public void insertShopCar(int position, int specail, int num) {
		ShopCarGoodsBean child = new ShopCarGoodsBean();
		// The price sent is the special price only when the good is special and
		// getMy_special_num() is above 0; otherwise the regular price. Double.parseDouble throws
		// NumberFormatException on a non-numeric price string.
		child.setGoodsid(mAdapter.getData().get(position).getId());
		child.setShopsid(mAdapter.getData().get(position).getShopsid());
		if (mAdapter.getData().get(position).getIs_special() == 1
				&& mAdapter.getData().get(position).getMy_special_num() > 0) {
			child.setGoodsprice(Double.parseDouble(mAdapter.getData().get(position).getSpecial_price()));
		}else {
			child.setGoodsprice(Double.parseDouble(mAdapter.getData().get(position).getGoodsprice()));
		}
		ShopCarGoodsJiaFromGoodsListTask carGoodsJiaFromGoodsListTask = 
				new ShopCarGoodsJiaFromGoodsListTask(GoodsGridListActivity.this, userId, child, num);
		carGoodsJiaFromGoodsListTask.setOnJiaShopCarGoodsDataFormGoodsListListener(this);
		carGoodsJiaFromGoodsListTask.execute();
	}
	
	/**
	 * @Description: 创建动画层
	 * @return 动画层
	 */
	private ViewGroup createAnimLayout() {
		// Adds a full-screen transparent layer on top of the window's decor view, so the flying
		// view can move over any part of the layout.
		ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
		LinearLayout animLayout = new LinearLayout(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		animLayout.setId(Integer.MAX_VALUE);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}

	/**
	 * @Description: 将View添加到动画层
	 * @return 设置好位置的View
	 */
	private View addViewToAnimLayout(final ViewGroup vg, final View view,
			int[] location) {
		// The start location is in window coordinates, so placing the view by left and top margins
		// on the full-screen layer puts it exactly over the tapped item.
		int x = location[0];
		int y = location[1];
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin  = y;
		view.setLayoutParams(lp);
		return view;
	}
	/**
	 * 查询该用户的所有商品
	 * 
	 * @param userId
	 *            用户id
	 * @return 产品数组
	 */
	public List<Product> getAllGoods(String userId) {
		// Each of these lookups opens a new ShoppingCartDBService for the query.
		ShoppingCartDBService scds = new ShoppingCartDBService(this);
		return scds.getAllGoods(userId);
	}
	/**
	 * 查询shopid的商品
	 * 
	 * @param userId
	 *            用户id
	 * @param shopId
	 *            商店id
	 * @return 产品数组
	 */
	public List<Product> getShopGoods(String userId, String shopId) {
		ShoppingCartDBService scds = new ShoppingCartDBService(this);
		return scds.getShopGoods(userId, shopId);
	}
	/**
	 * 查询所需商品
	 * 
	 * @param userId
	 *            用户id
	 * @param shopId
	 *            店铺id
	 * @param goodsId
	 *            产品id
	 * @param isSpecail
	 *            是否是鲸吞款 0：否；1：是
	 * @return
	 */
	public List<Product> getGoods(String userId, String shopId,String goodsId, int isSpecail) {
		ShoppingCartDBService scds = new ShoppingCartDBService(this);
		return scds.getGoods(userId, shopId, goodsId, isSpecail);
	}
	/**
	 * 商品返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK replies are acted on; a cancelled detail or login screen leaves this
		// screen unchanged.
		if(resultCode == RESULT_OK){
			// A guest who logged in from the login prompt goes on under the login id.
			if(Constance.hasLogin(this)) userId = String.valueOf(manager.getLoginUserId());
			switch (requestCode) {
				case DETAIL:
					// Passes the detail screen's OK on to this screen's caller and closes, so the
					// chain of screens ends together.
					this.setResult(Activity.RESULT_OK);
					finish();
					break;
				
				case HINTLOGIN:
					if(MainTabActivity.isConnect) {
						// The shop's chat id is the MD5 of "shop_" plus shopId, as in
						// chitchat_onClick; the chat opens only when MainTabActivity.isConnect is
						// true.
						String userId = MD5Utils.getMD5Str("shop_"+shopId);
						RongIM.getInstance().startPrivateChat(this, userId, shopName);
					}
					break;
			}
		}
	}
	
	/**
	 * 抛物线动画
	 * @param v
	 * @param start_location
	 */
	private void startShopCarAnim(final View v, int[] start_location,final Double jiage) {
		
		// Saved so the server reply can swap this optimistic price for the real one.
		nowPrice = jiage;
		anim_mask_layout = null;
		anim_mask_layout = createAnimLayout();
		anim_mask_layout.addView(v);
		final View view = addViewToAnimLayout(anim_mask_layout, v, start_location);
		int[] end_location = new int[2];
		shopCart.getLocationInWindow(end_location);
		// Since the view starts at start_location, moving it by 40 − startX ends it at x = 40 in
		// the window, and endY brings it to the cart button's height. Example: start (300, 500),
		// cart at y 1700 gives endX −260 and endY 1200.
		int endX = 0 - start_location[0] + 40;
		int endY = end_location[1] - start_location[1];
		TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
		// Linear motion on x with accelerating motion on y traces a falling curve toward the cart
		// over 800 ms.
		translateAnimationX.setInterpolator(new LinearInterpolator());
		translateAnimationX.setRepeatCount(0);
		translateAnimationX.setFillAfter(true);
		TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
		translateAnimationY.setInterpolator(new AccelerateInterpolator());
		translateAnimationY.setRepeatCount(0);
		translateAnimationX.setFillAfter(true);
		AnimationSet set = new AnimationSet(false);
		// With fill-after off on the set, the view does not stay at the end point; onAnimationEnd
		// hides it.
		set.setFillAfter(false);
		set.addAnimation(translateAnimationY);
		set.addAnimation(translateAnimationX);
		set.setDuration(800);
		view.startAnimation(set);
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
				// The layer is removed in a posted Runnable instead of directly inside the
				// animation callback, which runs while the view tree is still drawing.
				animLayout.post(new Runnable() {
					@Override
					public void run() {
						((ViewGroup) getWindow().getDecorView()).removeView(animLayout);
					}
				});
				
				// One unit and the tapped price are added once the view lands;
				// jiaShopCarGoodsFromGoodsListData later corrects the price. Example: jiage 10 and
				// server price 8 give +10 here and −2 there, a net +8.
				total_num = total_num+1;
				total_price = total_price + jiage;
				showPriceAndNum();
			}
		});
	}
	/**
	 * 商品分组的回调
	 */
	@Override
	public void goodsType(GoodsTypeBean goodsTypeBean) {
		// Tabs are built only when res is 0 and the list is non-empty; otherwise no category tabs
		// appear.
		if(goodsTypeBean != null && goodsTypeBean.getRes() == 0){
			if(goodsTypeBean.getTypes() != null && goodsTypeBean.getTypes().size() >0){
				initRadioGroup(goodsTypeBean.getTypes());
			}
		}
	}
   /**
    * 商品列表
    */
	@Override
	public void onGoodsList(GoodsListBean goodsListBean, int page) {
		// Ends the pull and hides the footer on every outcome, success or failure.
		gridView.onRefreshComplete();
		foot.setVisibility(View.GONE);
		// Clearing the field reopens loadData for the next request.
		if(goodsAsyncTask != null){
			goodsAsyncTask.cancel(true);
			goodsAsyncTask = null;
		}
		if(goodsListBean != null){
			if(goodsListBean.getRes() == 0){
				mPage = page;
				// Page 1, whether from refresh, a tab switch or the first load, replaces the list;
				// other pages append.
				if(page == 1)mAdapter.getData().clear();
				if(goodsListBean.getData() != null && goodsListBean.getData().size() > 0){
					mAdapter.getData().addAll(goodsListBean.getData());					
					findViewById(R.id.no_data_layout).setVisibility(View.GONE);
				}else{
					// An empty later page only shows a toast, while an empty page 1 shows the
					// no-data layout.
					if(page != 1)ToastShowUtil.showToast(this, getResources().getString(R.string.no_more_data));
					if(page == 1){
						findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
					}
				}
				
				if(goodsListBean.getShopinfo() != null){
					shopName = goodsListBean.getShopinfo().getShopsname();
					titleName.setText(shopName);
					
					payLine = goodsListBean.getShopinfo().getPayline();
					sendPrice = goodsListBean.getShopinfo().getSendprice();
					isSend = goodsListBean.getShopinfo().getIs_send();
					feight = goodsListBean.getShopinfo().getFreight_price();
					// Only "1" counts as open; any other value shows the resting text and hides
					// the pay button through showPriceAndNum.
					if("1".equals(goodsListBean.getShopinfo().getIs_business())){
						isNetEnd = true;
						isYingye = true;
					}else{
						sendPriceText.setText("店铺休息中");
						isYingye = false;
						isNetEnd = false;
					}
					// Redrawn here because the bar depends on isYingye, isSend and sendPrice,
					// which arrive only with this response.
					showPriceAndNum();
				}
				
				mAdapter.notifyDataSetChanged();				
			}else{
				if(page == 1){
					findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
				}
				ToastShowUtil.showToast(this, getResources().getString(R.string.request_error));
			}
		}else{
			// A null response means the request failed; page 1 then shows the no-data layout, and
			// the toast appears only when MyData.isCONNECTION_TIMEOUT is set.
			if(MyData.isCONNECTION_TIMEOUT){
				ToastShowUtil.showToast(this, getResources().getString(R.string.net_time_error));
				if(page == 1){
					findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
				}
			}else{
				if(page == 1){
					findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
				}
			}
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both list tasks are cancelled so their listeners do not run against a destroyed screen.
		if(goodsTypeAsyncTask != null){
			goodsTypeAsyncTask.cancel(true);
			goodsTypeAsyncTask = null;
		}
		if(goodsAsyncTask != null){
			goodsAsyncTask.cancel(true);
			goodsAsyncTask = null;
		}
		// Matches registerReceiver in onCreate.
		unregisterReceiver(receiver);
	}
	
	public void chitchat_onClick(View view){
		manager = new LoginManager(this);
		// Guests get the login dialog with HINTLOGIN, and onActivityResult opens the chat after a
		// successful login.
		if(!Constance.hasLogin(this)){
			HintLoginDialogUtils.loginDialog(GoodsGridListActivity.this, HINTLOGIN);
		}else{
			if (null != new LoginManager(this).getToken()) {
				// An empty or null shopId opens no chat; the analytics event below is still
				// recorded for any logged-in user.
				if(shopId != null && !"".equals(shopId)){
					LogInfo.log("wwn", "shopId"+shopId);
					LogInfo.log("wwn", "shopName"+shopName);
					String userId = MD5Utils.getMD5Str("shop_"+shopId);
					LogInfo.log("wwn", "userId"+userId);
					RongIM.getInstance().startPrivateChat(this, userId, shopName);
				}
			} else {
				ToastUtil.show(this, "加载失败,请重新登录帐号");
			}
			drivs.drivAction(
					DrivServerCustomID.PAGE_STOREGOODLIST_ID,
					DrivServerCustomID.BTN_STOREGOODLIST_JSMESSAGE,
					DrivServerCustomID.PAGE_STOREGOODLIST_URL,
					DrivServerContents.STOREGOODLIST_BTN_JSMESSAGE);
		
		}
	}
	
	/**
	 * 添加购物车成功;
	 */
	@Override
	public void jiaShopCarGoodsFromGoodsListData(PublicResponse response,ShopCarGoodsBean child) {
		if (response != null) {
			if (response.getRes() == 0 ) {
				if(selectGoods != null){
					selectGoods.add(child);
				}
				System.out.println("----1---total_price------>"+total_price);
				System.out.println("----2---child.getGoodsprice------>"+child.getGoodsprice());
				System.out.println("-------goodprice------>"+response.getGoodsprice());
				// Adds the server's price and removes the optimistic nowPrice added at the end of
				// the animation, so the total ends at the server's figure.
				total_price = total_price+response.getGoodsprice()-nowPrice;
				System.out.println("-------goodprice------>"+response.getGoodsprice());
				System.out.println("----2---total_price------>"+total_price);
				showPriceAndNum();
			}
		}
	}
	/**
	 * 网络获取购物车数据
	 * @param userId
	 * @param shopsId
	 */
	private void initShopCarFromNet(String userId,String shopsId) {

		// Each call starts a new task; the reply lands in getShopCarGoodsData.
		ShopCarListDataFromNetTask carFromNetTask = new ShopCarListDataFromNetTask(GoodsGridListActivity.this, userId, shopsId);
		carFromNetTask.setOnShopCarGoodsDataListener(this);
		carFromNetTask.execute();
	}
	/**
	 * 获取购物车数据的回调
	 */
	@Override
	public void getShopCarGoodsData(ShopCarResponse response) {
		if (response != null) {
			if (response.getRes() == 0 ) {
				List<ShopCarShopBean> beans = response.getData();
				System.out.println("------getShopCarGoodsData----->"+beans);
				if (beans != null && beans.size() > 0) {
					// The loop stops at this shop's entry and takes its totals; entries for other
					// shops seen before it reset the totals to 0, so no match leaves both at 0.
					for (final ShopCarShopBean carShopBean : beans) {
							if (carShopBean.getShopsid().equals(shopId)) {
									total_num = carShopBean.getTotal_num();
									total_price = carShopBean.getTotal_price();
								break;
							}else {
								total_num = 0;
								total_price = 0;
							}
					}
				}else {
					total_num = 0;
					total_price=0;
				}
			}
		}
		// Runs even on a failed or null response, redrawing the current totals unchanged.
		showPriceAndNum();
	}
	
	private void showPriceAndNum() {
		buyNumView.setText(total_num+"");
		buyNumView.setBadgePosition(2);
		buyNumView.show();
		System.out.println("-------数量------->"+total_num);
		System.out.println("-------总价------->"+df.format(total_price));
		Total_price_text.setText("共"+df.format(total_price)+"元");
		// Until onGoodsList reports the shop open, isYingye is false, so the bar shows the resting
		// text and the pay button stays hidden.
		if (isYingye) {
			// Only isSend "1" applies a minimum order; any other value shows the pay button with
			// no threshold text.
			if("1".equals(isSend)){
				sendPriceText.setVisibility(View.VISIBLE);
				if (sendPrice == null
						|| "null".equals(sendPrice) || TextUtils.isEmpty(sendPrice)) {
					if (total_price > 0) {
						sendPriceText.setText("");
						goPayBtn.setVisibility(View.VISIBLE);
					}else {
						// 起送价格
						sendPriceText.setText(getResources().getString(R.string.order_detail_money_symbol) + "0.00" + "起送");
						goPayBtn.setVisibility(View.GONE);
					}
				}else {
					// A minimum of exactly "0.00" is treated as no minimum.
					if("0.00".equals(sendPrice)) {
						sendPriceText.setText("");
						goPayBtn.setVisibility(View.VISIBLE);
					}else{
						if (total_price == 0) {
							// 起送价格
							sendPriceText.setText(getResources().getString(R.string.order_detail_money_symbol) + sendPrice + " 起送");
							goPayBtn.setVisibility(View.GONE);
						}else {
							// Example: sendPrice "20" and total 12.5 give "还差 7.5 元起送" with the
							// pay button hidden; a total of 20 or more shows the button.
							if (total_price >= Double.parseDouble(sendPrice)) {
								// 可以送餐
								sendPriceText.setText("");
								goPayBtn.setVisibility(View.VISIBLE);
							} else {
								// 还差多少元起送
								sendPriceText.setText("还差 "
										+ df.format(Double.parseDouble(sendPrice)-  total_price) + " 元起送");
								goPayBtn.setVisibility(View.GONE);
							}
						}
					}
				}
			}else{
				sendPriceText.setText("");
				goPayBtn.setVisibility(View.VISIBLE);
			}
		}else  {
			sendPriceText.setText("店铺休息中");
			goPayBtn.setVisibility(View.GONE);
		}
	}

	
	/**
	 * Lets another screen close this one by broadcasting "goods_list_finish"; registered in
	 * onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
			String action = intent.getAction();
				if ("goods_list_finish".equals(action)) {
					GoodsGridListActivity.this.finish();
			}
		}
	}};
}
