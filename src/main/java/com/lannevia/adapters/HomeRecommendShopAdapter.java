/*
 * Draws HomeDataCol_shop entries as shop rows: logo, name, sales count, a rebuilt stack of sale
 * badges, an online-payment icon, a coupon icon, a status button and a delivery or address line.
 * After filling a row, getView measures it and sizes the mcbg layer to the row's height. That
 * layer is shown only when the shop's is_service flag is not "1". The is_service, is_rest,
 * is_goods and is_send flags are tested with equals called on the getter result, so a shop that
 * reaches those checks needs each of those getters to return a non-null value.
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
import com.lannevia.beans.HomeDataCol_shop;
import com.lannevia.beans.SaleBean;
import com.lannevia.utils.DisplayImageOptionsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 0元推荐界面的adapter
 */

public class HomeRecommendShopAdapter extends BaseAdapter {

    private Context context;
    private List<HomeDataCol_shop> list;

    public HomeRecommendShopAdapter(Context context) {
        this.context = context;
        list = new ArrayList<HomeDataCol_shop>();
    }

    @Override
    public int getCount() {

        return list.size();
    }

    @Override
    public HomeDataCol_shop getItem(int i) {

        return list.get(i);
    }

    @Override
    public long getItemId(int i) {

        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // Items map one to one onto rows, unlike the paired layout in the home activities adapter.
        final HomeDataCol_shop shop = getItem(i);

        LayoutInflater mInflater = LayoutInflater.from(context);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.poket_listview_item, null);
            holder.merchant_list_layout = (LinearLayout) convertView.findViewById(R.id.merchant_list_layout);
            holder.name_text = (TextView) convertView.findViewById(R.id.search_item_name);
            holder.img = (ImageView) convertView.findViewById(R.id.search_item_img);
            holder.supportEa = (ImageView) convertView.findViewById(R.id.icon_support_ea);
            holder.address = (TextView) convertView.findViewById(R.id.search_item_address);
            holder.quanImage = (ImageView) convertView.findViewById(R.id.icon_quan_imageView);

            holder.line = convertView.findViewById(R.id.line);
            holder.shopnum = (TextView) convertView.findViewById(R.id.serch_item_shopnum);

            holder.closetype = (Button) convertView.findViewById(R.id.search_item_closetype);
            holder.mcbg = (LinearLayout) convertView.findViewById(R.id.poket_listview_item_mcbg);
            holder.linear_activity_list = (LinearLayout) convertView.findViewById(R.id.linear_activity_list);
            convertView.setTag(holder);
        }

        else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(shop.getLogo(), holder.img, DisplayImageOptionsUtil.avatarImagesOptions);
        holder.name_text.setText(shop.getShopsname());
        // The label is a fixed prefix followed by buynum as it stands.
        holder.shopnum.setText("销量:" + shop.getBuynum());
        if (shop.getSale_list() != null && shop.getSale_list().size() > 0) {
            holder.linear_activity_list.setVisibility(View.VISIBLE);
            // The badge container is emptied first because a recycled row may still hold the
            // previous shop's badges; without this they would pile up.
            holder.linear_activity_list.removeAllViews();
            holder.line.setVisibility(View.VISIBLE);
            for (int n = 0; n < shop.getSale_list().size(); n++) {
                SaleBean saleBean = shop.getSale_list().get(n);
                // Each sale gets its own inflated badge layout, so a shop with many sales inflates
                // many views per bind.
                LinearLayout linear = (LinearLayout) mInflater.inflate(R.layout.shop_list_activity_item, null);
                ImageView imageView = (ImageView) linear.findViewById(R.id.imageview_activity);
                TextView textView = (TextView) linear.findViewById(R.id.textview_desc);
                // Type "3" uses a bundled drawable; every other type loads the sale's own image
                // URL.
                if (saleBean.getType() == "3" || "3".equals(saleBean.getType())) {// 全网特价
                    imageView.setImageResource(R.drawable.poket_listview_item_te_small);
                } else {
                    ImageLoader.getInstance().displayImage(saleBean.getImg(), imageView, DisplayImageOptionsUtil.avatarImagesOptions);
                }
                textView.setText(saleBean.getName());

                // Adding at index n keeps the badges in sale-list order.
                holder.linear_activity_list.addView(linear, n);
            }
        } else {
            // With no sales the container and its divider line are both hidden.
            holder.linear_activity_list.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);
        }
        // Only the exact value "1" shows the supportEa icon.
        if ("1".equals(shop.getPayline())) {
            holder.supportEa.setVisibility(View.VISIBLE);
        } else {
            holder.supportEa.setVisibility(View.GONE);
        }
        // djq becomes 1 when the activity text holds "1" as a whole comma-separated entry: "2,1"
        // and "1" match, while "11" and "2,12" do not.
        int djq = 0;
        if (shop.getActivity() != null) {
            if (shop.getActivity().contains(",")) {
                String strActivity[] = shop.getActivity().split(",");
                for (int j = 0; j < strActivity.length; j++) {
                    if (strActivity[j].equals("1")) {
                        djq = 1;
                        break;
                    }
                }
            } else {
                if (shop.getActivity().equals("1")) {
                    djq = 1;
                }
            }
        }
        if (djq == 1) {
            holder.quanImage.setVisibility(View.VISIBLE);
        } else {
            holder.quanImage.setVisibility(View.GONE);
        }

        // A shop in service hides the button. Otherwise the first match sets the label: resting,
        // then no goods, then no delivery.
        if (shop.getIs_service().equals("1")) {
            holder.closetype.setVisibility(View.GONE);
        } else {
            if (shop.getIs_rest().equals("1")) {
                holder.closetype.setText("休息中");
            } else {
                if (shop.getIs_goods().equals("0")) {
                    holder.closetype.setText("暂无商品");
                } else {
                    if (shop.getIs_send().equals("2")) {
                        holder.closetype.setText("不可配送");
                    } else {
                        holder.closetype.setText("");
                    }
                }
            }
            // An empty label hides the button, so a shop with none of those conditions shows no
            // status.
            holder.closetype.setVisibility(TextUtils.isEmpty(holder.closetype.getText()) ? View.GONE : View.VISIBLE);

        }
        // The parts are joined with "/". For example, sendprice "20.5", freight "3" and distance
        // "1.2km" give "20元起送/配送费3元/1.2km"; the int cast truncates 20.5 to 20. Non-numeric prices
        // throw NumberFormatException.
        if (shop.getIs_send().equals("1")) {
            List<String> desList = new ArrayList<String>();
            if (!TextUtils.isEmpty(shop.getSendprice()))
                desList.add(String.valueOf((int) Double.parseDouble(shop.getSendprice())) + "元起送");
            else
                desList.add("0元起送");
            if (!TextUtils.isEmpty(shop.getFreight_price()))
                desList.add("配送费" + String.valueOf((int) Double.parseDouble(shop.getFreight_price())) + "元");
            else
                desList.add("配送费0元");

            // An empty distance is left out, so only the two price parts are joined.
            if (!TextUtils.isEmpty(shop.getDistance())) {
                desList.add(String.valueOf(shop.getDistance()));
            }
            StringBuffer strBuffer = new StringBuffer();
            for (int n = 0; n < desList.size(); n++) {
                strBuffer.append(desList.get(n));
                // The separator goes between parts only, never after the last one.
                if (n != (desList.size() - 1)) {
                    strBuffer.append("/");
                }
            }
            holder.address.setText(strBuffer.toString());
        } else {
            // Shops that do not deliver show their plain address instead.
            holder.address.setText(shop.getAddress());
        }

        // mcbg is set to GONE before measuring so its old size does not count toward the row's
        // measured height.
        holder.mcbg.setVisibility(View.GONE);
        // measure(0, 0) passes MeasureSpec.UNSPECIFIED with size 0, so the row is measured at its
        // natural size.
        convertView.measure(0, 0);

        ViewGroup.LayoutParams param = holder.mcbg.getLayoutParams();

        // mcbg then takes exactly the measured row height.
        param.height = convertView.getMeasuredHeight();

        holder.mcbg.setLayoutParams(param);

        // The overlay's visibility follows the same is_service test as the status button.
        if (shop.getIs_service().equals("1")) {
            holder.mcbg.setVisibility(View.GONE);
        } else {
            holder.mcbg.setVisibility(View.VISIBLE);

        }

        return convertView;
    }

    public void setData(List<HomeDataCol_shop> data) {
        list = data;
    }

    public List<HomeDataCol_shop> getData() {
        return list;
    }

    public final class ViewHolder {
        LinearLayout merchant_list_layout;
        public ImageView img;
        public TextView name_text;
        private ImageView supportEa;
        TextView address;
        private ImageView quanImage;
        View line;
        private TextView shopnum;
        private Button closetype;
        private LinearLayout mcbg;
        LinearLayout linear_activity_list;

    }

    public interface OnHomeActivitysItemClickListener {
        public void OnHomeActivitysItemClick(int position);
    }

    private OnHomeActivitysItemClickListener listener;

    public void setOnHomeActivitysItemClickListener(OnHomeActivitysItemClickListener listener) {
        this.listener = listener;

    }
}
