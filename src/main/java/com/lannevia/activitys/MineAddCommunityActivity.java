/*
 * Lets the user pick a city, then a district, then a street from lists loaded from the server, and
 * add the chosen street as one of their communities. Loading starts from the city stored in
 * CommunityManager. Each address response either fills the district list, then automatically
 * requests the streets of its first district, or fills the street list. Tapping a street, or
 * pressing the add button with streets selected, sends an add request. On success the address goes
 * back to the caller with RESULT_OK and the screen closes. The two task fields limit this screen
 * to one pending address load and one pending add request.
 */
package com.lannevia.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lannevia.adapters.MerchantAddressDistrictAdapter;
import com.lannevia.adapters.MerchantAddressStreetAdapter;
import com.lannevia.beans.MearchantAddress;
import com.lannevia.beans.MearchantAddressData;
import com.lannevia.beans.MineAddCommunityResponse;
import com.lannevia.drivserver.DrivServerContents;
import com.lannevia.drivserver.DrivServerCustomID;
import com.lannevia.drivserver.DrivServerTheme;
import com.lannevia.drivserver.DrivServerUpdata;
import com.lannevia.service.CommunityManager;
import com.lannevia.task.MerchantAddressAsyncTask;
import com.lannevia.task.MineAddCommunityTask;
import com.lannevia.utils.ToastShowUtil;

public class MineAddCommunityActivity extends Activity implements
		AdapterView.OnItemClickListener, MerchantAddressAsyncTask.OnAddressListener,
		MineAddCommunityTask.OnMineAddCommunityListener, View.OnClickListener {

	/**
	 * Request code for the city chooser, matched in onActivityResult.
	 */
	private static final int ISSELECTCITY = 1; 
	private TextView changeCytyText;
	private Button addBtn;
	/**
	 * Current city, first taken from CommunityManager in initView and replaced when a city is
	 * chosen in onActivityResult.
	 */
	private String cityId;
	private String cityName;

	private TextView cityText;
	private ListView districtListview;
	private ListView streetListview;
	private MerchantAddressStreetAdapter addressStreetAdapter;
	private MerchantAddressDistrictAdapter addressDistrictAdapter;
	/**
	 * Non-null while an address load is pending; loadAddress drops new loads until getAddress, a
	 * district tap or onDestroy cancels and clears it.
	 */
	private MerchantAddressAsyncTask addressTask;
	/**
	 * Non-null while an add request is pending; sendMindCommunity ignores calls until
	 * onMineAddCommunity or onDestroy clears it.
	 */
	private MineAddCommunityTask addCommunityTask;

	private CommunityManager cm;

	private DrivServerTheme drivs;
	private DrivServerUpdata drivupda;

	/**
	 * Builds the launch intent; no extras are needed because the starting city comes from
	 * CommunityManager.
	 */
	public static Intent getIntent(Context context) {
		Intent intent = new Intent(context, MineAddCommunityActivity.class);

		return intent;

	}

	/**
	 * init must run before setListener and initView, because both use the views and the
	 * CommunityManager that init creates.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_add_community);
		drivs = new DrivServerTheme(this);
		drivupda = new DrivServerUpdata(this);
		init();

		setListener();
		initView();
	}

	private void init() {
		addBtn = (Button) findViewById(R.id.add_community);
		cityText = (TextView) findViewById(R.id.home_community_city);
		changeCytyText = (TextView) findViewById(R.id.home_community_changge_city);
		districtListview = (ListView) findViewById(R.id.address_district_listview);
		streetListview = (ListView) findViewById(R.id.address_street_listview);
		// Underlines the change-city text so it reads as a link.
		changeCytyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		addressDistrictAdapter = new MerchantAddressDistrictAdapter(this);
		districtListview.setAdapter(addressDistrictAdapter);
		addressStreetAdapter = new MerchantAddressStreetAdapter(this);
		streetListview.setAdapter(addressStreetAdapter);

		cm = new CommunityManager(this);

	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Reports this page's URL each time the screen stops.
		drivupda.drivUpadta(DrivServerCustomID.PAGE_ADDCOMMUNITY_URL);
	}

	private void setListener() {
		districtListview.setOnItemClickListener(this);
		streetListview.setOnItemClickListener(this);
		addBtn.setOnClickListener(this);
		changeCytyText.setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	private void initView() {
		// Starts from the stored GPS city; the first argument "2" makes getAddress put the
		// response into the district list.
		cityId = cm.getGpsId();
		cityName = cm.getGpsName();
		cityText.setText(cm.getGpsName());
		loadAddress("2", cm.getGpsId(), "1", "0");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_community_changge_city:
			Intent intent = new Intent(this, ChooseCommunity_AfterActivity.class);
			// The chosen city comes back in onActivityResult under ISSELECTCITY.
			startActivityForResult(intent, ISSELECTCITY);
			drivs.drivAction(DrivServerCustomID.PAGE_ADDCOMMUNITY_ID, DrivServerCustomID.BTN_ADDCOMMUNITY_GH,
					DrivServerCustomID.PAGE_ADDCOMMUNITY_URL, DrivServerContents.ADDCOMMUNITY_BTN_GH);
			break;
		case R.id.add_community: // 添加选中的街道
			// Walks every loaded street and sends those whose id is in the adapter's selected set;
			// sendMindCommunity starts a request only when none is pending.
			for (MearchantAddress street : addressStreetAdapter.getData()) {
				if (addressStreetAdapter.getSets().contains(street.getId())) {
					sendMindCommunity(street);
				}
			}
			break;
		
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		switch (parent.getId()) {
		case R.id.address_district_listview:

			 // Tapping the district that is already selected does nothing; any other district is
			 // marked, the street list is emptied, and its streets are requested.
			 if (!addressDistrictAdapter.getSets().contains(
			 addressDistrictAdapter.getItem(position).getId())) {
				 addressDistrictAdapter.setSets(addressDistrictAdapter.getItem(position)
				 .getId());
				 addressDistrictAdapter.notifyDataSetChanged();
				 addressStreetAdapter.clearData();
				 addressStreetAdapter.notifyDataSetChanged();
				 // The pending load is cancelled and cleared first, because loadAddress skips the
				 // new request while addressTask is non-null.
				 if (addressTask != null) {
					 addressTask.cancel(true);
					 addressTask = null;
				 }
				// The fourth argument is "1" when the district's level is "1" and "0" otherwise;
				// getAddress applies the same rule to the first district.
				if ("1".equals(addressDistrictAdapter.getItem(position).getLevel())) {
					loadAddress("3", addressDistrictAdapter.getItem(position)
							.getId(), addressDistrictAdapter.getItem(position)
							.getLevel(), "1");
				} else {
					loadAddress("3", addressDistrictAdapter.getItem(position)
							.getId(), addressDistrictAdapter.getItem(position)
							.getLevel(), "0");
					}
			}

			break;
		case R.id.address_street_listview:
			// A street tap marks the street and sends the add request at once, then reports the
			// tap with the street's id and name.
			addressStreetAdapter.setSets(addressStreetAdapter.getItem(position).getId());
			addressStreetAdapter.notifyDataSetChanged();
			sendMindCommunity(addressStreetAdapter.getItem(position));
			drivs.drivAction(true, DrivServerCustomID.PAGE_ADDCOMMUNITY_ID, DrivServerCustomID.BTN_ADDCOMMUNITY_HOTCOMMITY,
					addressStreetAdapter.getItem(position).getId(),
					DrivServerCustomID.PAGE_ADDCOMMUNITY_URL, addressStreetAdapter.getItem(position).getName());
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled chooser changes nothing; on RESULT_OK the extras "cityId" and "cityName"
		// replace the current city.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case ISSELECTCITY:
				cityId = data.getStringExtra("cityId");
				cityName = data.getStringExtra("cityName");
				cityText.setText(data.getStringExtra("cityName"));
				// Reloads the district list for the new city; like every loadAddress call, this is
				// dropped if an address load is still pending.
				loadAddress("2", cityId, "1", "0");
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Starts a MerchantAddressAsyncTask only when none is pending, otherwise the call is dropped;
	 * the result arrives in getAddress with the requested level as its type.
	 */
	public void loadAddress(String get_level, String current_cid,
			String current_level, String is_hot) {
		if (addressTask == null) {
			addressTask = new MerchantAddressAsyncTask(this, get_level,
					current_cid, current_level, is_hot);
			addressTask.setOnAddressListener(this);
			addressTask.execute();
		}
	}

	/**
	 * Sends one add request at a time; the result comes back in onMineAddCommunity together with
	 * the same address.
	 */
	public void sendMindCommunity(MearchantAddress data) {
		if (addCommunityTask == null) {
			addCommunityTask = new MineAddCommunityTask(this, data);
			addCommunityTask.setOnMineAddCommunityListener(this);
			addCommunityTask.execute();
		}

	}

	@Override
	public void getAddress(String type, MearchantAddressData data) {
		if (addressTask != null) {
			addressTask.cancel(true);
			addressTask = null;
		}
		if (data != null) {
			if (data.getData() != null && data.getData().size() > 0) {
				// Type "2" fills the district list and selects its first entry. For example, a
				// city with three districts shows all three, marks the first and requests that
				// district's streets.
				if ("2".equals(type)) {
					addressDistrictAdapter.clearData();
					addressDistrictAdapter.setData(data.getData());
					if (addressDistrictAdapter.getCount() > 0) {
						addressDistrictAdapter.setSets(addressDistrictAdapter.getItem(0)
										.getId());
						if ("1".equals(addressDistrictAdapter.getItem(0).getLevel())) {
							loadAddress("3", addressDistrictAdapter.getItem(0)
									.getId(), addressDistrictAdapter.getItem(0)
									.getLevel(), "1");
						} else {
							loadAddress("3", addressDistrictAdapter.getItem(0)
									.getId(), addressDistrictAdapter.getItem(0)
									.getLevel(), "0");
						}
					}
					addressDistrictAdapter.notifyDataSetChanged();
				} else {
					// Any other type replaces the street list.
					addressStreetAdapter.clearData();
					addressStreetAdapter.setData(data.getData());
					// a leading level-1 entry is not shown in the street list
					if ("1".equals(data.getData().get(0).getLevel())) {
						addressStreetAdapter.getData().remove(0);
					}
					addressStreetAdapter.getCount();
					addressStreetAdapter.notifyDataSetChanged();
				}
			}
		} else {
			ToastShowUtil.showToast(this, "网络不给力");
		}
	}

	@Override
	public void onMineAddCommunity(MineAddCommunityResponse response,
			MearchantAddress data) {
		// Clearing the task lets the user send another add after a failure.
		if (addCommunityTask != null) {
			addCommunityTask.cancel(true);
			addCommunityTask = null;
		}
		if (response != null) {
			// Only res "0" returns a result and closes the screen. Every other code, and any
			// unknown one, only shows a toast; for example, res "5" leaves the user on this screen
			// to pick another street.
			if ("0".equals(response.getRes())) {
				ToastShowUtil.showToast(MineAddCommunityActivity.this, "添加成功");
				Intent intent = new Intent();
				// MineCommunityActivity reads this extra back with getSerializableExtra.
				intent.putExtra("mearchantAddress", data);
				setResult(RESULT_OK, intent);
				finish();
			} else if ("1".equals(response.getRes())) {
				ToastShowUtil.showToast(MineAddCommunityActivity.this, "请登录");
			} else if ("2".equals(response.getRes())) {
				ToastShowUtil.showToast(MineAddCommunityActivity.this,
						"商圈ID不能为空");
			} else if ("3".equals(response.getRes())) {
				ToastShowUtil.showToast(MineAddCommunityActivity.this, "没有该用户");
			} else if ("4".equals(response.getRes())) {
				ToastShowUtil.showToast(MineAddCommunityActivity.this, "没有该商圈");
			} else if ("5".equals(response.getRes())) {
				ToastShowUtil.showToast(MineAddCommunityActivity.this,
						"已经添加过该商圈了");
			} else if ("6".equals(response.getRes())) {
				ToastShowUtil.showToast(MineAddCommunityActivity.this,
						"添加商圈已经超过限额");
			} else if ("7".equals(response.getRes())) {
				ToastShowUtil.showToast(MineAddCommunityActivity.this,
						"添加商圈失败");
			} else {
				ToastShowUtil.showToast(MineAddCommunityActivity.this,
						"添加商圈失败");
			}
		} else {
			ToastShowUtil.showToast(MineAddCommunityActivity.this, "网络不给力");
		}

	}

	public void back_onClick(View v) {
		
		// Reports the back tap before closing.
		drivs.drivAction(DrivServerCustomID.PAGE_ADDCOMMUNITY_ID, DrivServerCustomID.BTN_ADDCOMMUNITY_BACK,
				DrivServerCustomID.PAGE_ADDCOMMUNITY_URL, DrivServerContents.ADDCOMMUNITY_BTN_BACK);
		finish();
	}

	@Override
	public void onDestroy() {
		// Cancels any pending load or add request before the activity is torn down.
		if (addressTask != null) {
			addressTask.cancel(true);
			addressTask = null;
		}
		if (addCommunityTask != null) {
			addCommunityTask.cancel(true);
			addCommunityTask = null;
		}

		super.onDestroy();
	}


}
