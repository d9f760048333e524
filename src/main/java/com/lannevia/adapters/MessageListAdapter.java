/*
 * Binds message beans to rows of the message-center list, and each row reuses its inflated views
 * through a ViewHolder kept as the view's tag. getView fills in the title, the introduction, a
 * read-state dot, a type icon and one of two divider lines. For the time, Times turns the
 * epoch-second addtime into "yyyy-MM-dd HH:mm" text, and timeString compares that text with
 * CurrentTimes to pick a short label. The list starts empty, setData replaces it whole, and
 * getData hands back that same list object.
 */
package com.lannevia.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannevia.activitys.OrderDetailsActivity;
import com.lannevia.activitys.R;
import com.lannevia.beans.MessageDataListBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageListAdapter extends BaseAdapter
{
  private Context context;
  private List<MessageDataListBean> mlistData;
  /**
   * Expects the clicked view's tag to be an Integer row position, and opens OrderDetailsActivity
   * with that row's order id as the "orderId" extra.
   */
  View.OnClickListener onClickListener = new View.OnClickListener()
  {
    public void onClick(View v)
    {
      int position = ((Integer)v.getTag()).intValue();
      Intent intent = new Intent(MessageListAdapter.this.context, OrderDetailsActivity.class);
      intent.putExtra("orderId", MessageListAdapter.this.mlistData.get(position).getOrderid());
      MessageListAdapter.this.context.startActivity(intent);
    }
  };

  public MessageListAdapter(Context context)
  {
    this.context = context;
    this.mlistData = new ArrayList();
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
    // A null convertView means no recycled row is available, so the layout is inflated and its
    // views are looked up once; later binds take them back from the tag.
    if (convertView == null)
    {
      viewHolder = new ViewHolder();
      convertView = LayoutInflater.from(this.context).inflate(R.layout.item_message_center, null);
      viewHolder.title_text = (TextView)convertView.findViewById(R.id.tv_message_title);
      viewHolder.line_show_no = (TextView)convertView.findViewById(R.id.line_show_no);
      viewHolder.line_show = (TextView)convertView.findViewById(R.id.line_show);
      viewHolder.iv_icon = (ImageView)convertView.findViewById(R.id.iv_icon);
      viewHolder.context_text = (TextView)convertView.findViewById(R.id.tv_message_content);
      viewHolder.time_text = (TextView)convertView.findViewById(R.id.tv_message_time);
      viewHolder.message_push_point=(ImageView)convertView.findViewById(R.id.message_push_point);//推送提示
      convertView.setTag(viewHolder);
    }
    else
    {
      viewHolder = (ViewHolder)convertView.getTag();
    }
    viewHolder.title_text.setText(item.getTitle());
    // addtime holds epoch seconds as text. Null clears the time text, and non-numeric text makes
    // parseLong throw.
    if((item.getAddtime()!=null))
    {
    	
    	viewHolder.time_text.setText(timeString(Times(Long.parseLong(item.getAddtime())),CurrentTimes()));
    }
    else
    {
      viewHolder.time_text.setText("");
    }
    viewHolder.context_text.setText(item.getIntroduction());
    // is_read must be non-null here. "1" shows the notification dot and any other value hides it;
    // both branches set it because a recycled row keeps its last state.
    if(item.getIs_read().equals("1")){
    	viewHolder.message_push_point.setVisibility(View.VISIBLE);//显示通知图标
    }else{
    	viewHolder.message_push_point.setVisibility(View.GONE);//隐藏通知图标
    }
    // Types "2" to "5" each pick an icon. Any other type sets none, so the view keeps whatever
    // image it last showed.
    if(item.getInfortype().equals("2")){
    	viewHolder.iv_icon.setImageResource(R.drawable.icon_message_center_tz);
    }else if(item.getInfortype().equals("3")){
    	viewHolder.iv_icon.setImageResource(R.drawable.icon_message_center_msg);
    }else if(item.getInfortype().equals("4")){
    	viewHolder.iv_icon.setImageResource(R.drawable.icon_message_center_gg);
    }else if(item.getInfortype().equals("5")){
    	viewHolder.iv_icon.setImageResource(R.drawable.icon_message_center_qt);
    }
    // Only the final row, at position size-1, shows line_show, and every other row shows
    // line_show_no. Example: with 4 items, position 3 gets line_show.
    if(position==mlistData.size()-1)
    {
    	viewHolder.line_show.setVisibility(View.VISIBLE);
    	viewHolder.line_show_no.setVisibility(View.GONE);
    }else{
    	viewHolder.line_show.setVisibility(View.GONE);
    	viewHolder.line_show_no.setVisibility(View.VISIBLE);
    }
    return convertView;
  }
  
  
/**
 * 根据时间格式化内容
 * @param Interval  消息时间
 * @param CurrentTime  当前时间
 * @return
 */
	  public String timeString(String Interval,String CurrentTime)
	  {
		  // Both arguments must be "yyyy-MM-dd HH:mm" text, or Interval the empty string Times
		  // returns for 0, which is returned as it is. Otherwise the indexing below throws.
		  if (Interval.length() == 0) return Interval;
		  String[] datetime = Interval.split(" ");  
		  String[] date = datetime[0].split("-");  
		  String time = datetime[1];  
		  
		  
		  
		  String Interyear = date[0];//消息时间
		  String Intermonth = date[1];  
		  String Interday = date[2];
		  
		   String CurrentDatetime = CurrentTime.split(" ")[0];//得到年月日
		   String[]Nowdate= CurrentDatetime.split("-");
		   String Nowyear= Nowdate[0];//年
		   String Nowmonth= Nowdate[1];//月
		   String Nowday= Nowdate[2];//日
		   // A message year earlier than the current year skips to the full text. Otherwise, the
		   // same year and month with an equal day gives just the "HH:mm" part, and a day one less
		   // gives "昨天". Any smaller day number, even in another month, gives "MM-DD". Example:
		   // message 03-05 against today 04-20 gives 5-20<0, so "03-05"; message 03-25 against
		   // 04-20 gives 25-20=5, so the full text is returned.
		   if( (Integer.parseInt(Interyear)-Integer.parseInt(Nowyear))>=0){
			   // 同年同月才按今天/昨天显示
			   boolean sameMonth = Integer.parseInt(Interyear)==Integer.parseInt(Nowyear)
					   && Integer.parseInt(Intermonth)==Integer.parseInt(Nowmonth);
			   
			   if(sameMonth && (Integer.parseInt(Interday)-Integer.parseInt(Nowday))==0){//今天
				   
				   return time;
			   }else if(sameMonth && (Integer.parseInt(Interday)-Integer.parseInt(Nowday))==-1){//昨天
				   
				   return "昨天";
			   }else if(Integer.parseInt(Interday)-Integer.parseInt(Nowday)<0){//大于一天
				   
				   return Intermonth+"-"+Interday;
				   
			   }
		   }
		   
		return Interval;
	  }
	  
	  /**
	   * The input is in seconds, so it is multiplied by 1000 to get the milliseconds
	   * SimpleDateFormat expects, and it is formatted in the device's default time zone; 0 gives
	   * "". Example: 90 becomes 90000 ms, one and a half minutes past the epoch.
	   */
	  public String Times(long longtime)
	  {
	      String str = "";
	      if(longtime != 0){
	      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");//格式日期
	      str = sdf.format(longtime*1000);
	      }
	      
		return str;
	  }
	/**
	 * Uses the same pattern as Times, so timeString can split both strings the same way.
	 */
	public String CurrentTimes()
	{//获取当前系统时间
		SimpleDateFormat   formatter   =   new   SimpleDateFormat   ("yyyy-MM-dd HH:mm");   
        Date   curDate   =   new   Date(System.currentTimeMillis());//获取当前时间               
        String   str   =   formatter.format(curDate);   
        return str;
	}
	
  
  
  public List<MessageDataListBean> getData()
  {
    return this.mlistData;
  }

  /**
   * Stores the caller's list itself rather than a copy, so later changes to it show through
   * getCount and getView.
   */
  public void setData(List<MessageDataListBean> mlistData)
  {
    this.mlistData = mlistData;
  }

  /**
   * Holds one row's looked-up views, so binds on recycled rows skip findViewById.
   */
  public final class ViewHolder
  {
    public TextView context_text;
    public ImageView iv_icon;
    public TextView time_text;
    public TextView title_text;
    public TextView line_show_no;
    public TextView line_show;
    public ImageView message_push_point;
    
  }
}
