/*
 * Shows a two-level location picker (districts, then streets) beside a grid of distance choices,
 * and passes each pick to the hosting MainActivity. onCreateView restores the earlier district and
 * street from the activity, then starts the district request. Its result arrives in getAddress,
 * which selects a district and chains the street request for it. A separate sort request fills the
 * grid through onSort. Each request task is held in a field, and a new one of that kind starts
 * only while its field is null; the field is cleared when a result arrives or the view or fragment
 * is destroyed.
 */
package com.lannevia.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lannevia.activitys.R;
import com.lannevia.adapters.AddressGridViewAdapter;
import com.lannevia.adapters.MerchantAddressDistrictAdapter;
import com.lannevia.adapters.MerchantAddressStreetAdapter;
import com.lannevia.beans.MearchantAddressData;
import com.lannevia.beans.SortDistanceBean;
import com.lannevia.beans.SortListBean;
import com.lannevia.beans.SortListDataBean;
import com.lannevia.drivserver.DrivServerCustomID;
import com.lannevia.drivserver.DrivServerTheme;
import com.lannevia.model.MyData;
import com.lannevia.service.CommunityManager;
import com.lannevia.task.MerchantAddressAsyncTask;
import com.lannevia.task.SortListDataAsyncTask;
import com.lannevia.utils.ToastShowUtil;

import java.util.ArrayList;
import java.util.List;

public class AddressFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener,
		SortListDataAsyncTask.OnSortListener, MerchantAddressAsyncTask.OnAddressListener {
	
	private LinearLayout conditionLayout;
	private ListView districtListview;
	private ListView streetListview;
	private MerchantAddressDistrictAdapter addressDistrictAdapter;
	private MerchantAddressStreetAdapter addressStreetAdapter;
	private MerchantAddressAsyncTask addressTask;
	private String addressId;
	/**
	 * District id restored from the activity. getAddress uses it to choose which district to
	 * select once the list arrives; it stays null when nothing was saved.
	 */
	private String districtId;
	private GridView addressGridview;
	private AddressGridViewAdapter addressGridViewAdapter;
	
	private CommunityManager cm;
	private MainActivity activity;
	private SortListDataAsyncTask task;
	private List<SortDistanceBean> sortDistanceList;
	private List<SortListDataBean> sortListDataList;
	private View view;
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.view = inflater.inflate(R.layout.fragment_shops_address, null);
		this.activity = (MainActivity)this.getActivity();
		this.activity.setShow(0);
		this.init();
		this.setListener();
		// Restores the selection kept in the activity, so the same district and street are marked
		// again; districtId also steers the automatic district choice in getAddress.
		if (this.activity.getDistrictAddress()!=null && !this.activity.getDistrictAddress().isEmpty()) {
			this.districtId = this.activity.getDistrictAddress();
			this.addressDistrictAdapter.setSets(this.activity.getDistrictAddress());
		}

		if (this.activity.getAddress()!=null && !this.activity.getAddress().isEmpty()) {
			this.addressStreetAdapter.setSets(this.activity.getAddress());
		}
		
		cm = new CommunityManager(getActivity());
		
		// Type "0" always shows the condition layout. Type "1" shows it only when the chosen
		// community id equals the GPS one, and any other type hides it.
		if("0".equals(activity.getType())){
			conditionLayout.setVisibility(View.VISIBLE);
		}else if("1".equals(activity.getType())){
			if (cm.getCommId().equals(cm.getGpsId())) {
				conditionLayout.setVisibility(View.VISIBLE);
			} else {
				conditionLayout.setVisibility(View.GONE);
			}
		}else{
			conditionLayout.setVisibility(View.GONE);
		}
		// The first request asks for level "2" (districts). Type "0" uses the GPS community id,
		// type "1" the chosen community, and any other type the activity's community id with
		// current level "3".
		if("0".equals(activity.getType())) {
			this.loadAddress("2",cm.getGpsId(), "1", "0");
		}else if("1".equals(activity.getType())) {
				this.loadAddress("2",cm.getCommId(), "1", "0");
		}else{
			this.loadAddress("2",this.activity.getCommunityId(), "3", "0");
		}
		this.loadAddressGridView();
		return this.view;
	}
	private void init() {
		this.conditionLayout = (LinearLayout)this.view.findViewById(R.id.address_condition_layout);
		this.districtListview = (ListView)this.view.findViewById(R.id.address_district_listview);
		this.streetListview = (ListView)this.view.findViewById(R.id.address_street_listview);
		this.addressDistrictAdapter = new MerchantAddressDistrictAdapter(this.getActivity());
		this.districtListview.setAdapter(this.addressDistrictAdapter);
		this.addressStreetAdapter = new MerchantAddressStreetAdapter(this.getActivity());
		this.streetListview.setAdapter(this.addressStreetAdapter);
		this.addressGridview=(GridView) this.view.findViewById(R.id.address_gridview);
		this.addressGridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		this.addressGridViewAdapter=new AddressGridViewAdapter(this.getActivity());
		this.addressGridview.setAdapter(this.addressGridViewAdapter);
		this.sortDistanceList=new ArrayList<SortDistanceBean>();
		this.sortListDataList=new ArrayList<SortListDataBean>();
	}
	
	private void setListener() {
		this.districtListview.setOnItemClickListener(this);
		this.streetListview.setOnItemClickListener(this);
		this.addressGridview.setOnItemClickListener(this);
	}
	
	/**
	 * Starts an address request unless addressTask is already held, in which case the call is
	 * silently dropped; callers that need a newer request to win must cancel and null the field
	 * first. The result reaches getAddress with a level: "2" fills the district list, anything
	 * else the street list.
	 */
	public void loadAddress(String level, String cid, String currentLevel, String isHot){
		if (this.addressTask == null) {
			this.addressTask = new MerchantAddressAsyncTask(this.getActivity(), level, cid, currentLevel, isHot);
			this.addressTask.setOnAddressListener(this);
			this.addressTask.execute();
		}
	}
	/**
	 * Same guard as loadAddress: while task is held, further calls do nothing until onSort clears
	 * it.
	 */
	public void loadAddressGridView(){
		if (this.task == null) {
			this.task = new SortListDataAsyncTask(this.getActivity());
			this.task.setOnSortListener(this);
			this.task.execute();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			default:
				break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
		// All three lists share this listener, so the clicked view's id picks the branch.
		switch (arg0.getId()) {
			case R.id.address_district_listview:
				// 防止重复请求
				if (this.addressDistrictAdapter.getSets().contains(this.addressDistrictAdapter.getItem(position).getId())) {
					return;
				}
				this.addressDistrictAdapter.setSets(this.addressDistrictAdapter.getItem(position).getId());
				this.addressDistrictAdapter.notifyDataSetChanged();
				// 清空之前的街道列表
				this.addressStreetAdapter.clearData();
				this.addressStreetAdapter.notifyDataSetChanged();
				// The street list was cleared above. An earlier address request still pending is
				// cancelled, so this load runs.
				if (this.addressTask != null) {
					this.addressTask.cancel(true);
					this.addressTask = null;
				}
				this.activity.setDistrictAddress(this.addressDistrictAdapter.getItem(position).getId());
				// Both branches ask for level "3", the streets of the clicked district, and pass
				// the district's own level along.
				if ("1".equals(this.addressDistrictAdapter.getItem(position).getLevel())) {
					this.loadAddress("3", this.addressDistrictAdapter.getItem(position).getId(), this.addressDistrictAdapter.getItem(position).getLevel(), "1");
				} else {
					this.loadAddress("3", this.addressDistrictAdapter.getItem(position).getId(), this.addressDistrictAdapter.getItem(position).getLevel(), "0");
				}
				break;
			case R.id.address_street_listview:
				// A street pick hands its id and name to the activity with false, then reports the
				// tap through DrivServerTheme with the same id and name.
				this.addressId = this.addressStreetAdapter.getItem(position).getId();
				this.activity.setAddress(this.addressId, this.addressStreetAdapter.getItem(position).getName(), false);
				DrivServerTheme drivServerTheme=new DrivServerTheme(this.getActivity());
		    	drivServerTheme.drivAction(true, DrivServerCustomID.PAGE_STORELIST_ID, DrivServerCustomID.BTN_STORELIST_HOTCOMMITY,this.addressStreetAdapter.getItem(position).getId(), DrivServerCustomID.PAGE_STORELIST_URL,this.addressStreetAdapter.getItem(position).getName());
				break;
				case R.id.address_gridview:
					// Grid cells have no street id, so "-1" is sent with the distance label and
					// true. The action gets the position as text, so the third cell sends "2".
					this.addressId ="-1";
					this.activity.setAddress(this.addressId, sortDistanceList.get(position).getDistance(), true);
					DrivServerTheme drivServerTheme1=new DrivServerTheme(this.getActivity());
					drivServerTheme1.drivAction(true, DrivServerCustomID.PAGE_STORELIST_ID, DrivServerCustomID.BTN_STORELIST_FUJIN,position+"", DrivServerCustomID.PAGE_STORELIST_URL,this.sortDistanceList.get(position).getDistance());
				break;
			default:
				break;
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	public void getAddress(String level, MearchantAddressData mearchantAddressData) {
		// The field must be cleared first: the district branch below calls loadAddress for
		// streets, and that call would be dropped while addressTask is still set.
		if (this.addressTask != null) {
			this.addressTask.cancel(true);
			this.addressTask = null;
		}
		// A missing or empty result leaves both lists as they were.
		if (mearchantAddressData == null || mearchantAddressData.getData() == null
				|| mearchantAddressData.getData().size()<=0) {
			return;
		}
		if ("2".equals(level)) {
			// 行政区
			this.addressDistrictAdapter.clearData();
			this.addressDistrictAdapter.setData(mearchantAddressData.getData());
			if (this.addressDistrictAdapter.getCount() > 0) {
				// Picks the restored district, else the first, and loads its streets at once, so
				// streets show without a tap. isHot is "1" only when the district's level is "1".
				int index = 0;
				// The last match wins, and with no saved district or no match index stays 0.
				// Example: districtId "12" with ids ["10","12","15"] gives index 1.
				for (int i = 0; i < this.addressDistrictAdapter.getCount(); i++) {
					if (this.districtId != null && this.districtId.equals(this.addressDistrictAdapter.getItem(i).getId())) {
						index = i;
					}
				}
				this.addressDistrictAdapter.setSets(this.addressDistrictAdapter.getItem(index).getId());
				if ("1".equals(this.addressDistrictAdapter.getItem(index).getLevel())) {
					this.loadAddress("3", this.addressDistrictAdapter.getItem(index).getId(), this.addressDistrictAdapter.getItem(index).getLevel(), "1");
				} else {
					this.loadAddress("3", this.addressDistrictAdapter.getItem(index).getId(), this.addressDistrictAdapter.getItem(index).getLevel(), "0");
				}
			}
			this.addressDistrictAdapter.notifyDataSetChanged();
		} else {
			// 街道
			this.addressStreetAdapter.clearData();
			this.addressStreetAdapter.setData(mearchantAddressData.getData());
			// A street is marked only when none is marked yet, so a street restored in
			// onCreateView or through setAddress keeps its mark. The list holds at least one item
			// here because empty results returned early.
			if (this.addressStreetAdapter.getSets().size()<=0) {
				this.addressStreetAdapter.setSets(this.addressStreetAdapter.getItem(0).getId());
			}
			this.addressStreetAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Replaces the district mark with the given id and redraws. An empty id is ignored, and a null
	 * one throws at isEmpty.
	 */
	@SuppressLint("NewApi")
	public void setDistrictIdAddress(String districtId){
		if(!districtId.isEmpty()){
			this.addressDistrictAdapter.clearSets();
			this.addressDistrictAdapter.setSets(districtId);
			this.addressDistrictAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Clears the street marks, marks addressId and redraws the list.
	 */
	public void setAddress(String addressId){
		this.addressStreetAdapter.clearSets();
		this.addressStreetAdapter.setSets(addressId);
		this.addressStreetAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onDestroyView() {
		// Drops a pending address request together with the view; the sort task is kept until
		// onDestroy.
		if (this.addressTask != null) {
			this.addressTask.cancel(true);
			this.addressTask = null;
		}
		super.onDestroyView();
	}
	@Override
	public void onSort(SortListBean response) {
		// The request has finished, so the field is cleared, which lets loadAddressGridView start
		// a new one.
		if (this.task != null) {
			this.task.cancel(true);
			this.task = null;
		}
		if (response != null) {
			// res 0 marks success. The grid shows only the distance list, while the sort list is
			// just stored.
			if (response.getRes() == 0) {
				this.sortDistanceList=response.getData().getSort_distance();
				this.sortListDataList=response.getData().getSort_list();
				this.addressGridViewAdapter.setData(this.sortDistanceList);
				this.addressGridViewAdapter.notifyDataSetChanged();
			} else {
				// 提示请求错误
				ToastShowUtil.showToast(this.getActivity(), this.getResources().getString(R.string.request_error));
			}
		} else {
			// A null response shows a toast only when the timeout flag in MyData is set; any other
			// failure stays silent.
			if (MyData.isCONNECTION_TIMEOUT) {
				// 网络超时
				ToastShowUtil.showToast(this.getActivity(), this.getResources().getString(R.string.net_time_error));
			}
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The sort task is cancelled after super.onDestroy, unlike the address task, which is
		// cancelled before super.onDestroyView.
		if (this.task != null) {
			this.task.cancel(true);
			this.task = null;
		}
	}
}
