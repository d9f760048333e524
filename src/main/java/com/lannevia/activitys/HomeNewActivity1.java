/*
 * Shows the shop home screen and lets the user choose between a GPS location, a picked city and
 * one of their saved communities as the area for home content. Cached JSON fills the banner,
 * activity, recommend and shop-type views at once, and async tasks then refresh them and report
 * back through this activity's listener callbacks. The fields selectType, communityId and
 * community hold the current choice and are passed on to search, merchant lists and the home-data
 * request. The community list comes from the server and is copied into a local database, which is
 * read back when the server fails or a broadcast asks for a refresh.
 */
package com.lannevia.activitys;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.Marker;
import com.google.gson.Gson;
import com.lannevia.adapters.HomeCommunityAdapter;
import com.lannevia.beans.CheckUrlResponse;
import com.lannevia.beans.DeviceInfoResponse;
import com.lannevia.beans.HomeDataResponse;
import com.lannevia.beans.LocationBean;
import com.lannevia.beans.MearchantTypeBean;
import com.lannevia.beans.MearchantTypeDataBean;
import com.lannevia.beans.MineCommunity;
import com.lannevia.beans.MineCommunityResponse;
import com.lannevia.fragment.MainActivity;
import com.lannevia.model.MyData;
import com.lannevia.service.CommunityManager;
import com.lannevia.service.HomeManager;
import com.lannevia.service.LoginManager;
import com.lannevia.service.ShoppingCartDBService;
import com.lannevia.service.UnRegistManager;
import com.lannevia.task.CheckDownAsyncTask;
import com.lannevia.task.CheckUrlAsyncTask;
import com.lannevia.task.HomeDataAsyncTask;
import com.lannevia.task.LocationAsyncTask;
import com.lannevia.task.MerchantNewTypeAsyncTask;
import com.lannevia.task.MineCommunityTask;
import com.lannevia.utils.Constance;
import com.lannevia.utils.Engine;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.ListViewHeightUtil;
import com.lannevia.utils.TelephoneUtil;
import com.lannevia.utils.ToastShowUtil;
import com.lannevia.utils.ToastUtil;
import com.lannevia.views.HomeActivitysView;
import com.lannevia.views.HomeBannerView;
import com.lannevia.views.HomeRecommendShopView;
import com.lannevia.views.HomeShopTypeView;
import com.lannevia.views.NoScrollListView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HomeNewActivity1 extends BaseActivity implements AMapLocationListener, AMap.OnMarkerClickListener,
		AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener, View.OnClickListener,
		MineCommunityTask.OnMineCommunityListener, MerchantNewTypeAsyncTask.OnMearchantNewTypeListener,
		AdapterView.OnItemClickListener, LocationAsyncTask.OnLocationLisener, CheckDownAsyncTask.OnCheckDownListener,
		CheckUrlAsyncTask.OnCheckUrlListener, HomeShopTypeView.OnHomeShopTypeOnClickListener,
		HomeDataAsyncTask.OnHomeDataListener {

	/**
	 * Request codes for startActivityForResult; onActivityResult switches on these, together with
	 * COMMUNITY and LOGIN.
	 */
	private static final int MERCHANTLIST = 1;
	private static final int GOODSLIST = 2;
	private static final int ISSELECTCITY = 3;
	/**
	 * Location client; onPause and onLocationChanged destroy it and fetch a new instance, so later
	 * location requests have a live proxy.
	 */
	private LocationManagerProxy mLocationManagerProxy;

	/**
	 * Full address from the last good fix, saved into the CommunityManager by setLocationInfo.
	 */
	private String myAddress;

	private CommunityManager cm;

	private String mCurrentCity;

	private TextView myCity;

	private ImageView changeCity;

	private ImageView editCommunity;

	private TextView title;

	private ImageView titleArrow;

	private ImageView titleNotify;

	private TextView myGpsAddress;

	private ImageView myGpsNotifyImage;

	private ImageView myGpsImage;

	private ImageView changCityImage;

	private LinearLayout myGpsAddressLayout;

	private LinearLayout cityLayout;

	private LinearLayout titleLayout;

	private HomeShopTypeView shopTypeView;// 商城分类

	private HomeActivitysView activitysView;// 商城活动和精选

	private HomeRecommendShopView recommendShopView;// 推荐商品

	private HomeBannerView bannerView;// 商城广告

	/**
	 * Home content scroll; changeState swaps its visibility with cummnityScroll, so one of the two
	 * is shown at a time.
	 */
	public ScrollView contentScroll;

	public ScrollView cummnityScroll;

	private NoScrollListView mListView;

	/**
	 * Key for the local community rows; set in onResume before getMineCommunity, which reads and
	 * writes rows for this id.
	 */
	private String userId;

	/**
	 * Id and name of the current area; empty in GPS mode, the city in city mode, the tapped
	 * community in community mode.
	 */
	private String communityId;
	private String community;
	/**
	 * Current mode: 0 for GPS, 1 for the picked city, 3 for a community from the list.
	 */
	private int selectType = 0;
	private final static int COMMUNITY = 7;

	private static final int LOGIN = 6;
	private ImageView searchImage;

	private LoginManager manager;

	private Set<String> sets = new HashSet<String>();
	private MineCommunityTask mineCommunityTask;

	private CheckDownAsyncTask checkDownTask;
	private HomeCommunityAdapter homeCommunityAdapter;

	private CheckUrlAsyncTask checkUrlTask;
	private MerchantNewTypeAsyncTask mearchantListAsyncTask;
	private LocationAsyncTask locationAsyncTask;
	private HomeDataAsyncTask homeDataAsyncTask;
	/**
	 * Static handler that another screen registers; onActivityResult sends it a message when a
	 * merchant or goods list returns OK.
	 */
	private static Handler mainTabHandler;
	private AlertDialog myHintLoginDialog;

	public static Handler getMainTabHandler() {
		return mainTabHandler;
	}

	public static void registerMainTabHandler(Handler mainTabHandler) {
		HomeNewActivity1.mainTabHandler = mainTabHandler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_new);

		initView();

		IntentFilter intentFilter = new IntentFilter("home_community");
		intentFilter.addAction("delete_home_select_community");
		registerReceiver(receiver, intentFilter);
		cm = new CommunityManager(this);
		manager = new LoginManager(this);
		// Cached responses are drawn before any network call, so the screen is filled while the
		// tasks below are still running.
		if (!TextUtils.isEmpty(HomeManager.getData(this))) {
			Gson gson = new Gson();
			HomeDataResponse response = gson.fromJson(HomeManager.getData(this), HomeDataResponse.class);
			bannerView.setData(response.getData().getBanner());
			activitysView.setData(response.getData().getActive());
			recommendShopView.setData(response.getData().getCol_shop());
		}
		if (!TextUtils.isEmpty(HomeManager.getShopType(this))) {
			Gson gson = new Gson();
			MearchantTypeBean response = gson.fromJson(HomeManager.getShopType(this), MearchantTypeBean.class);
			shopTypeView.setData(response.getData());
		}
		getCheckUrl();

		// This task is created only here; OnMearchantNewType replaces the cached shop types when
		// it returns data.
		if (mearchantListAsyncTask == null) {
			mearchantListAsyncTask = new MerchantNewTypeAsyncTask(this, "0", 1, "0", communityId);
			mearchantListAsyncTask.setOnMearchantNewTypeListener(this);
			mearchantListAsyncTask.execute();
		}

		// Clears any earlier listener, then asks for network-based fixes with a 30000 ms minimum
		// interval and a 15 m minimum distance; GPS stays off.
		mLocationManagerProxy.removeUpdates(this);
		mLocationManagerProxy.requestLocationData("lbs", 30000L, 15.0F, this);
		mLocationManagerProxy.setGpsEnable(false);
	}

	/**
	 * Every call starts a request; the tasks run one after another, so the last id asked for is
	 * the one shown.
	 */
	private void getAdvertise(String communityId) {
		// The result comes back through OnHomeData, which redraws the banner, activity and
		// recommend views.
		homeDataAsyncTask = new HomeDataAsyncTask(this, communityId);
		homeDataAsyncTask.setOnHomeDataListener(this);
		homeDataAsyncTask.execute();

	}

	private void getCheckUrl() {
		// The null check allows one request at a time; onCheckUrl clears the field when the answer
		// arrives.
		if (checkUrlTask == null) {
			checkUrlTask = new CheckUrlAsyncTask(this);
			checkUrlTask.setOnCheckUrlListener(this);
			checkUrlTask.execute();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Picks the user key in order: the logged-in id, then the no-login id, then the
		// unregistered uid when the no-login id is -1.
		if (Constance.hasLogin(this)) {
			userId = String.valueOf(manager.getLoginUserId());
		} else {
			if (manager.getNoLoginUserId() == -1) {
				UnRegistManager umanager = new UnRegistManager(this);
				userId = umanager.getUid();
			} else {
				userId = String.valueOf(manager.getNoLoginUserId());
			}
		}

		// Runs on every resume, so the community list is refreshed each time the screen comes
		// back.
		getMineCommunity();
	}

	private void initView() {
		titleNotify = (ImageView) findViewById(R.id.home_title_notify);
		searchImage = (ImageView) findViewById(R.id.search_imageview);
		title = (TextView) findViewById(R.id.my_address);
		bannerView = (HomeBannerView) findViewById(R.id.guidePages);
		shopTypeView = (HomeShopTypeView) findViewById(R.id.shop_type_layout);
		shopTypeView.setOnHomeShopTypeOnClickListener(this);
		activitysView = (HomeActivitysView) findViewById(R.id.shop_activitys_layout);
		recommendShopView = (HomeRecommendShopView) findViewById(R.id.shop_recommend_shop_view);

		titleLayout = (LinearLayout) findViewById(R.id.home_title_layout);
		titleLayout.setOnClickListener(this);

		titleArrow = (ImageView) findViewById(R.id.home_arrow);

		myGpsAddressLayout = (LinearLayout) findViewById(R.id.home_community_gps_layout);
		cityLayout = (LinearLayout) findViewById(R.id.home_community_city_layout);

		myGpsImage = (ImageView) findViewById(R.id.home_community_gps_image);
		myGpsNotifyImage = (ImageView) findViewById(R.id.home_community_gps_notify_image);

		changCityImage = (ImageView) findViewById(R.id.home_community_changge_image);

		myGpsAddress = (TextView) findViewById(R.id.home_community_gps_address);

		mListView = (NoScrollListView) findViewById(R.id.home_community_listview);

		myCity = (TextView) findViewById(R.id.home_community_city);

		changeCity = (ImageView) findViewById(R.id.home_community_changge_city);

		editCommunity = (ImageView) findViewById(R.id.home_edit_community);

		// The adapter keeps a set of selected community ids; onItemClick reads it, and the mode
		// switches clear it.
		homeCommunityAdapter = new HomeCommunityAdapter(this);
		mListView.setAdapter(homeCommunityAdapter);
		mListView.setOnItemClickListener(this);

		titleNotify.setOnClickListener(this);
		myGpsAddressLayout.setOnClickListener(this);
		cityLayout.setOnClickListener(this);
		editCommunity.setOnClickListener(this);
		changeCity.setOnClickListener(this);
		myGpsNotifyImage.setOnClickListener(this);

		contentScroll = (ScrollView) findViewById(R.id.home_content_scroll);
		contentScroll.setVisibility(View.VISIBLE);
		cummnityScroll = (ScrollView) findViewById(R.id.home_cumminuty_scroll);

		// The banner spans the screen width at a 2.3:1 ratio; a 1080 px width gives a height of
		// (int) 469.56 = 469 px.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
		params.width = com.lannevia.base.Constants.screenWidth;
		params.height = (int) (com.lannevia.base.Constants.screenWidth / 2.3);
		bannerView.setLayoutParams(params);
		HttpTools.checkNetwork(getApplicationContext());

		// The proxy is created here because onCreate uses it right after initView returns.
		mLocationManagerProxy = LocationManagerProxy.getInstance(this);
		mLocationManagerProxy.setGpsEnable(false);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored.
		if (resultCode == RESULT_OK) {
			// MERCHANTLIST and GOODSLIST share one branch; both only notify the main tab handler.
			switch (requestCode) {
			case MERCHANTLIST:
				getMainTabHandler().sendEmptyMessage(2);
				break;
			case GOODSLIST:
				getMainTabHandler().sendEmptyMessage(2);
				break;
			case ISSELECTCITY:
				// The picked city is always stored in the CommunityManager and shown in the city
				// row.
				cm.setCommId(data.getStringExtra("cityId"));
				cm.setCity_Name(data.getStringExtra("cityName"));
				myCity.setText(data.getStringExtra("cityName"));
				// It becomes the current area only in city mode; in the other modes the stored
				// city waits until the city row is tapped.
				if (selectType == 1) {
					communityId = data.getStringExtra("cityId");
					community = data.getStringExtra("cityName");
					title.setText(data.getStringExtra("cityName"));
					HomeManager.saveCommunityId(this, communityId);
					getAdvertise(communityId);
				}
				break;
			case LOGIN:
				// Reached from the login dialog; the account screen opens only if the login really
				// succeeded.
				if (Constance.hasLogin(this)) {
					startActivity(ElectronicAccountActivity.getIntent(this, "home"));
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Stores the city from the location lookup as the GPS city and falls back to the stored city
	 * name when the lookup gave nothing.
	 */
	private void setLocationInfo(LocationBean bean) {
		if (bean != null) {
			mCurrentCity = bean.getData().get(0).getName();
			cm.setGpsId(bean.getData().get(0).getId());
			cm.setGpsName(bean.getData().get(0).getName());

			// With no city chosen yet, the GPS city also becomes the chosen city; with GPS id "5"
			// and no chosen id, both ids become "5".
			if (cm.getCommId() == null || cm.getCommId().length() <= 0) {
				cm.setCommId(bean.getData().get(0).getId());
				cm.setCity_Name(bean.getData().get(0).getName());
				myCity.setText(bean.getData().get(0).getName());
			} else {
				myCity.setText(cm.getCommName());
			}
			cm.setLocation(myAddress);
			// The final id is "-12" when the GPS and chosen cities match, and the chosen id
			// otherwise; GPS id "5" and chosen id "8" give "8".
			if (cm.getGpsId().equals(cm.getCommId())) {
				cm.setFinal_Id("-12");
			} else {
				cm.setFinal_Id(cm.getCommId());
			}
		} else {
			myCity.setText(cm.getCommName());
		}
	}

	public void search_onClick(View view) {
		// Passes the current area and mode, so the search runs in that area.
		startActivityForResult(
				SearchActivity.getIntent(this, communityId, community, String.valueOf(selectType)), MERCHANTLIST);
	}

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// A fix counts as good only when it carries a "desc" extra and its error code is 0;
		// otherwise the last saved GPS text is shown.
		Bundle extras = amapLocation != null ? amapLocation.getExtras() : null;
		String desc = extras != null ? (String) extras.get("desc") : null;
		if (desc != null && amapLocation.getAMapException().getErrorCode() == 0) {
			// Missing tokens of the "desc" extra are read as empty. For "A B C", the title and GPS
			// text become "BC" and myAddress becomes "ABC".
			String cities[] = Arrays.copyOf(desc.split(" "), 3);
			for (int i = 0; i < cities.length; i++) {
				if (cities[i] == null) cities[i] = "";
			}
			if (selectType == 0) {
				title.setText(cities[1] + cities[2]);
			}
			myAddress = cities[0] + cities[1] + cities[2];
			myGpsAddress.setText(cities[1] + cities[2]);
			// Moving to a new GPS fix drops any community choice, and the empty id is saved so the
			// GPS area is kept.
			communityId = "";
			community = "";
			HomeManager.setGpsInfo(this, cities[1] + cities[2]);
			HomeManager.saveCommunityId(this, communityId);
			// Coordinates are stored as strings for other screens that read them from the
			// CommunityManager.
			cm.setLocation(String.valueOf(amapLocation.getLongitude()), String.valueOf(amapLocation.getLatitude()));
			// Destroying the proxy after a good fix stops further updates; the new instance is
			// ready for the next manual refresh.
			mLocationManagerProxy.removeUpdates(this);
			mLocationManagerProxy.destroy();
			mLocationManagerProxy = LocationManagerProxy.getInstance(this);
			// Same reset as tapping the GPS row: GPS mode, checkmarks, cleared community selection
			// and the content view shown.
			selectType = 0;
			communityId = "";
			community = "";
			title.setText(myGpsAddress.getText().toString().trim());
			myGpsImage.setBackgroundResource(R.drawable.icon_sa_checked);
			changCityImage.setBackgroundResource(R.drawable.icon_sa_unchecked);
			homeCommunityAdapter.clearSet();
			homeCommunityAdapter.notifyDataSetChanged();
			changeState(View.VISIBLE, View.GONE);
			titleArrow.setBackgroundResource(R.drawable.home_title_down);
			HomeManager.saveCommunityId(this, communityId);
			getAdvertise(communityId);
		} else {
			myGpsAddress.setText(HomeManager.getGpsInfo(this));
			ToastShowUtil.showToast(this, "定位失败");
		}
		// Runs for good and failed fixes alike whenever a location object came back; OnLocation
		// then clears the field, so the lookup can run again.
		if (locationAsyncTask == null && amapLocation != null) {
			locationAsyncTask = new LocationAsyncTask(this, String.valueOf(amapLocation.getLongitude()),
					String.valueOf(amapLocation.getLatitude()));
			locationAsyncTask.setOnLocationLisener(this);
			locationAsyncTask.execute();
		}

		mLocationManagerProxy.removeUpdates(this);
		// The device check runs when no state is saved (0) or the saved state is below the app
		// version code. onCheckDown saves the version code on success, so with version 12 a saved
		// 12 skips it until the next version.
		if (TelephoneUtil.getState(this) == 0) {
			if (checkDownTask != null) {
				checkDownTask.cancel(true);
				checkDownTask = null;
			}
			checkDownTask = new CheckDownAsyncTask(this);
			checkDownTask.setOnCheckDownListener(this);
			checkDownTask.execute();
		} else if (TelephoneUtil.getState(this) < Engine.getVersionCode(this)) {
			if (checkDownTask != null) {
				checkDownTask.cancel(true);
				checkDownTask = null;
			}
			checkDownTask = new CheckDownAsyncTask(this);
			checkDownTask.setOnCheckDownListener(this);
			checkDownTask.execute();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Location stops whenever the screen leaves; the fresh instance keeps the onClick refresh
		// buttons working.
		mLocationManagerProxy.removeUpdates(this);
		mLocationManagerProxy.destroy();
		mLocationManagerProxy = LocationManagerProxy.getInstance(this);
	}

	@Override
	public void onInfoWindowClick(Marker marker) {

	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		return null;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_title_layout:
			// The title toggles between home content and the community chooser, with the arrow
			// image showing which way it points.
			if (contentScroll.getVisibility() == View.VISIBLE) {
				changeState(View.GONE, View.VISIBLE);
				titleArrow.setBackgroundResource(R.drawable.home_title_up);
			} else {
				changeState(View.VISIBLE, View.GONE);
				titleArrow.setBackgroundResource(R.drawable.home_title_down);
			}
			break;
		case R.id.home_title_notify:
			ToastShowUtil.showToast(this, "正在定位...");
			// Both refresh controls repeat the location request from onCreate; the result arrives
			// in onLocationChanged.
			mLocationManagerProxy.removeUpdates(this);
			mLocationManagerProxy.requestLocationData("lbs", 30000L, 15.0F, this);
			mLocationManagerProxy.setGpsEnable(false);
			break;
		case R.id.home_community_changge_city:
			Intent intent1 = new Intent(this, ChooseCommunity_AfterActivity.class);
			// The answer comes back to the ISSELECTCITY case in onActivityResult.
			startActivityForResult(intent1, ISSELECTCITY);
			break;
		case R.id.home_community_gps_notify_image:
			ToastShowUtil.showToast(this, "正在定位...");
			mLocationManagerProxy.removeUpdates(this);
			mLocationManagerProxy.requestLocationData("lbs", 30000L, 15.0F, this);
			mLocationManagerProxy.setGpsEnable(false);
			break;
		case R.id.home_community_gps_layout:
			// Does nothing if GPS mode is already on, so repeated taps don't reload the home data.
			if (selectType != 0) {
				selectType = 0;
				communityId = "";
				community = "";
				title.setText(myGpsAddress.getText().toString().trim());
				myGpsImage.setBackgroundResource(R.drawable.icon_sa_checked);
				changCityImage.setBackgroundResource(R.drawable.icon_sa_unchecked);
				homeCommunityAdapter.clearSet();
				homeCommunityAdapter.notifyDataSetChanged();
				changeState(View.VISIBLE, View.GONE);
				titleArrow.setBackgroundResource(R.drawable.home_title_down);
				HomeManager.saveCommunityId(this, communityId);
				getAdvertise(communityId);
			}
			break;
		case R.id.home_edit_community:
			if (Constance.hasLogin(this)) {
				// COMMUNITY has no case in onActivityResult, so the result is dropped; the list
				// refreshes on the next onResume.
				startActivityForResult(MineCommunityActivity.getIntent(this, true, communityId), COMMUNITY);
			} else {
				ToastShowUtil.showToast(this, "暂未登录");
			}
			break;
		case R.id.home_community_city_layout:
			// Switches to city mode using the id stored in the CommunityManager and the name shown
			// in the city row.
			if (selectType != 1) {
				selectType = 1;
				communityId = cm.getCommId();
				community = myCity.getText().toString().trim();
				title.setText(myCity.getText().toString().trim());
				changCityImage.setBackgroundResource(R.drawable.icon_sa_checked);
				myGpsImage.setBackgroundResource(R.drawable.icon_sa_unchecked);
				homeCommunityAdapter.clearSet();
				homeCommunityAdapter.notifyDataSetChanged();
				changeState(View.VISIBLE, View.GONE);
				titleArrow.setBackgroundResource(R.drawable.home_title_down);
				HomeManager.saveCommunityId(this, communityId);
				getAdvertise(communityId);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void OnMearchantNewType(MearchantTypeBean response) {
		// Shop types change only when res is 0 and the list has items; a null response shows a
		// toast only if the timeout flag is set.
		if (response != null) {
			if (response.getRes() == 0) {
				if (response.getData() != null && response.getData().size() > 0) {
					shopTypeView.setData(response.getData());
				}
			}
		} else {
			if (MyData.isCONNECTION_TIMEOUT) {
				ToastUtil.show(this, "网络请求超时，请稍后再试!");
			}
		}
	}

	/**
	 * The first state goes to the content scroll and the second to the community scroll.
	 */
	public void changeState(int state1, int state2) {
		contentScroll.setVisibility(state1);
		cummnityScroll.setVisibility(state2);
	}

	public void getMineCommunity() {
		// The null check keeps one request running; onMineCommunity clears the field, so the next
		// onResume can start another.
		if (mineCommunityTask == null) {
			mineCommunityTask = new MineCommunityTask(this);
			mineCommunityTask.setOnMineCommunityListener(this);
			mineCommunityTask.execute();
		}
	}

	@Override
	public void onMineCommunity(MineCommunityResponse response) {
		if (mineCommunityTask != null) {
			mineCommunityTask.cancel(true);
			mineCommunityTask = null;
		}
		// The list is emptied first; if the server sends an empty list, or the local fallback has
		// nothing, it stays empty.
		homeCommunityAdapter.getData().clear();
		if (response != null) {
			if ("0".equals(response.getRes())) {
				if (response.getData() != null && response.getData().size() > 0) {
					homeCommunityAdapter.getData().clear();
					homeCommunityAdapter.getData().addAll(response.getData());
					response.getData().size();
					// Each community row is deleted for this user before it is inserted again, so
					// a repeated id is not stored twice.
					for (int i = 0; i < response.getData().size(); i++) {
						ShoppingCartDBService deleteSdb = new ShoppingCartDBService(this);
						deleteSdb.deleteCommunity(userId, response.getData().get(i).getCommunityid());
					}
					for (int i = 0; i < response.getData().size(); i++) {
						ShoppingCartDBService insertSdb = new ShoppingCartDBService(this);
						insertSdb.insertCommunityData(userId, response.getData().get(i));
					}
				}
			} else {
				// A non-"0" result or a null response falls back to the rows stored for the
				// current user.
				ShoppingCartDBService selectSdb = new ShoppingCartDBService(this);
				List<MineCommunity> list = selectSdb.getAllCommunity(userId);
				if (list != null && list.size() > 0) {
					homeCommunityAdapter.clearData();
					homeCommunityAdapter.setData(list);
				}
			}
		} else {
			ShoppingCartDBService selectSdb = new ShoppingCartDBService(this);
			List<MineCommunity> list = selectSdb.getAllCommunity(userId);
			if (list != null && list.size() > 0) {
				homeCommunityAdapter.clearData();
				homeCommunityAdapter.setData(list);
			}
		}
		homeCommunityAdapter.notifyDataSetChanged();
		// The list's height is set from its rows after the new data, since it sits inside a scroll
		// view.
		ListViewHeightUtil.setListViewHeightBasedOnChildren(mListView);
		homeCommunityAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A community already in the selected set is ignored; otherwise it becomes the current
		// area in mode 3 and the home data reloads.
		if (!homeCommunityAdapter.getSets().contains(homeCommunityAdapter.getItem(position).getCommunityid())) {
			changeState(View.VISIBLE, View.GONE);
			titleArrow.setBackgroundResource(R.drawable.home_title_down);
			selectType = 3;
			changCityImage.setBackgroundResource(R.drawable.icon_sa_unchecked);
			myGpsImage.setBackgroundResource(R.drawable.icon_sa_unchecked);
			communityId = homeCommunityAdapter.getItem(position).getCommunityid();
			community = homeCommunityAdapter.getItem(position).getName();
			title.setText(homeCommunityAdapter.getItem(position).getName());
			homeCommunityAdapter.add(communityId);
			homeCommunityAdapter.notifyDataSetChanged();
			HomeManager.saveCommunityId(this, communityId);
			getAdvertise(communityId);
		}
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String action = intent.getAction();
				if (action != null) {
					// "home_community" reloads the list from the local database; the other action
					// drops the chosen community and goes back to GPS mode.
					if ("home_community".equals(action)) {
						ShoppingCartDBService selectSdb = new ShoppingCartDBService(context);
						List<MineCommunity> list = selectSdb.getAllCommunity(userId);
						if (list != null && list.size() > 0) {
							homeCommunityAdapter.clearData();
							homeCommunityAdapter.setData(list);
							homeCommunityAdapter.notifyDataSetChanged();
						}
					} else if ("delete_home_select_community".equals(action)) {
						selectType = 0;
						communityId = "";
						community = "";
						// Unlike the GPS row in onClick, this reset leaves the scroll views as
						// they are.
						title.setText(myGpsAddress.getText().toString().trim());
						myGpsImage.setBackgroundResource(R.drawable.icon_sa_checked);
						changCityImage.setBackgroundResource(R.drawable.icon_sa_unchecked);
						homeCommunityAdapter.clearSet();
						homeCommunityAdapter.notifyDataSetChanged();
						HomeManager.saveCommunityId(HomeNewActivity1.this, communityId);
						getAdvertise(communityId);
					}
				}
			}
		}

	};

	protected void loginDialog() {
		// The layout is set on the window after show(), since the dialog builds its own views when
		// it is first shown.
		myHintLoginDialog = new AlertDialog.Builder(this).create();
		myHintLoginDialog.show();
		myHintLoginDialog.getWindow().setContentView(R.layout.hint_login_dialog);
		myHintLoginDialog.getWindow().findViewById(R.id.gologinbutton).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myHintLoginDialog.dismiss();
				Intent intent = new Intent(HomeNewActivity1.this, LoginActivity.class);
				// The LOGIN result opens the electronic account screen in onActivityResult.
				startActivityForResult(intent, LOGIN);
			}
		});
		myHintLoginDialog.getWindow().findViewById(R.id.iknowbutton).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myHintLoginDialog.dismiss();
			}
		});
		// Not cancelable, so the user must pick one of the two buttons to close it.
		myHintLoginDialog.setCancelable(false);
	}

	@Override
	protected void onDestroy() {
		if (homeDataAsyncTask != null) {
			homeDataAsyncTask.cancel(true);
			homeDataAsyncTask = null;
		}
		if (mearchantListAsyncTask != null) {
			mearchantListAsyncTask.cancel(true);
			mearchantListAsyncTask = null;
		}
		if (locationAsyncTask != null) {
			locationAsyncTask.cancel(true);
			locationAsyncTask = null;
		}
		if (checkDownTask != null) {
			checkDownTask.cancel(true);
			checkDownTask = null;
		}
		if (checkUrlTask != null) {
			checkUrlTask.cancel(true);
			checkUrlTask = null;
		}
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(receiver);
		bannerView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void OnLocation(LocationBean mLocationBean) {
		// The task field is cleared first, so the next location callback can start a new lookup.
		if (locationAsyncTask != null) {
			locationAsyncTask.cancel(true);
			locationAsyncTask = null;
		}
		setLocationInfo(mLocationBean);
	}

	@Override
	public void onCheckDown(DeviceInfoResponse response) {
		if (checkDownTask != null) {
			checkDownTask.cancel(true);
			checkDownTask = null;
		}
		// Only res "0" saves the version code; any other answer leaves the state as it is, so the
		// check runs again on the next fix.
		if (response != null) {
			if ("0".equals(response.getRes())) {
				TelephoneUtil.saveState(this, Engine.getVersionCode(this));
			} else if ("1".equals(response.getRes())) {
			}
		}
	}

	@Override
	public void onCheckUrl(CheckUrlResponse response) {
		if (checkUrlTask != null) {
			checkUrlTask.cancel(true);
			checkUrlTask = null;
		}
		// Stores the web login URL and the near-service id only when res is 0 and data is present.
		if (response != null && response.getRes() == 0 && response.getData() != null) {
			manager.setCheckUrl(response.getData().getWeb_login_url());
			HomeManager.setOrtherType(this, response.getData().getNear_service_id());
		}
	}

	@Override
	public void OnHomeShopTypeOnClick(int tag, List<MearchantTypeDataBean> data) {
		if (data != null) {
			// The item's type selects the target: "1" the merchant list, "2" the electronic
			// account (login required), "3" the breakfast screen.
			if ("1".equals(data.get(tag).getType())) {
				startActivityForResult(MainActivity.getIntent(this, data.get(tag).getId(), data.get(tag).getName(),
						communityId, community, String.valueOf(selectType)), MERCHANTLIST);
			} else if ("2".equals(data.get(tag).getType())) {
				if (Constance.hasLogin(this)) {
					startActivity(ElectronicAccountActivity.getIntent(HomeNewActivity1.this, "home"));
				} else {
					loginDialog();
				}
			} else if ("3".equals(data.get(tag).getType())) {
				startActivity(LoveBreakfastNewActivity.getIntent(HomeNewActivity1.this, data.get(tag).getId()));
			}
		} else if (tag == 1) {
			if (Constance.hasLogin(this)) {
				startActivity(ElectronicAccountActivity.getIntent(HomeNewActivity1.this, "home"));
			} else {
				loginDialog();
			}
		} else {
			startActivityForResult(
					MainActivity.getIntent(this, "", "", communityId, community, String.valueOf(selectType)),
					MERCHANTLIST);
		}
	}

	@Override
	public void OnHomeData(HomeDataResponse response) {
		// Same three views as the cached path in onCreate; a failed or empty response leaves the
		// current content in place.
		if (response != null && response.getRes() == 0 && response.getData() != null) {
			bannerView.setData(response.getData().getBanner());
			activitysView.setData(response.getData().getActive());
			recommendShopView.setData(response.getData().getCol_shop());
		}
	}

}
