/*
 * Binds a list of goods beans to grid cells and fills each cell with picture, name, price, special
 * label, stock, sales and recommend flag. Cells are recycled through a ViewHolder stored in the
 * view's tag. Each cart button carries its row position as its tag, so one shared click listener
 * can find the matching bean in mlistData. A click on an operable, in-stock item works out the
 * unit price, reads the button's window position and passes a new marker image to the registered
 * OnAddShopCarListener. setData only swaps the list reference, so callers refresh the grid
 * themselves.
 */
package com.lannevia.gridview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannevia.activitys.R;
import com.lannevia.beans.GoodsListDataBean;
import com.lannevia.model.Product;
import com.lannevia.service.ShoppingCartDBService;
import com.lannevia.utils.DisplayImageOptionsUtil;
import com.lannevia.utils.LogInfo;
import com.lannevia.utils.ToastShowUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodsListAdapter extends BaseAdapter {
	
	/**
	 * Starts as an empty list, so getCount returns 0 before setData is called.
	 */
	private List<GoodsListDataBean> mlistData;
	private Context context;
	private String userId; // 用户ID
	private ImageView buyImg;
	/**
	 * Price from the most recent cart click; it is a field, so its value carries over between
	 * clicks.
	 */
	private Double jiage;
	private OnAddShopCarListener listener;

	/**
	 * Callbacks for the host screen. The adapter calls addShopCarListener with the row position, a
	 * marker view, the button's window coordinates, a special flag, a mode and a price.
	 */
	public interface OnAddShopCarListener {
		public void addShopCarListener(int tag, View v, int[] startLocation,
				int isSpecail, int mode, Double shop_price);

		public void updateShopCarListener(int tag, View v, int[] startLocation,
				List<Product> goods, int tye);
	}

	public GoodsListAdapter(Context context, String userId) {
		super();
		this.context = context;
		this.userId = userId;
		this.mlistData = new ArrayList<GoodsListDataBean>();
	}
	
	@Override
	public int getCount() {
		return mlistData.size();
	}

	@Override
	public GoodsListDataBean getItem(int position) {
		return mlistData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so an id changes whenever items shift in the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsListDataBean item = getItem(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.goods_gridview_item_new, null);
			holder.img = (ImageView) convertView.findViewById(R.id.good_img);
			holder.commodityName = (TextView) convertView
					.findViewById(R.id.commodity_name);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.yuanprice = (TextView) convertView
					.findViewById(R.id.yuan_price);
			holder.isSpecailText = (TextView) convertView
					.findViewById(R.id.product_specail_textview);
			holder.num = (TextView) convertView.findViewById(R.id.num);
			holder.sales_num = (TextView) convertView
					.findViewById(R.id.sales_num_textview);
			holder.isRecommend = (ImageView) convertView
					.findViewById(R.id.icon_recommend_imageview);
			holder.isSpecail = (ImageView) convertView
					.findViewById(R.id.icon_special_imageview);
			holder.shopCarBtn = (ImageView) convertView
					.findViewById(R.id.goods_list_shopcar_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The picture URL is kept as the image view's tag, so a recycled cell already showing that
		// URL is not reloaded. getPicname must not be null here, or equals throws.
		if (!item.getPicname().equals(holder.img.getTag())) {
			holder.img.setTag(item.getPicname());
			ImageLoader.getInstance().displayImage(item.getPicname(),
					holder.img, DisplayImageOptionsUtil.goodsList);
		}
		String goodsName;
		// A null name and the literal text "null" both display as an empty name.
		if (item.getGoods() == null) {
			goodsName = "";
		} else if ("null".equals(item.getGoods())) {
			goodsName = "";
		} else {
			goodsName = item.getGoods();
		}

		holder.commodityName.setText(goodsName);

		// For is_special 1 the special price is shown with the original price. special_type 2 is
		// labelled first-order only, and any other type is labelled "[特价]". Values other than 1 or
		// 2 leave these views as the recycled cell had them.
		if (item.getIs_special() == 1) { // 特价商品
			holder.yuanprice.setText("原价:" + item.getGoodsprice());
			LogInfo.log("wwn", item.getGoodsprice() + "详情");
			holder.price.setText(item.getSpecial_price() + "");
			holder.yuanprice.setVisibility(View.VISIBLE);
			if (item.getSpecial_type() == 2) {
				holder.isSpecail.setVisibility(View.VISIBLE);
				holder.isSpecailText.setVisibility(View.VISIBLE);
				holder.isSpecailText.setText("[限首单]");
			} else {
				holder.isSpecail.setVisibility(View.VISIBLE);
				holder.isSpecailText.setVisibility(View.VISIBLE);
				holder.isSpecailText.setText("[特价]");
			}
		} else if (item.getIs_special() == 2) { // 非特价商品
			holder.price.setText(item.getGoodsprice() + "");
			holder.yuanprice.setVisibility(View.GONE);
			holder.isSpecail.setVisibility(View.GONE);
			holder.isSpecailText.setVisibility(View.GONE);
		}

		// Num "-1" displays as ample stock. Any other value is shown as is, for example "5" gives
		// "库存:5".
		if (!"-1".equals(item.getNum())) { // -1 表示库存充足
			holder.num.setText("库存:" + item.getNum());
		} else {
			holder.num.setText("库存:充足");
		}
		holder.sales_num.setText("销量:" + item.getBuynum());

		if ("2".equals(item.getIsgroom())) {
			holder.isRecommend.setVisibility(View.VISIBLE);
		} else {
			holder.isRecommend.setVisibility(View.GONE);
		}

		// is_operate "2" shows the disabled cart icon, and the click handler ignores such rows.
		if ("2".equals(item.getIs_operate())) {// 不可加入购物车
			holder.shopCarBtn
					.setImageResource(R.drawable.icon_commodity_no_shopcar);
		} else {
			holder.shopCarBtn
					.setImageResource(R.drawable.icon_commodity_shopcar);
		}
		// onClick reads this position back to index mlistData.
		holder.shopCarBtn.setTag(position);
		holder.shopCarBtn.setOnClickListener(onClickListener);
		return convertView;
	}

	/**
	 * A single listener serves every cell. It tells rows apart by the position tag, not by the
	 * view.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int position = (Integer) v.getTag();
			switch (v.getId()) {

			case R.id.goods_list_shopcar_btn:// 购物车按钮
				if (!"2".equals(mlistData.get(position).getIs_operate())) {
					// Only the exact text "0" counts as out of stock. "-1", meaning ample stock,
					// passes through.
					if ("0".equals(mlistData.get(position).getNum())) {// 库存数量不足
						ToastShowUtil.showToast(context, "库存不足！");
					} else {
						int isSpecailFirst = 2; // 首单标志
						if (listener != null) {
							if (mlistData.get(position).getIs_special() == 1) {// 特价
								// The price is chosen by is_special: 1 uses the special price and
								// 2 uses the normal price. For example, a special price of 9.9
								// sends 9.9.
								jiage = Double.valueOf(mlistData.get(position)
										.getSpecial_price());
							} else if (mlistData.get(position)
									.getIs_special() == 2) {
								jiage = Double.valueOf(mlistData.get(position)
										.getGoodsprice());
							}

							int[] start_location = new int[2];
							// The button's window coordinates give the host a start point for
							// placing the marker view.
							v.getLocationInWindow(start_location);// 获取在当前窗口内的绝对坐标
							buyImg = new ImageView(context);
							buyImg.setImageResource(R.drawable.sign);
							// This path always passes 2 as the special flag and 1 as the mode.
							listener.addShopCarListener(position,
									buyImg, start_location,
									isSpecailFirst, 1, jiage);
						}
					}
				}

				break;
			}
		}
	};

	public void setOnAddShopCarListener(OnAddShopCarListener listener) {
		this.listener = listener;
	}

	public final class ViewHolder {
		private ImageView img;
		private TextView commodityName;
		private TextView price;
		private TextView yuanprice; // 原价
		private TextView isSpecailText; // 是否首单文字
		private TextView num;
		private TextView sales_num; // 销量
		private ImageView shopCarBtn, isRecommend, isHot, isSpecail,
				collectBtn; // 是否推荐，是否热销,是否首单
	}

	/**
	 * Creates a new ShoppingCartDBService on each call and returns its lookup for the given user,
	 * shop, goods and mode.
	 */
	public List<Product> getGoods(String user_id, String shop_id,
			String goods_id, int mode_id) {

		ShoppingCartDBService sdbs = new ShoppingCartDBService(context);

		return sdbs.getGoods(user_id, shop_id, goods_id, mode_id);
	}

	public void setData(List<GoodsListDataBean> data) {
		this.mlistData = data;
	}

	public List<GoodsListDataBean> getData() {
		return this.mlistData;
	}

	/* 未登录用户从列表添加特价商品 */
	private void noLoginUserAddShop(ImageView buyImg, View v,
			GoodsListDataBean goodsInfo, int position) {
		System.out.println("-------商品列表---未登录用户添加特价商品-------->");
		ShoppingCartDBService goodsAddedSql = new ShoppingCartDBService(context);
		List<Product> addedProducts = new ArrayList<Product>();
		addedProducts = goodsAddedSql.getGoods(userId, goodsInfo.getShopsid(),
				goodsInfo.getId(), 1);
		// The callback fires only when the cart has no mode-1 entry for this user, shop and goods.
		// It then passes special flag 1, mode 0 and price 1.0.
		if (addedProducts == null || addedProducts.size() == 0) {// 未添加过时才添加
			System.out.println("---------add----------->");
			if (listener != null) {
				// startlocation 0横坐标 1竖坐标
				int[] start_location = new int[2];
				v.getLocationInWindow(start_location);// 获取在当前窗口内的绝对坐标
				buyImg = new ImageView(context);
				buyImg.setImageResource(R.drawable.sign);
				listener.addShopCarListener(position, buyImg,
						start_location, 1, 0, 1d);
			}
		}
	}
}
