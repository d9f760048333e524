/*
 * Runs the home screen: it shows a banner, activities, recommended shops and a category grid for
 * one area, and lets the user pick that area from the current location, a chosen city or a saved
 * community. onCreate first draws the cached home and category JSON from HomeManager, then starts
 * the URL check and category tasks and asks AMap for a network location. A successful location
 * callback stores the address, clears the community id and calls getAdvertise, whose tasks report
 * back through OnHomeData and OnMearchantNewType. The click handlers, the broadcast receiver,
 * onActivityResult and the location callback all share and rewrite selectType, communityId and
 * community. Each location callback also runs the anonymous-user, channel-id and version-check
 * tasks.
 */
package com.lannevia.activitys;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.Marker;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lannevia.adapters.HomeCommunityAdapter;
import com.lannevia.adapters.HomeGridViewAdapter;
import com.lannevia.base.Constants;
import com.lannevia.beans.CheckUrlResponse;
import com.lannevia.beans.DeviceInfoResponse;
import com.lannevia.beans.HomeDataResponse;
import com.lannevia.beans.LocationBean;
import com.lannevia.beans.LocationInfoBean;
import com.lannevia.beans.MearchantTypeBean;
import com.lannevia.beans.MearchantTypeDataBean;
import com.lannevia.beans.MineCommunity;
import com.lannevia.beans.MineCommunityResponse;
import com.lannevia.beans.UnRegist;
import com.lannevia.drivserver.ChannelBean;
import com.lannevia.drivserver.ChannelIDAsyncTask;
import com.lannevia.drivserver.DrivServerContents;
import com.lannevia.drivserver.DrivServerCustomID;
import com.lannevia.drivserver.DrivServerTheme;
import com.lannevia.drivserver.DrivServerUpdata;
import com.lannevia.fragment.MainActivity;
import com.lannevia.model.DownLoadCount;
import com.lannevia.model.MyData;
import com.lannevia.model.ReceiptMessageModel;
import com.lannevia.scan.ScanActivity;
import com.lannevia.service.CommunityManager;
import com.lannevia.service.HomeManager;
import com.lannevia.service.LoginManager;
import com.lannevia.service.ShoppingCartDBService;
import com.lannevia.service.UnRegistManager;
import com.lannevia.service.UniqueCode;
import com.lannevia.task.CheckDownAsyncTask;
import com.lannevia.task.CheckUrlAsyncTask;
import com.lannevia.task.HomeDataAsyncTask;
import com.lannevia.task.LocationAsyncTask;
import com.lannevia.task.MerchantNewTypeAsyncTask;
import com.lannevia.task.MineCommunityTask;
import com.lannevia.task.UnRegistAsyncTask;
import com.lannevia.task.UnRegistUidAndImeiidAsyncTask;
import com.lannevia.utils.Constance;
import com.lannevia.utils.Engine;
import com.lannevia.utils.HintLoginDialogUtils;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.ListViewHeightUtil;
import com.lannevia.utils.LogInfo;
import com.lannevia.utils.TelephoneUtil;
import com.lannevia.utils.ToastShowUtil;
import com.lannevia.utils.ToastUtil;
import com.lannevia.views.HomeActivitysView;
import com.lannevia.views.HomeBannerView;
import com.lannevia.views.HomeRecommendShopView;
import com.lannevia.views.NoScrollListView;
import com.lannevia.views.RefreshableView;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The activity is the listener for each async task it starts, and each task callback cancels and
 * nulls its task field so that a later call can start a new one. The map marker and info-window
 * callbacks do nothing beyond returning null or false.
 */
public class HomeNewActivity extends BaseActivity  implements AMapLocationListener ,
AMap.OnMarkerClickListener, AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener, View.OnClickListener ,MineCommunityTask.OnMineCommunityListener ,
MerchantNewTypeAsyncTask.OnMearchantNewTypeListener ,AdapterView.OnItemClickListener,LocationAsyncTask.OnLocationLisener ,
CheckDownAsyncTask.OnCheckDownListener,CheckUrlAsyncTask.OnCheckUrlListener,
HomeDataAsyncTask.OnHomeDataListener, RefreshableView.RefreshListener,UnRegistAsyncTask.OnUnRegistListener ,
ChannelIDAsyncTask.OnChannelListenner{
	
	
	
	private GridView homegridview;
	private HomeActivitysView activitysView;
	private HomeRecommendShopView recommendShopView;
	private HomeBannerView bannerView;
	private ImageView searchImage;
	private ImageView scan_imageview;
	private TextView title;
	private LinearLayout titleLayout;
	private ImageView titleArrow;
	private LinearLayout myGpsAddressLayout;
	private LinearLayout cityLayout;
	private ImageView myGpsImage;
	private ImageView changCityImage;
	private TextView myGpsAddress;
	/**
	 * Set in onResume to the logged-in id, else the no-login id, else the uid from UnRegistManager
	 * when the no-login id is -1. It keys the community rows read and written through
	 * ShoppingCartDBService.
	 */
	private String userId;
	private HomeCommunityAdapter homeCommunityAdapter;
	private NoScrollListView mListView;
	private CommunityManager cm;
	private TextView myCity;
	private ImageView changeCity;
	private String mCurrentCity;
	private ImageView editCommunity;
	private ImageView titleNotify;
	private ImageView myGpsNotifyImage;
	/**
	 * Holds the full address built from location parts 0 to 2, or the address from a
	 * MYLOCATIONCODE result. setLocationInfo passes it to cm.setLocation.
	 */
	private String myAddress;
	private AlertDialog myHintLoginDialog;
	
	/**
	 * Acts only when the stored GPS text is a single space and the network is up. It then puts a
	 * fixed fallback address into the title and the GPS row, shows the location-failure hint,
	 * loads content for an empty community id and marks location as done. It stores the single
	 * space again, so the same check still holds on later calls.
	 */
	@SuppressWarnings("unchecked")
	private void LocationUser(){
	if(" ".equals(HomeManager.getGpsInfo(HomeNewActivity.this)) && HttpTools.checkNetwork(HomeNewActivity.this)){
		title.setText("海淀区上地西路");
		HomeManager.setGpsInfo(HomeNewActivity.this," ");
		myGpsAddress.setText("海淀区上地西路");
		HintLoginDialogUtils.LocatinFaile(HomeNewActivity.this);
		getAdvertise("");
		HomeManager.setIsLocatin(HomeNewActivity.this, true);
		}
	}
	/**
	 * Request code used by loginDialog. A RESULT_OK with this code reopens the electronic account
	 * page for currentTypeId and currentTypeName, but only if the login succeeded.
	 */
	private static final int LOGIN = 6;
	private LoginManager manager;
	/**
	 * Started by a location callback only while it is null. OnLocation nulls it, so each city
	 * lookup finishes before the next one can begin.
	 */
	private LocationAsyncTask locationAsyncTask;

	public ScrollView cummnityScroll;
	public ScrollView contentScroll;
	PullToRefreshScrollView mPullRefreshScrollView;
	private HomeDataAsyncTask homeDataAsyncTask;
	private MerchantNewTypeAsyncTask mearchantListAsyncTask;
	private boolean flag_refresh=true;
	private DrivServerTheme drivs;
	private DrivServerUpdata drivupda;
	/**
	 * Obtained in initView. onPause and a successful location destroy it and fetch a fresh
	 * instance, which stops updates until something requests location again.
	 */
	private LocationManagerProxy mLocationManagerProxy;
	private CheckUrlAsyncTask checkUrlTask;
	private CheckDownAsyncTask checkDownTask;
	private UnRegistAsyncTask unReTask;
	private ChannelIDAsyncTask ciTask;
	private Dialog mProgressDialog;
	private DownLoadCount dolocount;
	/**
	 * Remembered on a grid tap of type "2", so that after the LOGIN result the same account page
	 * can open without the grid position.
	 */
	private String currentTypeId =null;
	private String currentTypeName = null;
	
	/**
	 * initView must run first because it creates mLocationManagerProxy and every view used below.
	 * The receiver registered here is unregistered in onDestroy.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_new);
		initView();
		IntentFilter filter = new IntentFilter("home_community");
		filter.addAction("delete_home_select_community");
		registerReceiver(this.receiver,filter);
		cm = new CommunityManager(this);
		manager=new LoginManager(this);
		drivs=new DrivServerTheme(this);
		drivupda=new DrivServerUpdata(this);
		mReceiptMessageModel=ReceiptMessageModel.getInstance();
		// Cached home JSON is drawn at once and replaced later by OnHomeData. The cached response
		// must have a non-null data object.
		if(!TextUtils.isEmpty(HomeManager.getData(this))){ 
			Gson gson=new Gson();
			HomeDataResponse response=gson.fromJson(HomeManager.getData(this), HomeDataResponse.class);
			bannerView.setData(response.getData().getBanner());
			activitysView.setData(response.getData().getActive());
			recommendShopView.setData(response.getData().getCol_shop());
		}
		getCheckUrl();
		System.out.println("----------HomeNewActivity------------>");
		// communityId has not been assigned yet at this point, so this first category request is
		// sent with a null community id.
		if(mearchantListAsyncTask==null){
			mearchantListAsyncTask=new MerchantNewTypeAsyncTask(this,"0",1,"0",communityId);
			mearchantListAsyncTask.setOnMearchantNewTypeListener(this);
			mearchantListAsyncTask.execute();
		}
		// Draws the cached category list. This works only because initView has already set the
		// grid's layout params.
		if(!TextUtils.isEmpty(HomeManager.getShopType(this))){
			Gson gson=new Gson();
			MearchantTypeBean response=gson.fromJson(HomeManager.getShopType(this), MearchantTypeBean.class);
			data=response.getData();
			gridviewScro(data);
		}
		// Removing updates first means the listener is never registered twice. The request asks
		// the "lbs" provider for updates every 30000 ms or 15 m, with GPS turned off.
		mLocationManagerProxy.removeUpdates(this);
		mLocationManagerProxy.requestLocationData("lbs", 30000, 15, this);
		mLocationManagerProxy.setGpsEnable(false);
	}
	/**
	 * Reports the home page URL to the DrivServerUpdata tracker each time the screen stops.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		drivupda.drivUpadta(DrivServerCustomID.PAGE_HOME_URL);
		
	}

	




	/**
	 * Request code used by the edit-community launch. Its result does nothing in onActivityResult.
	 */
	private static final int COMMUNITY=7;
	/**
	 * Tells which source is active: 0 is the GPS address, 1 the chosen city and 3 a saved
	 * community. Only 0 lets a location result rewrite the title in the MYLOCATIONCODE branch.
	 */
	private int selectType=0;
	/**
	 * Number of grid rows. gridviewScro recomputes it each time it runs.
	 */
	private int lines=0;
	private String communityId;
	private String community;
	private UnRegistUidAndImeiidAsyncTask unRegUidTask;
	private Set<String> sets=new HashSet<String>();
	/**
	 * Retry budget for location error codes 22, 23, 28, 29 and 30, reset to 3 on success. Trace:
	 * at 3, 2 and 1 a retry is requested; at 0 none is, and the count keeps going down below zero.
	 */
	private int locationTimes=3;

	/**
	 * Only a successful response with a non-empty list replaces the grid. A null response shows a
	 * timeout toast only when MyData flags a timeout. A nonzero res or an empty list leaves the
	 * current grid as it is.
	 */
	@Override
	public void OnMearchantNewType(MearchantTypeBean response) {
		if(response!=null){
			if(response.getRes()==0){
				if(response.getData()!=null && response.getData().size()>0){
					data=response.getData();
					gridviewScro(response.getData());
				}
			}
		}else{
			if(MyData.isCONNECTION_TIMEOUT){
				ToastUtil.show(HomeNewActivity.this, "网络请求超时，请稍后再试!");
			}
		}
		
	}
	
	/**
	 * Both requests start on every call; the tasks run one after another, so the last community
	 * asked for is the one shown.
	 */
	private void getAdvertise(String communityId){
		System.out.println("-----getAdvertise------>"+communityId);
			// Each call overwrites both task fields without cancelling the earlier tasks, so
			// onDestroy cancels only the most recent pair.
			homeDataAsyncTask=new HomeDataAsyncTask(this,communityId);
			homeDataAsyncTask.setOnHomeDataListener(this);
			homeDataAsyncTask.execute();
		mearchantListAsyncTask=new MerchantNewTypeAsyncTask(this,"0",1,"0",communityId);
		mearchantListAsyncTask.setOnMearchantNewTypeListener(this);
		mearchantListAsyncTask.execute();
	}
	
	/**
	 * Runs the URL check only while no check is running. onCheckUrl nulls the field after its
	 * result.
	 */
	private void getCheckUrl(){
		if(checkUrlTask==null){
			checkUrlTask=new CheckUrlAsyncTask(this);
			checkUrlTask.setOnCheckUrlListener(this);
			checkUrlTask.execute();
		}
	}
	/**
	 * The category list behind the grid. Grid positions in onItemClick are indexes into this list,
	 * so it must match what the adapter was given.
	 */
	List<MearchantTypeDataBean> data;
	
	/**
	 * Sets the grid height to the number of four-column rows times 71 dp. Trace: 10 items gives 10
	 * % 4 = 2, so 10 / 4 + 1 = 3 rows and Dp2Px(213). An empty list gives 0 rows and a height of
	 * zero.
	 */
	public void gridviewScro(List<MearchantTypeDataBean> data){ 
		int  itemsNum = data.size();
		System.out.println("itemsNum:"+itemsNum);
		if(itemsNum%4!=0){ 
			lines=(itemsNum/4)+1;  
		}else{  
			lines=(itemsNum/4);   
		} 
		System.out.println("-------data---->"+data);
		// Each call builds a new adapter over the list passed in rather than updating the old one.
		homegridview.setAdapter(new HomeGridViewAdapter(this,data));
        LinearLayout.LayoutParams params1 =(LinearLayout.LayoutParams) homegridview.getLayoutParams();
        params1.height=HomeGridViewAdapter.Dp2Px(this, lines*71);
        homegridview.setLayoutParams(params1);
	}
	
	
	/**
	 * userId has to be resolved before getMineCommunity, because both the DB fallback and the DB
	 * writes in onMineCommunity are keyed by it.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(Constance.hasLogin(HomeNewActivity.this)){
			userId=String.valueOf(manager.getLoginUserId());
		}else{
			if(manager.getNoLoginUserId()==-1){
				UnRegistManager umanager=new UnRegistManager(this);
				userId=umanager.getUid();
			}else{
				userId=String.valueOf(manager.getNoLoginUserId());
			}
		}
		getMineCommunity();
	}
	private void initView() {
		// Pull-to-refresh is allowed only from the top. A pull reloads content for whatever
		// communityId is current.
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
    	mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel("松开刷新");
		mPullRefreshScrollView.setFocusable(false);
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				flag_refresh=false;
				getAdvertise(communityId);
			}
		});
        titleNotify=(ImageView) findViewById(R.id.home_title_notify);
		searchImage=(ImageView) findViewById(R.id.search_imageview);
		scan_imageview=(ImageView)findViewById(R.id.scan_imageview);
		title=(TextView) findViewById(R.id.my_address);
		bannerView=(HomeBannerView) findViewById(R.id.guidePages);
		homegridview=(GridView) findViewById(R.id.homegridview);
		homegridview.setOnItemClickListener(this);
		data=new ArrayList<MearchantTypeDataBean>();
		activitysView=(HomeActivitysView) findViewById(R.id.shop_activitys_layout);
		recommendShopView=(HomeRecommendShopView) findViewById(R.id.shop_recommend_shop_view);
		titleLayout=(LinearLayout) findViewById(R.id.home_title_layout);
		titleLayout.setOnClickListener(this);
		titleArrow=(ImageView) findViewById(R.id.home_arrow);
		myGpsAddressLayout=(LinearLayout) findViewById(R.id.home_community_gps_layout);
		cityLayout=(LinearLayout) findViewById(R.id.home_community_city_layout);
		myGpsImage=(ImageView) findViewById(R.id.home_community_gps_image);
		myGpsNotifyImage=(ImageView) findViewById(R.id.home_community_gps_notify_image);
		changCityImage=(ImageView) findViewById(R.id.home_community_changge_image);
		myGpsAddress=(TextView) findViewById(R.id.home_community_gps_address);
		mListView=(NoScrollListView) findViewById(R.id.home_community_listview);
		myCity=(TextView) findViewById(R.id.home_community_city);
		changeCity=(ImageView) findViewById(R.id.home_community_changge_city);
		editCommunity=(ImageView) findViewById(R.id.home_edit_community);
		homeCommunityAdapter=new HomeCommunityAdapter(this);
		mListView.setAdapter(homeCommunityAdapter);
		mListView.setOnItemClickListener(this);
		titleNotify.setOnClickListener(this);
		myGpsAddressLayout.setOnClickListener(this);
		cityLayout.setOnClickListener(this);
		editCommunity.setOnClickListener(this);
		changeCity.setOnClickListener(this);
		myGpsNotifyImage.setOnClickListener(this);
		contentScroll=mPullRefreshScrollView.getRefreshableView();
		contentScroll.setVisibility(View.VISIBLE);
		cummnityScroll=(ScrollView) findViewById(R.id.home_cumminuty_scroll);
        // The banner fills the screen width with a height of width / 2.3, cut to an int. For
        // example, 1080 px gives 469 px.
        LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) bannerView.getLayoutParams();
        params.width=Constants.screenWidth;
        params.height= (int) (Constants.screenWidth/2.3);
        bannerView.setLayoutParams(params);
		// The returned network state is discarded here.
		HttpTools.checkNetwork(getApplicationContext());
		// GPS is disabled, so only network location is used.
		mLocationManagerProxy = LocationManagerProxy.getInstance(this);
		mLocationManagerProxy.setGpsEnable(false);
	}
	/**
	 * Codes 1 to 4 pair with startActivityForResult calls. Search and the grid's MainActivity
	 * launches both use 1.
	 */
	private static final int MERCHANTLIST=1;
	private static final int GOODSLIST=2;
	private static final int ISSELECTCITY=3;
	private static final int MYLOCATIONCODE=4;
	/**
	 * Only RESULT_OK is handled, and within it the request code decides the action. Any other
	 * result code is ignored.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case LOGIN:
				if(Constance.hasLogin(this)){
					startActivity(ElectronicAccountActivity.getIntent(this,"home",currentTypeId,currentTypeName));
				}
				break;
			case GOODSLIST:
				// Sends message 2 to the static main tab handler. registerMainTabHandler must have
				// been called before this.
				getMainTabHandler().sendEmptyMessage(2);
				break;
			case MERCHANTLIST:
				getMainTabHandler().sendEmptyMessage(2);
				break;
			// The chosen city is always stored in cm and shown in the city row. Home content
			// switches to it only when the city row is the active source, that is selectType 1.
			case ISSELECTCITY:
				cm.setCommId(data.getStringExtra("cityId"));
				cm.setCity_Name(data.getStringExtra("cityName"));
				myCity.setText(data.getStringExtra("cityName"));
				if(selectType==1){
					communityId=data.getStringExtra("cityId");
					community=data.getStringExtra("cityName");
					title.setText(data.getStringExtra("cityName"));
					HomeManager.saveCommunityId(this, communityId);
					getAdvertise(communityId);
				}
				break;
			case COMMUNITY:

				break;
			// Reads the coordinates and address from the "bundle" extra. The success toast shows
			// only when both coordinates are nonzero. The state is then reset to the GPS address
			// with an empty community id, but selectType is left unchanged.
			case MYLOCATIONCODE:
				System.out.println("-----定位之后----->");
				Bundle bundle=data.getBundleExtra("bundle");
				double  lng=bundle.getDouble("LNG");
				double lat=bundle.getDouble("LAT");
				String address=bundle.getString("address");
				if(lat!=0 && lng!=0){
					ToastUtil.show(this, "定位成功");
				}
				if(selectType==0){
					title.setText(address);
				}
				myAddress=address;
				myGpsAddress.setText(address);
				communityId="";
				community="";
				HomeManager.setGpsInfo(this,address);
				HomeManager.saveCommunityId(this, communityId);
				cm.setLocation(String.valueOf(lng),String.valueOf(lat));
				getAdvertise(communityId);
				break;
			default:
				break;
			}
			break;
		}
	}
		/**
		 * Takes the first entry of the server's location list as the GPS city, so a non-null bean
		 * must have a non-empty list. If no city id is stored yet, the GPS city also becomes the
		 * chosen city. The final id is "-12" when the GPS and chosen ids match, and the chosen id
		 * otherwise. A null bean only shows the stored city name.
		 */
		private void setLocationInfo(LocationBean bean){
			if(bean!=null){
				mCurrentCity=bean.getData().get(0).getName();
				cm.setGpsId(bean.getData().get(0).getId());
				cm.setGpsName(bean.getData().get(0).getName());
				if(cm.getCommId()!=null&& cm.getCommId().length()>0){
					myCity.setText(cm.getCommName());
				}else{
					cm.setCommId(bean.getData().get(0).getId());
					cm.setCity_Name(bean.getData().get(0).getName());
					myCity.setText(bean.getData().get(0).getName());  
				} 
				cm.setLocation(myAddress); 
				if( cm.getGpsId().equals(cm.getCommId())){
					cm.setFinal_Id("-12");
				}else{
					cm.setFinal_Id(cm.getCommId());
				}
			} else{
				myCity.setText(cm.getCommName());
			}	
		}

	
    /**
     * Logs the search tap and opens search with the current selection. Request code 1 sends
     * message 2 to the main tab handler on RESULT_OK.
     */
    public void search_onClick(View view){
    	drivs.drivAction(DrivServerCustomID.PAGE_HOME_ID,DrivServerCustomID.BTN_HOME_SEARCH, 
    			DrivServerCustomID.PAGE_HOME_URL,DrivServerContents.HOWNEW_BTN_SOUSUO);
		startActivityForResult(SearchActivity.getIntent(this,communityId,community,String.valueOf(selectType)), 1);  

	}

    /**
     * getUnRegist posts message 17 once the anonymous registration succeeds. Here any running
     * version check is cancelled and a new one starts through the non-forced constructor.
     */
    private Handler homehandler=new Handler(){
    	public void handleMessage(Message msg) {
    		switch (msg.what) {
    		case 17:
    			if(checkDownTask!=null){
    				checkDownTask.cancel(true);
    				checkDownTask=null;
    			}
    			checkDownTask = new CheckDownAsyncTask(HomeNewActivity.this);
    			checkDownTask.setOnCheckDownListener(HomeNewActivity.this);
    			checkDownTask.execute();
    			break;
    		}
    	};
    };

	/**
	 * These LocationListener callbacks are required by the interface but are left empty. Results
	 * arrive through the AMapLocation overload.
	 */
	@Override
	public void onLocationChanged(Location arg0) {
		
	}

	@Override
	public void onProviderDisabled(String arg0) {
		
	}

	@Override
	public void onProviderEnabled(String arg0) {
		
	}

	@Override
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
		
	}
	/**
	 * state1 applies to the content scroll and its pull wrapper, and state2 to the community
	 * panel. Focus and touch focus go to whichever one state1 makes visible.
	 */
	public void changeState(int state1,int state2){
		contentScroll.setVisibility(state1);
		mPullRefreshScrollView.setVisibility(state1);
		cummnityScroll.setVisibility(state2);
		if(state1==View.VISIBLE){
			mPullRefreshScrollView.setFocusable(true);
			cummnityScroll.setFocusable(false);
			mPullRefreshScrollView.setFocusableInTouchMode(true);
			cummnityScroll.setFocusableInTouchMode(false);
		}else{
			cummnityScroll.setFocusable(true);
			mPullRefreshScrollView.setFocusable(false);
			cummnityScroll.setFocusableInTouchMode(true);
			mPullRefreshScrollView.setFocusableInTouchMode(false);
		}
	}
	/**
	 * Branches on the AMap error code. Success needs both a "desc" extra and code 0, and only that
	 * branch saves the address and reloads content.
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if(amapLocation == null) return;
		boolean retryRequested=false;
		System.out.println("--------getErrorCode----------->"+amapLocation.getAMapException().getErrorCode());
        Bundle extras = amapLocation.getExtras();
        String desc = extras != null ? (String) extras.get("desc") : null;
        if(desc != null &&amapLocation.getAMapException().getErrorCode() == 0){
        	flag_refresh=true;
        	locationTimes=3;
        	// The desc extra is split on spaces and parts 0 to 2 are used; missing parts are read
        	// as empty. The title and stored GPS text use parts 1 and 2, myAddress all three.
        	String[] s = Arrays.copyOf(desc.split(" "), 3);
        	for (int i = 0; i < s.length; i++) {
        		if (s[i] == null) s[i] = "";
        	}
        	// Whatever this check does, the same branch then sets selectType to 0 and sets the
        	// title from the GPS row. A successful location therefore always switches the screen
        	// back to the GPS source, even when a city or community was selected.
        	if(selectType==0){
        		title.setText(s[1]+s[2]);
        	}
        	myAddress=s[0]+s[1]+s[2];
        	myGpsAddress.setText(s[1]+s[2]);
        	communityId="";
			community="";
			HomeManager.setGpsInfo(this,s[1]+s[2]);
			HomeManager.saveCommunityId(this, communityId);
        	cm.setLocation(String.valueOf(amapLocation.getLongitude()),String.valueOf(amapLocation.getLatitude()));
            // Destroying the proxy and getting a new one stops further updates after a successful
            // fix.
            mLocationManagerProxy.removeUpdates(this);
            mLocationManagerProxy.destroy();
            mLocationManagerProxy = LocationManagerProxy.getInstance(this);
            selectType=0;
    		communityId="";
    		community="";
    		title.setText(myGpsAddress.getText().toString().trim());
    		myGpsImage.setBackgroundResource(R.drawable.icon_sa_checked);
    		changCityImage.setBackgroundResource(R.drawable.icon_sa_unchecked);
    		homeCommunityAdapter.clearSet();
    		homeCommunityAdapter.notifyDataSetChanged();
    		changeState(View.VISIBLE, View.GONE);
    		titleArrow.setBackgroundResource(R.drawable.home_title_down);
    		HomeManager.saveCommunityId(this, communityId);
    		getAdvertise(communityId);
		}else if(amapLocation != null && (amapLocation.getAMapException().getErrorCode() == 22
				|| amapLocation.getAMapException().getErrorCode() == 23
				|| amapLocation.getAMapException().getErrorCode() == 28
				|| amapLocation.getAMapException().getErrorCode() == 29
				|| amapLocation.getAMapException().getErrorCode() == 30)){
			// Trace from 3: the first three failures here request a new location, and the fourth
			// does not. retryRequested keeps the updates registered for those retries.
			System.out.println("------locationTimes----->"+locationTimes);
			if(locationTimes>0){
				mLocationManagerProxy.removeUpdates(this);
				mLocationManagerProxy.requestLocationData("lbs", 30000, 15, this);
				mLocationManagerProxy.setGpsEnable(false);
				retryRequested=true;
			}	
			locationTimes--;
        }else if(amapLocation != null && (amapLocation.getAMapException().getErrorCode() == 27
				|| amapLocation.getAMapException().getErrorCode() == 31)){
        	// For codes 27 and 31 the last stored GPS text is shown, the community id "2" and
        	// fixed coordinates are saved, and LocationUser then takes over only if the stored
        	// text is the single-space marker.
        	myGpsAddress.setText(HomeManager.getGpsInfo(this));
        	title.setText(HomeManager.getGpsInfo(this));
        	HomeManager.saveCommunityId(this, "2");
        	cm.setLocation(String.valueOf(116.0),String.valueOf(39.0));
        	LocationUser();
        }else if(amapLocation != null && amapLocation.getAMapException().getErrorCode() == 33){
        	LogInfo.log("wwn", "没有开启定位权限---");
        }
        // Starts the server city lookup with this callback's coordinates, even when the fix
        // failed.
        if(locationAsyncTask==null){
        	locationAsyncTask=new LocationAsyncTask(this,String.valueOf(amapLocation.getLongitude()),String.valueOf(amapLocation.getLatitude()));
        	locationAsyncTask.setOnLocationLisener(this);
        	locationAsyncTask.execute();
        }
        // Everything from here on runs on every location callback, successful or not, except that
        // updates are kept while a retry is pending.
        if(!retryRequested){
        	mLocationManagerProxy.removeUpdates(this);
        }
        // Both objects are thrown away, so any effect here comes from their constructors.
        new UnRegistManager(this);
        new UniqueCode(this);
        // With no logged-in id the login state is cleared, the RongIM connection is dropped and
        // the receipt model is marked as not saved. Setting state 0 here also sends control into
        // the channel-id branch below.
        if(manager.getLoginUserId()==-1 ){
        	TelephoneUtil.saveState(HomeNewActivity.this, 0);
			manager.setLoginSuccess(false);
			manager.delete();
			if(RongIM.getInstance()!=null){
				RongIM.getInstance().disconnect(false);
			}
			mReceiptMessageModel.setSave(false);
		}
        // With no anonymous id a fresh registration task runs. Its callback stores the id and then
        // posts message 17.
        if(manager.getNoLoginUserId()==-1){
        	if(unReTask!=null){
        		unReTask.cancel(true);
        		unReTask=null;
        	}
        	unReTask=new UnRegistAsyncTask(this);
        	unReTask.setOnUnRegistListener(this);
        	unReTask.execute();
        	}
        // State 0 fetches the channel id once and records a download count. Otherwise a stored
        // state below the current version code forces a version check. Trace: a state of 5 with
        // version 6 runs the check; once onCheckDown gets res "0" the state becomes 6 and no more
        // checks run.
        if(TelephoneUtil.getState(HomeNewActivity.this)==0){
        	if(ciTask==null){
        		ciTask=new ChannelIDAsyncTask(this);
        		ciTask.setOnChannelListenner(this);
        		ciTask.execute();
        	}
        	 dolocount=new DownLoadCount(HomeNewActivity.this);
   		  	dolocount.downCount();
        }
		else if(TelephoneUtil.getState(HomeNewActivity.this)<Engine.getVersionCode(this)){ 
			if(checkDownTask!=null){
    			checkDownTask.cancel(true);
    			checkDownTask=null;
    		}
			checkDownTask = new CheckDownAsyncTask(HomeNewActivity.this,true);
			checkDownTask.setOnCheckDownListener(HomeNewActivity.this);
			checkDownTask.execute();
		}
	}
	/**
	 * Location stops and the proxy is replaced. onResume requests no location, so updates restart
	 * only from onCreate or the two locate buttons.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mLocationManagerProxy.removeUpdates(this);
		mLocationManagerProxy.destroy();
		mLocationManagerProxy = LocationManagerProxy.getInstance(this);
	}
	@Override
	public void onInfoWindowClick(Marker arg0) {

	}

	@Override
	public View getInfoContents(Marker arg0) {
		return null;
	}
	@Override
	public View getInfoWindow(Marker arg0) {
		return null;
	}
	@Override
	public boolean onMarkerClick(Marker arg0) {
		return false;
	}
	
	/**
	 * Shared singleton obtained in onCreate. It must be set before a location callback, because a
	 * missing login id marks it as not saved.
	 */
	private ReceiptMessageModel mReceiptMessageModel;
	/**
	 * Each case below is chosen by view id, and most cases also log the tap through
	 * DrivServerTheme.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_title_layout:
			// Toggles between the content panel and the community panel, and flips the title arrow
			// to match.
			if(contentScroll.getVisibility()==View.VISIBLE){
				changeState(View.GONE, View.VISIBLE);
				titleArrow.setBackgroundResource(R.drawable.home_title_up);
			}else{
				changeState(View.VISIBLE, View.GONE);
				titleArrow.setBackgroundResource(R.drawable.home_title_down);
			}
			drivs.drivAction(DrivServerCustomID.PAGE_HOME_ID,DrivServerCustomID.BTN_HOME_XIALAJT, 
	    			DrivServerCustomID.PAGE_HOME_URL,DrivServerContents.HOWNEW_BTN_XIALA);
			break;
		// Both locate buttons re-register for network location. The result then arrives in
		// onLocationChanged.
		case R.id.home_title_notify:
    		ToastShowUtil.showToast(HomeNewActivity.this, "正在定位...");
    		drivs.drivAction(DrivServerCustomID.PAGE_HOME_ID,DrivServerCustomID.BTN_HOME_LOAD, 
	    			DrivServerCustomID.PAGE_HOME_URL,DrivServerContents.HOWNEW_BTN_LODING);
			mLocationManagerProxy.removeUpdates(this);
			mLocationManagerProxy.requestLocationData("lbs", 30000, 15, this);
			mLocationManagerProxy.setGpsEnable(false);
			break;
		// Request code 3 routes the picker's result to the ISSELECTCITY branch.
		case R.id.home_community_changge_city:
			drivs.drivAction(DrivServerCustomID.PAGE_HOME_ID,DrivServerCustomID.BTN_HOME_CITYXZ, 
	    			DrivServerCustomID.PAGE_HOME_URL,DrivServerContents.HOWNEW_BTN_LODCITYXZ);
			Intent intent1=new Intent(HomeNewActivity.this,ChooseCommunity_AfterActivity.class);
			startActivityForResult(intent1, 3);
			break;
		case R.id.home_community_gps_notify_image:
			ToastShowUtil.showToast(HomeNewActivity.this, "正在定位...");
			drivs.drivAction(DrivServerCustomID.PAGE_HOME_ID,DrivServerCustomID.BTN_HOME_LOAD, 
	    			DrivServerCustomID.PAGE_HOME_URL,DrivServerContents.HOWNEW_BTN_LODING);
			mLocationManagerProxy.removeUpdates(this);
			mLocationManagerProxy.requestLocationData("lbs", 30000, 15, this);
			mLocationManagerProxy.setGpsEnable(false);
			break;
		// Does nothing when the GPS source is already active. Otherwise it runs the same reset as
		// a successful location and the delete broadcast, then shows the content panel.
		case R.id.home_community_gps_layout:
			if(selectType!=0){
				selectType=0;
				communityId="";
				community="";
				title.setText(myGpsAddress.getText().toString().trim());
				myGpsImage.setBackgroundResource(R.drawable.icon_sa_checked);
				changCityImage.setBackgroundResource(R.drawable.icon_sa_unchecked);
				homeCommunityAdapter.clearSet();
				homeCommunityAdapter.notifyDataSetChanged();
				changeState(View.VISIBLE, View.GONE);
				titleArrow.setBackgroundResource(R.drawable.home_title_down);
				HomeManager.saveCommunityId(this, communityId);
				getAdvertise(communityId);
				drivs.drivAction(DrivServerCustomID.PAGE_HOME_ID,DrivServerCustomID.BTN_HOME_CURRENT, 
		    			DrivServerCustomID.PAGE_HOME_URL,DrivServerContents.HOWNEW_BTN_CURRENT);
			}
			break;
		// Editing needs a login, and the result of this launch is ignored.
		case R.id.home_edit_community:
			if(Constance.hasLogin(HomeNewActivity.this)){
				startActivityForResult(MineCommunityActivity.getIntent(this,true,communityId), COMMUNITY);
				drivs.drivAction(DrivServerCustomID.PAGE_HOME_ID,DrivServerCustomID.BTN_HOME_DEIT, 
		    			DrivServerCustomID.PAGE_HOME_URL,DrivServerContents.HOWNEW_BTN_EDIT);
			}else{
				ToastShowUtil.showToast(HomeNewActivity.this, "暂未登录");
			}
			break;
		// City mode uses the id kept in cm, which is filled by setLocationInfo or the city picker.
		case R.id.home_community_city_layout:
			if(selectType!=1){
				selectType=1;
				communityId=cm.getCommId();
				community=myCity.getText().toString().trim();
				title.setText(myCity.getText().toString().trim());
				changCityImage.setBackgroundResource(R.drawable.icon_sa_checked);
				myGpsImage.setBackgroundResource(R.drawable.icon_sa_unchecked);
				homeCommunityAdapter.clearSet();
				homeCommunityAdapter.notifyDataSetChanged();
				changeState(View.VISIBLE, View.GONE);
				titleArrow.setBackgroundResource(R.drawable.home_title_down);
				HomeManager.saveCommunityId(this, communityId);
				getAdvertise(communityId);
				drivs.drivAction(DrivServerCustomID.PAGE_HOME_ID,DrivServerCustomID.BTN_HOME_LOADCITY, 
		    			DrivServerCustomID.PAGE_HOME_URL,DrivServerContents.HOWNEW_BTN_LODCITY);
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Starts the community request only while none is in flight. onMineCommunity clears the field
	 * afterwards.
	 */
	public void getMineCommunity(){
		if(mineCommunityTask==null){
			mineCommunityTask=new MineCommunityTask(this);
			mineCommunityTask.setOnMineCommunityListener(this);
			mineCommunityTask.execute();
		}
	}
	private MineCommunityTask mineCommunityTask;
	
	/**
	 * The adapter list is cleared first, so a successful response with no communities shows an
	 * empty list. On success each community's DB row for userId is deleted and then reinserted. On
	 * a nonzero res or a null response the list is rebuilt from the DB rows for userId.
	 */
	@Override
	public void onMineCommunity(MineCommunityResponse response) {
		if(mineCommunityTask!=null){
			mineCommunityTask.cancel(true);
			mineCommunityTask=null;
		}
		homeCommunityAdapter.getData().clear();
		if(response!=null){
			if("0".equals(response.getRes())){
				if(response.getData()!=null && response.getData().size()>0){
					homeCommunityAdapter.getData().clear();
					homeCommunityAdapter.getData().addAll(response.getData());
					int community_count=response.getData().size();
					for(int i=0;i<response.getData().size();i++){
						ShoppingCartDBService deleteSdb = new ShoppingCartDBService(HomeNewActivity.this);
						deleteSdb.deleteCommunity(userId, response.getData().get(i).getCommunityid());
					}
					for(int i=0;i<response.getData().size();i++){
							ShoppingCartDBService insertSdb = new ShoppingCartDBService(HomeNewActivity.this);
							insertSdb.insertCommunityData(userId,response.getData().get(i));
					}
				}
			}else{
				ShoppingCartDBService selectSdb=new ShoppingCartDBService(HomeNewActivity.this);
				List<MineCommunity> list=selectSdb.getAllCommunity(userId);
				if(list!=null && list.size()>0){
					homeCommunityAdapter.clearData();
					homeCommunityAdapter.setData(list);
					}
			}
		}else{
			ShoppingCartDBService selectSdb=new ShoppingCartDBService(HomeNewActivity.this);
			List<MineCommunity> list=selectSdb.getAllCommunity(userId);
			if(list!=null && list.size()>0){
				homeCommunityAdapter.clearData();
				homeCommunityAdapter.setData(list);
			}
		}
		homeCommunityAdapter.notifyDataSetChanged();
		// The list height is recomputed from its children after the data changes, because the list
		// sits inside the community scroll panel.
		ListViewHeightUtil.setListViewHeightBasedOnChildren(mListView);
		homeCommunityAdapter.notifyDataSetChanged();
		// Offline only: the first callback just sets isScroll1, and the second shows the content
		// panel and sets isScroll, so it happens once. Trace: false/false, then false/true, then
		// true/true.
		if(!HttpTools.checkNetwork(HomeNewActivity.this)){
			if(!isScroll){
				if(isScroll1){
					changeState(View.VISIBLE, View.GONE);
				    isScroll=true;
				}
			isScroll1=true;
		}
	}
		
	}
	private boolean isScroll=false;
	private boolean isScroll1=false;
	/**
	 * The community list and the grid share this listener and are told apart by the AdapterView.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		if(arg0==mListView){
			// Tapping a community that is already selected does not reload, but the tap is still
			// logged.
			if(!homeCommunityAdapter.getSets().contains(homeCommunityAdapter.getItem(position).getCommunityid())){
				changeState(View.VISIBLE, View.GONE);
				titleArrow.setBackgroundResource(R.drawable.home_title_down);
				selectType=3;
				changCityImage.setBackgroundResource(R.drawable.icon_sa_unchecked);
				myGpsImage.setBackgroundResource(R.drawable.icon_sa_unchecked);
		   		communityId=homeCommunityAdapter.getItem(position).getCommunityid();
		   		community=homeCommunityAdapter.getItem(position).getName();
		   		title.setText(homeCommunityAdapter.getItem(position).getName());
		   		homeCommunityAdapter.add(communityId);
		   		homeCommunityAdapter.notifyDataSetChanged();
		   		HomeManager.saveCommunityId(this, communityId);
		   		getAdvertise(communityId);
			}
			drivs.drivAction(true, DrivServerCustomID.PAGE_HOME_ID,DrivServerCustomID.BTN_HOME_MYXZ,
					homeCommunityAdapter.getItem(position).getCommunityid(),
					DrivServerCustomID.PAGE_HOME_URL,DrivServerContents.HOWNEW_BTN_MYSHEQULIST+homeCommunityAdapter.getItem(position).getName());
			
		}else if(arg0==homegridview){
			if(data!=null){
				// Type "1" opens the merchant list with request code 1. Type "2" opens the account
				// page, behind a login dialog when is_login is "1". Type "3" opens the breakfast
				// page, and any other type opens nothing.
				if("1".equals(data.get(position).getType())){
					startActivityForResult(MainActivity.getIntent(this, data.get(position).getId(),
							data.get(position).getName(),communityId,community,String.valueOf(selectType)), 1);
				}else if("2".equals(data.get(position).getType())){
					System.out.println("-----url------>"+data.get(position).getUrl());
					System.out.println("-----typeid------>"+data.get(position).getId());
					currentTypeId=data.get(position).getId();
					currentTypeName=data.get(position).getName();
					if("1".equals(data.get(position).getIs_login())){
						if(Constance.hasLogin(HomeNewActivity.this)){
							startActivity(ElectronicAccountActivity.getIntent(this,"home",data.get(position).getId(),data.get(position).getName()));
						}else{
							loginDialog();
						}
					}else{
						startActivity(ElectronicAccountActivity.getIntent(this,"home",data.get(position).getId(),data.get(position).getName()));
					}
				}else if("3".equals(data.get(position).getType())){
					startActivity(LoveBreakfastNewActivity.getIntent(this,data.get(position).getId()));
				}
			}else{
				// Used only when data is null: position 1 opens the account page after a login
				// check, and any other position opens the merchant list.
				if(position==1){
					if(Constance.hasLogin(HomeNewActivity.this)){
						startActivity(ElectronicAccountActivity.getIntent(this,"home"));
					}else{
						loginDialog();
					}
				}else{
					startActivityForResult(MainActivity.getIntent(this, "","",communityId,community,String.valueOf(selectType)), 1);
				}
			}
			if(data!=null){
				drivs.drivAction(true, DrivServerCustomID.PAGE_HOME_ID,DrivServerCustomID.BTN_HOME_CLASSIFY, data.get(position).getId(),
						DrivServerCustomID.PAGE_HOME_URL,data.get(position).getName());	
			}
		}
	}
	/**
	 * If the scan screen cannot start, a camera-permission toast is shown instead. The tap is
	 * logged under the mine page ids.
	 */
	public void scan(View view){
		try{
			startActivity(ScanActivity.getIntent(HomeNewActivity.this));
		}catch(Exception e){
			Toast.makeText(HomeNewActivity.this, "打开照相机的权限被禁止", Toast.LENGTH_SHORT).show();
		}
		drivs.drivAction(DrivServerCustomID.PAGE_MINE_ID,DrivServerCustomID.BTN_MINE_SHAOS,
				DrivServerCustomID.PAGE_MINE_URL,DrivServerContents.MINE_BTN_SHAOS);
	}
	 /**
	  * "home_community" reloads saved communities from the DB, but only when rows exist.
	  * "delete_home_select_community" resets to the GPS source without changing which panel is
	  * visible.
	  */
	 private BroadcastReceiver receiver = new BroadcastReceiver(){
	        @Override
	        public void onReceive(Context context, Intent intent){
	            if (intent == null)
	                return;
	            String action = intent.getAction();
	            if (action == null)
	                return;
	            if ("home_community".equals(action)){
	            	ShoppingCartDBService selectSdb=new ShoppingCartDBService(context);
					List<MineCommunity> list=selectSdb.getAllCommunity(userId);
					if(list!=null && list.size()>0){
						homeCommunityAdapter.clearData();
						homeCommunityAdapter.setData(list);
						homeCommunityAdapter.notifyDataSetChanged();
					}  
					return;
	            }
	            if ("delete_home_select_community".equals(action)){
	            	selectType=0 ;
					communityId="";
					community="";
					title.setText(myGpsAddress.getText().toString().trim());
					myGpsImage.setBackgroundResource(R.drawable.icon_sa_checked);
					changCityImage.setBackgroundResource(R.drawable.icon_sa_unchecked);
					homeCommunityAdapter.clearSet();
					homeCommunityAdapter.notifyDataSetChanged();
					HomeManager.saveCommunityId(HomeNewActivity.this, communityId);
					getAdvertise(communityId);
					return;
	            }
	        }
	    };
	   /**
	    * The dialog is shown first and its window then gets the custom layout, where both buttons
	    * are looked up. It cannot be cancelled, so one of the two buttons must close it.
	    */
	   protected void loginDialog(){
		myHintLoginDialog = new AlertDialog.Builder(this).create();
		final AlertDialog dialog = myHintLoginDialog;
		myHintLoginDialog.show();
		myHintLoginDialog.getWindow().setContentView(R.layout.hint_login_dialog);
		myHintLoginDialog.getWindow().findViewById(R.id.gologinbutton).setOnClickListener(new View.OnClickListener() {
			@Override
	    	public void onClick(View v) {
	    		dialog.dismiss();
	    		Intent intent=new Intent(HomeNewActivity.this,LoginActivity.class);
	    		startActivityForResult(intent, LOGIN);
				
	    	}
		});
		myHintLoginDialog.getWindow().findViewById(R.id.iknowbutton).setOnClickListener(new View.OnClickListener() {
	    	@Override
	    	public void onClick(View v) {
	    		dialog.dismiss();
	    	}
	    });
	    	myHintLoginDialog.setCancelable(false);
	}

	   /**
	    * Cancels each task field that is still set, unregisters the receiver from onCreate and
	    * releases the banner before super.onDestroy.
	    */
	   @Override
		protected void onDestroy() {
		  if(homeDataAsyncTask!=null){
				homeDataAsyncTask.cancel(true);
				homeDataAsyncTask=null;
			}
			if(mearchantListAsyncTask!=null){
				mearchantListAsyncTask.cancel(true);
	   			mearchantListAsyncTask=null ;
	   		}
			if(locationAsyncTask!=null){ 
				locationAsyncTask.cancel(true);
				locationAsyncTask=null;
			}
			if(checkDownTask!=null){
				checkDownTask.cancel(true);
				checkDownTask=null;
			}
			if(checkUrlTask!=null){
				checkUrlTask.cancel(true);
				checkUrlTask=null;
			}
			if(unReTask!=null){
				unReTask.cancel(true);
				unReTask=null;
			}
			if(ciTask!=null){
				ciTask.cancel(true);
				ciTask=null;
			}
	   		unregisterReceiver(this.receiver);
	   		bannerView.onDestroy();
		    super.onDestroy();
		}
	/**
	 * Clearing the task lets the next location callback start another city lookup.
	 */
	@Override
	public void OnLocation(LocationBean mLocationBean) {
		if(locationAsyncTask!=null){
			locationAsyncTask.cancel(true);
			locationAsyncTask=null;
		}
		setLocationInfo(mLocationBean);
	   }
	/**
	 * Res "0" stores the current version code as the state, which stops the forced check in
	 * onLocationChanged. Res "1" does nothing.
	 */
	@Override
	public void onCheckDown(DeviceInfoResponse response) {
		if(checkDownTask!=null){
			checkDownTask.cancel(true);
			checkDownTask=null;
		}
		if(response!=null){
			if("0".equals(response.getRes())){
				TelephoneUtil.saveState(this, Engine.getVersionCode(this));
			}else if("1".equals(response.getRes())){
				
			}
		}   
	}
	/**
	 * Only a successful response with data stores the web login URL and the near-service id.
	 */
	@Override
	public void onCheckUrl(CheckUrlResponse response) {
		if(checkUrlTask!=null){
			checkUrlTask.cancel(true);
			checkUrlTask=null;
		}
		if(response!=null){
			if(response.getRes()==0){
				if(response.getData()!=null){
					manager.setCheckUrl(response.getData().getWeb_login_url());
					HomeManager.setOrtherType(this, response.getData().getNear_service_id());
				}
			}
		}
	}
	/**
	 * Content is redrawn only on res 0. The refresh still ends, both scrolls return to the top and
	 * the content panel shows whatever the outcome, so a failed load also closes the pull spinner.
	 */
	@Override
	public void OnHomeData(HomeDataResponse response) {
		if(response!=null){
			if(response.getRes()==0){
				if(response.getData()!=null){
					bannerView.setData(response.getData().getBanner());
					activitysView.setData(response.getData().getActive());
					recommendShopView.setData(response.getData().getCol_shop());
				}
			}
		}
		
		System.out.println("-------mPullRefreshScrollView------------>");
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPullRefreshScrollView.scrollTo(0, 0);
		contentScroll.scrollTo(0, 0);
    	mPullRefreshScrollView.onRefreshComplete();
		changeState(View.VISIBLE, View.GONE);
	}
	/**
	 * Same reload as the pull-to-refresh listener, for the RefreshableView interface.
	 */
	@Override
	public void onRefresh(RefreshableView view) {
		flag_refresh=false;
    	getAdvertise(communityId);
	}
	/**
	 * On res 0 the user id is parsed as an int, so a non-numeric id throws NumberFormatException.
	 * The id, token and app key are saved, and then message 17 starts a version check.
	 */
	@Override
	public void getUnRegist(UnRegist response) {
		if(unReTask!=null){
			unReTask.cancel(true);
			unReTask=null;
		}
		 if(response!=null){
    		if(response.getRes()==0){
    			LogInfo.log("wwn", "Integer.parseInt(response.getUser_id())+");
    			manager.noLogin(Integer.parseInt(response.getUser_id()),response.getRongIM(),response.getToken(),response.getAppkey());
    			UnRegistManager umanager=new UnRegistManager(this);
    			umanager.saveUid(response.getUser_id());
    			umanager.setToken(response.getToken());
    			umanager.setAppkey(response.getAppkey());
    			contentScroll.scrollTo(0, 0);
    			Message msg = homehandler.obtainMessage(17);
				homehandler.sendMessage(msg);
    		}
    	}
	}
	/**
	 * Stores the channel id only for a successful response with data.
	 */
	@Override
	public void getChannelID(ChannelBean response) {
		if(ciTask!=null){
			ciTask.cancel(true);
			ciTask=null; 
		}
		if(response!=null){
			if(response.getRes()==0){
				if(response.getData()!=null){
					manager.setChannel(response.getData().getId());
				}
			}
		}
	}
	/**
	 * Static handler set by other code through registerMainTabHandler. It is null until that call
	 * is made, and onActivityResult sends message 2 to it.
	 */
	private static Handler mainTabHandler;
	public static Handler getMainTabHandler() {
		return mainTabHandler;
	}
	public static void registerMainTabHandler(Handler mainTabHandler) {
		HomeNewActivity.mainTabHandler = mainTabHandler;
	}
}
