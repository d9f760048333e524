/*
 * Search-screen version of the sort list: shows the "sortData" options and hands SearchActivity's
 * current sort id to the adapter. On a tap it sends the chosen sort id and name back, and records
 * the tap with the search page ids, the name prefixed by SEARCH_BTN_PAIXULIST. mAdapter must exist
 * before setStes and loadRank run.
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
import com.lannevia.activitys.SearchActivity;
import com.lannevia.adapters.MerchantRankAdapter;
import com.lannevia.beans.SortListDataBean;
import com.lannevia.drivserver.DrivServerContents;
import com.lannevia.drivserver.DrivServerCustomID;
import com.lannevia.drivserver.DrivServerTheme;

import java.util.ArrayList;

/**
 * 搜索-排序
 * @ClassName:   SearchRankFragment 
 *
 */
public class SearchRankFragment extends Fragment implements AdapterView.OnItemClickListener
{

	private View view;
	private SearchActivity activity;
	private ListView listView;
	private MerchantRankAdapter mAdapter;
	private ArrayList<SortListDataBean> sortListDataList;

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.fragment_shops_rank, null);
		// Needs an arguments Bundle with a serializable ArrayList under "sortData"; the host must
		// be a SearchActivity or the cast below throws.
		sortListDataList = (ArrayList<SortListDataBean>) getArguments()
				.getSerializable("sortData");
		activity = (SearchActivity) getActivity();
		// Passes 2 to the host's setShow, as RankFragment does for MainActivity.
		activity.setShow(2);
		listView = (ListView) view.findViewById(R.id.rank_listView);
		mAdapter = new MerchantRankAdapter(getActivity());
		listView.setOnItemClickListener(this);
		listView.setAdapter(mAdapter);
		setStes(activity.getSortId());
		loadRank();
		return view;
	}

	/**
	 * Rebuilds the rows from the argument list and resets the selection set to the activity's sort
	 * id, so calling it again adds no duplicates.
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
		// position indexes the adapter, whose rows are the sortData list.
		activity.setSort(mAdapter.getItem(position).getSort_id(), mAdapter
				.getItem(position).getName());

		new DrivServerTheme(getActivity()).drivAction(true,
				DrivServerCustomID.PAGE_SEARCH_ID,
				DrivServerCustomID.BTN_SEARCH_PAIXULIST, mAdapter.getItem(
						position).getSort_id(), DrivServerCustomID.PAGE_SEARCH_URL,
				DrivServerContents.SEARCH_BTN_PAIXULIST+mAdapter.getItem(position).getName());
	}

	@SuppressLint("NewApi")
	public void setStes(String typeId)
	{
		// Empty ids are skipped; a null id throws, so callers must pass a non-null string.
		if (!typeId.isEmpty())
		{
			mAdapter.setStes(typeId);
			mAdapter.notifyDataSetChanged();
		}
	}

}
