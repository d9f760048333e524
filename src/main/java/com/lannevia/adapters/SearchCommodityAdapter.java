/*
 * Binds commodity search results to list rows and starts the add-to-cart flow from each row's cart
 * button. The caller supplies rows with setData, and getView fills a recycled row through its
 * ViewHolder. getView shows the picture, the name, a special or regular price, stock, sales, a
 * recommend badge and a cart icon. Every cart button carries its row position as a tag and shares
 * one click listener. That listener checks the operate flag and the stock, then hands a fresh
 * ImageView and the button's window coordinates to the OnAddShopCarListener registered with
 * setOnAddShopCarListener. If no listener is set, a click does nothing beyond the stock toast.
 */
package com.lannevia.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannevia.activitys.R;
import com.lannevia.beans.CommodityListDataBean;
import com.lannevia.model.Product;
import com.lannevia.service.ShoppingCartDBService;
import com.lannevia.utils.DisplayImageOptionsUtil;
import com.lannevia.utils.LogInfo;
import com.lannevia.utils.ToastShowUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchCommodityAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Starts empty; setData swaps in the caller's list by reference, so getData and clear act on
	 * that same list.
	 */
	private List<CommodityListDataBean> list;
	private OnAddShopCarListener listener;
	/**
	 * Read only by noLoginUserAddShop as the user key for the cart lookup.
	 */
	private String userId;

	public SearchCommodityAdapter(Activity context, String userId) {
		this.context = context;
		this.list = new ArrayList<CommodityListDataBean>();
		this.userId = userId;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public CommodityListDataBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids change whenever setData replaces the list.
		return position;
	}

	// 点击监听事件
	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// getView stores the row position as an Integer tag on the cart button before it
			// attaches this listener.
			int position = (Integer) v.getTag();
			switch (v.getId()) {
			case R.id.goods_list_shopcar_btn:
				// Rows whose is_operate is "2" ignore the tap; getView gives these rows the
				// no-cart icon.
				if (!"2".equals(list.get(position)
						.getIs_operate())) {
					// Only the exact text "0" counts as out of stock; "-1", which getView shows as
					// plenty, passes on to the add.
					if ("0".equals(list.get(position).getNum())) {
						ToastShowUtil.showToast(context, "库存不足！");
					} else {
						// 判断条件
						int isSpecailFirst = 2;
						if (listener != null) {
							int[] start_location = new int[2];
							// Fills start_location with the button's x and y in the window, so the
							// listener knows where on screen the tap happened.
							v.getLocationInWindow(start_location);
							// Each accepted tap builds a new image and overwrites the buyImg field
							// with it.
							buyImg = new ImageView(context);
							buyImg.setImageResource(R.drawable.sign);
							listener.addShopCarListener(position, buyImg,
									start_location, isSpecailFirst,
									1);
						}
					}
				}

				break;

			}
		}
	};

	private ImageView buyImg;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final CommodityListDataBean item = getItem(position);

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.goods_gridview_item_new, null);
			holder.img = (ImageView) convertView.findViewById(R.id.good_img);
			holder.commodityName = (TextView) convertView
					.findViewById(R.id.commodity_name); // 商品名称
			holder.price = (TextView) convertView.findViewById(R.id.price); // 价格
			holder.yuanprice = (TextView) convertView
					.findViewById(R.id.yuan_price);
			holder.isSpecailText = (TextView) convertView
					.findViewById(R.id.product_specail_textview); // 是否特价或预订
			// Keeps the layout's original label once per inflated view, so a recycled row that
			// showed "[限首单]" can get its default text back.
			holder.isSpecailDefaultText = holder.isSpecailText.getText();
			holder.num = (TextView) convertView.findViewById(R.id.num); // 库存
			holder.sales_num = (TextView) convertView
					.findViewById(R.id.sales_num_textview); // 产品销量
			holder.isRecommend = (ImageView) convertView
					.findViewById(R.id.icon_recommend_imageview); // 是否推荐
			holder.isSpecail = (ImageView) convertView
					.findViewById(R.id.icon_special_imageview); // 是否类型
			holder.shopCarBtn = (ImageView) convertView
					.findViewById(R.id.goods_list_shopcar_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The picture URL is kept as the ImageView tag, so a recycled view already showing the
		// same URL is not loaded again.
		if (!item.getPicname().equals(holder.img.getTag())) {
			holder.img.setTag(item.getPicname());
			ImageLoader.getInstance().displayImage(item.getPicname(), holder.img,
					DisplayImageOptionsUtil.goodsList);
		}
		String goodsName = null;
		if (item.getGoods() == null || !"null".equals(item.getGoods())){
		}
		LogInfo.log("wwn", item.getGoods() + "------------");
		goodsName = item.getGoods();
		holder.commodityName.setText(goodsName);
		// is_special 1 shows the "原价:" original price plus the special price; special_type 2
		// changes the label to the first-order text. is_special 2 shows the regular price and
		// hides the original price and the special badge.
		if (item.getIs_special() == 1) {// 特价商品
			holder.yuanprice
					.setText("原价:"
							+ item.getGoodsprice());
			holder.price.setText(String
					.valueOf(item.getSpecial_price()));
			holder.yuanprice.setVisibility(View.VISIBLE);
			if (item.special_type == 2) {
				holder.isSpecail.setVisibility(View.VISIBLE);
				holder.isSpecailText.setVisibility(View.VISIBLE);
				holder.isSpecailText
						.setText("[限首单]");
			} else {
				holder.isSpecail
						.setVisibility(View.VISIBLE);
				holder.isSpecailText.setVisibility(View.VISIBLE);
				holder.isSpecailText.setText(holder.isSpecailDefaultText);
			}
		} else if (item.getIs_special() == 2) {
			holder.price.setText(String
					.valueOf(item.getGoodsprice()));
			holder.yuanprice.setVisibility(View.GONE);
			holder.isSpecail
					.setVisibility(View.GONE);
			holder.isSpecailText.setVisibility(View.GONE);

		}
		// The literal "-1" shows "库存:充足" (plenty) rather than a count; for example "5" shows
		// "库存:5".
		if (!"-1".equals(item.getNum())) {
			holder.num.setText("库存:"
					+ item.getNum());
		} else {
			holder.num.setText("库存:"
					+ "充足");
		}
		holder.sales_num.setText("销量:"
				+ item.getBuynum());
		// Only isgroom "2" shows the recommend badge; every other value hides it.
		if ("2".equals(item.getIsgroom())) {
			holder.isRecommend.setVisibility(View.VISIBLE);
		} else {
			holder.isRecommend.setVisibility(View.GONE);
		}
		if ("2".equals(item.getIs_operate())) {
			holder.shopCarBtn
					.setImageResource(R.drawable.icon_commodity_no_shopcar);
		} else {
			holder.shopCarBtn.setImageResource(R.drawable.icon_commodity_shopcar);
		}
		// The tag is set again on every bind because a recycled view can now stand for a different
		// position.
		holder.shopCarBtn.setTag(position);
		holder.shopCarBtn.setOnClickListener(onClickListener);
		return convertView;
	}

	/**
	 * Caches the row's child views in the convertView tag, so findViewById runs once per inflated
	 * view.
	 */
	public final class ViewHolder {
		private ImageView img;
		private TextView commodityName;
		private TextView price;
		private ImageView collectBtn;
		private ImageView isHot;
		private ImageView shopCarBtn;
		private ImageView isSpecail;
		private TextView isSpecailText;
		private CharSequence isSpecailDefaultText;
		private TextView yuanprice;
		private TextView num;
		private TextView sales_num;
		private ImageView isRecommend;
	}

	/**
	 * The click listener calls addShopCarListener with the position, the new image, the window
	 * coordinates, a special flag and a flag. Nothing in this adapter calls updateShopCarListener.
	 */
	public static interface OnAddShopCarListener {// 用于其他类实现的接口对象
		public void addShopCarListener(int position, View buyImg,
				int[] start_location, int isSpecail, int flag);

		public void updateShopCarListener(int position, View buyImg,
				int[] start_location, List<Product> list, int number);
	};

	public void setOnAddShopCarListener(OnAddShopCarListener listener) {
		this.listener = listener;
	}

	/**
	 * Builds a new ShoppingCartDBService on every call and returns its getGoods result unchanged.
	 */
	public List<Product> getGoods(String registuser, String shopId,
			String goodsId, int userState) {
		ShoppingCartDBService sdbs = new ShoppingCartDBService(context);
		return sdbs.getGoods(registuser, shopId, goodsId, userState);
	}

	// 设置数据源
	public void setData(List<CommodityListDataBean> list) {
		// Only replaces the reference; the adapter does not refresh the view itself.
		this.list = list;
	}

	// 获取数据
	public List<CommodityListDataBean> getData() {
		return list;
	}

	// 清空数据源
	public void clear() {
		// Empties the current list in place, so a list passed to setData is cleared for its owner
		// too.
		list.clear();
	}

	/**
	 * 读取本地数据判断是否已经添加到了购物车
	 */
	private void noLoginUserAddShop(ImageView buyImg, View v,
			CommodityListDataBean goodsInfo, int position) {
		System.out.println("-------商品列表---未登录用户添加特价商品-------->");
		ShoppingCartDBService goodsAddedSql;
		goodsAddedSql = new ShoppingCartDBService(context);
		List<Product> goodsList = new ArrayList<Product>();
		// Looks up cart entries for this user, shop and goods id with user state 1.
		goodsList = goodsAddedSql.getGoods(userId, goodsInfo.getShopsid(),
				goodsInfo.getId(),
				1);
		// A null or empty result means the item is not in the cart yet, and only then is the
		// listener called, with special flag 1 and flag 0. The buyImg argument is replaced by a
		// new image before the call.
		if (goodsList == null || goodsList.size() == 0) {// 没有添加过改商品
			System.out.println("---------add----------->");
			if (listener != null) {
				int[] start_location = new int[2];
				v.getLocationInWindow(start_location);
				buyImg = new ImageView(context);
				// 没有登录
				buyImg.setImageResource(R.drawable.sign);
				listener.addShopCarListener(position, buyImg, start_location,
						1,
						0);
			}
		}
	}
}
