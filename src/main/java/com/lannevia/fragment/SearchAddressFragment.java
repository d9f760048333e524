/*
 * Drives the address filter of the search screen: a district list, a street list and a grid of
 * nearby-distance choices taken from the "distanceData" argument. Districts are fetched through
 * MerchantAddressAsyncTask with a level "2" request. getAddress fills the district list, picks the
 * saved district or the first one, and issues a level "3" request whose reply fills the street
 * list. Only one request runs at a time: addressTask holds the pending one, loadAddress does
 * nothing while it is set, and getAddress, a district tap and onDestroyView cancel and clear it.
 * Taps are written back to SearchActivity and reported through DrivServerTheme.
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
import com.lannevia.activitys.SearchActivity;
import com.lannevia.adapters.AddressGridViewAdapter;
import com.lannevia.adapters.MerchantAddressDistrictAdapter;
import com.lannevia.adapters.MerchantAddressStreetAdapter;
import com.lannevia.beans.MearchantAddressData;
import com.lannevia.beans.SortDistanceBean;
import com.lannevia.drivserver.DrivServerContents;
import com.lannevia.drivserver.DrivServerCustomID;
import com.lannevia.drivserver.DrivServerTheme;
import com.lannevia.service.CommunityManager;
import com.lannevia.task.MerchantAddressAsyncTask;

import java.util.ArrayList;

/**
 * 搜索-条件选择-地址fragment
 * @ClassName:   SearchAddressFragment 
 * 
 */
public class SearchAddressFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener,MerchantAddressAsyncTask.OnAddressListener
{

	private View view;
	//每个activity封装的特定方法不一样
	private SearchActivity activity;
	private CommunityManager cm;
	private LinearLayout conditionLayout;
	private ListView districtListview;
	private ListView streetListview;
	private MerchantAddressDistrictAdapter addressDistrictAdapter;
	private MerchantAddressStreetAdapter addressStreetAdapter;
	private GridView addressGridview;
	private AddressGridViewAdapter addressGridViewAdapter;
	/**
	 * The pending address request, or null when none is running; each place that cancels it also
	 * sets it to null so loadAddress can start the next one.
	 */
	private MerchantAddressAsyncTask addressTask;
	//id
	private String districtId;
	/**
	 * Id of the last tapped street, or "-1" after a tap on the distance grid.
	 */
	private String addressId;
	//附近距离
	private ArrayList<SortDistanceBean> sortDistanceList;

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.fragment_shops_address, null);
		// Must be read before init(), which hands this list to the grid adapter; the Bundle must
		// hold a serializable ArrayList under "distanceData".
		sortDistanceList = (ArrayList<SortDistanceBean>) getArguments()
				.getSerializable("distanceData");
		activity = (SearchActivity) getActivity();
		// Passes 0 to the host's setShow; the type fragment passes 1 and the rank fragment 2.
		activity.setShow(0);
		init();
		setListener();
		cm=new CommunityManager(getActivity());
		
		// The condition layout is shown for type "0", shown for type "1" only when the community
		// id equals the GPS id, and hidden for any other type, including null.
		if ("0".equals(activity.getType()))
		{
			conditionLayout.setVisibility(View.VISIBLE);
			
		} 
		else if ("1".equals(activity.getType()))
		{
			if (cm.getCommId().equals(cm.getGpsId()))
			{
				conditionLayout.setVisibility(View.VISIBLE);
			} 
			else
			{
				conditionLayout.setVisibility(View.GONE);
			}
		}
		else
		{
			conditionLayout.setVisibility(View.GONE);
		}
		
		// The first district request uses the GPS id at level "1" for type "0", the community
		// manager's id at level "1" for type "1", and the activity's community id at level "3"
		// otherwise.
		if("0".equals(activity.getType()))
		{
			loadAddress("2", cm.getGpsId(), "1", "0");
		}
		else if("1".equals(activity.getType()))
		{
			loadAddress("2", cm.getCommId(), "1", "0");
		}
		else
		{
			loadAddress("2", activity.getCommunityId(), "3", "0");
		}
		// When no district is saved the field is left as it was; while it is null, getAddress
		// selects the first district.
		if(!activity.getDistrictAddress().isEmpty())
		{
			districtId=activity.getDistrictAddress();
		}
		// Both setters skip an empty id and throw on null, so the activity must return non-null
		// strings here.
		setDistrictStes(activity.getDistrictAddress());
		setStreetStes(activity.getAddress());
		loadAddress("2", cm.getCommId(), "1", "0");
		return view;
	}

	/**
	 * Needs view and sortDistanceList set first; attaches each list to its adapter and fills the
	 * grid from the argument list.
	 */
	private void init()
	{
		conditionLayout=(LinearLayout) view.findViewById(R.id.address_condition_layout);
		districtListview=(ListView) view.findViewById(R.id.address_district_listview);
		streetListview=(ListView) view.findViewById(R.id.address_street_listview);
		addressDistrictAdapter=new MerchantAddressDistrictAdapter(getActivity());
		districtListview.setAdapter(addressDistrictAdapter);
		addressStreetAdapter=new MerchantAddressStreetAdapter(getActivity());
		streetListview.setAdapter(addressStreetAdapter);
		addressGridview=(GridView) view.findViewById(R.id.address_gridview);
		//去掉黄色
		addressGridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		addressGridViewAdapter=new AddressGridViewAdapter(getActivity());
		addressGridview.setAdapter(addressGridViewAdapter);
		addressGridViewAdapter.setData(sortDistanceList);
		addressGridViewAdapter.notifyDataSetChanged();
	}

	private void setListener()
	{
		districtListview.setOnItemClickListener(this);
		streetListview.setOnItemClickListener(this);
		addressGridview.setOnItemClickListener(this);
	}
	
	/**
	 * Starts a request only when none is pending; a call made while addressTask is set is dropped,
	 * not queued, so a caller that needs a fresh request cancels and nulls the task first.
	 */
	public void loadAddress(String get_level,String current_cid,String current_level,String is_hot) 
	{
		if(addressTask==null)
		{
			addressTask=new MerchantAddressAsyncTask(getActivity(), get_level,current_cid,current_level,is_hot);
			addressTask.setOnAddressListener(this);
			addressTask.execute();
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		switch (parent.getId())
		{
		case R.id.address_district_listview:
			// A tap on a district already in the adapter's selection set does nothing, so
			// reselecting it does not reload the streets.
			if(!addressDistrictAdapter.getSets().contains(addressDistrictAdapter.getItem(position).getId()))
			{
				addressDistrictAdapter.setSets(addressDistrictAdapter.getItem(position).getId());
				activity.setDistrictAddress(addressDistrictAdapter.getItem(position).getId());
				addressDistrictAdapter.notifyDataSetChanged();
				//清空适配器
				addressStreetAdapter.clearData();
				addressStreetAdapter.notifyDataSetChanged();
				// Without cancelling and clearing the pending task here, loadAddress below would
				// ignore the street request.
				if(addressTask!=null)
				{
					addressTask.cancel(true);
					addressTask=null;
				}
				//请求同时根据返回级数判断是否重新获取地址数据
				if("1".equals( addressDistrictAdapter.getItem(position).getLevel()))
		    	{
					// is_hot is "1" when the tapped district's level is "1", otherwise "0"; e.g. a
					// level "1" district with id "7" gives loadAddress("3", "7", "1", "1").
					loadAddress("3", 
							addressDistrictAdapter.getItem(position).getId(),
							addressDistrictAdapter.getItem(position).getLevel(),"1");
		    	}
		    	else
		    	{
		    		loadAddress("3", 
		    				addressDistrictAdapter.getItem(position).getId(),
		    				addressDistrictAdapter.getItem(position).getLevel(),"0");
		    	}
			}
			break;
		case R.id.address_street_listview:
			// A street tap passes the street's id and name with false; the grid branch below
			// passes true instead.
			addressId = addressStreetAdapter.getItem(position).getId();
			activity.setAddress(addressId, addressStreetAdapter.getItem(position).getName(),false);
			new DrivServerTheme(getActivity()).drivAction(true, DrivServerCustomID.PAGE_SEARCH_ID,
					DrivServerCustomID.BTN_SEARCH_BUSINESSCIRCLE,
					addressId, DrivServerCustomID.PAGE_SEARCH_URL,
					DrivServerContents.SEARCH_BTN_BUSINESSCIRCLE+addressStreetAdapter.getItem(position).getName());
			break;
		case R.id.address_gridview:
			// Grid taps send "-1" as the address id with the tapped distance label; position
			// indexes sortDistanceList directly because the grid adapter was filled from that
			// list, and the tracking call reports it as text, e.g. the third cell gives "2".
			addressId = "-1";
			activity.setAddress(addressId, sortDistanceList.get(position)
					.getDistance(),true);
			new DrivServerTheme(getActivity()).drivAction(true, DrivServerCustomID.PAGE_SEARCH_ID,
					DrivServerCustomID.BTN_SEARCH_FJDISTANCE,
					position+"", DrivServerCustomID.PAGE_SEARCH_URL,
					DrivServerContents.SEARCH_BTN_FUJIN+sortDistanceList.get(position).getDistance());
			break;
		default:
			break;
		}
	}
	
	/**
	 * Called by the task with its reply. The task reference is cleared first so the level "3"
	 * request issued below can start; a null or empty reply is ignored and leaves both lists as
	 * they were.
	 */
	@Override
	public void getAddress(String level,MearchantAddressData data)
	{
		if(addressTask!=null)
		{
			addressTask.cancel(true);
			addressTask=null;
		}
	
		if(data!=null&&data.getData()!=null&&data.getData().size()>0)
		{
			// Level "2" fills the districts, selects the saved one (or else the first) and fetches its streets. Any
			// other level fills the streets.
			if("2".equals(level))
			{
				addressDistrictAdapter.clearData();
				addressDistrictAdapter.setData(data.getData());
				if(addressDistrictAdapter.getCount()>0)
				{
					// Falls back to index 0 when districtId is null or matches no row; e.g.
					// districtId "12" found at index 3 gives sel 3.
					int sel=0;
					for(int i=0;i<addressDistrictAdapter.getCount();i++)
					{
						if(districtId!=null&&districtId.equals(addressDistrictAdapter.getItem(i).getId()))
						{
							sel=i;
							break;
						}
					}
					// The chosen district is added to the selection set and its streets are
					// requested, with is_hot taken from its level as in onItemClick.
					addressDistrictAdapter.setSets(addressDistrictAdapter.getItem(sel)
							.getId());
					if("1".equals(addressDistrictAdapter.getItem(sel).getLevel()))
			    	{
						loadAddress("3", 
								addressDistrictAdapter.getItem(sel).getId(),
								addressDistrictAdapter.getItem(sel).getLevel(),"1");
			    	}
			    	else
			    	{
			    		loadAddress("3", 
			    				addressDistrictAdapter.getItem(sel).getId(),
			    				addressDistrictAdapter.getItem(sel).getLevel(),"0");
			    	}
				}
				addressDistrictAdapter.notifyDataSetChanged();
			}
			else
			{
				addressStreetAdapter.clearData();
				addressStreetAdapter.setData(data.getData());
				// An existing street selection, such as one set by setStreetStes, is kept;
				// otherwise the first street is selected, which cannot go out of range because the
				// reply holds at least one item.
				if(addressStreetAdapter.getSets().size()<=0)
				{
					addressStreetAdapter.setSets(addressStreetAdapter.getItem(0).getId());
				}
				addressStreetAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * The parameter hides the districtId field, so this updates only the adapter and not the field
	 * that getAddress reads.
	 */
	@SuppressLint("NewApi")
	public void setDistrictStes(String districtId)
	{
		if (!districtId.isEmpty())
		{
			addressDistrictAdapter.setSets(districtId);
			addressDistrictAdapter.notifyDataSetChanged();
		}
	}
	
	@SuppressLint("NewApi")
	public void setStreetStes(String addressId)
	{
		if (!addressId.isEmpty())
		{
			addressStreetAdapter.setSets(addressId);
			addressStreetAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Cancels and drops any pending request before the view is torn down, and leaves addressTask
	 * null so a recreated view can start a new one.
	 */
	@Override
	public void onDestroyView()
	{
		if(addressTask!=null)
		{
			addressTask.cancel(true);
			addressTask=null;
		}
		super.onDestroyView();
	}
	
}
