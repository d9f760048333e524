/*
 * Edits or deletes one saved shipping address. onCreate reads the address id from the intent:
 * without a "flag" extra it fetches the address from the server and fills the form in initData,
 * otherwise setData restores values earlier parked in static MyData fields. Province, city and
 * district live in MyData, shared with AreaShippingAddressesActivity, while the map-picked address
 * and coordinates come back through onActivityResult into code_address_new, lat and lng.
 * save_onClick validates the form and submits it with ShipAddressReviewAsyncTask; the delete
 * button asks for confirmation in dialog and then runs DeleteAddressListAsyncTask. The location
 * icon either starts AMap network location, whose callback fills the detail box, or clears that
 * box, depending on falg.
 */
package com.lannevia.activitys;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.google.gson.Gson;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.LocationBean;
import com.lannevia.beans.QueRenBean;
import com.lannevia.beans.ShipListBean;
import com.lannevia.beans.ShipListDataBean;
import com.lannevia.drivserver.DrivServerContents;
import com.lannevia.drivserver.DrivServerCustomID;
import com.lannevia.drivserver.DrivServerTheme;
import com.lannevia.drivserver.DrivServerUpdata;
import com.lannevia.model.MyData;
import com.lannevia.service.ShopAddressXiuHttpService;
import com.lannevia.task.LocationAsyncTask;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.LogInfo;
import com.lannevia.utils.QHttpClient;
import com.lannevia.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *  对已存在地址进行操作页面
 */
public class AddShipping_ExitAddressesActivity extends Base1Activity implements
		View.OnClickListener, LocationAsyncTask.OnLocationLisener , AMapLocationListener{
	private RelativeLayout choose_relativelayout;
	private TextView com_text;
	private Button deleteBtn;
	private EditText address_eEditText, name_eEditText;
	private AutoCompleteTextView phone_eEditText;
	private Dialog mProgressDialog;
	/**
	 * Server id of the address being edited; it is sent with the load, save and delete requests,
	 * and delete is offered only while it is non-null.
	 */
	private String id;
	private TextView code_address_new;// 地图搜索地址
	private EditText code_edit;//输入门牌号、保安亭等
	private RadioButton xb_nan;//男
	private RadioButton xb_nv;//女
	/**
	 * 1 for male and 2 for female, set by initData and by the radio group listener; it stays 0
	 * until one of them runs and is sent as-is with the save request.
	 */
	private int sex;
	public AlertDialog myHintDialog = null;
	private ImageView addressLocationIcon;//定位图标
	private LocationManagerProxy mLocationManagerProxy;//高德定位声明
	/**
	 * True only while address_eEditText is empty: an icon tap then starts location, and while it
	 * is false a tap clears the box instead.
	 */
	private boolean falg = false;//控制焦点变化和定位时的操作
	private DrivServerTheme drivs;//行为统计
	private DrivServerUpdata drivupda;//行为统计
	/**
	 * Request code for the map picker; request code 1 is used for the area picker, and
	 * onActivityResult tells the two apart by these values.
	 */
	private static final int ADDRESS_OK = 114;
	/**
	 * Both references point at the same objects held in ShippingAddressesListActivity, so the
	 * in-place duplicate removal in initView also changes that activity's list.
	 */
	private Map<String, Integer> sphone;
	private List<String> spho;
	/**
	 * Phone suggestions for the autocomplete box, capped at the first three distinct numbers.
	 */
	private String[] arrays;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addshippingaddress_ex);
		// Must run before initView, which iterates spho to build the suggestion list.
		sphone=ShippingAddressesListActivity.maphone;//取联想数据
		spho=ShippingAddressesListActivity.pho;//取联想
		// Views must be bound first because both the network load and setData write into them.
		initView();
		drivs = new DrivServerTheme(this);
		drivupda = new DrivServerUpdata(this);
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		String Flag=intent.getStringExtra("flag");//通过上个页面传递过来flag，如果为空请求网络获得数据 不为空则赋值
		LogInfo.log("wwn", "id" + id);
		// A null flag means a fresh open, so the address is loaded by id; a non-null flag restores
		// the values saved by the area-picker click.
		if (Flag==null) {
			new AddShippingListAsyncTask(id).execute();
		}else{
		setData();
		}
		// 增加监听器
		address_eEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {							
			}	
			@Override
			public void afterTextChanged(Editable e) {
				
				// Each change first assumes text is present and shows the delete icon, then
				// switches back to location mode only when the box is empty.
				falg = false;//当输入框中有内容时  图标变为删除图标，为空时变为定位图标
				addressLocationIcon.setImageResource(R.drawable.address_location_delete_icon);
				if (e.length() == 0) {
					addressLocationIcon.setImageResource(R.drawable.address_location_icon);
					falg = true;
				}		
			}
		});
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		// 销毁定位对象
		if (mLocationManagerProxy != null) {
			mLocationManagerProxy.removeUpdates(this);
			mLocationManagerProxy.destroy();
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
		// 行为收集
		drivupda.drivUpadta(DrivServerCustomID.PAGE_EDITADDRESS_URL);	
	}
	//跳转给其设置传递来的值
	public void setData(){	
		// Restores the values the area-picker click copied into MyData, including the id, so a
		// later save or delete still targets the same address.
		id = MyData.dizhiId;
		address_eEditText.setText(MyData.xiangxix);
		name_eEditText.setText(MyData.shouhuoren);
		phone_eEditText.setText(MyData.shoudianhua);
	}
	public void initView() {
		choose_relativelayout = (RelativeLayout) findViewById(R.id.choose_relativelayout);// 选择地址
		choose_relativelayout.setOnClickListener(this);
		com_text = (TextView) findViewById(R.id.com_text);//省市区赋值
		code_edit = (EditText) findViewById(R.id.code_edit);//输入门牌号、保安亭等
		// Region label built from the shared MyData fields; the label is only replaced when the
		// joined text is non-empty.
		String text=MyData.sheng+MyData.shi+MyData.qu;//当前经纬度所在城市
		if (!text.equals("")) {
			com_text.setText(text);
		}
		deleteBtn = (Button) findViewById(R.id.deleteBtn);
		deleteBtn.setOnClickListener(this);
		code_address_new= (TextView) findViewById(R.id.code_address_new);
		code_address_new.setOnClickListener(this);
		address_eEditText = (EditText) findViewById(R.id.modification_xiangdizhi);
		name_eEditText = (EditText) findViewById(R.id.modification_name_edit);
		phone_eEditText = (AutoCompleteTextView) findViewById(R.id.modification_phone_edit);	
		// Suggestions start appearing after a single typed character.
		phone_eEditText.setThreshold(1);		
		// 去除重复的电话号码
		for(int i=0;i<spho.size();i++){
			LogInfo.log("wwn", i+"集合");
			for(int j=spho.size()-1;j>i;j--){		
				if(spho.get(j).equals(spho.get(i))){				
				   spho.remove(j);
							}
						}		
			}
		LogInfo.log("wwn", spho+"集合");
		// More than three numbers keeps only the first three; three or fewer are used whole, and
		// an empty list gives an empty adapter.
		if (spho.size()>3) {
			List<String> phoneold=new ArrayList<String>();
			phoneold.add(spho.get(0));
			phoneold.add(spho.get(1));
			phoneold.add(spho.get(2));
    		arrays = phoneold.toArray(new String[phoneold.size()]);
    		LogInfo.log("wwn", arrays+"3ge");
		}else{
			arrays=spho.toArray(new String[spho.size()]);
			LogInfo.log("wwn", arrays+"1ge");
		}		
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
		R.layout.activity_auto_complete_new_style, arrays);		
		phone_eEditText.setAdapter(arrayAdapter);
		//设置当AutoCompleteTextView 获得焦点的时候能够显示列表  
		phone_eEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
		    @Override
		    public void onFocusChange(View v, boolean hasFocus) {
		          AutoCompleteTextView view = (AutoCompleteTextView) v;  
		          if (hasFocus) {  
		            view.showDropDown(); //显示下拉列表
		        }  
		    }
		});
		addressLocationIcon = (ImageView)findViewById(R.id.address_location_icon);
		addressLocationIcon.setOnClickListener(this);
		RadioGroup zex_rdg = (RadioGroup) findViewById(R.id.sex_rdg);
		xb_nan = (RadioButton) findViewById(R.id.xb_nan);
		xb_nv = (RadioButton) findViewById(R.id.xb_nv);	
		//对第一次默认选中进行监听赋值 
		zex_rdg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {		
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId == xb_nan.getId()){
				sex = 1;
				}else if(checkedId == xb_nv.getId()){
				sex = 2;
				}
			}
		});		
	}
	//赋值
	private void initData(List<ShipListDataBean> data) {
		// Only the first element of the server list is used; its region is written back into
		// MyData so the save request and the area picker start from the loaded region.
		MyData.sheng=data.get(0).getProvince();
		MyData.shi=data.get(0).getCity();
		MyData.qu=data.get(0).getVillage();
		String text=MyData.sheng+MyData.shi+MyData.qu;//当前经纬度所在城市
		if (!text.equals("")) {
			com_text.setText(text);
		}
		com_text.setText(data.get(0).getProvince()+ data.get(0).getCity()+ data.get(0).getVillage());
		address_eEditText.setText(data.get(0).getAddress());
		name_eEditText.setText(data.get(0).getName());
		phone_eEditText.setText(data.get(0).getPhone());
		code_address_new.setText(data.get(0).getAddress());
		code_address_new.setTextColor(Color.parseColor("#666666"));
		code_edit.setText(data.get(0).getDetail_address());		
	    // Server sex arrives as a string; 1 checks the male button and any other value checks the
	    // female button.
	    sex = Integer.parseInt(data.get(0).getSex());
	    LogInfo.log("wwn", "ww"+sex);   
	    if(sex == 1){
				xb_nan.setChecked(true);			
			}else{
				xb_nv.setChecked(true);
			}
		    LogInfo.log("wwn", "lng+"+data.get(0).getLongitude());
		    LogInfo.log("wwn", "lng+"+data.get(0).getLatitude());
		    // Stored coordinates are parsed from strings and kept unless the map picker returns
		    // new ones; save_onClick sends whatever these fields hold.
		    lng=Double.parseDouble(data.get(0).getLongitude());
		    LogInfo.log("wwn", "lng+"+lng);
		    lat=Double.parseDouble(data.get(0).getLatitude());
		    LogInfo.log("wwn", "lng+"+lat);
	}
	/**
	 * Both default to 0.0 until initData or a map-picker result sets them.
	 */
	private double lat;
	private double lng;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.choose_relativelayout://最外层区域按钮
			//先把部分数据传到下一级
			MyData.xiangxix=address_eEditText.getText().toString().trim();
			MyData.shouhuoren=name_eEditText.getText().toString().trim();
			MyData.shoudianhua=phone_eEditText.getText().toString().trim();
			MyData.dizhiId=id;
			Intent intent = new Intent(this, AreaShippingAddressesActivity.class);	
			startActivityForResult(intent, 1);
			break;
		case R.id.code_address_new://地图搜索小区等
			Intent sintent=new Intent(AddShipping_ExitAddressesActivity.this, LocationMapActivity.class);	
			startActivityForResult(sintent, ADDRESS_OK);
			break;
		case R.id.address_location_icon://地址输入框定位/清除按钮
			// falg true means the box is empty, so start locating; otherwise the tap clears the
			// box.
			if (falg) {						
				ToastUtil.show(AddShipping_ExitAddressesActivity.this, "正在定位...");
				  // 初始化定位  
				  mLocationManagerProxy = LocationManagerProxy.getInstance(AddShipping_ExitAddressesActivity.this);  
				  mLocationManagerProxy.setGpsEnable(false);
				  // Dropping any earlier registration before requesting again keeps repeated taps
				  // from stacking listeners on the proxy.
				  mLocationManagerProxy.removeUpdates(this);
		          // 使用连续的定位方式获取位置
		          // 位置提供者：lbs网络定位，gps为卫星定位，provider为lbs和gps自动切换，
		          // 位置变化状态最小的间隔时间，单位为毫秒，
			      // 位置变化至少超过的距离，单位为米，amap位置变化事件集合
		          mLocationManagerProxy.requestLocationData("lbs", 30 * 1000, 15, this);  
		          //是否使用GPS定位
		          mLocationManagerProxy.setGpsEnable(false);
		          //行为收集
		          drivs.drivAction(DrivServerCustomID.PAGE_EDITADDRESS_ID,
							DrivServerCustomID.BTN_EDITADDRESS_LODING,
							DrivServerCustomID.PAGE_EDITADDRESS_URL,
							DrivServerContents.EDITADDRESS_BTN_LODING);
			}else{
				 // Clearing the text fires afterTextChanged with an empty box, which sets falg
				 // true and shows the location icon again.
				 address_eEditText.setText("");
			}					 
			break;
		case R.id.deleteBtn://删除地址
			// Without an id there is no server record to delete, so the tap does nothing.
			if (id != null) {
				dialog(id);
			}
			break;
			
		default:
			break;
		}

	}
	 @Override
     protected void onActivityResult(int requestCode, int resultCode, Intent data) {
         super.onActivityResult(requestCode, resultCode, data);
         // Cancelled or failed returns from either picker leave the form unchanged.
         if (resultCode != RESULT_OK) {//-1
             return;
         }
         switch (requestCode) {
	         case 1:// 地区选择返回
	        	 // The area picker writes the new region into MyData itself; only the label is
	        	 // refreshed here.
	        	 com_text.setText(MyData.sheng + MyData.shi + MyData.qu);
	        	 break;
	         case ADDRESS_OK:
	        	 if(null != data){
		        	 // The map picker returns a nested "bundle" carrying the address text plus LAT
		        	 // and LNG, which replace the coordinates later sent on save.
		        	 String madress=data.getExtras().getBundle("bundle").getString("address");
		        	 LogInfo.log("wwn", madress+"-----");
		        	 code_address_new.setText(madress);
		        	 code_address_new.setTextColor(Color.parseColor("#666666"));
		        	 lat=data.getExtras().getBundle("bundle").getDouble("LAT");
		        	 lng=data.getExtras().getBundle("bundle").getDouble("LNG");	
	        	 }
	             break;
         }
	 }
	/**
	 * 弹出确认框
	 */
	protected void dialog(final String id) {
		// Stored in a field so the button listeners below can dismiss it.
		myHintDialog = new AlertDialog.Builder(AddShipping_ExitAddressesActivity.this).create();
		// The custom layout is set on the window after show(), so it replaces the alert's default
		// content.
		myHintDialog.show();
		myHintDialog.getWindow().setContentView(R.layout.hint_login_dialog);
		TextView MyHintDialogTitle = (TextView) myHintDialog
				.getWindow().findViewById(R.id.hint_dialog_title);
		MyHintDialogTitle.setText("确定删除此收货地址吗?");
		Button gologinbutton = (Button) myHintDialog.getWindow()
				.findViewById(R.id.gologinbutton);
		gologinbutton.setText("确认");
		Button iknowbutton = (Button) myHintDialog.getWindow()
				.findViewById(R.id.iknowbutton);
		iknowbutton.setText("取消");
		myHintDialog.getWindow().findViewById(R.id.gologinbutton)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The dialog is dismissed before the delete request starts; the request's
						// own progress dialog then covers the wait.
						myHintDialog.dismiss();	
						new DeleteAddressListAsyncTask(id).execute();
						drivs.drivAction(DrivServerCustomID.PAGE_EDITADDRESS_ID,
								DrivServerCustomID.BTN_EDITADDRESS_DELETE,
								DrivServerCustomID.PAGE_EDITADDRESS_URL,
								DrivServerContents.EDITADDRESS_BTN_DELETE);
					}
				});
		myHintDialog.getWindow().findViewById(R.id.iknowbutton)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {	
						myHintDialog.dismiss();
					}
				});
		// Tapping outside dismisses the dialog without deleting, the same as the cancel button.
		myHintDialog.setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A request still running when the page is destroyed would leave its progress dialog
		// showing, so it is dismissed here.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
	public void back_onClick(View v){
		drivs.drivAction(DrivServerCustomID.PAGE_EDITADDRESS_ID,
				DrivServerCustomID.BTN_EDITADDRESS_BACK,
				DrivServerCustomID.PAGE_EDITADDRESS_URL,
				DrivServerContents.EDITADDRESS_BTN_BACK);
		finish();
	}
	//保存修改后的地址信息并提交
	public void save_onClick(View v) {
		// The address comes from the map label, so the prompt text still being there means no
		// place was picked.
		String addressString=code_address_new.getText().toString().trim();
		String menpaihao=code_edit.getText().toString().trim();
		String shouhuiren=name_eEditText.getText().toString().trim();
		String dianhua=phone_eEditText.getText().toString().trim();
		if (addressString.equals("请选择小区、大厦、学校")) {
			Toast.makeText(getApplicationContext(),
					"请选择小区、大厦、学校！", Toast.LENGTH_SHORT)
					.show();
		} else if (menpaihao.equals("")) {
			Toast.makeText(getApplicationContext(),
					"请填门牌号等详细信息！", Toast.LENGTH_SHORT).show();
		} else if (shouhuiren.equals("")) {
			Toast.makeText(getApplicationContext(), "请填收货人信息！",
					Toast.LENGTH_SHORT).show();
		} else if (dianhua.equals("")) {
			Toast.makeText(getApplicationContext(),
					"请填收货人电话信息！", Toast.LENGTH_SHORT)
					.show();
		//判断长度 
		} else if ((dianhua.length()>=7)&&(dianhua.length()<=11)) {
			 LogInfo.log("wwn", "id"+id);
             // The request sends an empty code, tag "2", the region from MyData and the current
             // lng, lat and sex fields.
             new ShipAddressReviewAsyncTask(id, shouhuiren, dianhua, MyData.sheng, MyData.shi, MyData.qu, addressString, "", "2", menpaihao, lng, lat , sex).execute();			
		}else{
			Toast.makeText(getApplicationContext(),
					"请填正确的电话号码格式！", Toast.LENGTH_SHORT)
					.show();
		}
		//行为收集
		drivs.drivAction(DrivServerCustomID.PAGE_EDITADDRESS_ID,
				DrivServerCustomID.BTN_EDITADDRESS_KEEP,
				DrivServerCustomID.PAGE_EDITADDRESS_URL,
				DrivServerContents.EDITADDRESS_BTN_KEEP);				
	}
	// 提交修改地址
	class ShipAddressReviewAsyncTask extends AsyncTask<Void, Void, String> {
		/**
		 * Form values are copied at click time so the background thread never touches the views.
		 */
		private String _id;
		private String _name;
		private String _phone;
		private String _province;
		private String _city;
		private String _village;
		private String _address;
		private String _code;
		private String _tag;
		private String _menpaihao;
		private double _lng;
		private double _lat;
		private int _sex;
		public ShipAddressReviewAsyncTask(String id, String name, String phone,
				String province, String city, String village, String address,
				String code, String tag,String menpaihao,double lng,double lat ,int sex) {
			_id = id;
			_name = name;
			_phone = phone;
			_province = province;
			_city = city;
			_village = village;
			_address = address;
			_code = code;
			_tag = tag;
			_menpaihao=menpaihao;
			_lng=lng;
			_lat=lat;		
			_sex=sex;
		}

		@Override
		protected String doInBackground(Void... params) {
			ShopAddressXiuHttpService sohs = new ShopAddressXiuHttpService(AddShipping_ExitAddressesActivity.this);
			// submitReview returns a status string; onPostExecute treats "0" as success and shows
			// any other value as the message text.
			String res = sohs.submitReview(_id, _name,_phone, _province,_city,
					_village, _address, _code, _tag,_menpaihao,_lng,_lat,_sex);
			return res;

		}

		@Override
		protected void onPreExecute() {
			mProgressDialog = new Dialog(AddShipping_ExitAddressesActivity.this, R.style.theme_dialog_alert);
			mProgressDialog.setContentView(R.layout.window_layout);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.show();
			//检测网络
			if (!HttpTools.checkNetwork(getApplicationContext())) {
				mProgressDialog.dismiss();
				ToastUtil.show(AddShipping_ExitAddressesActivity.this, getResources().getString(R.string.not_link_to_the_network));
			}
		}

		@Override
		protected void onPostExecute(String res) {
			mProgressDialog.dismiss();
			// Comparing on the literal also handles a null result, which takes the toast branch.
			if("0".equals(res)){
				setResult(RESULT_OK);
				exit();
			}else {
				Toast.makeText(AddShipping_ExitAddressesActivity.this,res, Toast.LENGTH_SHORT).show();
			}
		}

	}
	// 获取地址列表异步处理
	public class AddShippingListAsyncTask extends AsyncTask<Void, Void, ShipListBean> {
		private String _id;
		public AddShippingListAsyncTask(String id) {
			_id = id;
		}

		@Override
		protected ShipListBean doInBackground(Void... params) {
			// Sends "id=<id>" as the query of a GET; any exception during the request or JSON
			// parsing leaves the bean null.
			QHttpClient http = new QHttpClient();
			ShipListBean mShipListBean = null;
			String urlString="id="+_id;
			try {
				String request = http.httpGet(AppParameters.getInstance().url_getShipAddress_exitList(),urlString);
				Gson gson = new Gson();
				System.out.println(request+"------shsip");
				mShipListBean = gson.fromJson(request, ShipListBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return mShipListBean;
		}

		@Override
		protected void onPreExecute() {
			// 检测网路
			if (!HttpTools.checkNetwork(getApplicationContext())) {
				ToastUtil.show(AddShipping_ExitAddressesActivity.this, getResources().getString(R.string.not_link_to_the_network));
			}

		}

		@Override
		protected void onPostExecute(ShipListBean mShipListBean) {
			if (mShipListBean != null) {
				// res 1 marks a server-side failure; any other value is treated as success and the
				// data list goes to initData.
				if (mShipListBean.getRes() == 1) {
					ToastUtil.show(AddShipping_ExitAddressesActivity.this, getResources().getString(R.string.request_error));
				} else {
					initData(mShipListBean.getData());
				}
			} else {
				// A null bean means the request or parsing failed. The timeout flag picks the timeout
				// toast; otherwise the request error toast is shown.
				if (MyData.isCONNECTION_TIMEOUT) {
					ToastUtil.show(AddShipping_ExitAddressesActivity.this.getApplicationContext(),getResources().getString(R.string.request_timed_out));
				} else {
					ToastUtil.show(AddShipping_ExitAddressesActivity.this, getResources().getString(R.string.request_error));
				}
			}
		}
	}

	// 删除地址
	public class DeleteAddressListAsyncTask extends
			AsyncTask<Void, Void, QueRenBean> {
		private String _id;

		public DeleteAddressListAsyncTask(String id) {
			_id = id;
		}

		@Override
		protected QueRenBean doInBackground(Void... params) {
			QHttpClient http = new QHttpClient();
			QueRenBean mQueRenBean = null;
			// Uses the same "id=<id>" query as the load request, against the delete endpoint.
			String urlString="id="+_id;
			try {
				String request = http.httpGet(AppParameters.getInstance().newDeleteAddress(),urlString);
				Gson gson = new Gson();
				mQueRenBean = gson.fromJson(request, QueRenBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return mQueRenBean;
		}

		@Override
		protected void onPreExecute() {
			mProgressDialog = new Dialog(AddShipping_ExitAddressesActivity.this,R.style.theme_dialog_alert);
			mProgressDialog.setContentView(R.layout.window_layout);
			mProgressDialog.show();
			// 检测网路
			if (!HttpTools.checkNetwork(getApplicationContext())) {
				mProgressDialog.dismiss();
				ToastUtil.show(AddShipping_ExitAddressesActivity.this, getResources().getString(R.string.not_link_to_the_network));
			}

		}

		@Override
		protected void onPostExecute(QueRenBean mQueRenBean) {
			mProgressDialog.dismiss();
			if (mQueRenBean != null) {
				// res 1 means the server refused the delete; otherwise RESULT_OK is set for the
				// caller and the page closes.
				if (mQueRenBean.getRes() == 1) {
					ToastUtil.show(AddShipping_ExitAddressesActivity.this, "删除失败！");
				} else {
					// 删除成功，返回上一页
					ToastUtil.show(AddShipping_ExitAddressesActivity.this, "删除成功！");
					setResult(RESULT_OK);
	                finish();				
				}
			} else {
				// A null bean means the request or parsing failed; the shared timeout flag selects
				// the timeout message over the generic failure toast.
				if (MyData.isCONNECTION_TIMEOUT) {
					ToastUtil.show(AddShipping_ExitAddressesActivity.this
							.getApplicationContext(), getResources().getString(
							R.string.request_timed_out));
				} else {
					ToastUtil.show(AddShipping_ExitAddressesActivity.this, "删除失败！");
				}
			}
		}
	}
	
	//接收到定位回调
	@Override
	public void OnLocation(LocationBean b) {
	}
	// 高德其他定位回调
	@Override
	public void onLocationChanged(Location arg0) {
	}

	/**
	 * Provider and status callbacks come with the listener interface and ignore their arguments;
	 * only the AMapLocation overload below acts on a fix.
	 */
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
	 * A fix counts only when the result has a "desc" extra and an AMap error code of 0; any other
	 * result shows the failure toast and leaves updates running until the next success or onPause.
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {	
		// 位置变化，定位回调
		Bundle extras = amapLocation != null ? amapLocation.getExtras() : null;
		String street = extras != null ? (String) extras.get("desc") : null;
		if (street != null && amapLocation.getAMapException().getErrorCode() == 0) {
			// Set directly because the box is about to hold text, so the next icon tap clears
			// instead of locating.
			falg = false;
			// "desc" is split on spaces and parts 1 to 3 are joined, dropping the first. Example:
			// "A B C D E" becomes "BCD". With fewer than four parts the whole text is used.
			String[] strarray = street.split(" ");	
			address_eEditText.setText(strarray.length >= 4 ? strarray[1]+strarray[2]+strarray[3] : street);
			ToastUtil.show(AddShipping_ExitAddressesActivity.this, "定位成功");
			// The cursor moves to the end of the filled text so the user can keep typing.
			address_eEditText.setSelection(address_eEditText.length());
			addressLocationIcon.setImageResource(R.drawable.address_location_delete_icon);
			// 停止定位
			mLocationManagerProxy.removeUpdates(this);
			// 销毁定位对象
			mLocationManagerProxy.destroy();
		} else {
				ToastUtil.show(AddShipping_ExitAddressesActivity.this, "定位失败");
			}
		}
}
