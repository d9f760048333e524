/*
 * Binds merchant search results to list rows. getView handles two row kinds by shopstype. Type 1
 * rows get the full merchant card: sales, one inflated sub-row per sale entry, a payment icon, a
 * coupon icon, a status label, a delivery summary or the address, and an mcbg overlay sized to the
 * row. Type 2 rows show only their content text and hide every other decoration. setData, getData
 * and clear all work on the caller's list itself, not a copy.
 */
package com.lannevia.adapters;

import android.content.Context;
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

public class SearchMearchantAdapter extends BaseAdapter {

	private List<MearchantListDataBean> list;
	private LayoutInflater mInflater;
	private Context context;

	public SearchMearchantAdapter(Context context) {
		this.context = context;
		this.list = new ArrayList<MearchantListDataBean>();
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getView is never asked for a row.
		return null == list ? 0 : list.size();
	}

	@Override
	public MearchantListDataBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final MearchantListDataBean item = getItem(position);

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
			holder.shopnum = (TextView) convertView.findViewById(R.id.serch_item_shopnum);// 销量
			holder.closetype = (Button) convertView.findViewById(R.id.search_item_closetype);// 关店
			holder.mcbg = (LinearLayout) convertView.findViewById(R.id.poket_listview_item_mcbg);
			holder.linear_activity_list = (LinearLayout) convertView.findViewById(R.id.linear_activity_list);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The logo is requested on every bind, whether or not the recycled view already shows it.
		ImageLoader.getInstance().displayImage(item.getLogo(), holder.img,
				DisplayImageOptionsUtil.avatarImagesOptions);
		holder.name_text.setText(item.getShopsname());

		// Type 1 and type 2 rows each set the visibility of every decoration they use, so a
		// recycled view does not keep state from the other kind.
		if (item.getShopstype() == 1) {
			holder.shopnum.setText("销量:" + item.getBuynum());
			if (item.getSale_list() != null && item.getSale_list().size() > 0) {
				holder.linear_activity_list.setVisibility(View.VISIBLE);
				// Old activity sub-rows are removed first, so a recycled row does not keep the
				// previous merchant's entries.
				holder.linear_activity_list.removeAllViews();
				holder.line.setVisibility(View.VISIBLE);
				for (int i = 0; i < item.getSale_list().size(); i++) {
					SaleBean saleBean = item.getSale_list().get(i);
					LinearLayout linearLayout = (LinearLayout) mInflater.inflate(R.layout.shop_list_activity_item, null);
					ImageView img = (ImageView) linearLayout.findViewById(R.id.imageview_activity);
					TextView textDesc = (TextView) linearLayout.findViewById(R.id.textview_desc);
					// Type "3" uses a built-in drawable; every other type loads the image from
					// getImg.
					if (saleBean.getType() == "3" || "3".equals(saleBean.getType())) {
						img.setImageResource(R.drawable.poket_listview_item_te_small);
					} else {
						ImageLoader.getInstance().displayImage(saleBean.getImg(), img, DisplayImageOptionsUtil.avatarImagesOptions);
					}
					textDesc.setText(saleBean.getName());
					// Inserting at index i keeps the sub-rows in the same order as getSale_list.
					holder.linear_activity_list.addView(linearLayout, i);
				}
			} else {
				holder.linear_activity_list.setVisibility(View.GONE);
				holder.line.setVisibility(View.GONE);
			}
			// Only payline "1" shows the payment-support icon.
			if ("1".equals(item.getPayline())) {
				// 显示Icon
				holder.supportEa.setVisibility(View.VISIBLE);
			} else {
				// 隐藏Icon
				holder.supportEa.setVisibility(View.GONE);
			}

			// 是否显示折扣券
			boolean isShowQuan = false;
			// activity is a comma-separated code list, and the coupon icon shows if any entry is
			// exactly "1". For example "2,1" shows it, "1" shows it, and "12" or null hides it.
			if (null != item.getActivity()) {
				if (item.getActivity().contains(",")) {
					String[] strList = item.getActivity().split(",");
					for (int i = 0; i < strList.length; i++) {
						if (strList[i].equals("1")) {
							isShowQuan = true;
							break;
						}
					}
				} else {
					if (item.getActivity().equals("1")) {
						isShowQuan = true;
					}
				}
			}
			if (isShowQuan == true) {
				holder.quanImage.setVisibility(View.VISIBLE);
			} else {
				holder.quanImage.setVisibility(View.GONE);
			}
			// is_service 1 hides the status button. Otherwise the first matching state is shown:
			// resting, then is_goods "0" (no goods), then is_send 2 (no delivery). For example
			// is_rest 0 with is_goods "0" shows "暂无商品"; if nothing matches, the button is hidden.
			if (item.getIs_service() == 1) {
				holder.closetype.setVisibility(View.GONE);
			} else {
				holder.closetype.setVisibility(View.VISIBLE);
				if (item.getIs_rest() == 1) {
					holder.closetype.setText("休息中");
				} else if (item.getIs_goods().equals("0")) {
					holder.closetype.setText("暂无商品");
				} else if (item.getIs_send() == 2) {
					holder.closetype.setText("不可配送");
				} else {
					holder.closetype.setVisibility(View.GONE);
				}
			}
			// 商户属性信息
			if (item.getIs_send() == 1) {
				List list = new ArrayList();
				if (!TextUtils.isEmpty(item.getSendprice())) {
					// The int cast drops the fraction, so 20.9 shows as 20. Text that is not a
					// number makes parseDouble throw NumberFormatException.
					list.add(String.valueOf((int) Double.parseDouble(item
							.getSendprice()))
							+ "元起送");
				} else {
					list.add("0元起送");
				}
				if (!TextUtils.isEmpty(item.getFreight_price())) {
					list.add("配送费"
							+ String.valueOf((int) Double.parseDouble(item
									.getFreight_price()))
							+ "元");
				} else {
					list.add("配送费0元");
				}
				if (!TextUtils.isEmpty(item.getDistance())) {
					list.add(String.valueOf(item.getDistance()));
				}
				// Puts "/" between parts but not after the last one.
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < list.size(); i++) {
					sb.append(list.get(i));
					if (i != list.size() - 1) {
						sb.append("/");
					}
				}
				holder.address.setText(sb.toString());
			} else {
				holder.address.setText(item.getAddress());
			}

			holder.address.setVisibility(View.VISIBLE);

			// mcbg is hidden before measuring, so the measured height comes from the row content
			// alone.
			holder.mcbg.setVisibility(View.GONE);
			// measure(0,0) passes UNSPECIFIED specs, so the row reports its natural height, which
			// then becomes mcbg's height to cover the whole row.
			convertView.measure(0,0);
			// 取控件mcbg当前的布局参数
			ViewGroup.LayoutParams linearParams = holder.mcbg.getLayoutParams();
			// 高度设为整个条目的测量高度
			linearParams.height = convertView.getMeasuredHeight();
			// 使设置好的布局参数应用到控件
			holder.mcbg.setLayoutParams(linearParams);
			// The sized overlay is shown only for shops whose is_service is not 1.
			if (item.getIs_service() == 1) {
				holder.mcbg.setVisibility(View.GONE);
			} else {
				holder.mcbg.setVisibility(View.VISIBLE);
			}
		} else if (item.getShopstype() == 2) {
			// Type 2 rows reuse the sales view for the content text.
			System.out.println("-------链接------>" + item.getShopsname());
			holder.shopnum.setText(item.getContent());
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
	 * Holds the row's child views, stored as the convertView tag.
	 */
	public final class ViewHolder {
		public ImageView img;
		public TextView name_text;
		TextView address;

		private ImageView supportEa;// 支付方式标识
		private TextView shopnum;// 商铺总销量
		private Button closetype;// 商铺状态(关店等)
		private LinearLayout mcbg;

		private ImageView quanImage;// 折扣券标识
		LinearLayout linear_activity_list;
		View line;
		LinearLayout merchant_list_layout;

	}

	// 设置数据源
	public void setData(List<MearchantListDataBean> list) {
		// Only replaces the reference; the adapter does not refresh the view itself.
		this.list = list;
	}

	// 获取数据
	public List<MearchantListDataBean> getData() {
		return list;
	}

	// 清空数据源
	public void clear() {
		// Clears the caller's list in place.
		list.clear();
	}

}
