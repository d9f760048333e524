/*
 * Screen for adding a shipping address: it collects recipient name, phone, gender, door number, an
 * area and a place with coordinates, then submits them on a background task. The area comes from
 * the static MyData fields, which are re-read after the area picker returns. The place text and
 * lat/lng come from either the map picker result or a one-shot AMap location fix. Phone
 * suggestions come from the static list in ShippingAddressesListActivity, deduplicated and cut to
 * three. On save the fields are validated in order; a server reply of "0" sets RESULT_OK and
 * leaves the screen.
 */
package com.lannevia.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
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
import com.lannevia.beans.LocationBean;
import com.lannevia.drivserver.DrivServerContents;
import com.lannevia.drivserver.DrivServerCustomID;
import com.lannevia.drivserver.DrivServerTheme;
import com.lannevia.drivserver.DrivServerUpdata;
import com.lannevia.model.MyData;
import com.lannevia.service.ShopAddressHttpService;
import com.lannevia.task.LocationAsyncTask;
import com.lannevia.utils.Constance;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.LogInfo;
import com.lannevia.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 添加地址页面
 * 
 */
public class AddShippingAddressesActivity extends Base1Activity implements View.OnClickListener ,LocationAsyncTask.OnLocationLisener,AMapLocationListener {
	private RelativeLayout choose_relativelayout;
	private TextView com_text;
	private TextView tv;
	private EditText code_edit;
	private EditText name_eEditText;
	/**
	 * Stays 0 unless a radio button is checked; 1 for xb_nan, 2 for xb_nv, sent as-is with the
	 * address.
	 */
	private int sex;
	private RadioButton xb_nan, xb_nv;

	private TextView tv_add_save;
	private AutoCompleteTextView phone_eEditText;
	// 已登录为1，未登录为2
	private int type;

	private TextView code_address_new;
	/**
	 * Request code for the map picker, kept apart from the request code 1 used for the area
	 * picker.
	 */
	private static final int ADDRESS_OK = 114;
	private ImageView addressLocationIcon;
	private RelativeLayout rl_address_map;

	/**
	 * Both stay 0.0 until a map result or a location fix sets them.
	 */
	private double lat, lng;
	/**
	 * Null until the location icon is first tapped, which is why onPause checks it before use.
	 */
	private LocationManagerProxy mLocationManagerProxy;
	
	 private Dialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addshippingaddress);
		drivs = new DrivServerTheme(this);
		drivupda = new DrivServerUpdata(this);
		  // initView iterates spho, so these must be assigned before it runs; sphone is only
		  // logged.
		  sphone = ShippingAddressesListActivity.maphone;
		  spho = ShippingAddressesListActivity.pho;
		 LogInfo.log("wwn", "s"+sphone);
		initView();
		if (Constance.hasLogin(this)) {
			type = 1;
		} else {
			type = 2;
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops location callbacks while the screen is not in front; a later icon tap gets a fresh
		// instance through getInstance.
		if (mLocationManagerProxy != null) {
			mLocationManagerProxy.removeUpdates(this);
			mLocationManagerProxy.destroy();
		}
	}
	
	
	@Override
	protected void onStop() {
		super.onStop();
		drivupda.drivUpadta(DrivServerCustomID.PAGE_ADDRECEIVADDRESS_URL);
	}

	/** 初始化组件 */
	public void initView() {
		choose_relativelayout = (RelativeLayout) this
				.findViewById(R.id.choose_relativelayout);
		code_edit = (EditText) this.findViewById(R.id.code_edit);
		tv_add_save = (TextView) this.findViewById(R.id.tv_add_save);
		tv_add_save.setOnClickListener(this);
		choose_relativelayout.setOnClickListener(this);
		com_text = (TextView) this.findViewById(R.id.com_text);
		// When all three area parts are empty the concatenation is "" and the placeholder text is
		// shown instead.
		String text = MyData.sheng + MyData.shi + MyData.qu;
		if (text.equals("")) {
			com_text.setText("选择社区");
		} else {
			com_text.setText(text);
		}
		name_eEditText = (EditText) this.findViewById(R.id.add_address_name_edit);
		RadioGroup zex_rdg = (RadioGroup) this.findViewById(R.id.sex_rdg);
		 xb_nan = (RadioButton) this.findViewById(R.id.xb_nan);
		 xb_nv = (RadioButton) this.findViewById(R.id.xb_nv);
		 // Reset here so a save without touching the radio group sends 0.
		 sex=0;
		zex_rdg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == xb_nan.getId()) {
					sex = 1;
				} else if (checkedId == xb_nv.getId()) {
					sex = 2;
				}
			}
		});
		rl_address_map = (RelativeLayout) findViewById(R.id.rl_address_map);
		 code_address_new = (TextView) findViewById(R.id.code_address_new);
		rl_address_map.setOnClickListener(this);
		phone_eEditText = (AutoCompleteTextView) this
				.findViewById(R.id.add_address_phone_edit);
		 addressLocationIcon = (ImageView) findViewById(R.id.address_location_icon);
		 addressLocationIcon.setOnClickListener(this);
			// A threshold of 1 shows suggestions after the first typed character.
			phone_eEditText.setThreshold(1);
		 
		 // 去除重复的电话号码
		 for (int i = 0; i < spho.size(); i++) {
			 LogInfo.log("wwn", i +"集合");
			 for (int j = spho.size()-1; j > i; j--) {
			        if (spho.get(j).equals(spho.get(i))) {
			        	spho.remove(j);
			      }
			  }
			}
		 LogInfo.log("wwn", spho +"集合");

		 // Only the first three numbers are offered; a list of exactly three takes the else branch
		 // with the same result.
		 if(spho.size()>3){
			 List<String> phoneold = new ArrayList<String>();
			 phoneold.add(spho.get(0));
			 phoneold.add(spho.get(1));
			 phoneold.add(spho.get(2));
			    arrays =phoneold.toArray(new String[phoneold.size()]);
			    LogInfo.log("wwn", arrays +"3ge");
			    
		 }else{
			 arrays =spho.toArray(new String[spho.size()]);
			 LogInfo.log("wwn", arrays +"1ge");
		 }
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
		R.layout.activity_auto_complete_new_style,
					arrays);
			phone_eEditText.setAdapter(arrayAdapter);
	// Showing the dropdown on focus lists the saved numbers before anything is typed.
	phone_eEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					AutoCompleteTextView textView = (AutoCompleteTextView) v;
					if (hasFocus) {
						textView.showDropDown();
					}

				}
			});

	}
	/**
	 * Assigned by reference from ShippingAddressesListActivity.pho, so the deduplication in
	 * initView changes that shared list too.
	 */
	private List<String>spho;
	private Map<String, Integer> sphone;
	private String arrays[];
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.tv_add_save:

			String addressString = code_address_new.getText().toString().trim();
			String codeString = code_edit.getText().toString().trim();
			String shouhuiren = name_eEditText.getText().toString().trim();
			String dianhua = phone_eEditText.getText().toString().trim();

			// A save is accepted only once this text differs from the placeholder. That happens
			// only after a map result or a location, which are also the only places lat and lng are set.
			if (addressString.equals("请选择小区、大厦、学校")) {
				Toast.makeText(getApplicationContext(), "请选择小区、大厦、学校！", Toast.LENGTH_SHORT)
						.show();
			} else if (codeString.equals("")) {
				Toast.makeText(getApplicationContext(), "请填门牌号等详细信息！",
						Toast.LENGTH_SHORT).show();
			} else if (shouhuiren.equals("")) {
				Toast.makeText(getApplicationContext(), "请填收货人信息！", Toast.LENGTH_SHORT)
						.show();
			} else if (dianhua.equals("")) {
				Toast.makeText(getApplicationContext(), "请填收货人电话信息！",
						Toast.LENGTH_SHORT).show();
			} else if (dianhua.length() < 7 || dianhua.length() > 11) {
				Toast.makeText(getApplicationContext(), "请填正确的电话号码格式！",
						Toast.LENGTH_SHORT).show();
			} else {
				String detail_address = addressString + codeString;
				// Constructor order is type, name, phone, province, city, village, address, code,
				// tag, longitude, latitude, sex, detail_address, so code gets "", tag gets "1" and
				// codeString fills the detail_address slot.
				new ShipAddressReviewAsyncTask(type, shouhuiren, dianhua,
						MyData.sheng, MyData.shi, MyData.qu, addressString,
						"", "1",lng,lat,sex,codeString).execute();
			}

			// Recorded on every save tap, including taps rejected by validation.
			drivs.drivAction(
					DrivServerCustomID.PAGE_ADDRECEIVADDRESS_ID,
					DrivServerCustomID.BTN_ADDRECEIVADDRESS_KEEP,
					DrivServerCustomID.PAGE_ADDRECEIVADDRESS_URL,
					DrivServerContents.ADDRECEIVADDRESS_BTN_KEEP);
			break;
		case R.id.choose_relativelayout:
			// On RESULT_OK the handler re-reads the MyData fields rather than the returned intent.
			Intent i = new Intent(this, AreaShippingAddressesActivity.class);
			startActivityForResult(i, 1);
			break;

		case R.id.rl_address_map:
			startActivityForResult(new Intent(this, LocationMapActivity.class),ADDRESS_OK);
			break;
		case R.id.address_location_icon:
			// Cleared after the first successful fix, so later taps only record the analytics
			// action.
			if (falg) {
				// 定位
				ToastUtil.show(this, "正在定位...");
				mLocationManagerProxy = LocationManagerProxy.getInstance(this);
				mLocationManagerProxy.setGpsEnable(false);
				// Dropping any earlier registration first keeps repeat taps from stacking
				// listeners; the request asks the network provider for updates at 30 s and 15 m.
				mLocationManagerProxy.removeUpdates(this);
				mLocationManagerProxy.requestLocationData(
						"lbs", 30 * 1000, 15, this);
				mLocationManagerProxy.setGpsEnable(false);
			}
			drivs.drivAction(
					DrivServerCustomID.PAGE_ADDRECEIVADDRESS_ID,
					DrivServerCustomID.BTN_ADDRECEIVADDRESS_LODING,
					DrivServerCustomID.PAGE_ADDRECEIVADDRESS_URL,
					DrivServerContents.ADDRECEIVADDRESS_BTN_LODING);
			break;
		default:
			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK is ignored, so a cancelled picker leaves the fields
		// unchanged.
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case ADDRESS_OK:
				if (data != null) {
					// The map picker nests its values in a "bundle" extra under "address", "LAT"
					// and "LNG".
					String address = data.getExtras().getBundle("bundle")
							.getString("address");
                    LogInfo.log("wwn",address+"-----");
					code_address_new.setText(address);
					code_address_new.setTextColor(Color.parseColor("#666666"));
					lat = data.getExtras().getBundle("bundle").getDouble("LAT");
					lng = data.getExtras().getBundle("bundle").getDouble("LNG");

				}
			 
				break;
			case 1:// 地区选择返回
				com_text.setText(MyData.sheng + MyData.shi + MyData.qu);
				break;
			default:
				break;
			}
			break;

		default:
			break;
		}
	}

	private DrivServerTheme drivs;
	private DrivServerUpdata drivupda;


	private boolean falg=true;

	/**
	 * onDestroy(销毁)
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses a submission dialog still showing when the screen is destroyed.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * 返回事件
	 * 
	 * @param v
	 *            当前控件
	 */
	public void back_onClick(View v) {
		drivs.drivAction(
				DrivServerCustomID.PAGE_ADDRECEIVADDRESS_ID,
				DrivServerCustomID.BTN_ADDRECEIVADDRESS_BACK,
				DrivServerCustomID.PAGE_ADDRECEIVADDRESS_URL,
				DrivServerContents.ADDRECEIVADDRESS_BTN_BACK);

		finish();
	}

	/**
	 * 判断是否为数字
	 * 
	 * @param msg
	 *            传入名字如："13333333333"
	 * @return true为数字false为中文名字
	 */
	public boolean isNum(String msg) {
		// Looks only at the first character; an empty string makes charAt(0) throw
		// StringIndexOutOfBoundsException.
		char name = msg.charAt(0); // 得到一个字符
		return (Character.isDigit(name)); // 判断字符名称是否以数字
	}

	/**
	 * 判断是否为英文
	 * 
	 * @param str
	 *            传入名字如："xiaoming"
	 * @return true 是英文字母 false 是汉字或数字
	 */
	public boolean getLetter(String str) {
		boolean log = false;
		// matches needs the whole string to be ASCII letters, so "" and "ab1" both give false.
		log = str.matches("^[A-Za-z]+$");
		return log;
	}

	/**
	 * 判断是否为汉字
	 * 
	 * @param string
	 *            传入的字符串
	 * @return true 全部是汉字 false 含有非汉字字符
	 */
	private boolean isHanZi(String string) {
		// True only when the first run of characters in this range spans the whole string; ""
		// gives false because find fails.
		Pattern p_str = Pattern.compile("[\\u4e00-\\u9fa5]+");
		Matcher m = p_str.matcher(string);
		if (m.find() && m.group(0).equals(string)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Left empty; fixes are handled only in the AMapLocation callback below.
	 */
	@Override
	public void OnLocation(LocationBean mLocationBean) {
		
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
		// An error code of 0 with a "desc" extra is the success case. Anything else, including a
		// null location, shows the failure toast.
		Bundle locBundle = amapLocation != null ? amapLocation.getExtras() : null;
		String address = locBundle != null ? (String) locBundle.get("desc") : null;
		if (address != null
				&& amapLocation.getAMapException().getErrorCode() == 0) {
			falg = false;
			// With four or more space-separated parts, parts 1 to 3 are joined without spaces and
			// the rest dropped, e.g. "A B C D E" gives "BCD"; otherwise the whole text is shown.
			String[] strs = address.split(" ");
			code_address_new.setText(strs.length >= 4 ? strs[1] + strs[2] + strs[3] : address);
			code_address_new.setTextColor(Color.parseColor("#666666"));
			lat = amapLocation.getLatitude();
			lng = amapLocation.getLongitude();
			ToastUtil.show(this, "定位成功");
			addressLocationIcon
					.setImageResource(R.drawable.address_location_delete_icon);
			// One fix is enough, so updates stop and the proxy is released right after the first
			// success.
			mLocationManagerProxy.removeUpdates(this);
			mLocationManagerProxy.destroy();
		} else {
			ToastUtil.show(this, "定位失败");
		}
	
	}
	
	/**
	 * 提交收货地址
	 *
	 */
	class ShipAddressReviewAsyncTask extends AsyncTask<Void, Void, String> {
		private String _name;
		private String _phone;
		private String _province;
		private String _city;
		private String _village;
		private String _address;
		private double _longitude;
		private double _latitude;
		private int _sex;
		private String _detail_address;
		private String _code;
		private String _tag;
		private int _type;

		/**
		 * Only stores the values; the request is made in doInBackground.
		 */
		public ShipAddressReviewAsyncTask(int type, String name, String phone,
				String province, String city, String village, String address,
				String code, String tag, double longitude, double latitude, int sex, String detail_address) {
			_name = name;
			_phone = phone;
			_province = province;
			_city = city;
			_village = village;
			_address = address;
			_code = code;
			_tag = tag;
			_type = type;
			_longitude=longitude;
			_latitude=latitude;
			_sex=sex;
			_detail_address=detail_address;
		}

		@Override
		protected String doInBackground(Void... params) {
			ShopAddressHttpService sohs = new ShopAddressHttpService(
					AddShippingAddressesActivity.this);
			// Runs off the UI thread; the returned string is passed unchanged to onPostExecute.
			String res = sohs.submitReview(_type, _name, _phone, _province,
					_city, _village, _address, _code, _tag,_longitude,_latitude,_sex,_detail_address);
			return res;
		}

		@Override
		protected void onPreExecute() {
			mProgressDialog = new Dialog(AddShippingAddressesActivity.this,
					R.style.theme_dialog_alert);
			mProgressDialog.setContentView(R.layout.window_layout);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.show();
			// The network check only dismisses the dialog and shows a toast; it does not cancel
			// the task, so doInBackground still runs.
			if (!HttpTools.checkNetwork(getApplicationContext())) {
				mProgressDialog.dismiss();
				Toast.makeText(getApplicationContext(), "非常抱歉，您尚未链接网络!",
						Toast.LENGTH_SHORT).show();
			}

		}

		@Override
		protected void onPostExecute(String res) {
			mProgressDialog.dismiss();
			// "0" is the only reply treated as success; any other string is shown as the toast
			// text and the screen stays open.
			if ("0".equals(res)) {
				AddShippingAddressesActivity.this.setResult(RESULT_OK);
				AddShippingAddressesActivity.this.exit();
			} else {
				Toast.makeText(AddShippingAddressesActivity.this, res,
						Toast.LENGTH_SHORT).show();
			}
		}

	}

}
