/*
 * Binds a flat list of package booking orders into rows showing the order number, total, creation
 * time, status, goods code and up to three goods thumbnails. Status comes from payment_type and
 * payment_state. Type "1" is complete. Type "2" is unpaid, with a visible pay button, when state
 * is "1", and complete when state is "2". The pay button's tag carries the row position, and a
 * click passes that position to the registered OnPackageBookingOrderStateListener if one is set.
 * setData replaces the list and getData returns it, both without copying.
 */
package com.lannevia.adapters;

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
import com.lannevia.beans.PackageBookingOrderListData;
import com.lannevia.utils.DisplayImageOptionsUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PackageBookingOrdersListAdapter extends BaseAdapter {
	/**
	 * Rows in display order; position i of the list view is list.get(i).
	 */
	private List<PackageBookingOrderListData> list;
	private Context context;
	private OnPackageBookingOrderStateListener listener;
	
	public PackageBookingOrdersListAdapter(Context context) {
		this.context = context;
		list = new ArrayList<PackageBookingOrderListData>();
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public PackageBookingOrderListData getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final PackageBookingOrderListData data = list.get(position);
		ViewHolder holder = null;
		// A row is inflated and its subviews are cached on first use. Recycled rows reuse the
		// holder, so each widget below is set again on every bind.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_currentorder_listview_item, null);
			holder.num = (TextView)convertView.findViewById(R.id.order_number);
			holder.price = (TextView) convertView.findViewById(R.id.orderPrice);
			holder.time = (TextView) convertView.findViewById(R.id.orderTime);
			holder.firstImage = (ImageView) convertView.findViewById(R.id.first_image);
			holder.secondImage = (ImageView) convertView.findViewById(R.id.second_image);
			holder.thirdImage = (ImageView) convertView.findViewById(R.id.third_image);
			holder.status = (TextView) convertView.findViewById(R.id.orderStatus);
			holder.code = (TextView) convertView.findViewById(R.id.order_code);
			holder.payBtn = (Button) convertView.findViewById(R.id.pay_Btn);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.num.setText(data.getOrdernum());
		holder.price.setText(data.getTotal());
		
		// addtime is a string of seconds. A null value blanks the time, and a non-numeric value
		// makes parseLong throw NumberFormatException.
		if (data.getAddtime() != null) {
			holder.time.setText(Times(Long.parseLong(data.getAddtime())));
		}else {
			holder.time.setText("");
		}
		
		// Only these payment combinations set the status text and the button's visibility.
		if ("1".equals(data.getPayment_type())) {
			holder.status.setText("已完成");
			holder.payBtn.setVisibility(View.GONE);
		}else if ("2".equals(data.getPayment_type())) {
			if ("1".equals(data.getPayment_state())) {
				holder.status.setText("未付款");   
				holder.payBtn.setVisibility(View.VISIBLE);
				holder.payBtn.setText("去支付");
			}else if ("2".equals(data.getPayment_state())) {    //信息为2，表示已付款
				holder.status.setText("已完成");
				holder.payBtn.setVisibility(View.GONE);
			}
		}
		
		// The goods code is wrapped in parentheses; string concatenation turns a null code into
		// "(null)".
		holder.code.setText("("+data.getGoods_code()+")");
		
		// Each of the three thumbnails shows the item at its index when the order has that many
		// goods, and is hidden otherwise. For example, two goods show the first and second
		// thumbnails and hide the third.
		if (data.getGoods_list()!=null && data.getGoods_list().size()>0) {
			if (data.getGoods_list().size() >= 1)
			{
				holder.firstImage.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(data.getGoods_list().get(0).getPicname(), 
						holder.firstImage, DisplayImageOptionsUtil.avatarImagesOptions);
			}else{
				holder.firstImage.setVisibility(View.GONE);
			}
			
			
			if (data.getGoods_list().size()>= 2)
			{
				holder.secondImage.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(data.getGoods_list().get(1).getPicname(),
						holder.secondImage, DisplayImageOptionsUtil.avatarImagesOptions);
			}
			else{
				holder.secondImage.setVisibility(View.GONE);
			}
			
			
			if (data.getGoods_list().size()>= 3)
			{
				holder.thirdImage.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(data.getGoods_list().get(2).getPicname(),
						holder.thirdImage, DisplayImageOptionsUtil.avatarImagesOptions);
			}
			else{
				holder.thirdImage.setVisibility(View.GONE);
			}
			
			
		}else {
			// Only the first image is set here. The second and third images are hidden.
			ImageLoader.getInstance().displayImage("", holder.firstImage, DisplayImageOptionsUtil.avatarImagesOptions);
			holder.secondImage.setVisibility(View.GONE);
			holder.thirdImage.setVisibility(View.GONE);
		}
		// The position is stored on the button and read back from the clicked view, so a recycled
		// button reports the row it is currently bound to.
		holder.payBtn.setTag(position);
		holder.payBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int id = (Integer) v.getTag();
				// When no listener is registered, the click does nothing.
				if (listener != null) {
					listener.OnPackageBookingOrderStat(id);
				}
			}
		});
		
		return convertView;
	}
    /** 秒级时间戳转为日期字符串，0 时返回空串 */
    public  String Times(long longtime) {  
		 String times="";
		 if(longtime!=0) {
          // The pattern is formatted in the default time zone, and longtime is multiplied by 1000
          // as a long to give milliseconds.
          SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");     
          times= sdf.format(new Date(longtime*1000l));
		 }
		 return times;    
    } 
	/**
	 * Cached row subviews, stored as the row's tag.
	 */
	public final class ViewHolder{
		ImageView firstImage;
		ImageView secondImage;
		ImageView thirdImage;
        TextView num;
        TextView price;
        TextView status;
        TextView time;
        TextView code;
        Button payBtn;
    }

	/**
     * 返回数据
     */
    public List<PackageBookingOrderListData> getData() {
        return list;
    }
    
    public void setData(List<PackageBookingOrderListData> list){
    	this.list = list;
    }
    
    /**
     * Receives the row position of the pay button that was pressed.
     */
    public interface OnPackageBookingOrderStateListener {
    	void OnPackageBookingOrderStat(int id);
    }
    
    public void setOnPackageBookingOrderStateListener(OnPackageBookingOrderStateListener listener) {
    	this.listener = listener;
    }
    
}
