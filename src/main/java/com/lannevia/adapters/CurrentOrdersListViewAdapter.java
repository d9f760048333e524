/*
 * Binds a list of current-order beans to rows that show the order number, total, creation time, a
 * status label, up to three goods thumbnails and an action button. getView inflates a row for the
 * bean at that position and fills it. It derives the status text with getStatus, and the button's
 * visibility and text with setState, from the payment, state and paystate strings. The button
 * carries its row position as a tag, and clicks go to the listener set through
 * setOnOrderStateListener. setData swaps in a new list, which the adapter then reads directly.
 */
package com.lannevia.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannevia.activitys.R;
import com.lannevia.beans.CurrentOrderDataBean;
import com.lannevia.utils.Anticlockwise;
import com.lannevia.utils.DisplayImageOptionsUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CurrentOrdersListViewAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Starts empty so getCount returns 0 before setData; setData stores the caller's list
     * reference in place of this one.
     */
    private List<CurrentOrderDataBean> list;
    private Context mActivity;
    /**
     * Optional; button clicks do nothing while it is null.
     */
    private OnOrderStateListener listener;

    public CurrentOrdersListViewAdapter(Activity context) {
        mActivity = context;
        mInflater = LayoutInflater.from(context);
        list = new ArrayList<CurrentOrderDataBean>();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CurrentOrderDataBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CurrentOrderDataBean mCurrentOrderDataBean = list.get(position);
        // A new holder and a freshly inflated row are built on every call, so any recycled
        // convertView is replaced rather than refilled.
        ViewHolder holder = new ViewHolder();
        convertView = mInflater.inflate(R.layout.fragment_currentorder_listview_item, null);
        holder.num = (TextView) convertView.findViewById(R.id.order_number);
        holder.price = (TextView) convertView.findViewById(R.id.orderPrice);
        holder.time = (TextView) convertView.findViewById(R.id.orderTime);
        holder.order_timer = (Anticlockwise) convertView.findViewById(R.id.order_timer);
        holder.firstImage = (ImageView) convertView.findViewById(R.id.first_image);
        holder.secondImage = (ImageView) convertView.findViewById(R.id.second_image);
        holder.thirdImage = (ImageView) convertView.findViewById(R.id.third_image);
        holder.status = (TextView) convertView.findViewById(R.id.orderStatus);
        holder.payBtn = (Button) convertView.findViewById(R.id.pay_Btn);
        convertView.setTag(holder);

        holder.num.setText(mCurrentOrderDataBean.getOrdernum());// 单号
        holder.price.setText(mCurrentOrderDataBean.getTotal());// 价格
        // addtime holds epoch seconds as decimal text. Long.parseLong throws on non-numeric text,
        // and "0" gives empty text through Times. When addtime is null, the time view keeps its
        // inflated text.
        if (mCurrentOrderDataBean.getAddtime() != null) {
            holder.time.setText(Times(Long.parseLong(mCurrentOrderDataBean
                    .getAddtime())));// 时间
        }
        // getStatus calls equals on state, so this null check keeps it from throwing; a null state
        // leaves the status view as inflated.
        if (mCurrentOrderDataBean.getState() != null) {
            holder.status.setText(getStatus(mCurrentOrderDataBean.getState(),
                    mCurrentOrderDataBean.getPaystate(), holder.order_timer,
                    mCurrentOrderDataBean.getId()));// 状态
        }
        // Shows one thumbnail per detail entry, up to three, and hides the rest. For example, two
        // entries show the first and second images and hide the third.
        if (mCurrentOrderDataBean.getDetail() != null
                && mCurrentOrderDataBean.getDetail().size() > 0) {

            if (mCurrentOrderDataBean.getDetail().size() >= 1) {
                holder.firstImage.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(
                        mCurrentOrderDataBean.getDetail().get(0).getGoodspic(),
                        holder.firstImage,
                        DisplayImageOptionsUtil.avatarImagesOptions);// 图片
            } else {
                holder.firstImage.setVisibility(View.GONE);
            }
            if (mCurrentOrderDataBean.getDetail().size() >= 2) {
                holder.secondImage.setVisibility(View.VISIBLE);

                ImageLoader.getInstance().displayImage(
                        mCurrentOrderDataBean.getDetail().get(1).getGoodspic(),
                        holder.secondImage,
                        DisplayImageOptionsUtil.avatarImagesOptions);// 图片
            } else {
                holder.secondImage.setVisibility(View.GONE);
            }
            if (mCurrentOrderDataBean.getDetail().size() >= 3) {
                holder.thirdImage.setVisibility(View.VISIBLE);

                ImageLoader.getInstance().displayImage(
                        mCurrentOrderDataBean.getDetail().get(2).getGoodspic(),
                        holder.thirdImage,
                        DisplayImageOptionsUtil.avatarImagesOptions);// 图片
            } else {
                holder.thirdImage.setVisibility(View.GONE);
            }
        } else {
            // With no detail entries, the first image is given an empty URI, so the loader applies
            // whatever empty-URI handling avatarImagesOptions defines.
            ImageLoader.getInstance().displayImage("", holder.firstImage,
                    DisplayImageOptionsUtil.avatarImagesOptions);// 图片
        }
        // Payment "1" shows the button only for state "2", labelled to confirm receipt. Payment
        // "2" shows it for state "2" and for state "4" with paystate "1", labelled to pay. With
        // any other payment value, setState is not called and the button keeps its inflated look.
        if ("1".equals(mCurrentOrderDataBean.getPayment())) {
            // -1--已关闭
            if ("-1".equals(mCurrentOrderDataBean.getState())) {
                setState(holder, View.GONE, "");
            }
            // 1--待接单
            else if ("1".equals(mCurrentOrderDataBean.getState())) {
                setState(holder, View.GONE, "");
            }
            // 2--已发货
            else if ("2".equals(mCurrentOrderDataBean.getState())) {
                setState(holder, View.VISIBLE, "确认收货");
            }
            // 3-已完成
            else if ("3".equals(mCurrentOrderDataBean.getState())) {
                setState(holder, View.GONE, "");
            } else {
                setState(holder, View.GONE, "");
            }

        }
        else if ("2".equals(mCurrentOrderDataBean.getPayment())) {
            // -1--已关闭
            if ("-1".equals(mCurrentOrderDataBean.getState())) {
                setState(holder, View.GONE, "");
            }
            // 2--已发货
            else if ("2".equals(mCurrentOrderDataBean.getState())) {
                setState(holder, View.VISIBLE, "确认收货");
            }
            // 3--已完成
            else if ("3".equals(mCurrentOrderDataBean.getState())) {
                setState(holder, View.GONE, "");
            } else if ("4".equals(mCurrentOrderDataBean.getState())) {
                // 1--待付款
                if ("1".equals(mCurrentOrderDataBean.getPaystate())) {
                    setState(holder, View.VISIBLE, "去支付");
                }
                // 2--已付款
                else if ("2".equals(mCurrentOrderDataBean.getPaystate())) {
                    setState(holder, View.GONE, "");
                } else {
                    setState(holder, View.GONE, "");
                }
            } else {
                setState(holder, View.GONE, "");
            }
        }
        // The position is stored on the button so the click handler can tell which row was tapped.
        holder.payBtn.setTag(position);
        holder.payBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int position = (Integer) v.getTag();
                if (listener != null) {
                    // Only the position is passed on. The listener must read the bean through
                    // getItem to tell a pay action from a confirm-receipt action.
                    listener.onOrderState(position);
                }
            }
        });
        return convertView;
    }

    /**
     * Converts epoch seconds to milliseconds and formats them in the device's default time zone.
     * For example, 86400 becomes 86400000 ms, one day after the epoch. Zero returns an empty
     * string, and a new formatter is created on each call.
     */
    public String Times(long longtime) {
        String time = "";
        if (longtime != 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            time = sdf.format(new Date(longtime * 1000));
        }
        return time;
    }

    /**
     * Holds a row's views. payBtn is private but still reachable from the outer class.
     */
    public final class ViewHolder {
        public TextView num;
        public TextView price;
        public TextView time;
        public Anticlockwise order_timer;
        public TextView status;
        public ImageView firstImage;
        public ImageView secondImage;
        public ImageView thirdImage;
        private Button payBtn;

    }

    /**
     * Maps state to a label, and for state "4" also checks paystate. A state of "4" with a
     * paystate other than "1" or "2", or any unlisted state, falls through to the order-error
     * label.
     */
    public String getStatus(String state, String paystate,
            Anticlockwise order_timer, String order_id) {
        if (state.equals("1")) {
            return "待接单";
        } else if (state.equals("2")) {
            return "已发货";
        } else if (state.equals("3")) {
            return "已完成";
        } else if (state.equals("4") && "1".equals(paystate)) {
            return "待付款";
        } else if (state.equals("4") && "2".equals(paystate)) {
            return "已付款";
        } else if (state.equals("5")) {
            return "已接单";
        } else if (state.equals("-1")) {
            return "已关闭";
        } else {
            return "订单出错";
        }
    }

    /**
     * Returns the live list, so changes made through it show on the next bind.
     */
    public List<CurrentOrderDataBean> getData() {
        return list;
    }

    public void setData(List<CurrentOrderDataBean> list) {
        this.list = list;
    }

    /**
     * Sets the text even when hiding the button, so a hidden button never keeps a stale label.
     */
    private void setState(ViewHolder holder, int state, String info) {
        holder.payBtn.setVisibility(state);
        holder.payBtn.setText(info);
    }

    public void setOnOrderStateListener(OnOrderStateListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the adapter position of the row whose button was clicked.
     */
    public interface OnOrderStateListener {
        public void onOrderState(int position);
    }
}
