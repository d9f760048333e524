/*
 * Runs a search screen that shows either a pull-to-refresh list of merchants or a grid of goods.
 * The results are filtered by an area or distance, a category and a sort order, and the screen
 * also shows a cart badge and a total. On create it reads the caller's extras and requests the
 * sort and distance options. Their callback posts message 17, whose handler sets the filter labels
 * and starts the first load. Every search, filter change and page turn goes through loadData,
 * which keeps at most one merchant task and one commodity task running; each result callback
 * clears its task field so the next request can start. The cart count and price are fetched again
 * on each resume and are raised locally each time goods are added from the grid.
 */
package com.lannevia.activitys;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevia.adapters.SearchCommodityAdapter;
import com.lannevia.adapters.SearchMearchantAdapter;
import com.lannevia.beans.CommodityListBean;
import com.lannevia.beans.MearchantListBean;
import com.lannevia.beans.MearchantListDataBean;
import com.lannevia.beans.PublicResponse;
import com.lannevia.beans.ShopCarGoodsBean;
import com.lannevia.beans.ShopCarResponse;
import com.lannevia.beans.ShopCarShopBean;
import com.lannevia.beans.SortDistanceBean;
import com.lannevia.beans.SortListBean;
import com.lannevia.beans.SortListDataBean;
import com.lannevia.drivserver.DrivServerContents;
import com.lannevia.drivserver.DrivServerCustomID;
import com.lannevia.drivserver.DrivServerSearch;
import com.lannevia.drivserver.DrivServerTheme;
import com.lannevia.drivserver.DrivServerUpdata;
import com.lannevia.fragment.SearchAddressFragment;
import com.lannevia.fragment.SearchRankFragment;
import com.lannevia.fragment.SearchTypeFragment;
import com.lannevia.model.MyData;
import com.lannevia.model.Product;
import com.lannevia.service.CommunityManager;
import com.lannevia.service.LoginManager;
import com.lannevia.service.UnRegistManager;
import com.lannevia.task.MerchantListAsyncTask;
import com.lannevia.task.SearchCommodityAsyncTask;
import com.lannevia.task.SearchMerchantAsyncTask;
import com.lannevia.task.ShopCarGoodsJiaFromGoodsListTask;
import com.lannevia.task.ShopCarListDataFromNetTask;
import com.lannevia.task.SortListDataAsyncTask;
import com.lannevia.utils.Constance;
import com.lannevia.utils.EditUtil;
import com.lannevia.utils.ToastShowUtil;
import com.lannevia.utils.ToastUtil;
import com.lannevia.views.BadgeView;
import com.lannevia.views.PullRefreshListView;
import com.lannevia.views.PullToRefreshView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One object serves as the listener for its own views, both pull gestures, the editor action, the
 * commodity adapter and every task it starts, so all results come back to the callbacks below.
 */
public class SearchActivity extends FragmentActivity implements AdapterView.OnItemClickListener, View.OnClickListener, PullRefreshListView.PullRefreshListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, SearchCommodityAsyncTask.OnSearchCommodityListener, SearchMerchantAsyncTask.OnSearchMerchantListener, SearchCommodityAdapter.OnAddShopCarListener, TextView.OnEditorActionListener, MerchantListAsyncTask.OnMerchantListener, SortListDataAsyncTask.OnSortListener, ShopCarGoodsJiaFromGoodsListTask.OnJiaShopCarGoodsDataFormGoodsListListener, ShopCarListDataFromNetTask.OnShopCarGoodsDataListener {
	private PullToRefreshView pullToRefreshView;
	private GridView mGridView;
	
	private EditText editText;
	private Button searchBtn;
	private Button searchSelectTypeBtn;
	private PullRefreshListView mListView;
	/**
	 * The trimmed search text. It stays empty until the user submits a search, and every refresh
	 * and page load reuses it.
	 */
	private String key = "";
	/**
	 * These hold the last page each list loaded with a successful response. Load-more asks for
	 * this value plus one, and a page-1 result resets it to 1.
	 */
	private int merchantPage = 1;
	private int commodityPage = 1;
	private SearchCommodityAdapter commodityAdapter;
	private SearchMearchantAdapter mearchantAdapter;
	/**
	 * Holds "1" while merchants are shown and "2" while goods are shown. Only the commodity task
	 * receives it.
	 */
	private String searchType = "1";
	/**
	 * Picks which task loadData starts and which view setState shows. It starts as false, which
	 * means the merchant list.
	 */
	private boolean isGoods = false;
	private PopupWindow popupWindow;
	
	/**
	 * Non-null while a request is running. loadData starts a new task only when its field is null,
	 * and each result callback cancels the task and sets the field back to null.
	 */
	private MerchantListAsyncTask merchantTask;
	private SearchCommodityAsyncTask commodityTask;
	
	/**
	 * Request codes for screens opened for a result; onActivityResult finishes this screen when
	 * either one returns RESULT_OK.
	 */
	private static final int GOODSLIST = 3;
	private static final int GOODSDETAIL = 4;
	
	List<MearchantListDataBean> searchList = new ArrayList<MearchantListDataBean>();
	private SearchTypeFragment typeFragment;
	private SearchRankFragment rankFragment;
	private SearchAddressFragment addressFragment;
	private LoginManager manager;
	/**
	 * Set when the key or a filter changes. While it is set, switching to the other kind of list
	 * reloads that list even if it already has rows. It is cleared when that reload starts.
	 */
	private boolean isChanged = false;
	private String communityId;
	private String community;
	/**
	 * An extra from the caller. "0" selects distance mode, "1" uses the community held by
	 * CommunityManager, and any other value uses the community passed in.
	 */
	private String type;
	private String userId;
	
	private FrameLayout frameLayout;
	
	private LinearLayout addressLayout;
	private LinearLayout typeLayout;
	private LinearLayout rankLayout;
	
	private TextView addressText;
	private TextView typeText;
	private TextView rankText;
	
	private ImageView addressImage;
	private ImageView typeImage;
	private ImageView rankImage;
	
	private RelativeLayout dataLayout;
	
	private CommunityManager cm;
	private LinearLayout goodsLayout;
	
	/**
	 * districtId is only stored and read back for the address fragment. addressId is the area or
	 * distance key sent with every merchant and commodity request, and "-1" is the value set in
	 * distance mode.
	 */
	private String districtId = "";
	private String addressId = "";
	
	/**
	 * Default category and sort ids. onSort replaces sortId with the server's default entry when
	 * one is flagged.
	 */
	private String typeId = "0";
	private String sortId = "2";
	/**
	 * Index of the filter panel passed to setShow: 0 is address, 1 is type, 2 is rank. It starts
	 * at 3, which matches no tab, so the first tap on any tab installs that tab's fragment.
	 */
	private int num = 3;
	private Button shopCart;
	private TextView Total_price_text;
	/**
	 * Prints up to four decimal places with no trailing zeros. For example, 12.5 prints as "12.5"
	 * and 3.14159 prints as "3.1416".
	 */
	private DecimalFormat df;
	private Button goPayBtn;
	private BadgeView buyNumView;
	private SortListDataAsyncTask sDtask;
	/**
	 * The distance in metres used in distance mode. onSort replaces it with the server's default
	 * entry, and the address label shows it with a metre suffix.
	 */
	private String disDance = "2000";
	/**
	 * Both stay null until onSort gets a successful response. They are handed to the address and
	 * rank fragments as arguments.
	 */
	private ArrayList<SortDistanceBean> sortDistanceList;
	private ArrayList<SortListDataBean> sortListDataList;
	/**
	 * Only set here, so initDataView shows this label until setSort writes the chosen sort name
	 * into the rank text.
	 */
	private String sortName = "智能";
	/**
	 * Picks the distance-label suffix and the distance form of the merchant request. It is cleared
	 * for every type but "0".
	 */
	private boolean isDistance = true;
	
	/**
	 * Message 17 comes only from onSort, so the first load waits until the sort and distance data
	 * has been requested. onSort posts it for every response, including a null one.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 17:
				System.out.println("---handler---");
				initDataView();
				break;
			default:
				break;
			}
		};
	};
	/**
	 * The cart item count and price shown by showPriceAndNum. getShopCarGoodsData sets both from
	 * the server, and each add from the grid raises them.
	 */
	private int total_num;
	private double total_price;
	private String addressName;
	
	/**
	 * Arrow states for setBackground. DOWN marks a tab as closed, and UP marks it as open and
	 * highlighted.
	 */
	private static final String DOWN = "down";
	private static final String UP = "up";
	private ViewGroup anim_mask_layout;
	private DrivServerSearch drivSear;
	private DrivServerUpdata drivupda;
	private DrivServerTheme drivs;
	
	/**
	 * Builds the intent that starts this screen. initView reads the three extras back under the
	 * same keys.
	 */
	public static Intent getIntent(Context context,String communityId,String community,String type) {
		Intent intent = new Intent();
		intent.setClass(context, SearchActivity.class);
		intent.putExtra("communityId", communityId);
		intent.putExtra("community", community);
		intent.putExtra("type", type);
		return intent;
	}
	
	/**
	 * init must run first because setListener and initView use the views, adapters and userId it
	 * sets up. initView ends by requesting the sort data, which in turn triggers the first search.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		cm = new CommunityManager(this);
		manager  = new LoginManager(this);
		drivSear = new DrivServerSearch(this);
		drivs = new DrivServerTheme(this);
		drivupda = new DrivServerUpdata(this);
		init();
		setListener();
		initView();
	}
	/**
	 * Runs on every resume, the first one included, so the cart badge and total are redrawn from
	 * the server each time the screen comes to the front.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		initShopCarFromNet(userId);
	}
	
	/**
	 * Passes the page address to drivupda each time the screen stops.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		drivupda.drivUpadta(	DrivServerCustomID.PAGE_SEARCH_URL);
	}

	/**
	 * Binds every view, attaches both adapters and works out userId. The commodity adapter is
	 * built last because it needs that id.
	 */
	private void init() {
		editText = (EditText) findViewById(R.id.edit_text);
		searchBtn = (Button) findViewById(R.id.searchBtn);
		searchSelectTypeBtn = (Button) findViewById(R.id.search_select_type_btn);
		mListView = (PullRefreshListView) findViewById(R.id.mearchant_listview);
		
		goodsLayout = (LinearLayout) findViewById(R.id.search_goods_layout);
		
		pullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mGridView = (GridView) findViewById(R.id.commodity_gridview);
		
		addressLayout = (LinearLayout) findViewById(R.id.address_layout);
		addressText = (TextView) findViewById(R.id.address_text);
		addressImage = (ImageView) findViewById(R.id.address_image);
		
		typeLayout = (LinearLayout) findViewById(R.id.type_layout);
		typeText = (TextView) findViewById(R.id.type_text);
		typeImage = (ImageView) findViewById(R.id.type_image);
		
		rankLayout = (LinearLayout) findViewById(R.id.rank_layout);
		rankText = (TextView) findViewById(R.id.rank_text);
		rankImage = (ImageView) findViewById(R.id.rank_image);
		
		frameLayout = (FrameLayout) findViewById(R.id.fragment_container);
		
		dataLayout = (RelativeLayout) findViewById(R.id.search_data_layout);
		
		shopCart = (Button) findViewById(R.id.gouwuche);
		goPayBtn = (Button) findViewById(R.id.go_on_btn);
		
		mearchantAdapter = new SearchMearchantAdapter(this);
		mListView.setAdapter(mearchantAdapter);
		// Load-more starts off. The first merchant response turns it on when the server reports
		// further pages.
		mListView.setCanRefresh(true);
		mListView.setCanLoadMore(false);
		
		//确定用户id
		manager = new LoginManager(this);
		// A logged-in user is identified by the login id. Otherwise the stored guest id is used,
		// and when that reads -1 the id comes from UnRegistManager instead.
		if(Constance.hasLogin(this)){
			userId = String.valueOf(manager.getLoginUserId());
		}else{
			if(manager.getNoLoginUserId()==-1){
				UnRegistManager umanager = new UnRegistManager(this);
				userId = umanager.getUid();
			}else{
				userId = String.valueOf(manager.getNoLoginUserId());
			}
		}
		commodityAdapter = new SearchCommodityAdapter(this, userId);
		commodityAdapter.setOnAddShopCarListener(this);
		mGridView.setAdapter(commodityAdapter);
	}
	
	
	/**
	 * Both the list and the grid share onItemClick, which tells them apart by the parent's view
	 * id.
	 */
	private void setListener(){
		searchSelectTypeBtn.setOnClickListener(this);
		searchBtn.setOnClickListener(this);
		editText.setOnEditorActionListener(this);
		mListView.setOnItemClickListener(this);
		mGridView.setOnItemClickListener(this);
		mListView.setPullRefreshListener(this);
		pullToRefreshView.setOnHeaderRefreshListener(this);
		pullToRefreshView.setOnFooterRefreshListener(this);
		pullToRefreshView.setLastUpdated(new Date());
		
		addressLayout.setOnClickListener(this);
		typeLayout.setOnClickListener(this);
		rankLayout.setOnClickListener(this);
	}
	
	/**
	 * Reads the caller's extras and builds the cart badge on the cart button. loadDistance comes
	 * last, and nothing is searched until its callback arrives.
	 */
	public void initView() {
		df = new DecimalFormat("#########.####");
		
		communityId = getIntent().getStringExtra("communityId");
		community = getIntent().getStringExtra("community");
		type = getIntent().getStringExtra("type");
		
		buyNumView = new BadgeView(SearchActivity.this, shopCart);
		buyNumView.setTextColor(Color.WHITE);
		buyNumView.setTextSize(12);
		buyNumView.setGravity(Gravity.CENTER);
		buyNumView.setBackgroundResource(R.drawable.bageview_img);
		buyNumView.setBadgePosition(2);
		Total_price_text = (TextView) findViewById(R.id.total_price_text);
		loadDistance();
		
	}
	/**
	 * Called from the handler once the sort request has answered. For example, type "0" with
	 * disDance "2000" sets addressId to "-1" and shows "2000" with the metre suffix. Type "1"
	 * takes the community id from CommunityManager. Any other type uses communityId, labelled with
	 * the community name or the all-areas label when that name is null or empty.
	 */
	public void initDataView() {
		if("0".equals(type)){
			addressName = disDance;
			addressId = "-1";
		}else if("1".equals(type)){
			addressName = "全部商圈";
			addressId = cm.getCommId();
			isDistance = false;
		}else{
			isDistance = false;
			if(community!=null && !TextUtils.isEmpty(community)){
				addressName = community;
			}else{
				addressName = "全部商圈";
			}
			addressId = communityId;
		}
		
		if(isDistance){
			addressText.setText(addressName+"米");
		}else{
			addressText.setText(addressName);
		}
		
		rankText.setText(sortName+"排序");
		
		addressText.setTextColor(getResources().getColor(R.color.text_color));
		typeText.setTextColor(getResources().getColor(R.color.text_color));
		rankText.setTextColor(getResources().getColor(R.color.text_color));
		
		// Closes the filter container and shows the merchant list, which matches isGoods starting
		// as false.
		setViewState(View.GONE, View.VISIBLE);
		setState(View.VISIBLE, View.GONE);
		// The pay button gets its listener here, so before the sort callback arrives a tap on it
		// does nothing.
		goPayBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                Intent intent=new Intent(SearchActivity.this,ShopCarFromNetActivity.class);
                intent.putExtra("from",-1);
				startActivity(intent);
				drivs.drivAction(DrivServerCustomID.PAGE_SEARCH_ID,	DrivServerCustomID.BTN_SEARCH_SETTLEMENT,DrivServerCustomID.PAGE_SEARCH_URL,	DrivServerContents.SEARCH_BTN_GOPAY);

			}
		});
		
		// Starts the first merchant request, page 1.
		loadData(key, 1,false,addressName);
	}
	
	/**
	 * Reloads page 1 of whichever list is active. The header is closed after one second whatever
	 * the request returns.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		loadData(key, 1,true,addressName);
		pullToRefreshView.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				pullToRefreshView.onHeaderRefreshComplete(new Date());
			}
		}, 1000);
	}

	/**
	 * Asks for the page after the last commodity page that loaded. onSearchCommodity closes the
	 * footer when the answer arrives.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		loadData(key, commodityPage+1,false,addressName);
	}
	
	
	/**
	 * Pulling the merchant list down reloads page 1. getMerchantList ends the refresh state.
	 */
	@Override
	public void onRefresh() {
		loadData(key, 1,true,addressName);
	}
	
	@Override
	public void onLoadMore() {
		loadData(key, merchantPage+1,false,addressName);
	}
	
	/**
	 * Shows the no-more-data toast only when the adapter holds more rows than the list has child
	 * views, so a list that fits on the screen shows no toast.
	 */
	@Override
	public void onCannotLoadMore() {
		if(mListView.getCount() > mListView.getChildCount()) {
			ToastShowUtil.showToast(this, getResources().getString(R.string.no_more_data));
		}
	}
	
	
	/**
	 * A call made while the same kind of task is still running is dropped, not queued. Only the
	 * merchant task receives isRefresh, and addressName is passed only in distance mode. Results
	 * come back to getMerchantList or onSearchCommodity.
	 */
	private void loadData(String key, int page,boolean isRefresh,String addressName) {
		if(isGoods) {
			if(commodityTask == null) {
				commodityTask = new SearchCommodityAsyncTask(this, userId, addressId,typeId, sortId, searchType, key, page);
				commodityTask.setOnSearchCommodityListener(this);
				commodityTask.execute();
			}
		} else {
			if(merchantTask == null) {
				if(isDistance){
					merchantTask = new MerchantListAsyncTask(this, addressId,typeId, page, sortId, "0",isRefresh ,key,2,addressName);
					merchantTask.setOnMerchantListener(this);
					merchantTask.execute();
				}else{
					merchantTask = new MerchantListAsyncTask(this, addressId,typeId, page, sortId, "0", isRefresh,key,2);
					merchantTask.setOnMerchantListener(this);
					merchantTask.execute();
				}
			}
		}
	}
	
    /**
     * Runs the sort and distance request once; onSort clears sDtask.
     */
    public void loadDistance()
    {
    	 if(sDtask==null)
    	 {
    		 sDtask=new SortListDataAsyncTask(this);
    		 sDtask.setOnSortListener(this);
    		 sDtask.execute();
    	 }
    }
	
	
	/**
	 * For merchant rows the adapter index is position minus one, so position 0 maps to no
	 * merchant. Shop type 1 opens the shop detail when is_goods is "0", and otherwise opens the
	 * goods list for a result. Shop type 2 opens a web page with the shop id and name. Any other
	 * type opens nothing but is still passed to drivs.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		switch (parent.getId()) {
		case R.id.mearchant_listview:
			if(mearchantAdapter.getItem(position-1).getShopstype()==1){
				if("0".equals(mearchantAdapter.getItem(position-1).getIs_goods())){
	        		startActivity(ShopDetailActivity.getIntent(this, mearchantAdapter.getItem(position-1).getId()));
	        	}else{
	        		startActivityForResult(GoodsGridListActivity.getIntent(this, mearchantAdapter.getItem(position-1).getId()),GOODSLIST);
	        	}
			}else if(mearchantAdapter.getItem(position-1).getShopstype()==2){
				Intent intent = new Intent(this,ShopWebActivity.class);
				intent.putExtra("shopsid", mearchantAdapter.getItem(position-1).getId());
				intent.putExtra("title", mearchantAdapter.getItem(position-1).getShopsname());
				startActivity(intent);
			}
			drivs.drivAction(true, DrivServerCustomID.PAGE_SEARCH_ID,DrivServerCustomID.BTN_SEARCH_SELECTLIST,mearchantAdapter.getItem(position-1).getId(),DrivServerCustomID.PAGE_SEARCH_URL,	DrivServerContents.SEARCH_BTN_SHOPLIST+mearchantAdapter.getItem(position-1).getShopsname());

			break;
		case R.id.commodity_gridview:
			// Grid positions map straight to adapter rows, with no offset. The detail screen is
			// opened for a result so a success can close this screen as well.
			startActivityForResult(GoodsDetailActivity.getIntent(this, String.valueOf(commodityAdapter.getItem(position).getId()), String.valueOf(commodityAdapter.getItem(position).getPayline()), commodityAdapter.getData().get(position).getShopsname(), commodityAdapter.getData().get(position).getShopsid(),commodityAdapter.getData().get(position).getFreight_price(),true),GOODSDETAIL);
			drivs.drivAction(true, DrivServerCustomID.PAGE_SEARCH_ID,DrivServerCustomID.BTN_SEARCH_GOODLIST,commodityAdapter.getItem(position).getId(),DrivServerCustomID.PAGE_SEARCH_URL,	DrivServerContents.SEARCH_BTN_GOODLIST+commodityAdapter.getItem(position).getGoods());

			break;

		default:
			break;
		}
	}
	
	/**
	 * The three filter tabs share one pattern. When num already names the tapped tab, the tap only
	 * toggles the container: an open container closes, and a closed one reopens after the fragment
	 * is given the current choice. Otherwise the tab's fragment gets fresh arguments where it has
	 * any and replaces the container's content.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.searchBtn:
			isChanged = true;
			// Searching closes any open filter panel and reloads page 1 of the active list with
			// the new key.
			key = editText.getText().toString().trim();
			EditUtil.hideMethod(this, editText);
			setViewState(View.GONE, View.VISIBLE);
			loadData(key, 1,false,addressName);
			// The key is passed to drivSear only when it is not empty; the button tap is passed to
			// drivs in every case.
			if(key.trim()!=null && !key.trim().equals("") ) drivSear.drivSearchAction(key,DrivServerCustomID.PAGE_SEARCH_ID,	DrivServerCustomID.PAGE_SEARCH_URL);
			drivs.drivAction(DrivServerCustomID.PAGE_SEARCH_ID,	DrivServerCustomID.BTN_SEARCH_SEARCH,DrivServerCustomID.PAGE_SEARCH_URL,	DrivServerContents.SEARCH_BTN_SOUSUO);
			break;
		case R.id.search_select_type_btn:
			initMenu();
			break;
		case R.id.address_layout:
			EditUtil.hideMethod(this, editText);
			if(addressFragment==null){
				addressFragment = new SearchAddressFragment();
			}
			if(num==0){
				if(frameLayout.getVisibility()==View.VISIBLE){
					setViewState(View.GONE, View.VISIBLE);
					setBackground(0, DOWN);
				}else{
					setViewState(View.VISIBLE, View.GONE);
					// Gives the address fragment the current district and address ids before it is
					// shown again.
					addressFragment.setDistrictStes(districtId);
					addressFragment.setStreetStes(addressId);
					setBackground(0, UP);
				}
			}else{
				// The distance list is null here if onSort has not yet succeeded.
				Bundle bundle = new Bundle();
				bundle.putSerializable("distanceData", sortDistanceList);
				addressFragment.setArguments(bundle);	
				setBackground(0, UP);
				setViewState(View.VISIBLE, View.GONE);
				getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,addressFragment).show(addressFragment).commit();
			}
			 drivs.drivAction(DrivServerCustomID.PAGE_SEARCH_ID,	DrivServerCustomID.BTN_SEARCH_DISTANCE,DrivServerCustomID.PAGE_SEARCH_URL,	DrivServerContents.SEARCH_BTN_DISTANCE);
			break;
		case R.id.type_layout:
			EditUtil.hideMethod(this, editText);
			if(typeFragment==null){
				typeFragment = new SearchTypeFragment();
			}
			if(num==1){
				if(frameLayout.getVisibility()==View.VISIBLE){
					setViewState(View.GONE, View.VISIBLE);
					setBackground(1, DOWN);
				}else{
					setViewState(View.VISIBLE, View.GONE);
					// The type fragment receives no bundle; it only gets the current typeId when
					// it is reopened.
					typeFragment.setTypeId(typeId);
					setBackground(1, UP);
				}
			}else{
				setBackground(1, UP);
				setViewState(View.VISIBLE, View.GONE);
				getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,typeFragment).show(typeFragment).commit();
			}
			break;
		case R.id.rank_layout:
			EditUtil.hideMethod(this, editText);
			if(rankFragment==null){
				rankFragment = new SearchRankFragment();
			}
			if(num==2){
				if(frameLayout.getVisibility()==View.VISIBLE){
					setViewState(View.GONE, View.VISIBLE);
					setBackground(2, DOWN);
				}else{
					setBackground(2, UP);
					setViewState(View.VISIBLE, View.GONE);
					rankFragment.setStes(sortId);
				}
			}else{
				Bundle bundle = new Bundle();
				bundle.putSerializable("sortData", sortListDataList);
				rankFragment.setArguments(bundle);
				setBackground(2, UP);
				setViewState(View.VISIBLE, View.GONE);
				getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,rankFragment).show(rankFragment).commit();
			}
			drivs.drivAction(DrivServerCustomID.PAGE_SEARCH_ID,	DrivServerCustomID.BTN_SEARCH_INTELLIGENT,DrivServerCustomID.PAGE_SEARCH_URL,	DrivServerContents.SEARCH_BTN_PAIXU);
			break;
		default:
			break;
		}
	}

	/**
	 * Shows a popup whose single button names the other kind of list. A tap on it flips isGoods
	 * and searchType and swaps the visible views. It reloads page 1 only when the target list is
	 * empty or isChanged is set. For example, after a new search in merchants, switching to goods
	 * reloads goods; switching back keeps the merchant rows already loaded.
	 */
	private void initMenu() {
		View view = getLayoutInflater().inflate(R.layout.layout_search_menu, null);
		Button btn = (Button) view.findViewById(R.id.button);
		if(isGoods) {
			btn.setText("商铺");
		} else {
			btn.setText("商品");
		}
		view.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				searchSelectTypeBtn.setBackgroundResource(R.drawable.search_selecd);
				
				if(isGoods) {
					findViewById(R.id.no_data_layout).setVisibility(View.GONE);
					searchSelectTypeBtn.setText("商铺");
					isGoods = false;
					searchType = "1";
					setState(View.VISIBLE, View.GONE);
					setViewState(View.GONE, View.VISIBLE);
					if(mearchantAdapter.getCount() == 0 || isChanged) {
						isChanged = false;
						loadData(key, 1,false,addressName);
					}
					drivs.drivAction(DrivServerCustomID.PAGE_SEARCH_ID,	DrivServerCustomID.BTN_SEARCH_SEARCHTYPE,DrivServerCustomID.PAGE_SEARCH_URL,	DrivServerContents.SEARCH_BTN_CLASSIFY+"商铺");

				} else {
					findViewById(R.id.no_data_layout).setVisibility(View.GONE);
					searchSelectTypeBtn.setText("商品");
					isGoods = true;
					searchType = "2";
					setState(View.GONE, View.VISIBLE);
					setViewState(View.GONE, View.VISIBLE);
					if(commodityAdapter.getCount() == 0 || isChanged) {
						isChanged = false;
						loadData(key, 1,false,addressName);
					}
					drivs.drivAction(DrivServerCustomID.PAGE_SEARCH_ID,	DrivServerCustomID.BTN_SEARCH_SEARCHTYPE,DrivServerCustomID.PAGE_SEARCH_URL,	DrivServerContents.SEARCH_BTN_CLASSIFY+"商圈");

				}
				
				popupWindow.dismiss();
			}
		});
		popupWindow = new PopupWindow(view,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
		popupWindow.setOutsideTouchable(true);
		if (popupWindow != null && !popupWindow.isShowing()) {
			popupWindow.showAsDropDown(findViewById(R.id.search_select_type_btn), 0, -5);
		}
		searchSelectTypeBtn.setBackgroundResource(R.drawable.search_unchecked);
	}

	/**
	 * Public and taking a View, which is the form a layout onClick attribute calls.
	 */
	public void back_onClick(View v) {
		 drivs.drivAction(DrivServerCustomID.PAGE_SEARCH_ID,	DrivServerCustomID.BTN_SEARCH_BACK,DrivServerCustomID.PAGE_SEARCH_URL,	DrivServerContents.SEARCH_BTN_BACK);
		finish();
	}

	/**
	 * A RESULT_OK from the goods list or goods detail finishes this screen with RESULT_OK as well,
	 * passing the success one level up. The login request started by dialog uses code 0, which
	 * falls to default.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case GOODSLIST:
				setResult(RESULT_OK);
				finish();
				break;
			case GOODSDETAIL:
				setResult(RESULT_OK);
				finish();
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * The footer always closes first. With res 0 the page is recorded, page 1 replaces the rows
	 * and any data is appended, while an empty page shows a toast. The no-data layout appears only
	 * when page 1 leaves the grid empty. On failure commodityPage keeps its old value, so the next
	 * footer pull asks for the same page again.
	 */
	@SuppressLint("NewApi") 
	@Override
	public void onSearchCommodity(CommodityListBean commodityListBean, int page) {
		if(commodityTask != null) {
			commodityTask.cancel(true);
			commodityTask = null;
		}
		pullToRefreshView.onFooterRefreshComplete();
		
		if(commodityListBean != null) {
			if(commodityListBean.getRes() == 0) {
				commodityPage = page;
				if(page == 1) commodityAdapter.getData().clear();
				if(commodityListBean.getData() != null && commodityListBean.getData().size() > 0) {
					commodityAdapter.getData().addAll(commodityListBean.getData());
					findViewById(R.id.no_data_layout).setVisibility(View.GONE);
				} else {
					ToastShowUtil.showToast(this, getResources().getString(R.string.no_more_data));
					if(page == 1 && commodityAdapter.getData().size() == 0) findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
				}
				commodityAdapter.notifyDataSetChanged();
			} else {
				ToastShowUtil.showToast(this, getResources().getString(R.string.request_error));
				if(page == 1 && commodityAdapter.getData().size() == 0) findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
			}
		} else {
			// A null response shows the timeout toast only when MyData.isCONNECTION_TIMEOUT is
			// set; in every other null case the toast is skipped.
			if(MyData.isCONNECTION_TIMEOUT) {
				if(page == 1 && commodityAdapter.getData().size() == 0) findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
				ToastShowUtil.showToast(this, getResources().getString(R.string.net_time_error));
			} else {
				if(page == 1 && commodityAdapter.getData().size() == 0) findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Handles merchant results in the same way as getMerchantList. Load-more turns off when the
	 * current page reaches the total: nowp 3 with total 3 turns it off, and nowp 1 with total 3
	 * turns it on. Failures leave merchantPage and the existing rows unchanged.
	 */
	@Override
	public void onSearchMerchant(MearchantListBean mearchantListBean, int page) {
		if(merchantTask != null) {
			merchantTask.cancel(true);
			merchantTask = null;
		}
		mListView.onRefreshComplete(new Date());
		mListView.onLoadMoreComplete();
		
		if(mearchantListBean != null) {
			if(mearchantListBean.getRes() == 0) {
				merchantPage = page;
				if(page == 1) mearchantAdapter.clear();
				if(mearchantListBean.getNowp()>= mearchantListBean.getTotal()) {
					mListView.setCanLoadMore(false);
				} else {
					mListView.setCanLoadMore(true);
				}
				if(mearchantListBean.getData() != null && mearchantListBean.getData().size() > 0) {
					mearchantAdapter.getData().addAll(mearchantListBean.getData());
					findViewById(R.id.no_data_layout).setVisibility(View.GONE);
				} else {
					if(page == 1 && mearchantAdapter.getData().size() == 0) findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
				}
				mearchantAdapter.notifyDataSetChanged();
			} else {
				ToastShowUtil.showToast(this, getResources().getString(R.string.request_error));
				if(page == 1 && mearchantAdapter.getData().size() == 0) findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
			}
		} else {
			if(MyData.isCONNECTION_TIMEOUT) {
				ToastShowUtil.showToast(this, getResources().getString(R.string.net_time_error));
				if(page == 1 && mearchantAdapter.getData().size() == 0) findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
			} else {
				if(page == 1 && mearchantAdapter.getData().size() == 0) findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Marks tab num, where 0 is address, 1 is type and 2 is rank. UP gives that tab the up arrow
	 * and the highlight colour, and DOWN resets it. The other two tabs always get the down arrow
	 * and the plain text colour.
	 */
	private void setBackground(int num,String type) {
		switch (num) {
		case 0:
			if(DOWN.equals(type)){
				addressImage.setBackgroundResource(R.drawable.shops_list_noselect_down);
				addressText.setTextColor(getResources().getColor(R.color.text_color));
			}else{
				addressImage.setBackgroundResource(R.drawable.shops_list_select_up);
				addressText.setTextColor(getResources().getColor(R.color.essential_color));
			}
			
			typeImage.setBackgroundResource(R.drawable.shops_list_noselect_down);
			rankImage.setBackgroundResource(R.drawable.shops_list_noselect_down);
			
			typeText.setTextColor(getResources().getColor(R.color.text_color));
			rankText.setTextColor(getResources().getColor(R.color.text_color));
			
			break;
		case 1:
			if(DOWN.equals(type)){
				typeImage.setBackgroundResource(R.drawable.shops_list_noselect_down);
				typeText.setTextColor(getResources().getColor(R.color.text_color));
			}else{
				typeImage.setBackgroundResource(R.drawable.shops_list_select_up);
				typeText.setTextColor(getResources().getColor(R.color.essential_color));
			}
			
			addressImage.setBackgroundResource(R.drawable.shops_list_noselect_down);
			rankImage.setBackgroundResource(R.drawable.shops_list_noselect_down);
			
			addressText.setTextColor(getResources().getColor(R.color.text_color));
			rankText.setTextColor(getResources().getColor(R.color.text_color));
			break;
		case 2:
			addressImage.setBackgroundResource(R.drawable.shops_list_noselect_down);
			typeImage.setBackgroundResource(R.drawable.shops_list_noselect_down);
			rankImage.setBackgroundResource(R.drawable.shops_list_select_up);
			if(DOWN.equals(type)){
				rankImage.setBackgroundResource(R.drawable.shops_list_noselect_down);
				rankText.setTextColor(getResources().getColor(R.color.text_color));
			}else{
				rankImage.setBackgroundResource(R.drawable.shops_list_select_up);
				rankText.setTextColor(getResources().getColor(R.color.essential_color));
			}
			
			addressText.setTextColor(getResources().getColor(R.color.text_color));
			typeText.setTextColor(getResources().getColor(R.color.text_color));
			break;
		}
	}

	/**
	 * The address label gets the metre suffix only when isDisdance is true. The list is cleared at
	 * once, before the page-1 reload, and isChanged makes the other list reload when the user
	 * switches to it.
	 */
	public void setAddress(String addressId,String addressName,boolean isDisdance) {
		this.addressId = addressId;
		this.addressName = addressName;
		isDistance = isDisdance;
		
		if(isDisdance){
			addressText.setText(addressName+"米");
		}else{
			addressText.setText(addressName);
		}
		
		setBackground(0, DOWN);
		setViewState(View.GONE, View.VISIBLE);
		notifyData();
		isChanged = true;
		loadData(key, 1,false,addressName);
	}
	
	/**
	 * Stored here and handed back to the address fragment through setDistrictStes when the panel
	 * is reopened; no request reads it.
	 */
	public void setDistrictAddress(String districtId) {
		this.districtId = districtId;
	}
	
	public String getDistrictAddress() {
		return districtId;
	}
	
	public String getAddress() {
		return addressId;
	}

	/**
	 * Stores the category, labels the type tab, closes the panel and reloads page 1 of the active
	 * list.
	 */
	public void setType(String typeId,String typeName) {
		this.typeId = typeId;
		typeText.setText(typeName);
		setBackground(1, DOWN);
		setViewState(View.GONE, View.VISIBLE);
		notifyData();
		isChanged = true;
		loadData(key, 1,false,addressName);
	}

	/**
	 * Only the rank label uses sortName; the sortName field keeps its start value.
	 */
	public void setSort(String sortId,String sortName) {
		this.sortId = sortId;
		rankText.setText(sortName+"排序");
		setBackground(2, DOWN);
		setViewState(View.GONE, View.VISIBLE);
		notifyData();
		isChanged = true;
		loadData(key, 1,false,addressName);
	}
	
	public String getTypeId() {
		return typeId;
	}
	
	public String getSortId() {
		return sortId;
	}

	public String getType() {
		return type;
	}
	
	public String getCommunityId() {
		return communityId;
	}
	
	/**
	 * Records the panel index that onClick compares against each tab's own index.
	 */
	public void setShow(int num) {
		this.num = num;
	}
	
	/**
	 * The first state applies to the merchant list and the second to the goods layout.
	 */
	private void setState(int state1,int state2){
		mListView.setVisibility(state1);
		goodsLayout.setVisibility(state2);
	}
	
	/**
	 * The first state applies to the filter container and the second to the result area. Opening a
	 * panel uses (VISIBLE, GONE).
	 */
	private void setViewState(int state1,int state2){
		frameLayout.setVisibility(state1);
		dataLayout.setVisibility(state2);
	}
	
	/**
	 * Asks the user to log in. The dialog cannot be cancelled, so one of the two buttons must be
	 * tapped. Confirming sets two MyData flags and starts the login screen for request code 0.
	 */
	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("亲，需要您登录后才能进行此操作哦");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				MyData.whoToLogin = 2;
				MyData.LoginToHome = 1;
				Intent i = new Intent(SearchActivity.this, LoginActivity.class);
				startActivityForResult(i, 0);
			}
		});
		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setCancelable(false);
		builder.create().show();
	}
	
	
	/**
	 * Cancels the three tasks held in fields. The cart tasks are local and keep running.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(merchantTask != null) {
			merchantTask.cancel(true);
			merchantTask = null;
		}
		
		if(commodityTask != null) {
			commodityTask.cancel(true);
			commodityTask = null;
		}
		
		if(sDtask!=null)
       	 {
       		sDtask.cancel(true);
        	 sDtask = null;
       	 }
	}

	/**
	 * Sends the add request first, then starts the flying animation from start_location. The count
	 * and price change only when the server answers.
	 */
	@Override
	public void addShopCarListener(int position, View view, int[] start_location, int specail,int num) {
		insertShopCar(position,specail,num);
		startShopCarAnim(view,start_location);
	}
	
	@Override
	public void updateShopCarListener(int position, View v, int[] start_location, List<Product> products,int isSpecail) {
	}

	/**
	 * Each call sends the goods id and shop id of grid row position with a count of 1. The answer
	 * arrives in jiaShopCarGoodsFromGoodsListData.
	 */
	public void insertShopCar(int position,int specail,int num) {
		  ShopCarGoodsBean  child = new ShopCarGoodsBean();
		    child.setGoodsid(commodityAdapter.getData().get(position).getId());
		    child.setShopsid(commodityAdapter.getData().get(position).getShopsid());
		ShopCarGoodsJiaFromGoodsListTask carGoodsJiaFromGoodsListTask = new ShopCarGoodsJiaFromGoodsListTask(this,userId,child,1);
		carGoodsJiaFromGoodsListTask.setOnJiaShopCarGoodsDataFormGoodsListListener(this);
		carGoodsJiaFromGoodsListTask.execute();
	}
	
	public void updateShopCar(int position, List<Product> products,int isSpecail) {
		  ShopCarGoodsBean  child = new ShopCarGoodsBean();
		    child.setGoodsid(commodityAdapter.getData().get(position).getId());
		    child.setShopsid(commodityAdapter.getData().get(position).getShopsid());
		ShopCarGoodsJiaFromGoodsListTask carGoodsJiaFromGoodsListTask = new ShopCarGoodsJiaFromGoodsListTask(this,userId,child,1);
		carGoodsJiaFromGoodsListTask.setOnJiaShopCarGoodsDataFormGoodsListListener(this);
		carGoodsJiaFromGoodsListTask.execute();
	}
	
	/**
	 * @Description: 添加商品购物车动画效果
	 */
	private void startShopCarAnim(final View v,final int[] start_location) {
		  // A new overlay is added to the decor view on each call. v is added to that overlay, so
		  // v must not already have a parent.
		  drivs.drivAction(DrivServerCustomID.PAGE_SEARCH_ID,	DrivServerCustomID.BTN_SEARCH_SHOPPINGCAR,DrivServerCustomID.PAGE_SEARCH_URL,	DrivServerContents.SEARCH_BTN_SHOPING);
		anim_mask_layout = null;
		anim_mask_layout = createAnimLayout();
		anim_mask_layout.addView(v);
		View view = addViewToAnimLayout(anim_mask_layout, v, start_location);
		int[] end_location = new int[2]; 
		shopCart.getLocationInWindow(end_location);
	 
		// X moves to 40 px from the overlay's left edge, and Y drops to the cart's height. For
		// example, a start of (600, 900) with the cart at y 1700 gives endX -560 and endY 800.
		int endX = 0- start_location[0] +40;
		int endY =  end_location[1] - start_location[1];
		TranslateAnimation translateAnimationX = new TranslateAnimation(0,endX, 0, 0);
		translateAnimationX.setInterpolator(new LinearInterpolator());
		translateAnimationX.setRepeatCount(0);
		translateAnimationX.setFillAfter(true);
		 
		TranslateAnimation translateAnimationY = new TranslateAnimation(0,0,0, endY);
		translateAnimationY.setInterpolator(new AccelerateInterpolator());
		translateAnimationY.setRepeatCount(0);
		translateAnimationX.setFillAfter(true);
		 
		// Passing false keeps each animation's own interpolator, so the linear X with the
		// accelerating Y traces a curve. The 800 ms duration applies to both.
		AnimationSet set = new AnimationSet(false);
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
				// The overlay is removed in a posted task rather than inside the end callback, so
				// the removal runs after the callback returns.
				animLayout.post(new Runnable() {
					@Override
					public void run() {
						((ViewGroup) getWindow().getDecorView()).removeView(animLayout);
					}
				});
			}
		});
	}
	 
	/**
	 * @Description: 按起始坐标设置View在动画层中的位置
	 */
	private View addViewToAnimLayout(final ViewGroup vg, final View view,
			int[] location) {
		// The overlay fills the decor view, so using window coordinates as margins places the view
		// where it started. The same view is returned.
		int x = location[0];
		int y = location[1];
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y ;
		view.setLayoutParams(lp);
		 
		return view;
	}
	 
	
	private ViewGroup createAnimLayout() {
		// Builds a full-size transparent LinearLayout and attaches it to the decor view, so it
		// covers the whole window.
		ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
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
	 * Clears only the list that is currently shown; the other list keeps its rows until isChanged
	 * makes it reload.
	 */
	private void notifyData() {
		if(isGoods) {
			commodityAdapter.clear();
			commodityAdapter.notifyDataSetChanged();
		} else {
			mearchantAdapter.clear();
		    mearchantAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		EditUtil.hideMethod(SearchActivity.this, editText);
		isChanged = true;
		key = editText.getText().toString().trim();
		EditUtil.hideMethod(this, editText);
		setViewState(View.GONE, View.VISIBLE);
		loadData(key, 1,false,addressName);
		return true;
	}

	/**
	 * The merchant task reports here. It follows the same steps as onSearchMerchant, and on
	 * success and failure alike it clears merchantTask so the next load can start.
	 */
	@Override
	public void getMerchantList(MearchantListBean mearchantListBean, int page) {
		if(merchantTask != null) {
			merchantTask.cancel(true);
			merchantTask = null;
		}
		mListView.onRefreshComplete(new Date());
		mListView.onLoadMoreComplete();
		
		if(mearchantListBean != null) {
			if(mearchantListBean.getRes() == 0) {
				merchantPage = page;
				if(page == 1) mearchantAdapter.clear();
				if(mearchantListBean.getNowp()>= mearchantListBean.getTotal()) {
					mListView.setCanLoadMore(false);
				} else {
					mListView.setCanLoadMore(true);
				}
				if(mearchantListBean.getData() != null && mearchantListBean.getData().size() > 0) {
					mearchantAdapter.getData().addAll(mearchantListBean.getData());
					findViewById(R.id.no_data_layout).setVisibility(View.GONE);
				} else {
					if(page == 1 && mearchantAdapter.getData().size() == 0) findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
				}
				mearchantAdapter.notifyDataSetChanged();
			} else {
				ToastShowUtil.showToast(this, getResources().getString(R.string.request_error));
				if(page == 1 && mearchantAdapter.getData().size() == 0) findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
			}
		} else {
			if(MyData.isCONNECTION_TIMEOUT) {
				ToastShowUtil.showToast(this, getResources().getString(R.string.net_time_error));
				if(page == 1 && mearchantAdapter.getData().size() == 0) findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
			} else {
				if(page == 1 && mearchantAdapter.getData().size() == 0) findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
			}
		}
		
	}

	/**
	 * 距离、排序数据请求回调
	 */
	@Override
	public void onSort(SortListBean response) {
		// On res 0 the data is read without a null check, and message 17 is then posted on every
		// branch. In each list the last entry whose is_default is "1" wins. If no entry is
		// flagged, disDance stays "2000" and sortId stays "2".
		if(sDtask!=null){
			sDtask.cancel(true);
			sDtask = null;
		}
		if(response!=null){
           if(response.getRes()==0)
           {
        	   sortDistanceList = (ArrayList<SortDistanceBean>) response.getData().getSort_distance();
        	   sortListDataList = (ArrayList<SortListDataBean>) response.getData().getSort_list();
        	   
        	   for(int i=0;i<sortDistanceList.size();i++)
        	   {
        		   if(sortDistanceList.get(i).getIs_default().equals("1"))
        		   {
        			   disDance = sortDistanceList.get(i).getDistance();
        		   }
        	   }
        	   
        	   for(int i=0;i<sortListDataList.size();i++)
        	   {
        		   if(sortListDataList.get(i).getIs_default().equals("1"))
        		   {
        			   sortId = sortListDataList.get(i).getSort_id();
        		   }
        	   }
        	   Message msg = handler.obtainMessage(17);
        	   handler.sendMessage(msg);
           }
           else
        {
             ToastShowUtil.showToast(this, getResources().getString(R.string.request_error));
             Message msg = handler.obtainMessage(17);
      	   handler.sendMessage(msg);
          }
		}
		else
		{
			Message msg = handler.obtainMessage(17);
			handler.sendMessage(msg);
			if(MyData.isCONNECTION_TIMEOUT) {
				ToastShowUtil.showToast(this, getResources().getString(R.string.net_time_error));
			}
		}
	}

	@Override
	public void jiaShopCarGoodsFromGoodsListData(PublicResponse response,ShopCarGoodsBean child) {
		// The count grows by one per item added and the price by the one the server returns;
		// getShopCarGoodsData recomputes both.
		if(response != null && response.getRes()==0){
			ToastUtil.show(this, "加入成功！");
			total_num = total_num + 1;
			System.out.println("----1---total_price------>"+total_price);
			total_price = total_price +response.getGoodsprice();
			System.out.println("-------goodprice------>"+child.getGoodsprice());
			System.out.println("----2---total_price------>"+total_price);
			showPriceAndNum();
		}else{
			System.out.println("----加入失败------->"+(response == null ? null : response.getMsg()));
		}
	}

	@Override
	public void getShopCarGoodsData(ShopCarResponse response) {
		// The count and price are the sums of each shop's totals, and an empty cart gives 0. A
		// failed response keeps the old values, but the badge is still redrawn.
		if (response != null && response.getRes() == 0) {
			List<ShopCarShopBean> beans = response.getData();
			if(beans!=null && beans.size()>0){
				total_num = 0;
				total_price = 0;
				for (ShopCarShopBean carShopBean : beans) {
					total_num = total_num+carShopBean.getTotal_num();
					total_price = total_price+carShopBean.getTotal_price();
				}
			}else{
				total_num = 0;
				total_price = 0;
			}
		}
		showPriceAndNum();
	}

	/**
	 * Redraws the badge and the total, for example 12.5 formatted by df inside the price label. It
	 * also shows the pay button once any cart answer or successful add has arrived, even when the
	 * count is 0.
	 */
	private void showPriceAndNum() {
		buyNumView.setText(String.valueOf(total_num));
		buyNumView.setBadgePosition(2);
		buyNumView.show();
		System.out.println("-------数量------->"+total_num);
		System.out.println("-------总价------->"+df.format(total_price));
		Total_price_text.setText("共"+df.format(total_price)+"元");
		goPayBtn.setVisibility(View.VISIBLE);
	}

	/**
	 * Each resume starts a new request. The answer arrives in getShopCarGoodsData.
	 */
	private void initShopCarFromNet(String userId) {
		ShopCarListDataFromNetTask carFromNetTask = new ShopCarListDataFromNetTask(this, userId,null);
		carFromNetTask.setOnShopCarGoodsDataListener(this);
		carFromNetTask.execute();
	}
}
