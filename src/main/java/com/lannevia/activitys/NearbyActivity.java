/*
 * Shows one page of merchants from the "data" intent list as map markers, ten at a time, together
 * with the user's own location from the AMap location service. onCreate reads the list and the
 * type id, then init wires up the map, its UI settings and its listeners, and setUpMap draws page
 * 0. The Previous and Next buttons change pageIndex and redraw through showMarker. Each marker's
 * snippet holds the merchant's index in mDataList, and onInfoWindowClick parses it back to open
 * either the shop detail or the goods list. The map starts and stops the location proxy through
 * activate and deactivate.
 */
package com.lannevia.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.lannevia.beans.MearchantListDataBean;
import com.lannevia.beans.Nearby;

import java.util.ArrayList;
import java.util.List;

public class NearbyActivity extends BaseActivity implements LocationSource, AMapLocationListener, AMap.OnMarkerClickListener, AMap.InfoWindowAdapter , AMap.OnInfoWindowClickListener{
	private TextView tvCurrentCount; // 商家数量
	private MapView mapView;
	private AMap aMap;
	private UiSettings mUiSettings;// 定义一个UiSettings对象;
	private LocationSource.OnLocationChangedListener mListener;
	private LocationManagerProxy aMapManager;
	private AMapLocation myLocation;// 自己当前位置；
	
	private List<MearchantListDataBean> mDataList ;
	private String typeId;// 商家类型ID
	private boolean isLocationed = false; // 是否定位过
	private List<Nearby> nearbyList = new ArrayList<Nearby>();
	// 分页查看
	private static final int COUNT = 10;
	/**
	 * Current page shown on the map; only btnPrevious and btnNext change it, each just before a
	 * redraw.
	 */
	private int pageIndex = 0; // 第几页 从0 开始
	private int pageCount = 20;
	private int totalPage = 0; // 所有的页数
	private int totalCount = 0; // 总的商家数量
	
	
	long waitTime = 2000;
	long touchTime = 0;
	
	private static final int GOODSLIST = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearby);
		// The list comes from the launching intent; init and setUpMap read its size, so the intent
		// must supply it.
		mDataList = (List<MearchantListDataBean>) this.getIntent().getSerializableExtra("data");
		typeId = getIntent().getStringExtra("typeId");
		TextView tv = (TextView) this.findViewById(R.id.title_font);
		tv.setText(getIntent().getStringExtra("Names"));
		mapView = (MapView) findViewById(R.id.map);
		tvCurrentCount = (TextView) findViewById(R.id.tv_store_sphere);
		// MapView must receive the activity's lifecycle calls; this call and those in onResume,
		// onPause, onSaveInstanceState and onDestroy forward them.
		mapView.onCreate(savedInstanceState);// 此方法必须重写
		init();
	}

	private void init() {
		// Next is enabled only when a second page exists; for example, 10 merchants fit on one
		// page, while 11 enable the button.
		if (mDataList.size() > COUNT) {
			findViewById(R.id.btn_map_next).setEnabled(true);
		} else {
			findViewById(R.id.btn_map_next).setEnabled(false);
		}
		// The map is fetched and styled once; later calls reuse aMap.
		if (aMap == null) {
			aMap = mapView.getMap();
			mUiSettings = aMap.getUiSettings();
			setUpMap();
		}
		if (mUiSettings != null) {
			mUiSettings.setScaleControlsEnabled(true);
			mUiSettings.setCompassEnabled(true);// 指南针
			aMap.setLocationSource(this);// 设置定位监听
			mUiSettings.setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
			mUiSettings.setZoomControlsEnabled(false);// 缩放按钮
			aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
			aMap.setOnMarkerClickListener(this);// 添加点击marker监听事件
			aMap.setOnInfoWindowClickListener(this);// 添加点击infowindow监听事件
			aMap.setInfoWindowAdapter(this);
		}

	}

	private void setUpMap() {
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location));// 设置小蓝点的图标
		myLocationStyle.strokeWidth(0);// 设置圆形的边框粗细
		aMap.setMyLocationStyle(myLocationStyle);
		aMap.setLocationSource(this);
		aMap.setMyLocationEnabled(true);// 设置为
										// true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		if (mDataList != null && mDataList.size() > 0) {
			// The first page is drawn at startup only when the list is not empty.
			showMarker(pageIndex);
		}
	}
	/**
	 * 配置要标记的商家
	 * 
	 * @param index 页码，从0开始
	 */
	private void showMarker(int index) {
		// Removes the previous page's markers before adding the new ones. The loop ends at
		// min(size, (index+1)*COUNT): with 25 merchants, page 1 covers i = 10..19 because 25 − 20
		// > 0, and page 2 covers i = 20..24 because 25 − 30 is negative.
		aMap.clear();
		for (int i = index * COUNT; i < (mDataList.size() - (index + 1) * COUNT > 0 ? (index + 1) * COUNT
				: mDataList.size()); i++) {
			
			MearchantListDataBean data = mDataList.get(i);	
			// Entries missing a coordinate are skipped.
			if (data.getLatitude() != null && data.getLongitude() != null) {
				Double latitude = Double.valueOf(data.getLatitude()), longitude = Double.valueOf(data.getLongitude());
				MarkerOptions option = new MarkerOptions();
				option = option.position(
						new LatLng(Double.parseDouble(data.getLatitude()), Double.parseDouble(data.getLongitude())));
				option.title(data.getShopsname());
				// The snippet stores the list index as text; onInfoWindowClick parses it back to
				// find the merchant, so the snippet must stay numeric.
				option.snippet(String.valueOf(i));
				// The icon is chosen by the merchant type id of the whole page; types "1" and "13"
				// share one drawable, and a type id not listed here sets no icon at all.
				if ("0".equals(typeId)) {// 全部
					option.icon(BitmapDescriptorFactory.fromResource(
							R.drawable.location_marker));
					} else if ("13".equals(typeId)) {// 外卖 
					option.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_waimai));
					} else if ("1".equals(typeId)) {// 外卖 
						option.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_waimai));
					} else if ("2".equals(typeId)) {// 百货
						option.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_baihuo));
					} else if ("16".equals(typeId)) {// 丽人
						option.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_liren));
					} else if ("3".equals(typeId)) {// 生活服务
						option.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_shenghuofuwu));
					} else if ("14".equals(typeId)) {//体育运动
						option.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_yundong));
					} else if ("15".equals(typeId)) {//家政维修
						option.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_jiazhengweixiu));
					} else if ("17".equals(typeId)) {//其它
						option.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_qita));
					} else if ("24".equals(typeId)) {//便利店
						option.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_bianlidian));
					} else if ("40".equals(typeId)) {//烘焙
						option.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_hongpei));
					} else if ("26".equals(typeId)) {//洗衣
						option.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_xiyi));
					} else if ("20".equals(typeId)) {//水电
						option.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_shuidian));
					} else if ("30".equals(typeId)) {//果蔬
						option.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_guoshu));
					} else if ("36".equals(typeId)) {//家政
						option.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_jiazheng));
					} else if ("42".equals(typeId)) {//特色
						option.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_tese));
					} else if ("22".equals(typeId)) {// 粮油
						option.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_liangyou));
					}
				aMap.addMarker(option);
			}
		}
		mDataList.size();
	}
	public void btnPrevious(View v) {
		// Going back always leaves a later page, so Next is enabled again; Previous is turned off
		// once page 0 is reached.
		findViewById(R.id.btn_map_next).setEnabled(true);
		pageIndex--;
		if (pageIndex == 0) {
			findViewById(R.id.btn_map_previous).setEnabled(false);
		} else {
			findViewById(R.id.btn_map_previous).setEnabled(true);
		}
		showMarker(pageIndex);
	}

	public void btnNext(View v) {
		findViewById(R.id.btn_map_previous).setEnabled(true);
		pageIndex++;
		// Next stays enabled while items exist beyond the new page; with 25 merchants, moving to
		// page 1 keeps it on (25 > 20), and moving to page 2 turns it off (25 > 30 is false).
		if (mDataList.size() > (pageIndex + 1) * COUNT) {
			findViewById(R.id.btn_map_next).setEnabled(true);
		} else {
			findViewById(R.id.btn_map_next).setEnabled(false);
		}
		showMarker(pageIndex);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		// Clearing the flag makes the first fix after each resume move the camera again.
		isLocationed = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// Stops location updates while the screen is hidden; the map calls activate again when it
		// needs location.
		deactivate();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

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

	@Override
	public boolean onMarkerClick(Marker arg0) {
		// Returning false lets the map carry out its default marker click handling.
		return false;
	}

	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		// Ignores a null fix or one that carries a nonzero error code, so on failure neither the
		// blue dot nor the camera moves.
		if (aLocation == null || (aLocation.getAMapException() != null
				&& aLocation.getAMapException().getErrorCode() != 0)) {
			return;
		}
		// mListener is null between deactivate and activate, so fixes that arrive then are neither
		// forwarded nor stored.
		if (mListener != null) {
			mListener.onLocationChanged(aLocation);// 显示系统小蓝点
			myLocation = aLocation;
		}
		double altitude = aLocation.getAltitude();
		double longitude = aLocation.getLongitude();// 经度
		double latitude = aLocation.getLatitude(); // 纬度
		// Centres the camera at zoom 14 only on the first fix since the last resume, and only when
		// there are merchants to show.
		if (!isLocationed && mDataList.size() > 0) {
			// 首次定位时移动到当前位置
			LatLng latLng = new LatLng(latitude, longitude);
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
		}
		isLocationed = true;
	}

	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		mListener = listener;
		// The proxy is created once per activation; deactivate sets it to null so the next
		// activate makes a fresh one, requesting "lbs" updates every 2000 ms or 10 m.
		if (aMapManager == null) {
			aMapManager = LocationManagerProxy.getInstance(this);
			/*
			 * 第一个参数是定位provider，第二个参数是时间间隔，单位毫秒，第三个参数距离间隔单位是米，第四个参数是定位监听者
			 */
			aMapManager.requestLocationUpdates("lbs", 2000, 10, this);
		}
	}

	@Override
	public void deactivate() {
		mListener = null;
		if (aMapManager != null) {
			aMapManager.removeUpdates(this);
			// After this listener is removed, the proxy is released and the field is cleared.
			aMapManager.destory();
		}
		aMapManager = null;
	}

	@Override
	public View getInfoContents(Marker marker) {
		// Both info window callbacks inflate their own layout and fill in the title through
		// render.
		View infoContent = getLayoutInflater().inflate(R.layout.custom_info_contents, null);
		render(marker, infoContent);
		return infoContent;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		View infoWindow = getLayoutInflater().inflate(R.layout.custom_info_window, null);
		render(marker, infoWindow);
		return infoWindow;
	}
	@Override
	public void onInfoWindowClick(Marker marker) {
		int index = Integer.valueOf(marker.getSnippet());
		MearchantListDataBean nearby = mDataList.get(index);
		// An is_goods value of "0" opens the shop detail; any other value opens the goods list and
		// waits for its result.
		if ("0".equals(nearby.getIs_goods())) {
			Intent intent = new Intent(NearbyActivity.this,ShopDetailActivity.class);
			intent.putExtra("shopIds", nearby.getId());
			startActivity(intent);
		}else {
			startActivityForResult(GoodsListActivity.getIntent(NearbyActivity.this, nearby.getId()), GOODSLIST);
		}
	}
	@Override
	protected void onActivityResult(int requestCode,  final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When the goods list ends with RESULT_OK, that result is passed on to this screen's
		// caller and the map screen closes too.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case GOODSLIST:
					setResult(RESULT_OK);
					finish();
					break;
			}
		}
	}
	/**
	 * 自定义infowindow窗口
	 */
	public void render(Marker marker, View view) {
		String title = marker.getTitle();
		TextView titleUi = ((TextView) view.findViewById(R.id.title));
		// Titles are shown in black at text size 18; a marker without a title gets empty text.
		if (title != null) {
			SpannableString titleText = new SpannableString(title);
			titleText.setSpan(new ForegroundColorSpan(Color.BLACK), 0, titleText.length(), 0);
			titleUi.setTextSize(18);
			titleUi.setText(titleText);

		} else {
			titleUi.setText("");
		}
	}

	public void back_onClick(View v) {
		finish();
	}

}
