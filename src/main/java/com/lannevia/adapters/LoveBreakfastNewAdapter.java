/*
 * Shows breakfast goods two per row: row n holds the items at indexes 2n and 2n + 1. A row with no
 * right-hand item hides that cell but keeps its space. Each cell's image is sized from the screen
 * width and loaded through Universal Image Loader. A tap on a cell passes that item's index in the
 * list, not the row number, to an optional listener.
 */
package com.lannevia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannevia.activitys.R;
import com.lannevia.base.Constants;
import com.lannevia.beans.LoveBreakfast;
import com.lannevia.utils.DisplayImageOptionsUtil;

import java.util.ArrayList;
import java.util.List;

public class LoveBreakfastNewAdapter extends BaseAdapter{
	private Context context;
	private List<LoveBreakfast> list;
	private OnSelectLoveBreakfastListener listener;
	
	public LoveBreakfastNewAdapter(Context context){
		this.context = context;
		list = new ArrayList<LoveBreakfast>();
	}
	@Override
	public int getCount() {
		// Even n gives n / 2 rows. Odd n gives (n + 1) / 2 rows, the last with only its left cell.
		return list.size()%2==0?list.size()/2:(list.size()+1)/2;
	}

	@Override
	public LoveBreakfast getItem(int position) {
		// Takes an index into the list, not a row position; getView converts rows to indexes.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHodler hodler;
		// Left cell of row n is list index 2n, e.g. row 2 shows item 4.
		LoveBreakfast loveBreakfast = getItem(position*2);
		
		if(convertView == null){
			hodler = new ViewHodler();
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_love_breakfast_item_new, null);
			
			hodler.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_layout);
			hodler.logo = (ImageView) convertView.findViewById(R.id.love_breakfast_logo);
			hodler.name = (TextView) convertView.findViewById(R.id.love_breakfast_name);
			hodler.price = (TextView) convertView.findViewById(R.id.love_breakfast_price);
			hodler.itemLayout1 = (LinearLayout) convertView.findViewById(R.id.item_layout1);
			hodler.logo1 = (ImageView) convertView.findViewById(R.id.love_breakfast_logo1);
			hodler.name1 = (TextView) convertView.findViewById(R.id.love_breakfast_name1);
			hodler.price1 = (TextView) convertView.findViewById(R.id.love_breakfast_price1);
			
			convertView.setTag(hodler);
		}else{
			hodler = (ViewHodler) convertView.getTag();
		}
		setShap(hodler.logo,loveBreakfast.getPicname());
		hodler.name.setText(loveBreakfast.getGoods());
		hodler.price.setText(loveBreakfast.getGoodsprice());
		// The list index is kept as the cell's tag so the listener reads the index of the item now
		// shown, even after the view is recycled.
		hodler.itemLayout.setTag(position*2);
		// A new listener is set on every bind; taps do nothing until a listener is registered.
		hodler.itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(listener != null){
					listener.onSelectLoveBreakfast((Integer) arg0.getTag());
				}
			}
		});
		// Right cell shows only if index 2n + 1 exists. Example: 5 items, row 2 checks 5 <= 4,
		// which is false, so it is hidden. INVISIBLE keeps the left cell at half width.
		hodler.itemLayout1.setVisibility(position*2+1<=list.size()-1?View.VISIBLE:View.INVISIBLE);
		if(position*2+1<=list.size()-1){
			loveBreakfast = getItem(position*2+1);
			setShap(hodler.logo1,loveBreakfast.getPicname());
			hodler.name1.setText(loveBreakfast.getGoods());
			hodler.price1.setText(loveBreakfast.getGoodsprice());
			hodler.itemLayout1.setTag(position*2+1);
			hodler.itemLayout1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(listener != null){
						listener.onSelectLoveBreakfast((Integer) arg0.getTag());
					}
				}
			});
		}
		
		return convertView;
	}
	
	private class ViewHodler{
		
		private LinearLayout itemLayout;
		private ImageView logo;
		private TextView name;
		private TextView price;
		
		private LinearLayout itemLayout1;
		private ImageView logo1;
		private TextView name1;
		private TextView price1;
		
	}
	
	public void setData(List<LoveBreakfast> list){
		this.list = list;
	}
	
	public List<LoveBreakfast> getData(){
		return list;
	}
	
	/**
	 * Like the one-column adapter, but four logo margins are also taken away before halving.
	 */
	public int getWidth(){
		
		// Example: screen width 1080, spacing 30 and margin 10 give (1080 - 90 - 40) / 2 = 475
		// pixels.
		int width = (Constants.screenWidth - (context.getResources().getDimensionPixelOffset(R.dimen.love_breakfast_distance))*3 - 
				(context.getResources().getDimensionPixelOffset(R.dimen.love_breakfast_logo_margin))*4)/2 ;
		return width;
	}
	
	//对Shap进行调整
	private void setShap(ImageView imageView, String imgUrl){
		// Assumes each image view's parent is a LinearLayout; height is three quarters of the
		// width, truncated.
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
		linearParams.width = getWidth();
		linearParams.height = (int) (getWidth() * 0.75);
		imageView.setLayoutParams(linearParams);
		ImageLoader.getInstance().displayImage(imgUrl, imageView, DisplayImageOptionsUtil.goodsList);
	}
	
	/**
	 * Optional; passing null makes taps do nothing.
	 */
	public void setOnSelectLoveBreakfastListener(OnSelectLoveBreakfastListener listener){
		this.listener = listener;
	}
	
	/**
	 * Receives the tapped item's index in the data list.
	 */
	public interface OnSelectLoveBreakfastListener{
		
		void onSelectLoveBreakfast(int position);
	}
}
