/*
 * Binds message beans to rows of messagelist_item, reusing row views through a ViewHolder kept as
 * the tag. A flag fixed at construction chooses the body text: 1 shows content, 3 shows
 * introduction, and any other value leaves the body as the row last had it. The same flag gates
 * the click listener, which opens order details only when the flag is 1. Dates show as
 * "yyyy-MM-dd", derived from the epoch-second addtime.
 */
package com.lannevia.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannevia.activitys.OrderDetailsActivity;
import com.lannevia.activitys.R;
import com.lannevia.beans.MessageDataListBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderMessageListAdapter extends BaseAdapter
{
  private Context context;
  private List<MessageDataListBean> mlistData;
  private int flag;
  View.OnClickListener onClickListener = new View.OnClickListener()
  {
    public void onClick(View v)
    {
      int position = ((Integer)v.getTag()).intValue();
      // For any flag other than 1, a click does nothing.
      if (OrderMessageListAdapter.this.flag == 1)
      {
        Intent intent = new Intent(OrderMessageListAdapter.this.context, 
          OrderDetailsActivity.class);
        intent.putExtra("orderId", 
          OrderMessageListAdapter.this.mlistData
          .get(position).getOrderid());
        OrderMessageListAdapter.this.context.startActivity(intent);
      }
    }
  };

  public OrderMessageListAdapter(Context context, int flag)
  {
    this.context = context;
    this.mlistData = new ArrayList();
    this.flag = flag;
  }

  public int getCount()
  {
    return this.mlistData.size();
  }

  public MessageDataListBean getItem(int position)
  {
    return this.mlistData.get(position);
  }

  public long getItemId(int position)
  {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    MessageDataListBean item = getItem(position);
    ViewHolder viewHolder;
    if (convertView == null)
    {
      viewHolder = new ViewHolder();
      convertView = LayoutInflater.from(this.context).inflate(R.layout.messagelist_item, null);
      viewHolder.title_text = ((TextView)convertView.findViewById(R.id.msg_title));
      viewHolder.context_text = ((TextView)convertView.findViewById(R.id.msg_content));
      viewHolder.time_text = ((TextView)convertView.findViewById(R.id.msg_time));
      convertView.setTag(viewHolder);
    }
    else
    {
      viewHolder = (ViewHolder)convertView.getTag();
    }
    viewHolder.title_text.setText(item.getTitle());
    if (this.flag == 1)
      viewHolder.context_text.setText(item.getContent());
    if(this.flag == 3)
    	viewHolder.context_text.setText(item.getIntroduction());
    // addtime must be non-null numeric text here, because parseLong throws otherwise; "0" gives an
    // empty time.
    viewHolder.time_text.setText(Times(Long.parseLong(item.getAddtime())));
    return convertView;
  }

  public String Times(long longtime)
  {
      String str = "";
      // Seconds are scaled to milliseconds and only the date part is kept, in the default time
      // zone, so two times on the same day print alike.
      if(longtime != 0){
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");//格式日期
      str = sdf.format(longtime*1000);
      }
      
	return str;
  }
  public List<MessageDataListBean> getData()
  {
    return this.mlistData;
  }

  /**
   * Keeps the caller's list itself, and the empty list made by the constructor is dropped.
   */
  public void setData(List<MessageDataListBean> mlistData)
  {
    this.mlistData = mlistData;
  }

  public final class ViewHolder
  {
    public TextView context_text;
    public TextView time_text;
    public TextView title_text;
    
  }
}
