/*
 * Binds a list of merchant beans to reusable list rows, caching each row's child views in a
 * ViewHolder stored as the row's tag. getView branches on the shop type. Type 1 fills in the sales
 * count, promotion rows, badge icons, a status label, a delivery summary and a full-height
 * overlay. Type 2 shows only logo, name and content text and hides the rest. The list is held by
 * reference, and none of the data methods calls notifyDataSetChanged, so callers refresh the list
 * themselves.
 */
package com.lannevia.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannevia.activitys.R;
import com.lannevia.beans.MearchantListDataBean;
import com.lannevia.beans.SaleBean;
import com.lannevia.utils.DisplayImageOptionsUtil;

import java.util.ArrayList;
import java.util.List;

public class MearchantListAdapter extends BaseAdapter {

	private final static int GOODSLIST = 3;
	private Activity mActivity;
	private List<MearchantListDataBean> mlistData;
	private LayoutInflater mInflater;
	private OnCollect mOnCollect;
	private OnPhone mOnPhone;

	public MearchantListAdapter(Activity activity,
			List<MearchantListDataBean> listData) {
		this.mActivity = activity;
		this.mlistData = listData;
		mInflater = LayoutInflater.from(activity);
	}

	public MearchantListAdapter(Activity activity) {
		this.mActivity = activity;
		this.mlistData = new ArrayList<MearchantListDataBean>();
		mInflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		// A null list, possible after setData(null), reports zero rows instead of throwing.
		return mlistData == null ? 0 : mlistData.size();
	}

	@Override
	public MearchantListDataBean getItem(int position) {
		return mlistData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change whenever the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		final MearchantListDataBean mlistDataBean = mlistData.get(position);
		// A fresh row is inflated and its views are looked up once; recycled rows reuse the holder
		// from their tag. Because rows are recycled, every view whose state depends on the bean
		// has to be set again on each call.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.poket_listview_item, null);

			holder.merchant_list_layout = (LinearLayout) convertView
					.findViewById(R.id.merchant_list_layout);
			holder.name_text = (TextView) convertView
					.findViewById(R.id.search_item_name);
			holder.img = (ImageView) convertView
					.findViewById(R.id.search_item_img);
			holder.supportEa = (ImageView) convertView
					.findViewById(R.id.icon_support_ea);
			holder.address = (TextView) convertView
					.findViewById(R.id.search_item_address);
			holder.quanImage = (ImageView) convertView
					.findViewById(R.id.icon_quan_imageView);
			holder.shopnum = (TextView) convertView
					.findViewById(R.id.serch_item_shopnum);
			holder.line = convertView.findViewById(R.id.line);
			holder.closetype = (Button) convertView
					.findViewById(R.id.search_item_closetype);
			holder.mcbg = (LinearLayout) convertView
					.findViewById(R.id.poket_listview_item_mcbg);
			holder.linear_activity_list = (LinearLayout) convertView
					.findViewById(R.id.linear_activity_list);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Logo and name are set for every shop type before the type-specific branch.
		ImageLoader.getInstance().displayImage(mlistDataBean.getLogo(),
				holder.img, DisplayImageOptionsUtil.avatarImagesOptions);
		holder.name_text.setText(mlistDataBean.getShopsname());
		// Only types 1 and 2 are handled. A row of any other type keeps the visibility and texts
		// left by whatever bean last used the recycled view.
		if (mlistDataBean.getShopstype() == 1) {
			holder.shopnum.setText("销量:" + String.valueOf(mlistDataBean.getBuynum()));

			// 促活动
			if (mlistDataBean.getSale_list() != null
					&& mlistDataBean.getSale_list().size() > 0) {
				// The container is cleared before promotions are added; otherwise a recycled row
				// would keep the previous bean's entries. Each SaleBean then becomes one inflated
				// child added at index i, so the children follow list order.
				holder.linear_activity_list.setVisibility(View.VISIBLE);
				holder.linear_activity_list.removeAllViews();
				holder.line.setVisibility(View.VISIBLE);
				for (int i = 0; i < mlistDataBean.getSale_list().size(); i++) {
					final SaleBean saleBean = mlistDataBean.getSale_list().get(
							i);
					LinearLayout ll = (LinearLayout) mInflater.inflate(
							R.layout.shop_list_activity_item, null);
					ImageView imageView = (ImageView) ll
							.findViewById(R.id.imageview_activity);
					TextView textView = (TextView) ll
							.findViewById(R.id.textview_desc);
					// Promotions of type "3" use a bundled drawable, and all others load their
					// image URL.
					if (saleBean.getType() == "3"
							|| "3".equals(saleBean.getType())) {
						imageView
								.setImageResource(R.drawable.poket_listview_item_te_small);
					} else {
						ImageLoader.getInstance().displayImage(
								saleBean.getImg(), imageView,
								DisplayImageOptionsUtil.avatarImagesOptions);
					}
					textView.setText(saleBean.getName());
					// 添加,新添加布局在线性布局最后一行,依次排列
					holder.linear_activity_list.addView(ll, i);
				}
			} else {
				holder.linear_activity_list.setVisibility(View.GONE);
				holder.line.setVisibility(View.GONE);
			}

			// The payment icon shows only when payline is exactly "1".
			if ("1".equals(mlistDataBean.getPayline())) {
				holder.supportEa.setVisibility(View.VISIBLE);
			} else {
				holder.supportEa.setVisibility(View.GONE);
			}

			// 是否包含抵用券
			boolean tag2 = false;
			// activity is a comma-separated list of codes, and the voucher icon shows if any code
			// is "1". For example, "2,1" splits to ["2","1"] and matches, and "1" matches
			// directly. "12" has no comma and fails the equality test. A null string leaves the
			// icon hidden.
			String activity_str = mlistDataBean.getActivity();
			if (activity_str != null) {
				if (activity_str.contains(",")) {
					String[] activity = activity_str.split(",");
					for (int i = 0; i < activity.length; i++) {
						if (activity[i].equals("1")) {
							tag2 = true;
							break;
						}
					}
				} else {
					if (activity_str.equals("1")) {
						tag2 = true;
					}
				}

			}
			if (tag2) {
				holder.quanImage.setVisibility(View.VISIBLE);
			} else {
				holder.quanImage.setVisibility(View.GONE);
			}
			// Rows with is_service 1 show no status label. Otherwise the first matching state
			// wins, checked in this order: resting, no goods, not deliverable.
			if (mlistDataBean.getIs_service() == 1) {
				holder.closetype.setVisibility(View.GONE);
			} else {
				if (mlistDataBean.getIs_rest() == 1) {
					holder.closetype.setText("休息中");
				} else if (mlistDataBean.getIs_goods().equals("0")) {
					holder.closetype.setText("暂无商品");
				} else if (mlistDataBean.getIs_send() == 2) {
					holder.closetype.setText("不可配送");
				} else holder.closetype.setText(null);
				holder.closetype.setVisibility(TextUtils.isEmpty(holder.closetype.getText()) ? View.GONE : View.VISIBLE);

			}

			// With is_send 1 the address line becomes a "/"-joined summary of minimum order,
			// delivery fee and, if present, distance. Prices are parsed as doubles and cast to
			// int, which drops the fraction: sendprice "20.5", freight "3" and distance "1.2km"
			// give "20元起送/配送费3元/1.2km". Each price string must be empty or numeric, since
			// parseDouble throws otherwise.
			if (mlistDataBean.getIs_send() == 1) {// 可配送
				List<String> listString = new ArrayList<String>();
				if (!TextUtils.isEmpty(mlistDataBean.getSendprice())) {
					listString.add(String.valueOf((int) Double
							.parseDouble(mlistDataBean.getSendprice()))
							+ "元起送");
				} else {
					listString.add("0元起送");
				}

				if (!TextUtils.isEmpty(mlistDataBean.getFreight_price())) {
					listString.add("配送费"
							+ String.valueOf((int) Double
									.parseDouble(mlistDataBean
											.getFreight_price())) + "元");
				} else {
					listString.add("配送费0元");
				}

				if (!TextUtils.isEmpty(mlistDataBean.getDistance())) {
					listString.add(mlistDataBean.getDistance());
				}

				StringBuffer stringBuffer = new StringBuffer();
				for (int j = 0; j < listString.size(); j++) {
					stringBuffer.append(listString.get(j));
					if (j != listString.size() - 1) {
						stringBuffer.append("/");
					}
				}
				holder.address.setText(stringBuffer.toString());
			} else {
				// Any other is_send value shows the plain address.
				holder.address.setText(mlistDataBean.getAddress());
			}

			holder.address.setVisibility(View.VISIBLE);
			// The overlay is hidden and the whole row is measured with spec 0, which equals an
			// UNSPECIFIED measure spec. The measured height is then copied to the overlay so it
			// spans the row as filled in above. This step has to run after all texts and promotion
			// rows are set.
			holder.mcbg.setVisibility(View.GONE);
			convertView.measure(0, 0);
			ViewGroup.LayoutParams param = holder.mcbg.getLayoutParams();
			param.height = convertView.getMeasuredHeight();
			holder.mcbg.setLayoutParams(param);

			// The overlay shows for shops whose is_service is not 1, the same case in which the
			// status label may appear.
			if (mlistDataBean.getIs_service() == 1) {
				holder.mcbg.setVisibility(View.GONE);
			} else {
				holder.mcbg.setVisibility(View.VISIBLE);
			}
		} else if (mlistDataBean.getShopstype() == 2) {
			// Type 2 rows reuse the shopnum view for their content and hide every other detail
			// view, undoing any state a recycled type 1 row left behind.
			holder.shopnum.setText(mlistDataBean.getContent());
			holder.mcbg.setVisibility(View.GONE);
			holder.linear_activity_list.setVisibility(View.GONE);
			holder.address.setVisibility(View.GONE);
			holder.line.setVisibility(View.GONE);
			holder.quanImage.setVisibility(View.GONE);
			holder.supportEa.setVisibility(View.GONE);
			holder.closetype.setVisibility(View.GONE);

		}
		return convertView;
	}

	/**
	 * Holds the child views found once per inflated row.
	 */
	public final class ViewHolder {
		LinearLayout merchant_list_layout;
		public TextView name_text;
		public ImageView img;
		private ImageView supportEa, quanImage;
		private TextView shopnum;
		private Button closetype;
		private LinearLayout mcbg;
		TextView address;
		View line;
		LinearLayout linear_activity_list;// 活动列表
	}

	/**
	 * Callback taking a row position; setCollectListener and setPhoneListener only store these.
	 */
	public interface OnCollect {
		public void OnSetCollectBar(int position);
	}

	public interface OnPhone {
		public void OnSetPhoneBar(int position);
	}

	public void setCollectListener(OnCollect onCollect) {
		this.mOnCollect = onCollect;
	}

	public void setPhoneListener(OnPhone onPhone) {
		this.mOnPhone = onPhone;
	}

	/**
	 * Empties the held list in place, so when that list came from the caller the caller's list is
	 * emptied too; clear does the same.
	 */
	public void clearData() {
		this.mlistData.clear();
	}

	public void setData(List<MearchantListDataBean> mlistData) {
		this.mlistData = mlistData;
	}

	public List<MearchantListDataBean> getData() {
		return mlistData;
	}

	public void clear() {
		this.mlistData.clear();
	}

	 /**
	  * Reads the view's tag as an Integer position, so the tag must hold one. Returning false
	  * reports the long press as not handled.
	  */
	 View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {  
	        @Override  
	        public boolean onLongClick(View v) {  
	        	int postion = (Integer) v.getTag();  
	        	System.out.println("$$$$$$$$$"+postion);
	        	
	        	return false;  
	        }  
	    } ;  
}
