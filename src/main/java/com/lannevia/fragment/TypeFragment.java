/*
 * Shows the merchant categories for MainActivity. onCreateView marks the saved category in the
 * adapter and starts one MerchantNewTypeAsyncTask with pid "0", page 1 and type "1".
 * OnMearchantNewType replaces the rows with an entry named "全部" with id "0", followed by the
 * server's categories. A tap on a category row sends its id and name back to the activity.
 * merchantNewTypeAsyncTask is the single pending request, so loadType starts nothing while it is
 * set.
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
import com.lannevia.adapters.MerchantTypeAdapter;
import com.lannevia.adapters.MerchantTypeSpecificAdapter;
import com.lannevia.beans.MearchantTypeBean;
import com.lannevia.beans.MearchantTypeDataBean;
import com.lannevia.model.MyData;
import com.lannevia.task.MerchantListAsyncTask;
import com.lannevia.task.MerchantNewTypeAsyncTask;
import com.lannevia.utils.ToastShowUtil;

/**
 * 商户--分类fragment
 * @ClassName:   TypeFragment 
 */
public class TypeFragment extends Fragment implements AdapterView.OnItemClickListener,
		MerchantNewTypeAsyncTask.OnMearchantNewTypeListener
{

	private View view;
	// 每个activity封装的特定方法不一样
	private MainActivity activity;
	private ListView typeListView;
	private ListView specificListView;
	private MerchantTypeAdapter typeAdapter;
	private MerchantTypeSpecificAdapter specificAdapter;
	// typeId
	private String typeId;
	private MerchantListAsyncTask mAsync;
	/**
	 * Pending category request, or null; the callback and onDestroyView cancel it and set it back
	 * to null.
	 */
	private MerchantNewTypeAsyncTask merchantNewTypeAsyncTask;

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.fragment_shops_type, null);
		// The host must be a MainActivity, otherwise this cast throws ClassCastException.
		activity = (MainActivity) getActivity();
		// Passes 1 to the host's setShow; the address fragment uses 0 and the rank fragment 2.
		activity.setShow(1);
		init();
		setListener();
		// The saved category comes from the activity's getTypeId and is marked before the list loads.
		setTypeId(activity.getTypeId());
		// The arguments are pid "0", page 1 and type "1"; the request is skipped if one is already
		// pending.
		loadType("0", 1, "1");
		return view;
	}

	private void init()
	{
		typeListView = (ListView) view.findViewById(R.id.type_listView);
		specificListView = (ListView) view
				.findViewById(R.id.type_specific_listView);
		typeAdapter = new MerchantTypeAdapter(getActivity());
		specificAdapter = new MerchantTypeSpecificAdapter(getActivity());
		typeListView.setAdapter(typeAdapter);
		specificListView.setAdapter(specificAdapter);
	}

	private void setListener()
	{
		typeListView.setOnItemClickListener(this);
		specificListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> view, View arg1, int position,
			long arg3)
	{
		switch (view.getId())
		{
		case R.id.type_listView:
			// Picking the first row stores id "0", the "全部" entry added when the list loads.
			typeId = typeAdapter.getItem(position).getId();
			activity.setType(typeId, typeAdapter.getItem(position).getName());
			break;

		default:
			break;
		}
	}

	/**
	 * Starts a request only when none is pending; a call made meanwhile is dropped, not queued.
	 */
	public void loadType(String pid, int page, String type)
	{
		if (merchantNewTypeAsyncTask == null)
		{
			merchantNewTypeAsyncTask = new MerchantNewTypeAsyncTask(
					getActivity(), pid, page, type);
			merchantNewTypeAsyncTask.setOnMearchantNewTypeListener(this);
			merchantNewTypeAsyncTask.execute();
		}
	}

	@Override
	public void onDestroyView()
	{
		if (merchantNewTypeAsyncTask != null)
		{
			merchantNewTypeAsyncTask.cancel(true);
			merchantNewTypeAsyncTask = null;
		}
		super.onDestroyView();
	}

	@SuppressLint("NewApi")
	public void setTypeId(String typeId)
	{
		// Empty ids are skipped and a null id throws, so the activity must return a non-null
		// string.
		if (!typeId.isEmpty())
		{
			typeAdapter.setStes(typeId);
			typeAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void OnMearchantNewType(MearchantTypeBean mMearchantTypeBean)
	{
		// The reference is cleared before the reply is handled so a later loadType can start.
		if (merchantNewTypeAsyncTask != null)
		{
			merchantNewTypeAsyncTask.cancel(true);
			merchantNewTypeAsyncTask = null;
		}
		if (mMearchantTypeBean != null)
		{
			// A res of "1" leaves the list as it was; any other res replaces the rows only when
			// data holds at least one item.
			if ("1".equals(mMearchantTypeBean.getRes()))
			{
				// 获取数据失败
				ToastShowUtil.showToast(getActivity(), "请求数据失败");
			} else if (mMearchantTypeBean.getData() != null
					&& mMearchantTypeBean.getData().size() > 0)
			{
				// The "全部" entry goes in at index 0 before the server's items, so e.g. 8
				// categories yield 9 rows and row 0 carries id "0".
				typeAdapter.clearData();
				MearchantTypeDataBean item = new MearchantTypeDataBean();
				item.setId("0");
				item.setName("全部");
				typeAdapter.getData().add(item);
				typeAdapter.getData().addAll(mMearchantTypeBean.getData());
				typeAdapter.notifyDataSetChanged();
			}
		} else
		{
			// A null reply shows the timeout toast only when MyData.isCONNECTION_TIMEOUT is set;
			// otherwise nothing is shown.
			if (MyData.isCONNECTION_TIMEOUT)
			{
				ToastShowUtil.showToast(getActivity(), "网络请求超时，请稍后再试!");
			}
		}
	}
}
