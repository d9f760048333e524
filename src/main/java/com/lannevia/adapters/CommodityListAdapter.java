/*
 * Lists commodities with image, name, price, stock text and a recommend badge. It lets the user
 * either add an item to a per-user shopping cart kept through ShoppingCartDBService or open the
 * item's detail screen. Both click handlers read the row position from their view's tag and look
 * the item up in the current list at click time. Adding first checks the item's stock, then the
 * size of the user's cart, and then either raises the count of an existing cart row or inserts a
 * new one.
 */
package com.lannevia.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannevia.activitys.GoodsDetailActivity;
import com.lannevia.activitys.R;
import com.lannevia.beans.CommodityListDataBean;
import com.lannevia.loadimage.after.ImageLoader;
import com.lannevia.model.Product;
import com.lannevia.service.ShoppingCartDBService;

import java.util.ArrayList;
import java.util.List;

public class CommodityListAdapter extends BaseAdapter {

	private Activity context;
	private List<CommodityListDataBean> list;
	private LayoutInflater mInflater;
	private String userId;

	/**
	 * Request code passed to startActivityForResult, so the hosting activity receives 4 in
	 * onActivityResult when the detail screen returns.
	 */
	private final static int GOODSDETAIL = 4;

	/**
	 * The app's own loader from the loadimage.after package, not the Universal Image Loader
	 * singleton.
	 */
	public ImageLoader loader;

	public CommodityListAdapter(Activity context, String userId) {
		this.context = context;
		list = new ArrayList<CommodityListDataBean>();
		mInflater = LayoutInflater.from(context);
		loader = new ImageLoader(context);
		this.userId = userId;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public CommodityListDataBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		CommodityListDataBean bean = getItem(position);
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.commodity_listview_item, null);
			holder.merchant_list_layout = (RelativeLayout) view
					.findViewById(R.id.merchant_list_layout);
			holder.commodity_img = (ImageView) view
					.findViewById(R.id.search_item_img);
			holder.name_text = (TextView) view
					.findViewById(R.id.search_item_name);
			holder.recommend_img = (ImageView) view
					.findViewById(R.id.icon_recommend_imageView);
			holder.hot_img = (ImageView) view
					.findViewById(R.id.icon_hot_imageView);
			holder.price = (TextView) view.findViewById(R.id.price_textView);
			holder.num = (TextView) view.findViewById(R.id.item__num);
			holder.addShopCar = (ImageView) view.findViewById(R.id.add_shop_car);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		if (bean.getPicname() != null) {
			loader.DisplayImage(bean.getPicname(), holder.commodity_img, 1);
		} else {
			holder.commodity_img.setImageResource(R.drawable.default_image);
		}
		holder.name_text.setText(bean.getGoods());
		holder.price.setText(bean.getGoodsprice());
		// A stock of "-1" is treated as unlimited and shown as 库存充足. Any other value, including
		// null, is shown after the 库存: prefix.
		if ("-1".equals(bean.getNum())) {
			holder.num.setText("库存充足");
		} else {
			holder.num.setText("库存:" + bean.getNum());
		}
		// The badge is hidden when isgroom is "1" and shown for every other value, including null.
		if ("1".equals(bean.getIsgroom())) {
			holder.recommend_img.setVisibility(View.INVISIBLE);
		} else {
			holder.recommend_img.setVisibility(View.VISIBLE);
		}
		// The position is rewritten on every bind because the holder's views are reused by other
		// rows, so a click resolves to the row currently shown.
		holder.addShopCar.setTag(position);
		holder.addShopCar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int p = (Integer) v.getTag();
				// A stock of exactly "0" blocks the add and leaves the cart untouched.
				if ("0".equals(list.get(p).getNum())) {
					Toast.makeText(context, "库存不足！",
							Toast.LENGTH_LONG).show();
				} else {
					ShoppingCartDBService sdb = new ShoppingCartDBService(
							context);
					// Adding proceeds only while the user's cart holds fewer than 50 entries. At
					// 50 or more the shop_car_man string is shown, even for an item already in the
					// cart.
					if (sdb.getAllGoods(userId).size() < 50) {
						ShoppingCartDBService sdbs = new ShoppingCartDBService(
								context);
						// Finds an existing cart row by shop id, goods id and is_special. The same
						// goods with a different is_special value is therefore a separate entry.
						List<Product> products = sdbs.getGoods(userId, list
								.get(p).getShopsid(), list.get(p).getId(), list
								.get(p).getIs_special());
						if (products != null && products.size() > 0) {
							// Unlimited stock: the count is raised with no limit check. The
							// integer addition happens before the string concatenation, so a
							// stored "2" becomes "3".
							if ("-1".equals(list.get(p).getNum())) {
								ShoppingCartDBService sdbss = new ShoppingCartDBService(
										context);
								sdbss.updateCount(userId, list.get(p)
										.getShopsid(), list.get(p).getId(),
										(Integer.parseInt(products.get(0)
												.getProductCount())) + 1 + "",
										list.get(p).getIs_special());
							} else {
								// Limited stock: the add is refused once the cart count has
								// reached the stock. For example, count "5" with stock "5" shows
								// the toast, while count "3" becomes "4". Both values must parse
								// as integers, or a NumberFormatException is thrown.
								if ((Integer.parseInt(products.get(0)
										.getProductCount())) >= (Integer
										.parseInt(list.get(p).getNum()))) {
									Toast.makeText(context, "库存不足！",
											Toast.LENGTH_LONG).show();
								} else {
									ShoppingCartDBService sdbss = new ShoppingCartDBService(
											context);
									sdbss.updateCount(userId, list.get(p)
											.getShopsid(), list.get(p).getId(),
											(Integer.parseInt(products.get(0)
													.getProductCount()) + 1)
													+ "", list.get(p)
													.getIs_special());
								}
							}
						} else {
							// No existing row, so a new one is inserted with count "1", the item's
							// is_special and the current stock, price and image.
							ShoppingCartDBService sql = new ShoppingCartDBService(
									context);
							List<Product> persons = new ArrayList<Product>();
							Product product = new Product();
							product.setUserId(userId);
							product.setShopId(list.get(p).getShopsid());
							product.setShopName(list.get(p).getShopsname());
							product.setProductId(list.get(p).getId());
							product.setProductName(list.get(p).getGoods());
							product.setProductCount("1");
							product.setProductNum(list.get(p).getNum());
							product.setProductPrice(list.get(p).getGoodsprice());
							product.setProductImg(list.get(p).getPicname());
							product.setDescription(list.get(p).getContent());
							product.setIs_special(list.get(p).getIs_special());
							persons.add(product);
							sql.insertData(persons);
							Toast.makeText(context, "已加入购物车", Toast.LENGTH_SHORT)
									.show();
						}
					} else {
						Toast.makeText(
								context,
								context.getResources().getString(
										R.string.shop_car_man),
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		holder.merchant_list_layout.setTag(position);
		holder.merchant_list_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int p = (Integer) v.getTag();
				Intent intent = new Intent(context, GoodsDetailActivity.class);
				// Both extras go through String.valueOf, so the detail activity receives them as
				// strings.
				intent.putExtra("goodsId", String
						.valueOf(list.get(p).getId()));
				intent.putExtra("payLine",
						String.valueOf(list.get(p).getPayline()));
				context.startActivityForResult(intent, GOODSDETAIL);
			}
		});
		return view;
	}

	public final class ViewHolder {
		RelativeLayout merchant_list_layout;
		public ImageView commodity_img;
		public TextView name_text;
		public ImageView recommend_img;
		public ImageView hot_img;
		public TextView price;
		public TextView num;
		ImageView addShopCar;
	}

	public void setData(List<CommodityListDataBean> list) {
		this.list = list;
	}

	public List<CommodityListDataBean> getData() {
		return list;
	}

}
