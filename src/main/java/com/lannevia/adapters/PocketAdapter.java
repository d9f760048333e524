/*
 * Binds a list of merchant entries into rows, with shopstype choosing what is shown. Type 1 is a
 * shop row: sales count, promotion list, card-payment and voucher icons, a closed-state label with
 * a matching overlay, and a delivery summary. Type 2 is a notice row that shows only its content
 * text. The list can be given to the constructor, replaced with setData, and emptied with
 * clearData or clear, all of which act on the same held list. Each time a shop row is bound, the
 * overlay's height is set from a measurement of the whole row.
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

public class PocketAdapter extends BaseAdapter {

	/**
	 * Held by reference, so the list passed to the constructor or setData is the one that is shown
	 * and cleared.
	 */
	private List<MearchantListDataBean> mlistData;
	private OnPhone mOnPhone;
	private OnCollect mOnCollect;
	private LayoutInflater mInflater;
	private Activity mActivity;
	private static final int GOODSLIST = 3;

	public PocketAdapter(Activity ctx, List<MearchantListDataBean> listdata) {
		mActivity = ctx;
		mlistData = listdata;
		mInflater = LayoutInflater.from(ctx);
	}

	public PocketAdapter(Activity ctx) {
		mActivity = ctx;
		mlistData = new ArrayList<MearchantListDataBean>();
		mInflater = LayoutInflater.from(ctx);
	}

	public int getCount() {
		// A null list, which the first constructor or setData can supply, counts as empty.
		return mlistData == null ? 0 : mlistData.size();
	}

	public MearchantListDataBean getItem(int position) {
		return mlistData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reads the view's tag as an Integer position and prints it; returning false leaves the long
	 * click unconsumed.
	 */
	View.OnLongClickListener  onLongClickListener =new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			int position = (Integer)v.getTag();
			System.out.println("$$$$$$$$$"+position);
			return false;
		}
	};


	public View getView(final int position, View convertView, ViewGroup parent) {
		final MearchantListDataBean map = mlistData.get(position);
		ViewHolder holder = null;
		// A row is inflated and its subviews are cached on first use. Recycled rows reuse them,
		// which is why each visibility below is set explicitly for both outcomes.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.poket_listview_item, null);
			holder.merchant_list_layout = (LinearLayout) convertView.findViewById(R.id.merchant_list_layout);
			holder.name_text = (TextView) convertView.findViewById(R.id.search_item_name);
			holder.img = (ImageView) convertView.findViewById(R.id.search_item_img);
			holder.supportEa = (ImageView) convertView.findViewById(R.id.icon_support_ea);
			holder.address = (TextView) convertView.findViewById(R.id.search_item_address);
			holder.quanImage = (ImageView) convertView.findViewById(R.id.icon_quan_imageView);
			holder.line = convertView.findViewById(R.id.line);
			holder.shopnum = (TextView) convertView.findViewById(R.id.serch_item_shopnum);
			holder.closetype = (android.widget.Button) convertView.findViewById(R.id.search_item_closetype);
			holder.mcbg = (LinearLayout) convertView.findViewById(R.id.poket_listview_item_mcbg);
			holder.linear_activity_list = (LinearLayout) convertView.findViewById(R.id.linear_activity_list);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Logo and name are set for every row type.
		ImageLoader.getInstance().displayImage(map.getLogo(), holder.img, DisplayImageOptionsUtil.avatarImagesOptions);

		holder.name_text.setText(map.getShopsname());

		if (map.getShopstype() == 1) {
			// 销量
			holder.shopnum.setText("销量:"+map.getBuynum());
			// 相关活动列表
			if (map.getSale_list()!=null&&map.getSale_list().size()>0) {
				// 有相关活动
				holder.linear_activity_list.setVisibility(View.VISIBLE);
				// A recycled row still holds the previous shop's activity entries, so they are
				// removed before this shop's are added.
				holder.linear_activity_list.removeAllViews();
				holder.line.setVisibility(View.VISIBLE);
				for (int i = 0; i < map.getSale_list().size(); i++) {
					SaleBean saleBean = map.getSale_list().get(i);
					LinearLayout layout = (LinearLayout) mInflater.inflate(R.layout.shop_list_activity_item, null);
					ImageView imageView = (ImageView) layout.findViewById(R.id.imageview_activity);
					TextView textView = (TextView) layout.findViewById(R.id.textview_desc);
					// Entries of type "3" use a bundled icon; every other type loads its image
					// from the bean's URL.
					if (saleBean.getType()!="3"&&!"3".equals(saleBean.getType())) {
						// 不是特价
						ImageLoader.getInstance().displayImage(saleBean.getImg(), imageView, DisplayImageOptionsUtil.avatarImagesOptions);
					} else {
						// 特价
						imageView.setImageResource(R.drawable.poket_listview_item_te_small);
					}
					textView.setText(saleBean.getName());
					// Inserting at index i keeps the activities in list order.
					holder.linear_activity_list.addView(layout, i);
				}

			} else {
				// 没有相关活动
				holder.linear_activity_list.setVisibility(View.GONE);
				holder.line.setVisibility(View.GONE);
			}

			// 是否支持刷卡
			if ("1".equals(map.getPayline())) {
				holder.supportEa.setVisibility(View.VISIBLE);
			} else {
				holder.supportEa.setVisibility(View.GONE);
			}
			// activity is a comma-separated list of codes, and the voucher icon shows when any
			// code equals "1". For example, "2,1" splits into ["2","1"] and matches. A value
			// without commas is compared as a whole.
			int djq = 0;
			if (map.getActivity() != null) {
				if (map.getActivity().contains(",")) {
					String[] strList = map.getActivity().split(",");
					for (int i = 0; i < strList.length; i++) {
						if (strList[i].equals("1")) {
							djq = 1;
							break;
						}
					}

				} else {
					if (map.getActivity().equals("1")) {
						djq = 1;
					}
				}
			}
			if (djq == 1) {
				holder.quanImage.setVisibility(View.VISIBLE);
			} else {
				holder.quanImage.setVisibility(View.GONE);
			}

			if (map.getIs_service() == 1) {
				// 服务商铺
				holder.closetype.setVisibility(View.GONE);

			} else {
				// 非服务商铺
				if (map.getIs_rest() == 1) {
					// 休息中
					holder.closetype.setText("休息中");
				} else if (map.getIs_goods().equals("0")) {
					// 无商品
					holder.closetype.setText("暂无商品");
				} else if (map.getIs_send() == 2) {
					// 不可配送
					holder.closetype.setText("不可配送");
				}
				// The label and the overlay show only for a shop that is resting, has no goods or can't deliver.
				holder.closetype.setVisibility(map.getIs_rest() == 1 || map.getIs_goods().equals("0") || map.getIs_send() == 2 ? View.VISIBLE : View.GONE);
			}

			// Builds a slash-joined summary of minimum order, delivery fee and optional distance.
			// Prices are parsed as doubles and truncated to int: sendprice "20.8", an empty
			// freight price and distance "1.2km" give "20元起送/配送费0元/1.2km". A non-numeric price
			// throws NumberFormatException.
			if (map.getIs_send() == 1) {
				// 支持配送
				List<String> list = new ArrayList<String>();
				if (!TextUtils.isEmpty(map.getSendprice())) {
					list.add(String.valueOf((int)Double.parseDouble(map.getSendprice())) + "元起送");
				} else {
					list.add("0元起送");
				}
				if (!TextUtils.isEmpty(map.getFreight_price())) {
					list.add("配送费" + String.valueOf((int)Double.parseDouble(map.getFreight_price())) + "元");
				} else {
					list.add("配送费0元");
				}
				if (!TextUtils.isEmpty(map.getDistance())) {
					list.add(String.valueOf(map.getDistance()));
				}

				// The separator is added after every part except the last.
				StringBuffer stringBuffer = new StringBuffer();
				for (int i = 0; i < list.size(); i++) {
					stringBuffer.append(list.get(i));
					if (i != list.size() - 1) {
						stringBuffer.append("/");
					}
				}
				holder.address.setText(stringBuffer.toString());
			} else {
				// 不支持配送
				holder.address.setText(map.getAddress());
			}

			// Restored here because notice rows hide the address.
			holder.address.setVisibility(View.VISIBLE);
			// The overlay is hidden before measuring so its previous height doesn't count toward
			// the row. measure(0,0) passes unspecified specs, and the measured height then sizes
			// the overlay to cover the whole row.
			holder.mcbg.setVisibility(View.GONE);
			convertView.measure(0, 0);
			ViewGroup.LayoutParams param = holder.mcbg.getLayoutParams();
			param.height = convertView.getMeasuredHeight();
			holder.mcbg.setLayoutParams(param);
			if (map.getIs_service() == 1) {
				// 服务商铺
				holder.mcbg.setVisibility(View.GONE);
			} else {
				// For shops that are not service shops, the overlay is shown exactly when the
				// closed label is visible.
				holder.mcbg.setVisibility(holder.closetype.getVisibility());
			}
		} else {
			// Notice rows hide every shop-specific widget; shopstype values other than 1 and 2
			// change only the logo and name.
			if (map.getShopstype() == 2) {
				// 公告
				holder.shopnum.setText(map.getContent());
				holder.mcbg.setVisibility(View.GONE);
				holder.linear_activity_list.setVisibility(View.GONE);
				holder.address.setVisibility(View.GONE);
				holder.line.setVisibility(View.GONE);
				holder.quanImage.setVisibility(View.GONE);
				holder.supportEa.setVisibility(View.GONE);
				holder.closetype.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	public void setCollectListener(OnCollect onCollect) {
		mOnCollect = onCollect;
	}

	public void setPhoneListener(OnPhone onPhone) {
		this.mOnPhone = onPhone;
	}

	public interface OnCollect {
		public void OnSetCollectBar(int id);
	}

	public interface OnPhone {
		public void OnSetPhoneBar(int id);
	}

	/**
	 * Cached row subviews, stored as the row's tag.
	 */
	public final class ViewHolder {
		public ImageView img;
		public TextView name_text;
		TextView address;
		View line;// 分割线
		private TextView shopnum;// 销量
		private ImageView quanImage;
		private Button closetype;
		private LinearLayout mcbg;
		private ImageView supportEa;// 是否支持刷卡
		LinearLayout merchant_list_layout;
		LinearLayout linear_activity_list;// 相关活动列表
	}

	/**
	 * Empties the held list in place, so a caller that passed the list in sees it emptied; clear
	 * does the same.
	 */
	public void clearData() {
		// 清空数据
		mlistData.clear();
	}

	public void setData(List<MearchantListDataBean> list) {
		mlistData = list;
	}

	public List<MearchantListDataBean> getData() {
		return mlistData;
	}

	public void clear() {
		mlistData.clear();
	}

}
