/*
 * Shows a filterable, pull-to-refresh list of merchants, with address, type and sort panels that
 * swap into a shared container above the list. Startup runs in sequence: onCreate binds views and
 * listeners, initView reads the launch extras and starts the sort-options task, and onSort posts
 * message 17 so that initDataView fills the labels and requests page 1. Each list request goes
 * through loadData, which starts a request only when mAsync is null. getMerchantList clears mAsync
 * and fills the adapter. The panel fragments report a choice through setAddress, setType or
 * setSort. Each of these empties the list with notifyData and then reloads page 1 with the shared
 * filter fields.
 */
package com.lannevia.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lannevia.activitys.GoodsGridListActivity;
import com.lannevia.activitys.NearbyActivity;
import com.lannevia.activitys.R;
import com.lannevia.activitys.ShopDetailActivity;
import com.lannevia.activitys.ShopWebActivity;
import com.lannevia.adapters.MearchantListAdapter;
import com.lannevia.beans.MearchantListBean;
import com.lannevia.beans.SortDistanceBean;
import com.lannevia.beans.SortListBean;
import com.lannevia.beans.SortListDataBean;
import com.lannevia.drivserver.DrivServerContents;
import com.lannevia.drivserver.DrivServerCustomID;
import com.lannevia.drivserver.DrivServerTheme;
import com.lannevia.drivserver.DrivServerUpdata;
import com.lannevia.model.MyData;
import com.lannevia.service.CommunityManager;
import com.lannevia.task.MerchantListAsyncTask;
import com.lannevia.task.SortListDataAsyncTask;
import com.lannevia.utils.ToastShowUtil;
import com.lannevia.utils.ToastUtil;
import com.lannevia.views.PullRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MainActivity extends FragmentActivity implements View.OnClickListener,
		MerchantListAsyncTask.OnMerchantListener, AdapterView.OnItemClickListener,
		PullRefreshListView.PullRefreshListener, CompoundButton.OnCheckedChangeListener,
		SortListDataAsyncTask.OnSortListener {
	/**
	 * Passed to addressFragment when its panel is reopened. setDistrictAddress changes it, and
	 * nothing in this class derives it.
	 */
	private String districtId = "";// 获取商圈列表所需DistrictId
	/**
	 * Area sent as the request's area code. initDataView sets it to "-1" in distance mode, to
	 * cm.getCommId() for the whole city, or to communityId otherwise.
	 */
	private String addressId = "";// 地址id
	/**
	 * Also sent as the request's name argument in loadData. When it is "1", setType shows the
	 * radio row instead of the title.
	 */
	private String typeId = "0";// 分类id
	/**
	 * The starting value "1" only lasts until onSort finds an entry whose is_default is "1".
	 */
	private String sortId = "1"; // 排序Id
	private String communityId;// 二级分类Id;
	private String community;// 二级的分类Name
	/**
	 * initDataView treats any value other than "0" or "1", including null, as the
	 * business-district case.
	 */
	private String type;// 0代表附近的商家，1代表全城，2代表商圈
	/**
	 * Records which panel the container holds, as set through setShow. The starting value 3
	 * matches no case in onClick, so the first tap on any header always replaces the fragment.
	 */
	private int num = 3;// 页面显示的fragment
	private PullRefreshListView mListView;
	private MerchantListAsyncTask mAsync;
	private MearchantListAdapter mAdapter;
	private AddressFragment addressFragment;
	private TypeFragment typeFragment;
	private RankFragment rankFragment;
	private FrameLayout frameLayout;
	private LinearLayout addressLayout;
	private ImageView addressImage;
	private LinearLayout typeLayout;
	private ImageView typeImage;
	private LinearLayout rankLayout;
	private ImageView rankImage;
	private TextView addressText;
	private TextView typeText;
	private TextView rankText;
	private TextView mLocationTextView;
	private String titleName = "";
	private String sortName = "智能";
	private ArrayList<SortListDataBean> sortListDataList;
	private List<SortDistanceBean> sortDistanceList;
	/**
	 * Default radius label, used until onSort picks the default distance. In distance mode the
	 * label reads "2000米".
	 */
	private String disDance = "2000";
	/**
	 * Once set, this stays in effect until setAddress passes a new value, and it decides which
	 * request constructor loadData uses.
	 */
	private boolean isDisdance = false;
	private String addressName;
	private SortListDataAsyncTask sDtask;
	private CommunityManager cm;
	private TextView mTitleTextview;
	/**
	 * Last page that loaded successfully. onLoadMore asks for the page after it.
	 */
	private int page = 1;
	private LinearLayout radiaoLayout;
	private RadioButton allRadio;
	private RadioButton sellRadio;
	/**
	 * Shipping filter sent with every request: "0" when the all-shops radio is checked, "1" when
	 * the seller radio is checked.
	 */
	private String isSend = "0";

	private static final String DOWN = "down";
	private static final String UP = "up";
	private static final int GOODSLIST = 3;

	/**
	 * Created on the main thread, so handleMessage runs initDataView there, even when onSort posts
	 * the message from a task callback.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 17:
				initDataView();
				break;

			default:
				break;
			}
		};
	};
	private DrivServerTheme drivs;
	private DrivServerUpdata drivupda;

	/**
	 * The extra keys must match the ones initView reads back. The name passed here becomes the
	 * title.
	 */
	public static Intent getIntent(Context context, String typeId,
			String typeName, String communityId, String community, String type) {
		Intent intent = new Intent();
		intent.setClass(context, MainActivity.class);
		intent.putExtra("typeId", typeId);
		intent.putExtra("typeName", typeName);
		intent.putExtra("communityId", communityId);
		intent.putExtra("community", community);
		intent.putExtra("type", type);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shops_list);
		drivs = new DrivServerTheme(this);
		drivupda = new DrivServerUpdata(this);

		// Order matters: init binds views and builds the adapter, setListener needs those views,
		// and initView then reads the extras and starts the sort-options request.
		init();
		setListener();
		initView();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Calls drivupda each time the screen stops, passing the store-list page constant.
		drivupda.drivUpadta(DrivServerCustomID.PAGE_STORELIST_URL);
	}

	private void init() {
		radiaoLayout = (LinearLayout) findViewById(R.id.radio_layout);
		allRadio = (RadioButton) findViewById(R.id.all_shop);
		sellRadio = (RadioButton) findViewById(R.id.seller_shop);
		mTitleTextview = (TextView) findViewById(R.id.title_font);

		frameLayout = (FrameLayout) findViewById(R.id.fragment_container);
		mListView = (PullRefreshListView) findViewById(R.id.shop_listview);
		mListView.setCanRefresh(true);
		// Load-more starts off. Only getMerchantList turns it on, after a page reports more pages
		// to come.
		mListView.setCanLoadMore(false);
		addressLayout = (LinearLayout) findViewById(R.id.address_layout);
		addressText = (TextView) findViewById(R.id.address_text);
		addressImage = (ImageView) findViewById(R.id.address_image);
		typeLayout = (LinearLayout) findViewById(R.id.type_layout);
		typeText = (TextView) findViewById(R.id.type_text);
		typeImage = (ImageView) findViewById(R.id.type_image);
		rankLayout = (LinearLayout) findViewById(R.id.rank_layout);
		rankText = (TextView) findViewById(R.id.rank_text);
		rankImage = (ImageView) findViewById(R.id.rank_image);

		mLocationTextView = (TextView) findViewById(R.id.location_textView);

		sortDistanceList = new ArrayList<SortDistanceBean>();
		sortListDataList = new ArrayList<SortListDataBean>();
		addressFragment = new AddressFragment();
		typeFragment = new TypeFragment();
		rankFragment = new RankFragment();

		mAdapter = new MearchantListAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setCanLoadMore(false);

	}

	private void setListener() {
		mListView.setPullRefreshListener(this);
		mListView.setOnItemClickListener(this);
		addressLayout.setOnClickListener(this);
		typeLayout.setOnClickListener(this);
		rankLayout.setOnClickListener(this);
		allRadio.setOnCheckedChangeListener(this);
		sellRadio.setOnCheckedChangeListener(this);
	}

	@SuppressLint("NewApi")
	private void initView() {
		Intent intent = getIntent();
		typeId = intent.getStringExtra("typeId");
		titleName = intent.getStringExtra("typeName");
		communityId = intent.getStringExtra("communityId");
		community = intent.getStringExtra("community");
		type = intent.getStringExtra("type");

		System.out.println("-------typeId-------" + typeId );
		System.out.println("-------titleName-------" + titleName);
		System.out.println("-------communityId-------" + communityId);
		System.out.println("-------community-------" + community);
		System.out.println("-------type-------" + type);
		// 获取所在小区的名字
		cm = new CommunityManager(this);

		// A missing or empty typeId falls back to "0" (all types). The title falls back to "全部"
		// further down.
		if (typeId == null || TextUtils.isEmpty(typeId)) {
			typeId = "0";
		}
		// On entry both branches hide the radio row and show the title. Only setType can show the
		// radios.
		if ("1".equals(typeId)) {
			radiaoLayout.setVisibility(View.GONE);
			mTitleTextview.setVisibility(View.VISIBLE);
		} else {
			radiaoLayout.setVisibility(View.GONE);
			mTitleTextview.setVisibility(View.VISIBLE);
		}

		if (titleName == null || TextUtils.isEmpty(titleName)) {
			titleName = "全部";
		}
		// The list is not requested here. It waits until the sort options come back through
		// onSort.
		loadDistance();
	}

	/**
	 * Runs once the sort options have arrived, or failed, and turns the launch type into an area
	 * id and label. For example, type "0" with a default distance of 1000 gives addressId "-1" and
	 * the label "1000米". Type "1" uses the community manager's id with "全部商圈".
	 */
	public void initDataView() {
		// 此处显示的地名为默认距离、"全部商圈"或商圈名
		if ("0".equals(type)) {
			addressName = disDance;
			addressId = "-1";
			isDisdance = true;
		} else if ("1".equals(type)) {
			addressName = "全部商圈";
			addressId = cm.getCommId();
		} else {
			if (community != null && !TextUtils.isEmpty(community)) {
				addressName = community;
			} else {
				addressName = "全部商圈";
			}
			addressId = communityId;
		}
		mTitleTextview.setText(titleName);
		typeText.setText(titleName);
		mLocationTextView.setText(cm.getLocation());

		if (isDisdance) {
			addressText.setText(addressName + "米");
		} else {
			addressText.setText(addressName);
		}
		rankText.setText(sortName + "排序");

		addressText.setTextColor(getResources().getColor(R.color.text_color));
		typeText.setTextColor(getResources().getColor(R.color.text_color));
		rankText.setTextColor(getResources().getColor(R.color.text_color));

		// Hides the panel container and shows the list before the first request.
		setViewState(View.GONE, View.VISIBLE);
		System.out.println("#" + addressId);
		loadData(addressId, typeId, sortId, 1, isSend, false, addressName);
	}

	/**
	 * Clicked position p is read as adapter item p - 1, so position 1 opens item 0. Type 1 shops
	 * open the detail screen when is_goods is "0", and the goods grid (for a result) otherwise.
	 * Type 2 opens a web page. Clicks on any type are still reported through drivs.drivAction.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1,
			int position, long arg3) {
		// shopstype商家类型（1是普通商家、2是招聘商家）
		System.out.println("----mainActivity-----onItemClick----->"
				+ mAdapter.getItem(position - 1).getShopstype());
		if (mAdapter.getItem(position - 1).getShopstype() == 1) {
			if ("0".equals(mAdapter.getItem(position - 1).getIs_goods())) {
				startActivity(ShopDetailActivity.getIntent(this, mAdapter
						.getItem(position - 1).getId()));
			} else {
				startActivityForResult(GoodsGridListActivity.getIntent(this,
						mAdapter.getItem(position - 1).getId()), GOODSLIST);
			}
		} else if (mAdapter.getItem(position - 1).getShopstype() == 2) {
			Intent intent = new Intent(this, ShopWebActivity.class);
			intent.putExtra("shopsid", mAdapter.getItem(position - 1)
					.getId());
			intent.putExtra("title", mAdapter.getItem(position - 1)
					.getShopsname());
			startActivity(intent);
		}
		// 打点 商家列表中对某个商家的点击记数
		drivs.drivAction(true, DrivServerCustomID.PAGE_STORELIST_ID,
				DrivServerCustomID.BTN_STORELIST_SHOPLIST, mAdapter.getItem(
						position - 1).getId(),
				DrivServerCustomID.PAGE_STORELIST_URL, mAdapter.getItem(
						position - 1).getShopsname());
	}

	@Override
	public void onCheckedChanged(CompoundButton view, boolean isChecked) {
		// Checking one radio unchecks the other, so both fire. Only the newly checked one reloads,
		// and that reload is skipped if a request is already pending.
		if (isChecked) {
			switch (view.getId()) {
			case R.id.all_shop:
				isSend = "0";
				loadData(addressId, typeId, sortId, 1, isSend, false, addressName);
				break;
			case R.id.seller_shop:
				isSend = "1";
				loadData(addressId, typeId, sortId, 1, isSend, false, addressName);
				break;
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the same header while its panel is open closes it. Tapping it while closed
		// reopens it with the current selection. A different header swaps its fragment into the
		// container.
		case R.id.address_layout:// 所有的fragment里面除了都不存在就替换，存在就显示。
			if (addressFragment == null) {
				addressFragment = new AddressFragment();
			}
			if (num == 0) {
				if (frameLayout.getVisibility() == View.VISIBLE) {
					setViewState(View.GONE, View.VISIBLE);
					setBackground(0, DOWN);
				} else {
					setViewState(View.VISIBLE, View.GONE);
					addressFragment.setDistrictIdAddress(districtId);
					addressFragment.setAddress(addressId);
					setBackground(0, UP);
				}

			} else {
				setBackground(0, UP);
				setViewState(View.VISIBLE, View.GONE);
				getSupportFragmentManager()
						.beginTransaction()
						.replace(R.id.fragment_container, addressFragment)
						.show(addressFragment).commit();

			}
			// 打点 全局用，商家列表中，区域的点击
			drivs.drivAction(DrivServerCustomID.PAGE_STORELIST_ID,
					DrivServerCustomID.BTN_STORELIST_DISSTANCE,
					DrivServerCustomID.PAGE_STORELIST_URL,
					DrivServerContents.STORELIST_BTN_DISSTANCE);
			break;

		case R.id.type_layout:
			if (typeFragment == null) {
				typeFragment = new TypeFragment();
			}
			if (num == 1) {
				if (frameLayout.getVisibility() == View.VISIBLE) {
					setViewState(View.GONE, View.VISIBLE);
					setBackground(1, DOWN);
				} else {
					setViewState(View.VISIBLE, View.GONE);
					typeFragment.setTypeId(typeId);
					setBackground(1, UP);
				}

			} else {
				setBackground(1, UP);
				setViewState(View.VISIBLE, View.GONE);
				getSupportFragmentManager()
						.beginTransaction()
						.replace(R.id.fragment_container, typeFragment)
						.show(typeFragment).commit();
			}
			break;

		case R.id.rank_layout:
			if (rankFragment == null) {
				rankFragment = new RankFragment();
			}
			if (num == 2) {
				if (frameLayout.getVisibility() == View.VISIBLE) {
					setViewState(View.GONE, View.VISIBLE);
					setBackground(2, DOWN);
				} else {
					setBackground(2, UP);
					setViewState(View.VISIBLE, View.GONE);
					rankFragment.setSortId(sortId);
				}

			} else {
				// The sort options from onSort reach the rank panel as the "sortData" argument,
				// set before the fragment is committed.
				Bundle bundle = new Bundle();
				bundle.putSerializable("sortData", sortListDataList);
				rankFragment.setArguments(bundle);
				setBackground(2, UP);
				setViewState(View.VISIBLE, View.GONE);
				getSupportFragmentManager()
						.beginTransaction()
						.replace(R.id.fragment_container, rankFragment)
						.show(rankFragment).commit();
			}

			// 打点 全局用，商家列表中，排序的点击
			drivs.drivAction(DrivServerCustomID.PAGE_STORELIST_ID,
					DrivServerCustomID.BTN_STORELIST_SORT,
					DrivServerCustomID.PAGE_STORELIST_URL,
					DrivServerContents.STORELIST_BTN_SORT);
			break;
		}

	}

	/**
	 * num picks the header (0 address, 1 type, 2 rank). UP marks that header as open, with the up
	 * arrow and essential_color, while DOWN resets it. The other two headers are always reset.
	 */
	private void setBackground(int num, String type) {
		switch (num) {
		case 0:
			if (DOWN.equals(type)) {
				addressImage.setBackgroundResource(R.drawable.shops_list_noselect_down);
				addressText.setTextColor(getResources().getColor(
						R.color.text_color));
			} else {
				addressImage.setBackgroundResource(R.drawable.shops_list_select_up);
				addressText.setTextColor(getResources().getColor(
						R.color.essential_color));
			}
			typeImage
					.setBackgroundResource(R.drawable.shops_list_noselect_down);
			rankImage
					.setBackgroundResource(R.drawable.shops_list_noselect_down);
			typeText.setTextColor(getResources().getColor(R.color.text_color));
			rankText.setTextColor(getResources().getColor(R.color.text_color));
			break;
		case 1:
			if (DOWN.equals(type)) {
				typeImage
						.setBackgroundResource(R.drawable.shops_list_noselect_down);
				typeText.setTextColor(getResources().getColor(
						R.color.text_color));
			} else {
				typeImage
						.setBackgroundResource(R.drawable.shops_list_select_up);
				typeText.setTextColor(getResources().getColor(
						R.color.essential_color));
			}

			addressImage
					.setBackgroundResource(R.drawable.shops_list_noselect_down);
			rankImage
					.setBackgroundResource(R.drawable.shops_list_noselect_down);
			addressText.setTextColor(getResources().getColor(
					R.color.text_color));
			rankText.setTextColor(getResources().getColor(R.color.text_color));
			break;
		case 2:
			addressImage
					.setBackgroundResource(R.drawable.shops_list_noselect_down);
			typeImage
					.setBackgroundResource(R.drawable.shops_list_noselect_down);
			rankImage.setBackgroundResource(R.drawable.shops_list_select_up);
			if (DOWN.equals(type)) {
				rankImage
						.setBackgroundResource(R.drawable.shops_list_noselect_down);
				rankText.setTextColor(getResources().getColor(
						R.color.text_color));
			} else {
				rankImage
						.setBackgroundResource(R.drawable.shops_list_select_up);
				rankText.setTextColor(getResources().getColor(
						R.color.essential_color));
			}

			addressText.setTextColor(getResources().getColor(
					R.color.text_color));
			typeText.setTextColor(getResources().getColor(R.color.text_color));
			break;
		}
	}

	/**
	 * Only one list request runs at a time. While mAsync is pending, a call here does nothing and
	 * the result that arrives is for the filters in effect when that request started. mAsync is
	 * cleared in getMerchantList, notifyData and onDestroy.
	 */
	public void loadData(String areaCode, String name, String sortId, int page,
			String isshippingstoo, boolean isAct, String address) {
		// In distance mode the request also carries the address name. Either way the constructor
		// gets "" and 2 as fixed arguments.
		if (isDisdance) {
			if (mAsync == null) {
				mAsync = new MerchantListAsyncTask(this, areaCode, name, page,
						sortId, isshippingstoo, isAct, "", 2, address);
				mAsync.setOnMerchantListener(this);
				mAsync.execute();
			}
		} else {
			if (mAsync == null) {
				mAsync = new MerchantListAsyncTask(this, areaCode, name, page,
						sortId, isshippingstoo, isAct, "", 2);
				mAsync.setOnMerchantListener(this);
				mAsync.execute();
			}
		}
	}

	/**
	 * Called when the user picks an area. The "米" suffix follows the distance flag. notifyData
	 * runs before loadData, so the cleared mAsync lets the new request start.
	 */
	public void setAddress(String address, String name, boolean isDisdance) {
		this.addressId = address;
		this.addressName = name;
		this.isDisdance = isDisdance;
		if (isDisdance) {
			this.addressText.setText(name + "米");
		} else {
			this.addressText.setText(name);
		}

		setBackground(0, DOWN);
		setViewState(View.GONE, View.VISIBLE);
		notifyData();
		loadData(address, typeId, sortId, 1, isSend, false, addressName);
	}

	/**
	 * Starts the sort-options request only once. onSort clears sDtask when the result arrives.
	 */
	public void loadDistance() {
		if (sDtask == null) {
			sDtask = new SortListDataAsyncTask(this);
			sDtask.setOnSortListener(this);
			sDtask.execute();
		}
	}

	public void setDistrictAddress(String districtId) {
		this.districtId = districtId;
	}

	public String getDistrictAddress() {
		return districtId;
	}

	public String getAddress() {
		return addressId;
	}

	/**
	 * The radio row is only offered when type id "1" is chosen. After that, isSend still holds
	 * whichever radio was last checked.
	 */
	public void setType(String id, String name) {
		if ("1".equals(id)) {
			radiaoLayout.setVisibility(View.VISIBLE);
			mTitleTextview.setVisibility(View.GONE);
		} else {
			radiaoLayout.setVisibility(View.GONE);
			mTitleTextview.setVisibility(View.VISIBLE);
		}
		this.typeId = id;
		this.titleName = name;
		typeText.setText(name);
		mTitleTextview.setText(name);
		setBackground(1, DOWN);
		setViewState(View.GONE, View.VISIBLE);
		notifyData();
		loadData(addressId, id, sortId, 1, isSend, false, addressName);
	}

	public String getTypeId() {
		return typeId;
	}

	/**
	 * Only the label and sortId change here. The new id goes straight into the reload.
	 */
	public void setSort(String id, String sortname) {
		this.sortId = id;
		this.rankText.setText(sortname + "排序");
		setBackground(2, DOWN);
		setViewState(View.GONE, View.VISIBLE);
		notifyData();
		loadData(addressId, typeId, id, 1, isSend, false, addressName);
	}

	public String getSortId() {
		return sortId;
	}

	public String getType() {
		return type;
	}

	public String getCommunityId() {
		return communityId;
	}

	/**
	 * Sets which panel onClick treats as currently loaded in the container.
	 */
	public void setShow(int i) {
		this.num = i;
	}

	// 点击返回
	public void back_onClick(View v) {
		this.finish();
	}

	@Override
	public void getMerchantList(MearchantListBean mearchantListBean, int page) {
		// Both pull states are finished first, so the header and footer reset even when the
		// request failed.
		mListView.onRefreshComplete(new Date());
		mListView.onLoadMoreComplete();
		// Clearing mAsync here is what lets the next loadData call start a request.
		if (mAsync != null) {
			mAsync.cancel(true);
			mAsync = null;
		}
		if (mearchantListBean != null) {
			if (mearchantListBean.getRes() == 0) {
				// res 0 means success. Only then is the page number kept for onLoadMore.
				this.page = page;

				// Page 1 replaces the rows, while later pages append.
				if (page == 1) {
					mAdapter.clearData();
				}
				// When the current page has reached the total, load-more is turned off. For
				// example, nowp 3 and total 3 turns it off, while nowp 1 and total 3 keeps it on.
				if (mearchantListBean.getNowp() >= mearchantListBean
						.getTotal()) {
					mListView.setCanLoadMore(false);
				} else {
					mListView.setCanLoadMore(true);
				}
				if (mearchantListBean.getData() != null
						&& mearchantListBean.getData().size() > 0) {
					mAdapter.getData().addAll(mearchantListBean.getData());
					findViewById(R.id.no_data_layout)
							.setVisibility(View.GONE);
				} else {
					if (page == 1 && mAdapter.getCount() == 0) {// 如果当前页等于1并且适配器中没有数据，就显示并没有数据
						findViewById(R.id.no_data_layout).setVisibility(
								View.VISIBLE);
					}
				}
				mAdapter.notifyDataSetChanged();
				
				// After a page-1 load the list jumps to row 1.
				if(page == 1){
					mListView.setSelection(1);
				}
			} else {
				// A non-zero res only shows the empty view if page 1 came back and nothing is
				// listed. Rows from earlier pages stay visible.
				if (page == 1 && mAdapter.getCount() == 0) {// 如果当前页等于1并且适配器中没有数据，就显示并没有数据
					findViewById(R.id.no_data_layout)
							.setVisibility(View.VISIBLE);
				}
				ToastShowUtil.showToast(this, getResources().getString(
						R.string.request_error));
			}
		} else {
			// A null result means the request gave nothing back. The timeout flag decides whether
			// a timeout toast is shown, and the empty view appears under the same page-1 rule.
			if (MyData.isCONNECTION_TIMEOUT) {
				if (page == 1 && mAdapter.getCount() == 0) {// 如果当前页等于1并且适配器中没有数据，就显示并没有数据
					findViewById(R.id.no_data_layout).setVisibility(
							View.VISIBLE);
				}
				ToastShowUtil.showToast(this, getResources().getString(
						R.string.net_time_error));
			} else {
				if (page == 1 && mAdapter.getCount() == 0) {// 如果当前页等于1并且适配器中没有数据，就显示并没有数据
					findViewById(R.id.no_data_layout).setVisibility(
							View.VISIBLE);
				}
			}
		}

	}

	/**
	 * The panel container and the list are always given opposite visibilities by the callers: the
	 * list is hidden while a panel is open.
	 */
	private void setViewState(int state1, int state2) {
		frameLayout.setVisibility(state1);
		mListView.setVisibility(state2);
	}

	@Override
	public void onRefresh() {
		// A pull refresh reloads page 1 with the current filters.
		loadData(addressId, typeId, sortId, 1, isSend, false, addressName);
	}

	@Override
	public void onLoadMore() {
		// Requests the page after the last successful one. After page 2 it asks for page 3, and if
		// a request is still pending nothing happens.
		loadData(addressId, typeId, sortId, page + 1, isSend, false,
				addressName);
	}

	@Override
	public void onCannotLoadMore() {
		// The no-more toast appears only when the list has more rows than are on screen, so a
		// short list stays quiet.
		if (mListView.getCount() > mListView.getChildCount()) {
			ToastShowUtil.showToast(this, getResources().getString(
					R.string.no_more_data));
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A RESULT_OK from the goods grid or the map screen, both started with GOODSLIST, is
		// passed back up and this screen closes as well.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case GOODSLIST:
				setResult(RESULT_OK);
				finish();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * @Description: 进入NearbyActivity附近的商家的地图
	 */
	public void map_onClick(View view) {
		Intent intent = new Intent(this, NearbyActivity.class);
		// The adapter's current rows are handed to the map screen as a Serializable extra.
		intent.putExtra("data", (Serializable) mAdapter.getData());
		intent.putExtra("Names", titleName);
		intent.putExtra("typeId", typeId);
		startActivityForResult(intent, GOODSLIST);
	}

	/**
	 * @Description: 定位的刷新
	 */
	public void location_refresh_onClick(View view) {
		// Only shows the success toast. No new location is requested here.
		ToastUtil.show(this, getResources().getString(R.string.location_refresh_success));
	}

	/**
	 * Empties the list, drops any pending list request and turns off load-more before a filter
	 * reload, so stale rows are not paged onto.
	 */
	private void notifyData() {
		if (mAsync != null) {
			mAsync.cancel(true);
			mAsync = null;
		}
		mAdapter.clear();
		mAdapter.notifyDataSetChanged();
		mListView.setCanLoadMore(false);
	}

	/**
	 * @Description: 解决内存泄露问题,将异步任务关闭
	 */
	protected void onDestroy() {
		// Cancels both tasks, so neither the list callback nor the sort-options callback touches
		// views after destroy.
		super.onDestroy();
		if (mAsync != null) {
			mAsync.cancel(true);
			mAsync = null;
		}
		if (sDtask != null) {
			sDtask.cancel(true);
			sDtask = null;
		}
	};

	@Override
	public void onSort(SortListBean response) {
		// The task is dropped when its result arrives, whatever the outcome.
		if (sDtask != null) {
			sDtask.cancel(true);
			sDtask = null;
		}
		if (response != null) {
			if (response.getRes() == 0) {
				sortDistanceList = response.getData().getSort_distance();
				sortListDataList = (ArrayList<SortListDataBean>) response
						.getData().getSort_list();

				// Neither loop stops at its first match, so if several entries have is_default
				// "1", the last one wins for both distance and sort id.
				for (int i = 0; i < sortDistanceList.size(); i++) {
					if (sortDistanceList.get(i).getIs_default().equals("1")) {

						disDance = sortDistanceList.get(i).getDistance();
					}
				}
				for (int i = 0; i < sortListDataList.size(); i++) {
					if (sortListDataList.get(i).getIs_default().equals("1")) {
						sortId = sortListDataList.get(i).getSort_id();
					}
				}

				// Message 17 makes the handler run initDataView, which starts the first list load.
				// The error branch below posts it too, so the list still loads with the default
				// distance and sort.
				Message msg = handler.obtainMessage(17);
				handler.sendMessage(msg);

			} else {
				ToastShowUtil.showToast(this, getResources().getString(
						R.string.request_error));
				Message msg = handler.obtainMessage(17);
				handler.sendMessage(msg);
			}
		} else {
			// A null response also triggers the first load, using the field defaults.
			Message msg = handler.obtainMessage(17);
			handler.sendMessage(msg);
			if (MyData.isCONNECTION_TIMEOUT) {
				ToastShowUtil.showToast(this, getResources().getString(
						R.string.net_time_error));
			}
		}
	}

}
