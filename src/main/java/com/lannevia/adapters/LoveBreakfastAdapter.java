/*
 * Shows breakfast goods one per row, each with an image, name and price. Each row's image view is
 * sized from the screen width before the image is loaded asynchronously through Universal Image
 * Loader with the shared goodsList options. The image width is half of what is left after three
 * spacing gaps, and the height is three quarters of the width.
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

public class LoveBreakfastAdapter extends BaseAdapter{
	private Context context;
	private List<LoveBreakfast> list;
	
	public LoveBreakfastAdapter(Context context){
		this.context = context;
		list = new ArrayList<LoveBreakfast>();
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public LoveBreakfast getItem(int position) {
		// Position maps straight to the list index.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHodler hodler;
		LoveBreakfast loveBreakfast = getItem(position);
		
		if(convertView == null){
			hodler = new ViewHodler();
			// Row children are looked up once and kept in the holder set as the view's tag.
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_love_breakfast_item, null);
			hodler.logo = (ImageView) convertView.findViewById(R.id.love_breakfast_logo);
			hodler.name = (TextView) convertView.findViewById(R.id.love_breakfast_name);
			hodler.price = (TextView) convertView.findViewById(R.id.love_breakfast_price);
			convertView.setTag(hodler);
		}else{
			hodler = (ViewHodler) convertView.getTag();
		}
		// Size is set on every bind, since the image view may be recycled.
		setShap(hodler.logo,loveBreakfast.getPicname());
		hodler.name.setText(loveBreakfast.getGoods());
		hodler.price.setText(loveBreakfast.getGoodsprice());
		return convertView;
	}
	
	private class ViewHodler{
		
		private ImageView logo;
		private TextView name;
		private TextView price;
		
	}
	
	public void setData(List<LoveBreakfast> list){
		this.list = list;
	}
	
	public List<LoveBreakfast> getData(){
		return list;
	}
	
	public int getWidth(){
		
		// Example: screen width 1080 and spacing 30 give (1080 - 90) / 2 = 495 pixels.
		int width = (Constants.screenWidth - (context.getResources().getDimensionPixelOffset(R.dimen.love_breakfast_distance))*3)/2 ;
		return width;
	}
	
	//对Shap进行调整
			private void setShap(ImageView imageView, String imgUrl){
				// Assumes the image view sits directly inside a LinearLayout, as the cast
				// requires.
				LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
				linearParams.width = getWidth();
				// Cast truncates, e.g. 495 * 0.75 = 371.25 becomes 371.
				linearParams.height = (int) (getWidth() * 0.75);
				imageView.setLayoutParams(linearParams);
				ImageLoader.getInstance().displayImage(imgUrl, imageView, DisplayImageOptionsUtil.goodsList);
			}
}
