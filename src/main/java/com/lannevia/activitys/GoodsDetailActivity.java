/*
 * Shows one product's detail screen: an image carousel, price and special-offer text, phone and
 * description blocks, and a paged comment list, all inside one pull list whose header holds the
 * product views. onCreate binds the views, then initView reads the launch extras, settles a user
 * id and starts two async tasks, one for the details and one for the first comment page. Their
 * callbacks fill the header and the list, then clear the task fields so later requests can start.
 * The cart badge is reloaded from the server on each resume and bumped locally after a successful
 * add. Chat and comment ask a guest to log in first and go on in onActivityResult, and a broadcast
 * with action goods_detail_finish closes the screen.
 */
package com.lannevia.activitys;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevia.adapters.CommodityCommentListAdapter;
import com.lannevia.base.Constants;
import com.lannevia.beans.CommodityCommentListBean;
import com.lannevia.beans.GoodsListDatasBean;
import com.lannevia.beans.GoodsListDatasPhoneBean;
import com.lannevia.beans.PublicResponse;
import com.lannevia.beans.ShopCarGoodsBean;
import com.lannevia.beans.ShopCarResponse;
import com.lannevia.beans.ShopCarShopBean;
import com.lannevia.drivserver.DrivServerContents;
import com.lannevia.drivserver.DrivServerCustomID;
import com.lannevia.drivserver.DrivServerTheme;
import com.lannevia.drivserver.DrivServerUpdata;
import com.lannevia.model.MyData;
import com.lannevia.model.Product;
import com.lannevia.service.LoginManager;
import com.lannevia.service.ShoppingCartDBService;
import com.lannevia.service.UnRegistManager;
import com.lannevia.task.CommodityCommentAsyncTask;
import com.lannevia.task.GoodDetailsAsyncTask;
import com.lannevia.task.ShopCarGoodsJiaFromGoodsListTask;
import com.lannevia.task.ShopCarListDataFromNetTask;
import com.lannevia.utils.Constance;
import com.lannevia.utils.HintLoginDialogUtils;
import com.lannevia.utils.LogInfo;
import com.lannevia.utils.MD5Utils;
import com.lannevia.utils.ToastShowUtil;
import com.lannevia.utils.ToastUtil;
import com.lannevia.views.ImageViewPage;
import com.lannevia.views.PullRefreshListView;

import io.rong.imkit.RongIM;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @ClassName: GoodsDetailActivity
 * @Description: 商品详情界面
 */
@SuppressLint("NewApi")
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener, PullRefreshListView.PullRefreshListener,
		GoodDetailsAsyncTask.OnGoodDetailsListener, CommodityCommentAsyncTask.OnCommodityCommentListener,
		ShopCarGoodsJiaFromGoodsListTask.OnJiaShopCarGoodsDataFormGoodsListListener,
		ShopCarListDataFromNetTask.OnShopCarGoodsDataListener{

	/**
	 * Request codes given to the login prompt; onActivityResult matches them to resume the chat or
	 * comment action once the guest has logged in.
	 */
	private static final int CHITCHAT_HINT_LOGIN = 2;
	private static final int COMMENT_HINT_LOGIN = 3;
	/** 广告ViewPager */
	private ImageViewPage viewPager;
	/**
	 * Carousel position; the timer handler adds one on each tick and passes it to setCurrentItem,
	 * and nothing here resets it.
	 */
	private int pagerIndex = 0;
	/** 我要评论 */
	private ImageView write_comment;
	private TextView rightBtn;
	/**
	 * Static, so all instances share it; it holds the value from the most recent getIntent or
	 * getIntent1 call, and initView reads it to choose which extras to read.
	 */
	private static boolean isScan = false;
	/** 动画层 */
	private ViewGroup anim_mask_layout;
	/** 请求网络参数 */
	private String goodsId;
	/**
	 * Only the getIntent path fills payLine and feight; noLoginUserAddShop copies them into the
	 * stored Product.
	 */
	private String payLine;
	private String feight;
	/**
	 * Shop id for the cart query on resume, for matching the shop in the cart response, and for
	 * the cart screen extra.
	 */
	private String shopsId;
	private TextView shopCarCountText;
	/**
	 * Carousel timer; created at most once, in initViewpager, and cancelled in onDestroy.
	 */
	private Timer timer;
	/**
	 * Set only when a details response arrives with res 0; while null, the shop button, the
	 * add-to-cart button and the chat action do nothing.
	 */
	private GoodsListDatasBean goodsInfo = null;
	/** PullRefreshListView */
	private PullRefreshListView mListView;
	/** 设置header */
	private View headView;
	/** header */
	private LinearLayout phoneLayout,describeLayout, commentLayout;
	private LinearLayout bottomLayout;
	/** footer */
	private View footerView;
	private LinearLayout footerLayout;
	/** 商品详情 基本信息*/
	private TextView goodsName, goodsPrice, goodsDescribe,salefNumText, mPhoneTextview;
	private TextView goodsSpecail;
	private ImageView buyImg;
	private Button addShopCarBtn, purchaseBtn;
	private ImageView specailIcon ;
	private TextView limitDesc ;
	private TextView goodsUtil;
	private RelativeLayout shopCarCountLayout;
	/** PullRefreshListView适配器 */
	private CommodityCommentListAdapter mAdapter;
	/** 商品评论数 */
	private TextView commentNumberText;

	/**
	 * Built in initView and rebuilt by the comment and chat actions; onActivityResult reads the
	 * logged-in id from it.
	 */
	private LoginManager manager;
	/**
	 * Id sent with detail and cart requests: the login id when logged in, otherwise a guest id.
	 */
	private String userId;
	
	/**
	 * Last comment page that loaded with res 0; onLoadMore asks for the page after it.
	 */
	private int mPage = 1;
	/** 商品详细异步请求*/
	private GoodDetailsAsyncTask goodDetailsAsyncTask;
	/** 商品评论列表异步请求*/
	private CommodityCommentAsyncTask commentAsyncTask;
	/**
	 * drivs records button taps; drivupda reports the page each time the screen stops.
	 */
	private DrivServerTheme drivs;
	private DrivServerUpdata drivupda;

	private AlertDialog mPhoneDialog;
	/**
	 * First phone number; stays null unless the details carry a non-empty phone1, and the phone
	 * button shows a toast while it is null.
	 */
	private String phone;
	/**
	 * Hold the last spanned title built by initData, for short and for long product names.
	 */
	private SpannableString spa ;
	private SpannableString spa1;
	/**
	 * Item count of this shop's cart as last read from the server, raised by one after each
	 * successful add.
	 */
	private int total_num;//购物车商品总数
	private static final int FLING_MIN_DISTANCE = 120;//滑动最小距离
	private static final int FLING_MIN_VELOCITY = 300;// 滑动最小速度

	/**
	 * Whether the shop button is shown after the details load; read only on the getIntent path and
	 * false by default.
	 */
	private boolean isShow ;

	/**
	 * UrlIntent
	 * 
	 * @param context
	 * @param good
	 *            商品id
	 * @param shop
	 *            店铺id
	 * @return
	 */
	public static Intent getIntent1(Context context, String good, String shop,boolean isShow) {
		// Launch intent carrying only the goods and shop ids plus isShow; setting isScan makes
		// initView read just the two ids.
		Intent intent = new Intent(context, GoodsDetailActivity.class);
		intent.putExtra("goodsId", good);
		intent.putExtra("shopId", shop);
		intent.putExtra("isShow", isShow);
		isScan = true;
		return intent;
	}
	
	/**
	 * ListViewIntent
	 * @param context
	 * @param goodsId
	 *            商品Id
	 * @param payLine
	 *            起送费
	 * @param shopName
	 *            店铺名称
	 * @param feight
	 *            运费 0代表免邮
	 * @return
	 */
	
	public static Intent getIntent(Context context, String goodsId, String payLine,String shopName,String shopId, String feight,boolean isShow) {
		// Launch intent carrying the full set of list-screen extras; clearing isScan makes
		// initView read payLine, feight and isShow too.
		Intent intent = new Intent(context, GoodsDetailActivity.class);
		intent.putExtra("goodsId", goodsId);
		intent.putExtra("payLine", payLine);
		intent.putExtra("shopName", shopName);
		intent.putExtra("shopId", shopId);
		intent.putExtra("feight", feight);
		intent.putExtra("isShow", isShow);
		isScan = false;
		return intent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goodsdetails);
		// init binds the views that setListener and initView use, so it must run first.
		init();
		// The analytics helpers exist before any click can reach onClick or back_onClick, which
		// call drivs.
		drivs = new DrivServerTheme(this);
		drivupda = new DrivServerUpdata(this);
		//设置监听
		setListener();
		// Runs last because it starts the network tasks, whose callbacks write to the views bound
		// above.
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen so the badge matches the server cart. userId and
		// shopsId are set in initView during onCreate, which always precedes this, and userId
		// again in onActivityResult after a login.
		initShopCarFromNet(userId, shopsId);//updata shopcar num
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Reports the detail page each time the screen leaves the foreground, so a user who leaves
		// and returns reports it more than once.
		drivupda.drivUpadta(DrivServerCustomID.PAGE_GOODDETAIL_URL);
	}
	/**
	 * 初始化相关界面布局
	 */
	private void init() {
		//headView
		headView = LayoutInflater.from(this).inflate(R.layout.activity_goodsdetails_head, null);
		// Header and footer are inflated without a parent; product views are looked up in
		// headView, while the list, bottom bar, badge and title button come from the activity
		// layout.
		footerView = LayoutInflater.from(this).inflate(R.layout.activity_goodsdetails_footer, null);
		viewPager = (ImageViewPage) headView.findViewById(R.id.goods_detail_viewPage);
		footerLayout = (LinearLayout) footerView.findViewById(R.id.footer_layout);
		//我要评论
		write_comment = (ImageView) headView.findViewById(R.id.write_comment_imageview);
		shopCarCountText = (TextView) findViewById(R.id.shop_car_count);
		//商品名称
		goodsName = (TextView) headView.findViewById(R.id.product_name_textview);
		goodsPrice = (TextView) headView.findViewById(R.id.price_textview);
		goodsUtil = (TextView)headView.findViewById(R.id.util_textview);
		goodsSpecail = (TextView) headView.findViewById(R.id.product_specail_textview);
		specailIcon = (ImageView) headView.findViewById(R.id.icon_specail_imageview);
		limitDesc = (TextView) headView.findViewById(R.id.limit_textview);
		//联系方式
		mPhoneTextview = (TextView) headView.findViewById(R.id.myphone_textview);
		//商品描述
		goodsDescribe = (TextView) headView.findViewById(R.id.goods_describe_textview);
		//评论
		mListView = (PullRefreshListView) findViewById(R.id.comment_list);
		
		shopCarCountLayout = (RelativeLayout) findViewById(R.id.shop_car_count_layout);
		//bottomLayout
		addShopCarBtn = (Button) findViewById(R.id.add_shopcar_btn);
		purchaseBtn = (Button) findViewById(R.id.goods_detail_purchase_btn);
		
		bottomLayout = (LinearLayout) findViewById(R.id.goods_details_bottom_layout);
		
		//titleBar
		rightBtn = (TextView) findViewById(R.id.right_btn);
		//销量
		salefNumText = (TextView) headView.findViewById(R.id.sales_num_textview);
		//评论数
		commentNumberText = (TextView) headView.findViewById(R.id.comment_number_text);
		
		phoneLayout = (LinearLayout) headView.findViewById(R.id.phone_layout);
		describeLayout = (LinearLayout) headView.findViewById(R.id.describe_layout);
		commentLayout = (LinearLayout) headView.findViewById(R.id.comment_layout);
		
		// Header and footer are added before initView calls setAdapter; before KitKat, ListView
		// throws if addHeaderView is called after an adapter is set.
		mListView.addHeaderView(headView);
		mListView.addFooterView(footerView);
	}
	
	/**
	 * 设置监听
	 */
	private void setListener() {
		// Only the shop button, the cart badge layout and the pull listener are wired in this
		// method.
		rightBtn.setOnClickListener(this);
		mListView.setPullRefreshListener(this);
		shopCarCountLayout.setOnClickListener(this);
	}

	public void initView() {
		// The scan path keeps payLine and feight null and isShow at its current value.
		if(!isScan){
			Intent intent = getIntent();
			goodsId = intent.getStringExtra("goodsId");
			payLine = intent.getStringExtra("payLine");
			feight = intent.getStringExtra("feight");
			shopsId = intent.getStringExtra("shopId");
			isShow = intent.getBooleanExtra("isShow", false);
		}else{
			Intent intent = getIntent();
			goodsId = intent.getStringExtra("goodsId");
			shopsId = intent.getStringExtra("shopId");
		}
		
		mAdapter = new CommodityCommentListAdapter(GoodsDetailActivity.this);
		mListView.setAdapter(mAdapter);
		// Both pull actions start disabled; onCommodityComment turns load-more on while the server
		// reports further pages.
		mListView.setCanLoadMore(false);
		mListView.setCanRefresh(false);
		// Sizes the carousel to a 4:3 box, e.g. a screenWidth of 1080 gives 1080 by 810; the cast
		// needs the pager's parent to be a RelativeLayout.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)viewPager.getLayoutParams();
		params.width = Constants.screenWidth;
		params.height = (int) (Constants.screenWidth*0.75);
		viewPager.setLayoutParams(params);
		
		IntentFilter intentFilter = new IntentFilter("goods_detail_finish");
		// Registered once per onCreate and unregistered in onDestroy, so the pair stays balanced.
		registerReceiver(receiver, intentFilter);
		manager = new LoginManager(this);
		// A logged-in user uses the login id; a guest with no stored id (-1) uses the
		// UnRegistManager uid; any other guest uses the stored guest id as a string.
		if(Constance.hasLogin(this)){//登陆
			userId = String.valueOf(manager.getLoginUserId());
		}else if(manager.getNoLoginUserId()==-1){//未登录
			UnRegistManager umanager = new UnRegistManager(this);
			userId = umanager.getUid();
		}else{//未登录
			userId = String.valueOf(manager.getNoLoginUserId());
		}
		
		// The first comment page is requested before the details, so either callback may arrive
		// first.
		loadNetWork(1);
		// The null check stops a second detail request while one is still pending.
		if(goodsId != null && goodDetailsAsyncTask == null){
			goodDetailsAsyncTask = new GoodDetailsAsyncTask(this, goodsId, userId);
			goodDetailsAsyncTask.setOnGoodDetailsListener(this);
			goodDetailsAsyncTask.execute();
		}
	}

	/**
	 * 给viewpage设置幻灯片图未
	 */
	public void initViewpager(List<String> list) {
		// Auto-advance starts only once (timer still null) and only for two or more images; the
		// first tick comes after 3000 ms and then one every 3000 ms.
		viewPager.setData(list);
		if(viewPager != null && timer == null&&list.size()>1){
			viewPager.setCurrentItem(pagerIndex);
			timer = new Timer();
			timer.schedule(task,3000,3000);
		}
	}

	@SuppressWarnings("deprecation")
	private void initData(GoodsListDatasBean mGoodsListDatasBean) {
		// Prints at most four decimals and drops trailing zeros, e.g. 12.50 gives 12.5 and 3.0
		// gives 3.
		DecimalFormat df =new DecimalFormat("#########.####");//最多保留四位小数
		salefNumText.setText("销量："+mGoodsListDatasBean.getBuynum());
		// Regular price label: currency symbol plus price, then "/unit" when a unit is present,
		// e.g. price 9.9 with unit kg gives the symbol, 9.9/kg.
		String priceAndSpan="";//价单位显示
		
		if (!TextUtils.isEmpty(mGoodsListDatasBean.getGoodsprice())) {
			SpannableString spa = new SpannableString(
					getResources().getString(R.string.order_detail_money_symbol)
							+ mGoodsListDatasBean.getGoodsprice());
			spa.setSpan(new AbsoluteSizeSpan(15,true), 0, 1,
						Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			priceAndSpan += spa;

		}
		
		if(!TextUtils.isEmpty(mGoodsListDatasBean.getUnit())){
			priceAndSpan += "/"+mGoodsListDatasBean.getUnit();
		}
		LogInfo.log("wwn", priceAndSpan+"11111111");
		// Plain product name first; the special-offer branch below replaces it with a spanned
		// title.
		goodsSpecail.setText(mGoodsListDatasBean.getGoods());
		LogInfo.log("wwn", mGoodsListDatasBean.getIs_special()+"特价");
		LogInfo.log("wwn", mGoodsListDatasBean.getSpecial_type()+"限首单");
		// is_special 1 is a special offer: shows the original price line and icon, builds the
		// purchase-limit text and swaps the price for the special price.
		if(mGoodsListDatasBean.getIs_special()==1){
			goodsUtil.setVisibility(View.VISIBLE);
			goodsUtil.setText("原价:￥"+mGoodsListDatasBean.getGoodsprice());
			specailIcon.setVisibility(View.VISIBLE);
			String limitDescStr="";
			// Cycle 2 means weekly and appends the weekday for cycle_limit 1 to 7; cycle 1 means
			// daily and 3 monthly; any other cycle leaves the period empty. A non-numeric
			// cycle_limit makes parseInt throw, and numbers outside 1 to 7 append nothing.
			if(mGoodsListDatasBean.getCycle()=="2"||"2".equals(mGoodsListDatasBean.getCycle())){
				    String date = mGoodsListDatasBean.getCycle_limit();
					limitDescStr = "每周";
					if(date!=null&&!date.equals("")){
						switch (Integer.parseInt(date)) {
						case 1:
							limitDescStr=limitDescStr+"一";
							break;
						case 2:
							limitDescStr=limitDescStr+"二";
							break;
						case 3:
							limitDescStr=limitDescStr+"三";
							break;
						case 4:
							limitDescStr=limitDescStr+"四";
							break;
						case 5:
							limitDescStr=limitDescStr+"五";
							break;
						case 6:
							limitDescStr=limitDescStr+"六";
							break;
						case 7:
							limitDescStr=limitDescStr+"日";
							break;
						}
					}
			}else if(mGoodsListDatasBean.getCycle()=="1"||"1".equals(mGoodsListDatasBean.getCycle())){
				limitDescStr="每天";
			}else if(mGoodsListDatasBean.getCycle()=="3"||"3".equals(mGoodsListDatasBean.getCycle())){
				limitDescStr="每月";
			}
			// Limit suffix, e.g. cycle "1" with special_num 2 gives (每天限2件).
			String text="("+limitDescStr+"限"+mGoodsListDatasBean.getSpecial_num()+"件)";
			int length = mGoodsListDatasBean.getGoods().length();//商品名称长度
			System.out.println("-----goods length------>"+length);
			System.out.println("-----goods byte length------>"+mGoodsListDatasBean.getGoods().getBytes().length);
			// getBytes uses the platform default charset, UTF-8 on Android, where a Chinese
			// character takes 3 bytes, so 18 bytes is about six Chinese or eighteen ASCII
			// characters.
			if (mGoodsListDatasBean.getGoods().getBytes().length<=18) {//不超过18个字节
				// special_type 2 uses the 5-character prefix [限首单] and any other type the
				// 4-character [特价]; the span offsets start after the prefix. With a 4-character
				// name and prefix 5, the name spans 5 to 9 and the limit suffix spans from 9 to 9
				// plus its length.
				if (mGoodsListDatasBean.getSpecial_type()==2) {// 2 限首单 其他 特价
					spa = new SpannableString("[限首单]"+mGoodsListDatasBean.getGoods()+text);
					spa.setSpan(new AbsoluteSizeSpan(14,true), 0 ,5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					spa.setSpan(new ForegroundColorSpan(Color.RED), 0, 5,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					spa.setSpan(new AbsoluteSizeSpan(15,true), 5, length+5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//字体大小
					spa.setSpan(new AbsoluteSizeSpan(14,true),length+5, length+5+text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					// Short titles show the limit inside the title, so the separate limit line is
					// hidden.
					limitDesc.setVisibility(View.GONE);
					goodsSpecail.setText(spa);
					// The description line appears only for first-order offers (special_type 2).
					goodsName.setVisibility(View.VISIBLE);
					goodsName.setText(mGoodsListDatasBean.getDesc());
				}else {
					spa = new SpannableString("[特价]"+mGoodsListDatasBean.getGoods()+text);
					spa.setSpan(new AbsoluteSizeSpan(14,true), 0 ,4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					spa.setSpan(new ForegroundColorSpan(Color.RED), 0, 4,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					spa.setSpan(new AbsoluteSizeSpan(15,true), 4, length+4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//字体大小
					spa.setSpan(new AbsoluteSizeSpan(14,true),length+4, length+4+text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					limitDesc.setVisibility(View.GONE);
					goodsSpecail.setText(spa);
				}
			}else {//超过18个字节显示两行
				if (mGoodsListDatasBean.getSpecial_type()==2) {
					spa1 = new SpannableString("[限首单]"+mGoodsListDatasBean.getGoods()+text);
					spa1.setSpan(new AbsoluteSizeSpan(14,true), 0 ,5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					spa1.setSpan(new ForegroundColorSpan(Color.RED), 0, 5,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					// Long titles only size the prefix and the name at 16sp, and the limit line
					// below is shown as well.
					spa1.setSpan(new AbsoluteSizeSpan(16,true), 5, length+5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//字体大小
					limitDesc.setVisibility(View.VISIBLE);
					goodsSpecail.setText(spa1);
					goodsName.setVisibility(View.VISIBLE);
					goodsName.setText(mGoodsListDatasBean.getDesc());
				}else{
					spa1 = new SpannableString("[特价]"+mGoodsListDatasBean.getGoods()+text);
					spa1.setSpan(new AbsoluteSizeSpan(14,true), 0 ,4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					spa1.setSpan(new ForegroundColorSpan(Color.RED), 0, 4,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					spa1.setSpan(new AbsoluteSizeSpan(16,true), 4, length+4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//字体大小
					limitDesc.setVisibility(View.VISIBLE);
					goodsSpecail.setText(spa1);
				}
			}
			goodsSpecail.setVisibility(View.VISIBLE);
			// The limit line text is always set in this branch, even when a short title keeps it
			// hidden.
			limitDesc.setText("("+limitDescStr+"限"+mGoodsListDatasBean.getSpecial_num()+"件)");
			// The special price replaces the regular label, e.g. special_price 5.50 with unit kg
			// gives ￥5.5/kg.
			if(!TextUtils.isEmpty(mGoodsListDatasBean.getUnit())){
				priceAndSpan = "￥"+df.format(mGoodsListDatasBean.getSpecial_price())+"/"+mGoodsListDatasBean.getUnit();
			}else{
				priceAndSpan = "￥"+df.format(mGoodsListDatasBean.getSpecial_price());
			}
			
		}else{
			goodsSpecail.setVisibility(View.VISIBLE);
			LogInfo.log("wwn", "VISIBLE"+goodsSpecail.getText().toString());
		}
		
		goodsPrice.setText(priceAndSpan);
		// isgroom 2 shows the recommend icon; nothing here hides it again.
		if (mGoodsListDatasBean.getIsgroom() == 2) {
			findViewById(R.id.icon_recommend_imageview).setVisibility(View.VISIBLE);
		}
		//联系电话
		if(mGoodsListDatasBean.getFixphone()!=null&&!TextUtils.isEmpty(mGoodsListDatasBean.getFixphone().getPhone1())){
			phoneLayout.setVisibility(View.VISIBLE);
			phone=mGoodsListDatasBean.getFixphone().getPhone1() ;
			mPhoneTextview.setText(phone==null?"暂无":phone);
		}
		//商品描述
		if (!TextUtils.isEmpty(mGoodsListDatasBean.getContent())) {
			describeLayout.setVisibility(View.VISIBLE);
			goodsDescribe.setText(mGoodsListDatasBean.getContent());
		}
		//判断商家是否在营业
		if("2".equals(goodsInfo.getIs_operate())){//不在营业
			bottomLayout.setVisibility(View.GONE);
			//禁用添加购物车
			addShopCarBtn.setTextColor(getResources().getColor(R.color.goods_detail));
			purchaseBtn.setTextColor(getResources().getColor(R.color.goods_detail));
		}else{
			bottomLayout.setVisibility(View.VISIBLE);
		}
	}


	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_btn:
			// Before opening the shop's list, broadcasts goods_list_finish so any open list screen
			// listening for it can close.
			if(goodsInfo != null){
				Intent finishIntent = new Intent("goods_list_finish");
				sendBroadcast(finishIntent);
				Intent shopIntent = GoodsGridListActivity.getIntent(this, goodsInfo.getShopsid());
				startActivity(shopIntent);
			}
			break;
		case R.id.add_shopcar_btn:
			// Does nothing until the details have loaded. A closed shop skips the add but still
			// records the analytics action below.
			if(goodsInfo == null) break;
			if(!"2".equals(goodsInfo.getIs_operate())){//商家在营业状态
				// With stock "0" the method returns before the analytics call below.
				if("0".equals(goodsInfo.getNum())){
					ToastShowUtil.showToast(this, "库存不足！");
					return;
				}
				
				ShopCarGoodsBean child = new ShopCarGoodsBean();
				child.setGoodsid(goodsInfo.getId());
				child.setShopsid(goodsInfo.getShopsid());
				// is_special 1 sends the special price and 2 parses goodsprice, which throws if it
				// is not numeric; other values leave the price unset.
				if(goodsInfo.getIs_special()==1)
					child.setGoodsprice(goodsInfo.getSpecial_price());
				else if (goodsInfo.getIs_special()==2) {
					child.setGoodsprice(Double.parseDouble(goodsInfo.getGoodsprice()));
				}
				//向网络购物车添加该商品
				ShopCarGoodsJiaFromGoodsListTask carGoodsJiaFromGoodsListTask = new ShopCarGoodsJiaFromGoodsListTask(this, userId, child,1);
				carGoodsJiaFromGoodsListTask.setOnJiaShopCarGoodsDataFormGoodsListListener(this);
				carGoodsJiaFromGoodsListTask.execute();
				System.out.println("------goodsInfo----->"+goodsInfo);
			}
			drivs.drivAction(DrivServerCustomID.PAGE_GOODDETAIL_ID,
					DrivServerCustomID.BTN_GOODDETAIL_GOSHOPING,DrivServerCustomID.PAGE_GOODDETAIL_URL,
					DrivServerContents.GOODDETAIL_BTN_GOSHOPING);
			break;
		case R.id.shop_car_count_layout:
			Intent intent = new Intent(this,ShopCarFromNetActivity.class);
			// The cart screen gets from -1 and this shop's id.
			intent.putExtra("from", -1);
			intent.putExtra("shopsId", shopsId);
			startActivity(intent);
			drivs.drivAction(DrivServerCustomID.PAGE_GOODDETAIL_ID,
					DrivServerCustomID.BTN_GOODDETAIL_SHOPING,DrivServerCustomID.PAGE_GOODDETAIL_URL,
					DrivServerContents.GOODDETAIL_BTN_SHOPING);
			break;
		case R.id.phone_imageview:
			// The dialog lists every number in fixphone, not only the phone1 shown on the page.
			if(phone!=null)
				dialog_phone(goodsInfo.getFixphone());
			else ToastUtil.show(this, R.string.msg_no_phone);
			drivs.drivAction(DrivServerCustomID.PAGE_GOODDETAIL_ID,
					DrivServerCustomID.BTN_GOODDETAIL_PHONE,DrivServerCustomID.PAGE_GOODDETAIL_URL,
					DrivServerContents.GOODDETAIL_BTN_PHONE);
			break;
		case R.id.write_comment_imageview:
			// This new manager replaces the one built in initView, and onActivityResult reads the
			// login id from it later.
			manager = new LoginManager(this);
			
			// A guest must log in first. A successful login returns through onActivityResult
			// with COMMENT_HINT_LOGIN, which opens the comment screen.
			if(!Constance.hasLogin(this)){
				HintLoginDialogUtils.loginDialog(this, COMMENT_HINT_LOGIN);
				return;				
			}else{//登陆
				Intent it = new Intent(this, WriteCommentActivity.class);
				it.putExtra("goodsId", goodsId);
				it.putExtra("type", "0");
				startActivityForResult(it, 1);
				drivs.drivAction(DrivServerCustomID.PAGE_GOODDETAIL_ID,
						DrivServerCustomID.BTN_GOODDETAIL_EDIT,DrivServerCustomID.PAGE_GOODDETAIL_URL,
						DrivServerContents.GOODDETAIL_BTN_EDIT);
			}
			break;
		}
	}

	protected void dialog_phone(final GoodsListDatasPhoneBean phone) {
		// The dialog is shown before its window content is replaced, so the window already exists
		// when setContentView is called.
		mPhoneDialog = new AlertDialog.Builder(this).create();
		mPhoneDialog.show();
		mPhoneDialog.setCanceledOnTouchOutside(true);
		mPhoneDialog.getWindow().setContentView(R.layout.item_call_dialog);
		TextView phoneOne = (TextView)mPhoneDialog.getWindow().findViewById(R.id.phone1);
		TextView phoneTwo = (TextView)mPhoneDialog.getWindow().findViewById(R.id.phone2);
		TextView phoneThree = (TextView)mPhoneDialog.getWindow().findViewById(R.id.phone3);
		if(phone.getPhone1()!=null)
				phoneOne.setText(phone.getPhone1());
		// Rows two and three are revealed only for non-null numbers, yet each of the three rows
		// gets a dial listener.
		if(phone.getPhone2()!=null){
				mPhoneDialog.getWindow().findViewById(R.id.phone2layout).setVisibility(View.VISIBLE);
				phoneTwo.setText(phone.getPhone2());
		}
		if(phone.getPhone3()!=null){
			mPhoneDialog.getWindow().findViewById(R.id.phone3layout).setVisibility(View.VISIBLE);
			phoneThree.setText(phone.getPhone3());
		}
		
		
		mPhoneDialog.getWindow().findViewById(R.id.phone1layout)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// ACTION_DIAL opens the dialer with the number filled in and does not
						// place the call, so it needs no call permission.
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri
								.parse("tel:" + phone.getPhone1()));
						startActivity(intent);
						mPhoneDialog.dismiss();
					}
				});
		mPhoneDialog.getWindow().findViewById(R.id.phone2layout)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri
								.parse("tel:" + phone.getPhone2()));
						startActivity(intent);
						mPhoneDialog.dismiss();
					}
				});
		mPhoneDialog.getWindow().findViewById(R.id.phone3layout)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri
								.parse("tel:" + phone.getPhone3()));
						startActivity(intent);
						mPhoneDialog.dismiss();
					}
				});
	}

	/**
	 * @Description: 加载商品评论列表
	 * @param page
	 *            当前第几页
	 */
	private void loadNetWork(int page) {
		// Only one comment request runs at a time; a refresh or load-more that arrives while one
		// is pending is dropped, not queued.
		if(commentAsyncTask == null){
			commentAsyncTask = new CommodityCommentAsyncTask(GoodsDetailActivity.this, goodsId, page);
			commentAsyncTask.setOnCommodityCommentListener(this);
			commentAsyncTask.execute();
		}
	}

	/**
	 * Records the back tap before closing the screen.
	 */
	public void back_onClick(View v) {
		drivs.drivAction(DrivServerCustomID.PAGE_GOODDETAIL_ID,
				DrivServerCustomID.BTN_GOODDETAIL_BACK,DrivServerCustomID.PAGE_GOODDETAIL_URL,
				DrivServerContents.GOODDETAIL_BTN_BACK);
		finish();
	}

	@Override
	public void onRefresh() {
		loadNetWork(1);
	}

	@Override
	public void onLoadMore() {
		loadNetWork(mPage + 1);
	}

	@Override
	public void onCannotLoadMore() {
		// Shows the no-more-data toast only when the list holds more items, counting header and
		// footer, than are on screen, e.g. 12 items with 8 visible rows.
		if (mListView.getCount() > mListView.getChildCount()) {
			ToastShowUtil.showToast(GoodsDetailActivity.this,
					GoodsDetailActivity.this
							.getResources().getString(R.string.no_more_data));
		}
	}

	@Override
	public void onGoodDetails(GoodsListDatasBean mGoodsListDatasBean) {
		// Clearing the reference lets a later request start; cancel on a task that has already
		// finished has no effect.
		if(goodDetailsAsyncTask != null){
			goodDetailsAsyncTask.cancel(true);
			goodDetailsAsyncTask = null;
		}
		// res 0 is success. A null response shows a toast only when MyData reports a timeout, and
		// otherwise changes nothing.
		if (mGoodsListDatasBean != null) {
			if (mGoodsListDatasBean.getRes() == 0) {
				write_comment.setVisibility(View.VISIBLE);
				if (isShow) {
					rightBtn.setVisibility(View.VISIBLE);
				} else {
					rightBtn.setVisibility(View.INVISIBLE);
				}
				headView.findViewById(R.id.chitchatbutton).setVisibility(View.VISIBLE);
				// Must be set before initData, which reads the field for the open or closed check.
				goodsInfo = mGoodsListDatasBean;
				initData(mGoodsListDatasBean);
				if (mGoodsListDatasBean.getImglist() != null && mGoodsListDatasBean.getImglist().size()>0) {
					initViewpager(mGoodsListDatasBean.getImglist());
				} 
			} else {
				write_comment.setVisibility(View.GONE);
				rightBtn.setVisibility(View.GONE);
				headView.findViewById(R.id.chitchatbutton).setVisibility(View.GONE);
				ToastShowUtil.showToast(GoodsDetailActivity.this, GoodsDetailActivity.this.getResources().getString(R.string.request_error) );
			}
		} else if (MyData.isCONNECTION_TIMEOUT) {
			write_comment.setVisibility(View.GONE);
			rightBtn.setVisibility(View.GONE);
			headView.findViewById(R.id.chitchatbutton).setVisibility(View.GONE);
			ToastShowUtil.showToast(GoodsDetailActivity.this, GoodsDetailActivity.this.getResources().getString(R.string.net_time_error));
		}
	}
	@Override
	public void onCommodityComment(CommodityCommentListBean commentBean,
			int page) {
		// Frees the single-request guard in loadNetWork so the next page or a refresh can start.
		if(commentAsyncTask != null){
			commentAsyncTask.cancel(true);
			commentAsyncTask= null;
		}
		// Both pull states are reset whichever action started the request, and also on failure.
		mListView.onRefreshComplete(new Date());
		mListView.onLoadMoreComplete();
		if (commentBean != null) {
			if (commentBean.getRes() == 0) {
				// mPage changes only on success, so a failed load-more asks for the same page
				// again next time.
				mPage = page;
				if (page == 1) {
					// Page 1 replaces the list, while later pages append to it.
					mAdapter.getData().clear();
				}
				commentBean.getTotal();
				commentNumberText.setText("("+commentBean.getNum()+"条评论)");
				// Load-more stays on while the current page is below the total, e.g. nowp 2 of 3
				// keeps it on and nowp 3 of 3 turns it off.
				if (commentBean.getNowp() >= commentBean.getTotal() ) {
					mListView.setCanLoadMore(false);
				}else{
					mListView.setCanLoadMore(true);
				}
				if (commentBean.getData() != null && commentBean.getData().size()>0) {
					mAdapter.getData().addAll(commentBean.getData());
				} 
				mAdapter.notifyDataSetChanged();
			} else {
				ToastShowUtil.showToast(GoodsDetailActivity.this, GoodsDetailActivity.this.getResources().getString(R.string.request_error));
			}
		} else if (MyData.isCONNECTION_TIMEOUT) {
			ToastShowUtil.showToast(GoodsDetailActivity.this, GoodsDetailActivity.this.getResources().getString(R.string.net_time_error));
		}
		// The footer acts as an empty-list placeholder and is checked after every response,
		// failures included.
		if (mAdapter.getData().size()>0) {//有评论时隐藏listView footer
			footerLayout.setVisibility(View.GONE);
		}else{
			footerLayout.setVisibility(View.VISIBLE);
		}
		
	}


	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels pending tasks and the carousel timer so no callback or tick runs after the
		// screen is gone.
		if(goodDetailsAsyncTask != null){
			goodDetailsAsyncTask.cancel(true);
			goodDetailsAsyncTask = null;
		}
		if(commentAsyncTask != null){
			commentAsyncTask.cancel(true);
			commentAsyncTask= null;
		}
		if(timer != null){
			timer.cancel();
			timer = null;
		}
		// Pairs with registerReceiver in initView.
		unregisterReceiver(receiver);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			// A guest who logged in from the login prompt goes on under the login id.
			if(Constance.hasLogin(this)) userId = String.valueOf(manager.getLoginUserId());
			// Request code 1 comes back from the comment screen and reloads the first comment
			// page.
			switch (requestCode) {
			case 1:
				loadNetWork(1);
				break;
			case CHITCHAT_HINT_LOGIN:
				// Chat starts only while MainTabActivity reports a connection and details have
				// loaded; the peer id is the MD5 of "shop_" plus the shop id, as in
				// chitchat_onClick.
				if (MainTabActivity.isConnect) {
					if (goodsInfo!=null) {
						String userId = MD5Utils.getMD5Str("shop_"+goodsInfo.getShopsid());
						RongIM.getInstance().startPrivateChat(this, userId,goodsInfo.getShopsname());
					}
				}
				break;
				case COMMENT_HINT_LOGIN:
					// Uses request code 1 so that returning from the comment screen reloads the
					// comments.
					Intent it = new Intent(this, WriteCommentActivity.class);
					it.putExtra("goodsId", goodsId);
					it.putExtra("type", "0");
					startActivityForResult(it, 1);
					break;
				default:
					break;
				}
			
		}
	}
	
	public void chitchat_onClick(View view){
		manager = new LoginManager(this);
		// A guest gets the login prompt, and a successful login resumes chat in onActivityResult
		// under CHITCHAT_HINT_LOGIN.
		if(!Constance.hasLogin(this)){
			HintLoginDialogUtils.loginDialog(this, CHITCHAT_HINT_LOGIN);
		}else{
			// A logged-in user without a token gets a re-login toast and no chat; the analytics
			// call below still runs for every logged-in tap.
			if(new LoginManager(this).getToken() != null){
				
				if (goodsInfo!=null) {
					String userId = MD5Utils.getMD5Str("shop_"+goodsInfo.getShopsid());
					RongIM.getInstance().startPrivateChat(this,userId,goodsInfo.getShopsname());
				}
				} else {
					ToastUtil.show(this, "加载失败,请重新登录帐号");
				}
			drivs.drivAction(DrivServerCustomID.PAGE_GOODDETAIL_ID,
					DrivServerCustomID.BTN_GOODDETAIL_JSMESSAGE,DrivServerCustomID.PAGE_GOODDETAIL_URL,
					DrivServerContents.GOODDETAIL_BTN_JSMESSAGE);
			}
	}

	
	/**
	 * 注释:未登录用户保存特价商品
	 * @param goodsInfo
	 * @return void
	 */
	private void noLoginUserAddShop(GoodsListDatasBean goodsInfo){
		System.out.println("------------未登录用户添加特价商品------------>");
		ShoppingCartDBService goodsAddedSql = new ShoppingCartDBService(this);
		List<Product> addedProducts = new ArrayList<Product>();
		// Looks for an existing row for this user, shop and goods id with flag 1, and inserts only
		// when none is found, so repeat calls add no duplicates.
		addedProducts=goodsAddedSql.getGoods(userId, goodsInfo.getShopsid(), goodsId,1);
		if(addedProducts==null||addedProducts.size()==0){//数据库中未存在
			System.out.println("-----------add--------->");
			ShoppingCartDBService addSql = new ShoppingCartDBService(this);  
	    	ArrayList<Product> persons = new ArrayList<Product>();  
	    	persons.clear();
	    	Product product = new Product();
	    	product.setUserId(userId);
	    	product.setShopId(goodsInfo.getShopsid());
	    	product.setShopName(goodsInfo.getShopsname());
	    	product.setProductId(goodsId);
	    	product.setProductName(goodsInfo.getGoods());
	    	// Stored with count "0", my_special_num 0 and is_special 1; the image is the first of
	    	// imglist, so an empty list throws.
	    	product.setProductCount("0");
	    	product.setProductNum(goodsInfo.getAttnum());
	    	product.setProductPrice(goodsInfo.getGoodsprice());
	    	product.setProductImg(goodsInfo.getImglist().get(0));
	    	product.setDescription(goodsInfo.getContent());
	    	product.setPayLine(payLine);
	    	product.setFeight(feight);
	    	product.setIs_special(1);
	    	product.setMy_special_num(0);
	    	product.setSpecial_num(goodsInfo.getSpecial_num());
	    	product.setSpecial_price(goodsInfo.getSpecial_price());
	    	product.setCycle(goodsInfo.getCycle());
	    	product.setCycle_limit(goodsInfo.getCycle_limit());
	    	persons.add(product);  
	    	addSql.insertData(persons);
	    	// shopping_change is broadcast only after an insert.
	    	Intent intent = new Intent("shopping_change");
			sendBroadcast(intent);
		}
	}
	
	/**
	 * Closes this screen when another screen broadcasts goods_detail_finish.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent != null){
				if("goods_detail_finish".equals(intent.getAction())){
					finish();
				}
				
			}
			
		}
	};
	
	/**
	 * Runs on the Timer thread, so it only posts a message; the handler does the page change.
	 */
	TimerTask task = new TimerTask() {
		
		@Override
		public void run() {
			handler.sendEmptyMessage(TITLE_CHANGE);
		}
	};
	public static final int TITLE_CHANGE=111;
	/**
	 * Created with the activity on the main thread, so it is bound to the main looper and
	 * setCurrentItem runs on the UI thread.
	 */
	public Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TITLE_CHANGE:
				pagerIndex++;
				viewPager.setCurrentItem(pagerIndex);
				break;
			}
		}
	};
	
	/**
	 * 创建动画层
	 * 
	 * @return
	 */
	private ViewGroup createAnimLayout() {
		// A full-screen transparent layer over the decor view, with id Integer.MAX_VALUE;
		// startShopCarAnim removes it when its animation ends.
		ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
		LinearLayout animLayout = new LinearLayout(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		animLayout.setId(Integer.MAX_VALUE);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}

	/**
	 * 把动画小球添加到动画层
	 * 
	 * @param vg
	 *            动画层
	 * @param view
	 *            小球
	 * @param location
	 *            小球的坐标
	 * @return
	 */
	private View addViewToAnimLayout(ViewGroup vg, View view,int[] location) {
		// Positions the view by margins from the layer's top-left corner; the view must already be
		// a child of vg, as startShopCarAnim arranges, and the same view is returned.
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
	 * @param v 执行动画的view
	 * @param start_location 动画开始坐标
	 */
	private void startShopCarAnim(final View v,int[] start_location) {
		anim_mask_layout = null;
		// Each call builds a new layer, so taps that overlap get separate layers.
		anim_mask_layout = createAnimLayout();
		anim_mask_layout.addView(v);
		View view = addViewToAnimLayout(anim_mask_layout,v, start_location);
		
		int[] end_location = new int[2];
		// Moves right by start x plus 100 pixels and down by the gap to the badge. E.g. a start of
		// (200, 900) with the badge at y 1700 moves 300 right and 800 down.
		shopCarCountText.getLocationInWindow(end_location);
		int endX = start_location[0]+100;
		int endY = end_location[1] - start_location[1];
		
		//组合动画
		TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
		translateAnimationX.setInterpolator(new LinearInterpolator());
		translateAnimationX.setRepeatCount(0);//动画重复执行次数
		translateAnimationX.setFillAfter(true);
		TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0,endY);
		// Linear motion on x with accelerating motion on y draws a falling arc.
		translateAnimationY.setInterpolator(new AccelerateInterpolator());
		translateAnimationY.setRepeatCount(0);//动画重复执行次数
		translateAnimationX.setFillAfter(true);
		// false lets each child keep its own interpolator; the 800 ms duration set below applies
		// to both children.
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimationY);
		set.addAnimation(translateAnimationX);
		set.setDuration(800);//动画时间
		view.startAnimation(set);
		// Captures this call's layer, since anim_mask_layout may point to a newer layer before
		// this animation ends.
		final ViewGroup animLayout = anim_mask_layout;
		//动画监听事件
		set.setAnimationListener(new Animation.AnimationListener() {
			// 动画的开始
			@Override
			public void onAnimationStart(Animation animation) {
				v.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationEnd(Animation animation) {
				v.setVisibility(View.GONE);
				// Removal is posted so it runs after the draw pass that fired the end callback,
				// not while that pass is still running.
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
	public void jiaShopCarGoodsFromGoodsListData(PublicResponse response,ShopCarGoodsBean child) {
		//从服务器拿到是否添加成功的标示
		if(response != null&&response.getRes()==0){
			// Local bump only; the next onResume replaces it with the server's total.
			total_num+=1;
			shopCarCountText.setVisibility(View.VISIBLE);
			shopCarCountText.setText(total_num+"");
		}else{
			System.out.println("----加入失败------->"+(response == null ? null : response.getMsg()));
		}
	}
	/**查询购物车店铺
	 */
	private void initShopCarFromNet(String userId,String shopsId){
		// A new task starts on every call with no pending-request guard, so quick returns to the
		// screen can overlap.
		ShopCarListDataFromNetTask carFromNetTask = new ShopCarListDataFromNetTask(this, userId, shopsId);
		carFromNetTask.setOnShopCarGoodsDataListener(this);
		carFromNetTask.execute();
	}
	@Override
	public void getShopCarGoodsData(ShopCarResponse response) {
		if(response!=null&&response.getRes()==0){
			List<ShopCarShopBean> beans = response.getData();
			// Takes the total of the entry whose shop id matches shopsId; with no match, total_num
			// keeps its previous value but the badge is still shown.
			for(ShopCarShopBean carShopBean:beans){
				System.out.println("----getShopCarGoodsData--->"+carShopBean.getShopsid());
				if(carShopBean.getShopsid().equals(shopsId)){
					total_num = carShopBean.getTotal_num();
					break;
				}
			}
			shopCarCountText.setVisibility(View.VISIBLE);
			shopCarCountText.setText(total_num+"");
		}else{
			shopCarCountText.setVisibility(View.GONE);
		}
	}
	
}
