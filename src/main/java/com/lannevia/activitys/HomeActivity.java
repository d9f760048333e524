/*
 * Runs the home screen: a rotating ad banner with indicator dots, eight category tiles, a
 * horizontal gallery of recommended ads, and a panel for choosing the scope used for ad requests
 * and later screens (GPS location, a chosen city, or one of the user's saved communities).
 * onCreate builds the views, registers a broadcast receiver, starts the ad, check-URL and category
 * tasks, and asks AMap for a location fix. Each task reports to a listener method here, and most
 * of these methods cancel and null their task field so a later call can start a fresh one. A good
 * fix starts a reverse lookup whose result setLocationInfo stores in CommunityManager. selectType,
 * communityId and community are shared by the click handlers, the receiver and onLocationChanged,
 * and are passed on in the intents this screen starts.
 */
package com.lannevia.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.Marker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannevia.adapters.Album1Adapter;
import com.lannevia.adapters.GuidePageAdapter;
import com.lannevia.adapters.HomeCommunityAdapter;
import com.lannevia.beans.AdvertiseList;
import com.lannevia.beans.Advertisement;
import com.lannevia.beans.CheckUrlResponse;
import com.lannevia.beans.DeviceInfoResponse;
import com.lannevia.beans.LocationBean;
import com.lannevia.beans.MearchantTypeBean;
import com.lannevia.beans.MearchantTypeDataBean;
import com.lannevia.beans.MineCommunity;
import com.lannevia.beans.MineCommunityResponse;
import com.lannevia.beans.SystemTimeResponse;
import com.lannevia.fragment.MainActivity;
import com.lannevia.model.MyData;
import com.lannevia.service.CommunityManager;
import com.lannevia.service.HomeManager;
import com.lannevia.service.LoginManager;
import com.lannevia.service.ShoppingCartDBService;
import com.lannevia.service.UnRegistManager;
import com.lannevia.task.AdvertiseListAsyncTask;
import com.lannevia.task.AdvertiseListAsyncTask.OnAdvertiserListener;
import com.lannevia.task.CheckDownAsyncTask;
import com.lannevia.task.CheckDownAsyncTask.OnCheckDownListener;
import com.lannevia.task.CheckUrlAsyncTask;
import com.lannevia.task.CheckUrlAsyncTask.OnCheckUrlListener;
import com.lannevia.task.LocationAsyncTask;
import com.lannevia.task.LocationAsyncTask.OnLocationLisener;
import com.lannevia.task.MerchantNewTypeAsyncTask;
import com.lannevia.task.MerchantNewTypeAsyncTask.OnMearchantNewTypeListener;
import com.lannevia.task.MineCommunityTask;
import com.lannevia.task.MineCommunityTask.OnMineCommunityListener;
import com.lannevia.task.SystemTimeAsyncTask;
import com.lannevia.task.SystemTimeAsyncTask.OnSystemTimeListener;
import com.lannevia.utils.Constance;
import com.lannevia.utils.DisplayImageOptionsUtil;
import com.lannevia.utils.Engine;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.ListViewHeightUtil;
import com.lannevia.utils.TelephoneUtil;
import com.lannevia.utils.ToastShowUtil;
import com.lannevia.utils.ToastUtil;
import com.lannevia.views.HomeBottomLayoutView;
import com.lannevia.views.NoScrollListView;
import com.lannevia.views.ViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class HomeActivity extends BaseActivity implements AMapLocationListener,AMap.OnMarkerClickListener, AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener,OnClickListener
                                                         ,OnMineCommunityListener,OnMearchantNewTypeListener,OnItemClickListener,OnAdvertiserListener,OnLocationLisener
                                                         ,OnCheckDownListener,OnCheckUrlListener,OnSystemTimeListener{
    /**
     * Request-code values. The calls below pass the same numbers as literals: 1 for category and
     * search screens, 2 for a shop's goods list, 3 for the city picker, 6 for login and 7 for the
     * community editor.
     */
    private static final int COMMUNITY = 7;
    private static final int DETAILGOOODSLIST = 5;
    private static final int GOODSLIST = 2;
    private static final int ISSELECTCITY = 3;
    private static final int LOGIN = 6;
    private static final int MERCHANTLIST = 1;
	/**
	 * Scratch reference, reused by initViewpager for each banner page and then for each indicator
	 * dot.
	 */
	private ImageView imageView;// 滑动的图片
    private GuidePageAdapter pagerAdatper;
	private ViewPager viewPager;
    private ArrayList<View> pageViews;
    /**
     * Indicator dots, one per banner page; onPageSelected highlights dots[index % length].
     */
    private ImageView[] imageViews;
    /**
     * Container that initViewpager empties and refills with the indicator dots.
     */
    private ViewGroup group;
    private ImageView searchImage;
    private TextView title;
    /**
     * Id and display name of the current scope. They are sent with ad requests and in the intents
     * for MainActivity and SearchActivity. The location scope sets them to empty strings, and they
     * stay null until a scope is chosen or a fix arrives.
     */
    private String communityId;
    private String community;
    
    private LinearLayout titleLayout;
    private ImageView titleArrow;
    
    private LinearLayout myGpsAddressLayout,cityLayout;
    
    private ImageView myGpsImage,myGpsNotifyImage,changCityImage,editCommunity;
    private TextView myGpsAddress,myCity;
    private ImageView changeCity;
    
    /**
     * Lists the user's saved communities inside the scope panel; taps go to onItemClick.
     */
    private NoScrollListView mListView;
    
    /**
     * Alternate panels: changeState always shows one and hides the other, so the home content and
     * the community chooser never appear together.
     */
    private ScrollView contentScroll,cummnityScroll;
    
    private HomeCommunityAdapter homeCommunityAdapter;
    
    /**
     * Replaced by a fresh instance right after each destroy() (in onPause and after a good fix),
     * so the field never holds a destroyed proxy.
     */
    private LocationManagerProxy mLocationManagerProxy;
    
    //首页的类别
    private RelativeLayout relativelayout0,relativelayout1,relativelayout2,relativelayout3,relativelayout4,relativelayout5,relativelayout6,relativelayout7;
    private TextView banner_text0,banner_text1,banner_text2,banner_text3,banner_text4,banner_text5,banner_text6,banner_text7;
    private ImageView banner_img0,banner_img1,banner_img2,banner_img3,banner_img4,banner_img5,banner_img6,banner_img7;
    
    /**
     * Created once by the first initViewpager call that has ads, and fires task every 3000 ms
     * until onDestroy cancels it.
     */
    private java.util.Timer timer;// 定时器 定时播放
    public static final int TITLE_CHANGE = 111;// 定时更换图片
    /**
     * Page position of the banner. initViewpager resets it to 0, each timer tick adds 1 without
     * wrapping, and swipes overwrite it through onPageSelected. Code that maps it to an ad or a
     * dot takes it modulo the ad count.
     */
    private int pagerIndex = 93;
    /**
     * Also passed as a string to MainActivity and SearchActivity. It decides whether location
     * fixes (0) and city picks (1) may rewrite the title.
     */
    private int selectType = 0;//0代表定位1代表城市3代表社区
    
    /**
     * Set from outside through registerMainTabHandler. onActivityResult sends it message 2, so it
     * must be registered before a result for request code 1 or 2 arrives, or getMainTabHandler
     * returns null there.
     */
    private static Handler mainTabHandler;

    public static Handler getMainTabHandler(){
        return mainTabHandler;
    }

    /**
     * A later registration replaces the earlier one; only the last handler gets messages.
     */
    public static void registerMainTabHandler(Handler mainTabHandler){
        HomeActivity.mainTabHandler = mainTabHandler;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Must run before the location calls at the end of this method, because initView is what
        // creates mLocationManagerProxy.
        initView();//初始化控件
        
        // Both actions are handled in receiver; onDestroy unregisters it.
        IntentFilter intentFilter = new IntentFilter("home_community");
        intentFilter.addAction("delete_home_select_community");

        registerReceiver(receiver, intentFilter);
        
        // Must exist before any location or lookup callback, since setLocationInfo and
        // onLocationChanged write to it.
        cm = new CommunityManager(this);
        
        // Must exist before the banner callback reaches initViewpager, which clears this list.
        pageViews = new ArrayList<View>();
        
        // Needed by onResume to resolve userId and by onCheckUrl to store the login URL.
        manager = new LoginManager(this);
        
        // No scope has been chosen yet, so these first ad requests carry a null communityId.
        getAdvertise(communityId);
        
        getCheckUrl();
        
        // The callback never clears this field, so the category request runs once per activity
        // instance, also with the null communityId.
        if (mearchantListAsyncTask == null)
        {
        	mearchantListAsyncTask = new MerchantNewTypeAsyncTask(this, "0", 1, "0", communityId);
        	mearchantListAsyncTask.setOnMearchantNewTypeListener(this);
        	mearchantListAsyncTask.execute();
        }
        
        // Clears any earlier request first, then asks the "gps" provider for updates with a
        // minimum interval of 1000*30 = 30 000 ms and a minimum distance of 15.
        mLocationManagerProxy.removeUpdates(this);//移除定位请求
        mLocationManagerProxy.requestLocationData("gps", 1000*30, 15, this);//发起定位请求
        mLocationManagerProxy.setGpsEnable(false);
    }
    /**
     * Loads the banner ads (type 1) and the recommended ads (type 2) for the given scope. Each
     * request starts only while its field is null, which means no earlier request is still waiting
     * for its callback. A scope change made during a pending request therefore starts nothing new
     * for that type, and the pending result, fetched for the old scope, is what gets shown.
     */
    private void getAdvertise(String communityId)
    {
        if (advertiseBannerTask == null)
        {
        	advertiseBannerTask = new AdvertiseListAsyncTask(this, 1, communityId);
        	advertiseBannerTask.setOnAdvertiserListener(this);
        	advertiseBannerTask.execute();
        }
        
        if (advertiseRecommendTask == null)
        {
        	advertiseRecommendTask = new AdvertiseListAsyncTask(this, 2, communityId);
        	advertiseRecommendTask.setOnAdvertiserListener(this);
        	advertiseRecommendTask.execute();
        }
    }
    /**
     * Starts the check-URL request unless one is still pending; onCheckUrl clears the field when
     * it answers.
     */
    private void getCheckUrl()
    {
        if (checkUrlTask == null)
        {
        	checkUrlTask = new CheckUrlAsyncTask(this);
        	checkUrlTask.setOnCheckUrlListener(this);
        	checkUrlTask.execute();
        }
    }
    private void getSystemTime()
    {
        if (systemTimeTask == null)
        {
        	systemTimeTask = new SystemTimeAsyncTask(this);
        	systemTimeTask.setOnSystemTimeListener(this);
        	systemTimeTask.execute();
        }
    }
    /**
     * Resolves userId on every resume, before getMineCommunity and the receiver use it for
     * database calls. A logged-in user gets the login id. A guest gets the saved no-login id, or
     * the UnRegistManager uid when that id is -1.
     */
    @Override
    protected void onResume() {
    	super.onResume();
		if(Constance.hasLogin(this)){
			userId = String.valueOf(manager.getLoginUserId());
		}else{
	        if(manager.getNoLoginUserId() == -1){
	        	UnRegistManager umanager = new UnRegistManager(this);
	        	userId = umanager.getUid();
	        }else{
	        	userId = String.valueOf(manager.getNoLoginUserId());
	        }
		}
	    getMineCommunity();
    }
    private void initView()
    {
    	searchImage = (ImageView)findViewById(R.id.search_imageview);
    	title = (TextView)findViewById(R.id.my_address);
    	
        group = (ViewGroup) findViewById(R.id.viewGroup);
        viewPager = (ViewPager) findViewById(R.id.guidePages);
        //滚动
        banner_img0 = (ImageView) findViewById(R.id.banner_img0);
        banner_img1 = (ImageView) findViewById(R.id.banner_img1);
        banner_img2 = (ImageView) findViewById(R.id.banner_img2);
        banner_img3 = (ImageView) findViewById(R.id.banner_img3);
        banner_img4 = (ImageView) findViewById(R.id.banner_img4);
        banner_img5 = (ImageView) findViewById(R.id.banner_img5);
        banner_img6 = (ImageView) findViewById(R.id.banner_img6);
        banner_img7 = (ImageView) findViewById(R.id.banner_img7);
        
        banner_text0 = (TextView) findViewById(R.id.banner_text0);
        banner_text1 = (TextView) findViewById(R.id.banner_text1);
        banner_text2 = (TextView) findViewById(R.id.banner_text2);
        banner_text3 = (TextView) findViewById(R.id.banner_text3);
        banner_text4 = (TextView) findViewById(R.id.banner_text4);
        banner_text5 = (TextView) findViewById(R.id.banner_text5);
        banner_text6 = (TextView) findViewById(R.id.banner_text6);
        banner_text7 = (TextView) findViewById(R.id.banner_text7);
        
    	titleLayout = (LinearLayout)findViewById(R.id.home_title_layout);
        titleLayout.setOnClickListener(this);
        titleArrow = (ImageView)findViewById(R.id.home_arrow);
        
        myGpsAddressLayout = (LinearLayout)findViewById(R.id.home_community_gps_layout);
        cityLayout = (LinearLayout)findViewById(R.id.home_community_city_layout);
        
    	myGpsImage = (ImageView)findViewById(R.id.home_community_gps_image);
    	myGpsNotifyImage = (ImageView)findViewById(R.id.home_community_gps_notify_image);
    	changCityImage = (ImageView)findViewById(R.id.home_community_changge_image);
        myGpsAddress = (TextView)findViewById(R.id.home_community_gps_address);
        mListView = (NoScrollListView)findViewById(R.id.home_community_listview);
        myCity = (TextView)findViewById(R.id.home_community_city);
        changeCity = (ImageView)findViewById(R.id.home_community_changge_city);
        editCommunity = (ImageView)findViewById(R.id.home_edit_community);
        homeCommunityAdapter = new HomeCommunityAdapter(this);
        mListView.setAdapter(homeCommunityAdapter);
        mListView.setOnItemClickListener(this);
        
        myGpsAddressLayout.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        editCommunity.setOnClickListener(this);
        changeCity.setOnClickListener(this);
        myGpsNotifyImage.setOnClickListener(this);
        
        relativelayout0 = (RelativeLayout)findViewById(R.id.relativelayout0);
        // 180 of 255 leaves each tile background about 71% opaque.
        relativelayout0.getBackground().setAlpha(180);//0~255透明度值
        relativelayout1 = (RelativeLayout)findViewById(R.id.relativelayout1);
        relativelayout1.getBackground().setAlpha(180);//0~255透明度值
        relativelayout2 = (RelativeLayout)findViewById(R.id.relativelayout2);
        relativelayout2.getBackground().setAlpha(180);//0~255透明度值
        relativelayout3 = (RelativeLayout)findViewById(R.id.relativelayout3);
        relativelayout3.getBackground().setAlpha(180);//0~255透明度值
        relativelayout4 = (RelativeLayout)findViewById(R.id.relativelayout4);
        relativelayout4.getBackground().setAlpha(180);//0~255透明度值
        relativelayout5 = (RelativeLayout)findViewById(R.id.relativelayout5);
        relativelayout5.getBackground().setAlpha(180);//0~255透明度值
        relativelayout6 = (RelativeLayout)findViewById(R.id.relativelayout6);
        relativelayout6.getBackground().setAlpha(180);//0~255透明度值
        relativelayout7 = (RelativeLayout)findViewById(R.id.relativelayout7);
        relativelayout7.getBackground().setAlpha(180);//0~255透明度值
        //scrollview
        contentScroll = (ScrollView)findViewById(R.id.home_content_scroll);
        contentScroll.setVisibility(View.VISIBLE);
        cummnityScroll = (ScrollView)findViewById(R.id.home_cumminuty_scroll);
        
        // 横向流动图片区域
        mBottomGalleryScroll = (HorizontalScrollView) findViewById(R.id.galleryScroll);
        // Hosts the recommended-ad gallery that initGallery fills.
        hbl = (HomeBottomLayoutView) findViewById(R.id.bottomLayout);
        hbl.setActivity(this);
        
        // Each tile is tagged with its position 0 to 7 so its click handler can pick the matching
        // entry in data.
        int ids[] = new int[] { R.id.relativelayout0, R.id.relativelayout1,
                R.id.relativelayout2,R.id.relativelayout3,R.id.relativelayout4,R.id.relativelayout5,R.id.relativelayout6,R.id.relativelayout7 };
        for (int i = 0; i < ids.length; i++) {
	        RelativeLayout rl = (RelativeLayout) findViewById(ids[i]);
	        rl.setTag(i);
	        // When categories are loaded, type "1" opens MainActivity with the category id, name
	        // and current scope (request 1). Type "2" opens the electronic account, or the login
	        // dialog if no one is logged in. Type "3" opens the breakfast screen, and any other
	        // type does nothing. data is only ever set to a list of at least eight entries, so
	        // data.get(tag) stays in range. Before categories load, tile 1 goes to the account and
	        // every other tile opens MainActivity with an empty category.
	        findViewById(ids[i]).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if(data != null)
					{
					if ("1".equals(data.get((Integer) view.getTag()).getType())) {
						startActivityForResult(MainActivity.getIntent(HomeActivity.this, data.get((Integer) view.getTag()).getId(),data.get((Integer) view.getTag()).getName(),communityId,community,String.valueOf(selectType)), 1);

					}else if ("2".equals(data.get((Integer) view.getTag()).getType())) {
						if(Constance.hasLogin(HomeActivity.this))
						{
							startActivity(ElectronicAccountActivity.getIntent(HomeActivity.this,"home"));
						}else{
							loginDialog();
						}
					}else if("3".equals(data.get((Integer) view.getTag()).getType()))
					{
						startActivity(LoveBreakfastNewActivity.getIntent(HomeActivity.this, data.get((Integer) view.getTag()).getId()));
					}
					}else{
						if ((Integer) view.getTag() == 1) {
							if(Constance.hasLogin(HomeActivity.this))
							{
								startActivity(ElectronicAccountActivity.getIntent(HomeActivity.this,"home"));
							}else{
								loginDialog();
							}
						} else {
							startActivityForResult(MainActivity.getIntent(HomeActivity.this, "" , "",communityId,community,String.valueOf(selectType)), 1);
						}
					}
				}
	        });
        }
        HttpTools.checkNetwork(getApplicationContext());
        // onCreate's location calls rely on this proxy existing.
        mLocationManagerProxy = LocationManagerProxy.getInstance(this);
        mLocationManagerProxy.setGpsEnable(true);
    }
    
   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored entirely.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Results from category, search (1) and goods-list (2) screens only tell the main
                // tab handler with message 2. The community editor's code 7 falls to the default
                // case.
                case 1:
                	getMainTabHandler().sendEmptyMessage(2);
                    break;
                case 2:
                	getMainTabHandler().sendEmptyMessage(2);
                	break;
                // The picked city always becomes the stored city and the city row's text. It only
                // becomes the active scope, reloading the ads, when the city scope is already
                // selected.
                case 3:
                	cm.setCommId(data.getStringExtra("cityId"));
                    cm.setCity_Name(data.getStringExtra("cityName"));
                    myCity.setText(data.getStringExtra("cityName"));
                    if(selectType == 1)
                    {
                        communityId = data.getStringExtra("cityId");
                        community = data.getStringExtra("cityName");
                        title.setText(data.getStringExtra("cityName"));
                        getAdvertise(communityId);
                    }
                    break;                    
                // Returns from the login started by loginDialog, and continues to the account
                // screen only if the login succeeded.
                case 6:
                    if (Constance.hasLogin(this)) {
                    	startActivity(ElectronicAccountActivity.getIntent(this,"home"));
                    }
                    break;
                default:
                	
                    break;
            }
        }
        
    }

	/**
	 * Category list behind the eight tiles; null until a list of at least eight entries arrives.
	 */
	private List<MearchantTypeDataBean> data;
	/**
	 * Fills the tiles from the first eight entries. A null list or one with fewer than eight
	 * entries changes nothing, so the previous tiles and data stay in place. Entries past the
	 * eighth are ignored.
	 */
	private void SetData(List<MearchantTypeDataBean> data)
	{
		if(data != null && data.size() >= 8)
		{
			this.data = data;
			ImageLoader.getInstance().displayImage(data.get(0).getPicname(), banner_img0, DisplayImageOptionsUtil.mainTypeImage);
			ImageLoader.getInstance().displayImage(data.get(1).getPicname(), banner_img1, DisplayImageOptionsUtil.mainTypeImage);
			ImageLoader.getInstance().displayImage(data.get(2).getPicname(), banner_img2, DisplayImageOptionsUtil.mainTypeImage);
			ImageLoader.getInstance().displayImage(data.get(3).getPicname(), banner_img3, DisplayImageOptionsUtil.mainTypeImage);
			ImageLoader.getInstance().displayImage(data.get(4).getPicname(), banner_img4, DisplayImageOptionsUtil.mainTypeImage);
			ImageLoader.getInstance().displayImage(data.get(5).getPicname(), banner_img5, DisplayImageOptionsUtil.mainTypeImage);
			ImageLoader.getInstance().displayImage(data.get(6).getPicname(), banner_img6, DisplayImageOptionsUtil.mainTypeImage);
			ImageLoader.getInstance().displayImage(data.get(7).getPicname(), banner_img7, DisplayImageOptionsUtil.mainTypeImage);
			
			banner_text0.setText(data.get(0).getName());
			banner_text1.setText(data.get(1).getName());
			banner_text2.setText(data.get(2).getName());
			banner_text3.setText(data.get(3).getName());
			banner_text4.setText(data.get(4).getName());                                
			banner_text5.setText(data.get(5).getName());
			banner_text6.setText(data.get(6).getName());
			banner_text7.setText(data.get(7).getName());
		}
	}
	
	private String mCurrentCity;
	private CommunityManager cm;
	private void setLocationInfo(LocationBean bean)
	{
		if(bean != null)
		{
			mCurrentCity = bean.getData().get(0).getName();
	        cm.setGpsId(bean.getData().get(0).getId());
	        cm.setGpsName(bean.getData().get(0).getName());
	        if (cm.getCommId() != null && cm.getCommId().length() > 0) 
	        {
	        	myCity.setText(cm.getCommName());
	        }else{
	            cm.setCommId(bean.getData().get(0).getId());
	            cm.setCity_Name(bean.getData().get(0).getName());
	            myCity.setText(bean.getData().get(0).getName());
	        }
	        // myAddress holds the full address from the last good fix; it is still null if no fix
	        // has succeeded yet.
	        cm.setLocation(myAddress);
	        if (cm.getGpsId().equals(cm.getCommId())) 
	        {
	            cm.setFinal_Id("-12");
	        } else {
	            cm.setFinal_Id(cm.getCommId());
	        }
		}else{
			myCity.setText(cm.getCommName());
		}
	}
     
    private HorizontalScrollView mBottomGalleryScroll;
    private HomeBottomLayoutView hbl;
    private Album1Adapter albumAdapter;
    /**
     * Builds a new adapter on each call and hands it and the list to the bottom layout view; a
     * null list leaves the gallery as it was.
     */
    public void initGallery(List<Advertisement> list) {

		if (list != null) {
			albumAdapter = new Album1Adapter(this, list);
			hbl.updateLayoutProperty(albumAdapter, list);
			albumAdapter.notifyDataSetChanged();
		}
    }
    /**
     * Rebuilds the banner from scratch: one full-size image page per ad, with the view id taken
     * from the ad id and the tag set to the picture URL. It then adds a matching row of dots,
     * selects page 0 and attaches listeners that know the ad count. An empty or null list leaves
     * the pager empty with no dots.
     */
    public void initViewpager(List<Advertisement> list)
    {	
    	pageViews.clear();
    	group.removeAllViews();
    	pagerIndex = 0;
    	if(list != null && list.size() > 0)
    	{
    		int i;
    		for(Advertisement adver : list)
    		{
	    		imageView = new ImageView(this);
	    		imageView.setId(adver.getId());
	    		imageView.setTag(adver.getPicname());
	    		imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
	    				ViewGroup.LayoutParams.FILL_PARENT));// 设置容器的大小
	            imageView.setScaleType(ScaleType.FIT_XY);
	            if(adver.getPicname() != null)
	            {
				ImageLoader.getInstance().displayImage(adver.getPicname(),
						imageView,
						DisplayImageOptionsUtil.mainBannerImage);
	            }
				pageViews.add(imageView);
    		}
    		
    		imageViews = new ImageView[pageViews.size()];
            for(i = 0; i < pageViews.size(); i++)
            {
            	imageView = new ImageView(this);
                imageViews[i] = imageView;
                group.addView(imageViews[i]);
                if (i == 0) {
                    imageViews[i].setBackgroundResource(R.drawable.page_indicator_focused);
                } else {
                    imageViews[i].setBackgroundResource(R.drawable.page_indicator);
                }
                // The cast needs group to be a LinearLayout, because addView gave the dot that
                // container's default layout params.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)imageView.getLayoutParams();
                // Each dot is 15 × 15 px with 5 px on each side, so the row takes 25 px per ad.
                params.width = 15;
                params.height = 15;
                params.leftMargin = 5;
                params.rightMargin = 5;
                imageView.setLayoutParams(params);
            }
            pagerAdatper = new GuidePageAdapter(this,pageViews);
            viewPager.setAdapter(pagerAdatper);
            viewPager.setCurrentItem(pagerIndex);
            viewPager.setOnPageChangeListener(new GuidePageChangeListener(list.size()));
            viewPager.setOnTouchListener(new MyPagerTouchListner(list));
            pagerAdatper.notifyDataSetChanged();
            //开启轮播效果
            if (viewPager != null && timer == null) {
				timer = new java.util.Timer();
				timer.schedule(task, 3000, 3000);
			}
    	}
    }
    
    /**
     * Toggles the recommended gallery. Scrolling to the bottom is posted so that it runs after the
     * newly visible gallery is laid out. Scrolling at once would use the old content height.
     */
    public void isShowBottomAdonClick(View v) {
        if (mBottomGalleryScroll.getVisibility() == View.GONE) {

			mBottomGalleryScroll.setVisibility(View.VISIBLE);

			handler.post(new Runnable() {
				@Override
				public void run() {

					contentScroll.fullScroll(ScrollView.FOCUS_DOWN);
				}
			});

		} else {

			mBottomGalleryScroll.setVisibility(View.GONE);
		}
    }
    
    /**
     * Opens search with the current scope under request code 1, so a successful return notifies
     * the main tab handler.
     */
    public void search_onClick(View view){
   	 startActivityForResult(SearchActivity.getIntent(this,communityId,community,String.valueOf(selectType)), 1);
   }
    
    
    
    
	/**
	 * Created on the main thread, so handleMessage runs there. The timer thread only sends
	 * TITLE_CHANGE to it, and it does not touch views itself.
	 */
	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TITLE_CHANGE:

				// Moves one page forward per tick, for example 0 → 1 → 2. The value is not wrapped
				// here.
				pagerIndex = pagerIndex + 1;

				viewPager.setCurrentItem(pagerIndex);
				break;
			}
		}
	};

	/**
	 * A single TimerTask instance can be scheduled only once, which the timer == null check in
	 * initViewpager respects.
	 */
	TimerTask task = new TimerTask() {

		@Override
		public void run() {

			handler.sendEmptyMessage(TITLE_CHANGE);
		}
	};
    
	//修改viewpager小红点
	
	class GuidePageChangeListener implements OnPageChangeListener {
		/**
		 * Number of ads, used to turn a page position into a dot index.
		 */
		private int length;

		public GuidePageChangeListener(int length) {
			this.length = length;
		}

		public void onPageScrollStateChanged(int state) {
		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		/**
		 * Records the position so that auto-advance continues from the page the user swiped to. It
		 * then highlights dot index % length and clears the others. For example, page 7 with 3 ads
		 * lights dot 1.
		 */
		public void onPageSelected(int index) {

			pagerIndex = index;

			int x = index % length;

			for (int i = 0; i < imageViews.length; i++) {
				imageViews[x].setBackgroundResource(R.drawable.page_indicator_focused);
				if (x != i) {
					imageViews[i].setBackgroundResource(R.drawable.page_indicator);
				}
			}
		}
	}

	// 点击图片监听，跳转
	class MyPagerTouchListner implements OnTouchListener {

		/**
		 * Touch-down position, used on ACTION_UP to tell a tap from a swipe.
		 */
		private float x, y;

		private List<Advertisement> list;

		public MyPagerTouchListner(List<Advertisement> list) {
			this.list = list;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					x = event.getX();
					y = event.getY();
					break;
				case MotionEvent.ACTION_UP:
					if (Math.abs(x - event.getX()) <= 5
							&& Math.abs(y - event.getY()) <= 5) {
						int cur = viewPager.getCurrentItem();
						int q = cur % list.size();
						Advertisement adver = list.get(q);

						if (adver.getUrl_type() == 1
								&& adver.getUrl() != null
								&& !adver.getUrl().trim().equals("")) {
							// 网页
							startActivity(new Intent(HomeActivity.this,LoadWebActivity.class)
											.putExtra("url", adver.getUrl())
											.putExtra("title", adver.getTitle()));

						} else if (adver.getUrl_type() == 2 && adver.getShopsid() != 0) {

							// 跳转到商家主页
							startActivityForResult(GoodsListActivity.getIntent(HomeActivity.this, String.valueOf(adver.getShopsid())), 2);

						} else if (adver.getUrl_type() == 0) {

						}
					}
					break;
			}

			return false;
		}
	}
	/**
	 * The plain Location callbacks are left empty; all location handling is in the AMapLocation
	 * overload below.
	 */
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
	/**
	 * Full address from the last good fix, passed to CommunityManager by setLocationInfo.
	 */
	private String myAddress;
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
        // An error code of 0 with a "desc" extra marks a good fix. The "desc" extra is split on
        // spaces and parts 0 to 2 are read; missing parts are read as empty. For example, "A B C"
        // shows "BC" as the title and stores "ABC" as the full address.
        Bundle extras = amapLocation != null ? amapLocation.getExtras() : null;
        String desc = extras != null ? (String) extras.get("desc") : null;
        if (desc != null && amapLocation.getAMapException().getErrorCode() == 0) {
            //获取位置信息
            String []strarray=Arrays.copyOf(desc.split(" "), 3);
            for (int i = 0; i < strarray.length; i++) {
                if (strarray[i] == null) strarray[i] = "";
            }
            // Only the location scope lets a fix rewrite the title and clear the scope id and
            // name; a chosen city or community stays in place.
            if(selectType == 0)
            {
                title.setText(strarray[1]+strarray[2]);
            }
            myAddress = strarray[0]+strarray[1]+strarray[2];
            myGpsAddress.setText(strarray[1]+strarray[2]);
            
            if(selectType == 0)
            {
                communityId = "";
                community = "";
            }
            // Saves the short address so that a later failed fix can still show it.
            HomeManager.setGpsInfo(this, strarray[1]+strarray[2]);
            cm.setLocation(String.valueOf(amapLocation.getLongitude()),String.valueOf(amapLocation.getLatitude()));
            // Stops updates after the first good fix, which makes each location request one-shot.
            mLocationManagerProxy.removeUpdates(this);
            mLocationManagerProxy.destroy();
            mLocationManagerProxy = LocationManagerProxy.getInstance(this);
        }
        else {
            // A failed fix shows the last saved address instead.
            myGpsAddress.setText(HomeManager.getGpsInfo(this));
            if(selectType == 0)
            {
                title.setText(HomeManager.getGpsInfo(this));
            }
            ToastShowUtil.showToast(this, "定位失败");
        }
        
        // The reverse lookup starts whenever a location object arrived, even on a failed fix, and
        // never while a lookup is still pending.
        if(locationAsyncTask == null && amapLocation != null)
        {
        	locationAsyncTask = new LocationAsyncTask(this, String.valueOf(amapLocation.getLongitude()),String.valueOf(amapLocation.getLatitude()));
        	locationAsyncTask.setOnLocationLisener(this);
        	locationAsyncTask.execute();
        }
        // getState returns the version code stored by onCheckDown, which stores the current code
        // only when the server answers "0". The check runs when nothing is stored (0) or when the
        // stored code is older than the installed one. For example, with stored 12 and installed
        // 14 it runs, and with stored 14 it is skipped. Any check still running is cancelled and
        // replaced. This test runs on every location callback.
        if(TelephoneUtil.getState(this) == 0)
        {
            if (checkDownTask != null) {
            	checkDownTask.cancel(true);
            	checkDownTask = null;
            }
            checkDownTask = new CheckDownAsyncTask(this);
            checkDownTask.setOnCheckDownListener(this);
            checkDownTask.execute();
        }
        else if(TelephoneUtil.getState(this) < Engine.getVersionCode(this)){
            if (checkDownTask != null) {
            	checkDownTask.cancel(true);
            	checkDownTask = null;
            }
            checkDownTask = new CheckDownAsyncTask(this);
            checkDownTask.setOnCheckDownListener(this);
            checkDownTask.execute();
        }
	}
	/**
	 * Only onCreate and the refresh icon call requestLocationData, so after a pause no new fix
	 * comes until the user taps refresh.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// Pausing stops updates and destroys the proxy; a new one serves the next request.
		mLocationManagerProxy.removeUpdates(this);
		mLocationManagerProxy.destroy();
		mLocationManagerProxy = LocationManagerProxy.getInstance(this);
	}
	/**
	 * This class creates no map, so these marker and info-window hooks carry no behavior.
	 */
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
		// The title bar switches between the home content and the scope panel, flipping the arrow
		// to match.
		case R.id.home_title_layout:
			if(contentScroll.getVisibility() == View.VISIBLE)
	    	{
				changeState(View.GONE, View.VISIBLE);
				titleArrow.setBackgroundResource(R.drawable.home_title_up);
	    	}
	    	else
	    	{
	    		changeState(View.VISIBLE, View.GONE);
	    		titleArrow.setBackgroundResource(R.drawable.home_title_down);
	    	}
			break;
		// A manual refresh asks the "lbs" provider with the same 30 000 ms and 15 limits, and
		// turns GPS on for it.
		case R.id.home_community_gps_notify_image:
            ToastShowUtil.showToast(this, "正在定位...");
            mLocationManagerProxy.removeUpdates(this);
            mLocationManagerProxy.requestLocationData("lbs",1000*30,15,this);
            mLocationManagerProxy.setGpsEnable(true);
            break;
		// Switches to the location scope only if it is not already active. It clears the scope id
		// and name, shows the GPS address as the title, resets the selected-community set, closes
		// the panel and reloads the ads.
		case R.id.home_community_gps_layout:
			if(selectType != 0)
			{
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
			getAdvertise(communityId);
			}
			break;
		// Editing communities needs a login; the editor's result (code 7) is not acted on in
		// onActivityResult.
		case R.id.home_edit_community:
			if(!Constance.hasLogin(this))
			{
				ToastShowUtil.showToast(this, "暂未登录");
				return;
			}
			startActivityForResult(MineCommunityActivity.getIntent(this, true,communityId), 7);
			break;
        // Switches to the city scope, taking the id from CommunityManager and the name from the
        // city row, then reloads the ads as the location case does.
        case R.id.home_community_city_layout:
        	if(selectType != 1)
        	{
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
        		getAdvertise(communityId);
        	}
        	break;
        // The chosen city comes back through onActivityResult case 3.
        case R.id.home_community_changge_city:
        	Intent intent=new Intent(this, ChooseCommunity_AfterActivity.class);
            startActivityForResult(intent, 3);
        	break;
		default:
			break;
		}
	}
	 private Set<String> sets = new HashSet<String>();
	/**
	 * Cleared only in onDestroy, since OnMearchantNewType leaves it set.
	 */
	private MerchantNewTypeAsyncTask mearchantListAsyncTask;
	@Override
	public void OnMearchantNewType(MearchantTypeBean mMearchantTypeBean) {

		// 商家列表
		if (mMearchantTypeBean != null) 
		{
			if (mMearchantTypeBean.getRes() == 0) {

				SetData(mMearchantTypeBean.getData());
				
			} else {

				SetData(null);
			}
		} 
		else
		{

			if (MyData.isCONNECTION_TIMEOUT) {

				ToastUtil.show(this, "网络请求超时，请稍后再试!");

				SetData(null);

			} else {

				SetData(null);
			}
		}
	}
	
	/**
	 * "home_community" reloads the saved communities for the current userId from the local
	 * database, and only replaces the list when rows exist. "delete_home_select_community" falls
	 * back to the location scope as the GPS row does, but leaves the panel and arrow as they are.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent != null) {
				String action = intent.getAction();
				if (action != null) {
					if ("home_community".equals(action)) {
						
						ShoppingCartDBService selectSdb = new ShoppingCartDBService(context);
			            List<MineCommunity> list = selectSdb.getAllCommunity(userId);
			            if(list != null && list.size() > 0)
			            {
			            	homeCommunityAdapter.clearData();
			            	homeCommunityAdapter.setData(list);
			            	homeCommunityAdapter.notifyDataSetChanged();
			            }
					} 
					else if("delete_home_select_community".equals(action)){
						selectType = 0;
						communityId = "";
						community = "";
						title.setText(myGpsAddress.getText().toString().trim());
						myGpsImage.setBackgroundResource(R.drawable.icon_sa_checked);
						changCityImage.setBackgroundResource(R.drawable.icon_sa_unchecked);
						homeCommunityAdapter.clearSet();
						homeCommunityAdapter.notifyDataSetChanged();
						getAdvertise(communityId);
					}
				}
			}
		}
	};
	/**
	 * First argument sets the home content's visibility, the second the scope panel's; callers
	 * always pass one VISIBLE and one GONE.
	 */
	private void changeState(int content,int cummnity)
	{
		contentScroll.setVisibility(content);
		cummnityScroll.setVisibility(cummnity);
	}
	/**
	 * Cancels the pending requests this screen tracks, so their callbacks do not reach a destroyed
	 * screen.
	 */
	@Override
	protected void onDestroy() {
		
        if (advertiseBannerTask != null) {
        	advertiseBannerTask.cancel(true);
        	advertiseBannerTask = null;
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
        if (systemTimeTask != null) {
        	systemTimeTask.cancel(true);
        	systemTimeTask = null;
        }
        // The timer is stopped before queued TITLE_CHANGE messages are removed, so no new tick can
        // refill the queue and move a destroyed pager.
        if (timer != null) {
        	timer.cancel();
        	timer = null;
        }
        handler.removeMessages(TITLE_CHANGE);
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(receiver);
		super.onDestroy();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		
		if(!homeCommunityAdapter.getSets().contains(homeCommunityAdapter.getItem(position).getCommunityid()))
		{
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
		getAdvertise(communityId);
		}
	}
	private AlertDialog myHintLoginDialog;  //提示需要登录dialog
	/**
	 * Builds a new dialog on each call. show() comes before setContentView because the window must
	 * exist before its content is replaced with the custom layout. "Go login" opens LoginActivity
	 * with request 6, which onActivityResult continues. Back and outside taps cannot dismiss it.
	 */
	protected void loginDialog()
	{
		myHintLoginDialog = (new AlertDialog.Builder(this)).create();
		myHintLoginDialog.show();
		myHintLoginDialog.getWindow().setContentView(R.layout.hint_login_dialog);
		myHintLoginDialog.getWindow().findViewById(R.id.gologinbutton)
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									myHintLoginDialog.dismiss();
									Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
									startActivityForResult(intent, 6);
								}
							});
		myHintLoginDialog.getWindow().findViewById(R.id.iknowbutton)
							.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									myHintLoginDialog.dismiss();
								}
							});
		myHintLoginDialog.setCancelable(false);
	}
	private AdvertiseListAsyncTask advertiseBannerTask;
	/**
	 * The field is cleared first so the next getAdvertise call can request again. Only a
	 * successful, non-empty list rebuilds the banner; anything else keeps the current pages.
	 */
	@Override
	public void OnAdvertiserBanner(AdvertiseList advertiseList) {
			// advertise
		if (advertiseBannerTask != null) {
			advertiseBannerTask.cancel(true);
			advertiseBannerTask = null;
		}
			if (advertiseList != null) {
				if (advertiseList.getRes() == 0) {
					if (advertiseList.getData() != null
							&& advertiseList.getData().size() > 0) {

						initViewpager(advertiseList.getData());

					} else {

						
					}
				} else {

				
				}

			} else {

			
			}
	}
	private AdvertiseListAsyncTask advertiseRecommendTask;
	/**
	 * Same flow as the banner callback, but a successful, non-empty list refills the bottom
	 * gallery.
	 */
	@Override
	public void OnAdvertiserRecommend(AdvertiseList advertiseList) {
		
		if (advertiseRecommendTask != null) {
			advertiseRecommendTask.cancel(true);
			advertiseRecommendTask = null;
		}
		if (advertiseList != null) {
			if (advertiseList.getRes() == 0) {
				if (advertiseList.getData() != null
						&& advertiseList.getData().size() > 0) {
					initGallery(advertiseList.getData());

				} else {

				}
			} else {

			}

		} else {

		}		
		
	}
	private LocationAsyncTask locationAsyncTask;
	/**
	 * Frees the field before applying the result, so the next location callback can start another
	 * lookup; a null result is handled in setLocationInfo.
	 */
	@Override
	public void OnLocation(LocationBean mLocationBean) {
		if (locationAsyncTask != null) {
			locationAsyncTask.cancel(true);
			locationAsyncTask = null;
		}
		setLocationInfo(mLocationBean);
	}
	
	private LoginManager manager;
	private String userId;
	//异步任务
    private MineCommunityTask mineCommunityTask;
    /**
     * Called on every resume; a request still pending is not duplicated.
     */
    public void getMineCommunity(){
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
        homeCommunityAdapter.getData().clear();
        if (response != null) {
            if ("0".equals(response.getRes())) {
                if (response.getData() != null
                        && response.getData().size() > 0) {
                	homeCommunityAdapter.getData().clear();
                	homeCommunityAdapter.getData().addAll(response.getData());
                    int netData = response.getData().size();
                    for(int i = 0 ; i < response.getData().size() ; i++)
                    {
                		ShoppingCartDBService deleteSdb = new ShoppingCartDBService(this);
                		deleteSdb.deleteCommunity(userId,response.getData().get(i).getCommunityid());
                    }
                    for(int i = 0 ; i < response.getData().size() ; i++)
                    {
                		ShoppingCartDBService insertSdb = new ShoppingCartDBService(this);
                		insertSdb.insertCommunityData(userId,response.getData().get(i));
                    }
                } else {

                }
            } else {
            	ShoppingCartDBService selectSdb = new ShoppingCartDBService(this);
	            List<MineCommunity> list = selectSdb.getAllCommunity(userId);
	            if(list != null && list.size() > 0)
	            {
	            	homeCommunityAdapter.clearData();
	            	homeCommunityAdapter.setData(list);
	            }
            }
        } else {
        	ShoppingCartDBService selectSdb = new ShoppingCartDBService(this);
            List<MineCommunity> list = selectSdb.getAllCommunity(userId);
            if(list != null && list.size() > 0)
            {
            	homeCommunityAdapter.clearData();
            	homeCommunityAdapter.setData(list);
            }
        }
        
        homeCommunityAdapter.notifyDataSetChanged();
        // The list sits inside a scroll view, so its height is set from its rows after the data
        // changes, so that every row shows.
        ListViewHeightUtil.setListViewHeightBasedOnChildren(mListView);
        homeCommunityAdapter.notifyDataSetChanged();
	}
	private CheckDownAsyncTask checkDownTask;
	
	@Override
	public void onCheckDown(DeviceInfoResponse response) {
        if (checkDownTask != null) {
        	checkDownTask.cancel(true);
        	checkDownTask = null;
        }
        if (response != null) {
            if ("0".equals(response.getRes())) {
				TelephoneUtil.saveState(this, Engine.getVersionCode(this));
            }
            else if ("1".equals(response.getRes())) {
            }
            else {
            }
        } else {
        }
	}
	private CheckUrlAsyncTask checkUrlTask;
	@Override
	public void onCheckUrl(CheckUrlResponse response) {
        if (checkUrlTask != null) {
        	checkUrlTask.cancel(true);
        	checkUrlTask = null;
        }
        if (response != null) {
            if (response.getRes() == 0) {
                if (response.getData() != null ) {
                	manager.setCheckUrl(response.getData().getWeb_login_url());
                }
            }
        }
	}
	private SystemTimeAsyncTask systemTimeTask;
	@Override
	public void onSystemTime(SystemTimeResponse response) {
        if (systemTimeTask != null) {
        	systemTimeTask.cancel(true);
        	systemTimeTask = null;
        }
        if (response != null) {
        	if(response.getRes() == 0) {
        		long time = Long.parseLong(response.getData().getTimestamp());
        	}
        }
	}
}
