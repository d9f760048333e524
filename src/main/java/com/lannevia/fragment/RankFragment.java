/*
 * Shows the sort options passed in under "sortData" as a list and hands the host's current sort id
 * to the adapter. On a tap it sends the chosen sort id and name back to MainActivity and records
 * the tap through DrivServerTheme. onCreateView must build mAdapter before setSortId and loadRank
 * run, since both write to it.
 */
package com.lannevia.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lannevia.activitys.R;
import com.lannevia.adapters.MerchantRankAdapter;
import com.lannevia.beans.SortListDataBean;
import com.lannevia.drivserver.DrivServerCustomID;
import com.lannevia.drivserver.DrivServerTheme;

import java.util.ArrayList;

/**
 * 排序
 * @ClassName:   RankFragment 
 *
 */
public class RankFragment extends Fragment implements AdapterView.OnItemClickListener
{

	private View view;
	private MainActivity activity;
	private ListView listView;
	private MerchantRankAdapter mAdapter;
	private ArrayList<SortListDataBean> sortListDataList;

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// Requires an arguments Bundle holding a serializable ArrayList under "sortData"; if the
		// fragment has no arguments, getArguments() returns null and this line throws.
		sortListDataList = (ArrayList<SortListDataBean>) getArguments()
				.getSerializable("sortData");
		view = inflater.inflate(R.layout.fragment_shops_rank, null);
		// The host must be a MainActivity, otherwise this cast throws ClassCastException.
		activity = (MainActivity) getActivity();
		activity.setShow(2);
		listView = (ListView) view.findViewById(R.id.rank_listView);
		mAdapter = new MerchantRankAdapter(getActivity());
		listView.setOnItemClickListener(this);
		listView.setAdapter(mAdapter);
		setSortId(activity.getSortId());
		loadRank();
		return view;
	}

	/**
	 * Replaces the adapter's rows with the argument list, clears its previous selection set and
	 * reapplies the activity's sort id, so repeated calls add no duplicate rows or selections.
	 */
	public void loadRank() 
	{
		mAdapter.clearData();
		mAdapter.setData(sortListDataList);
		mAdapter.clearSet();
		mAdapter.setStes(activity.getSortId());
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		activity.setSort(mAdapter.getItem(position).getSort_id(), mAdapter
				.getItem(position).getName());
		new DrivServerTheme(getActivity())
				.drivAction(true, 
						DrivServerCustomID.PAGE_STORELIST_ID,
						DrivServerCustomID.BTN_STORELIST_SORTLIST, 
						mAdapter.getItem(position).getSort_id(),
						DrivServerCustomID.PAGE_STORELIST_URL,
						mAdapter.getItem(position).getName());
	}

	@SuppressLint("NewApi")
	public void setSortId(String typeId)
	{
		// An empty id leaves the adapter alone; a null id throws here, so callers must pass a
		// non-null string.
		if (!typeId.isEmpty())
		{
			mAdapter.setStes(typeId);
			mAdapter.notifyDataSetChanged();
		}
	}

}
