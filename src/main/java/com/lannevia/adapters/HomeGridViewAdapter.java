/*
 * Binds shop types to grid cells, setting each name and loading each picname image through the
 * shared ImageLoader with the mainTypeImage options; a null list shows an empty grid.
 */
package com.lannevia.adapters;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannevia.activitys.R;
import com.lannevia.beans.MearchantTypeDataBean;
import com.lannevia.utils.DisplayImageOptionsUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/** The home shop-type grid: icon and name per type. */
public class HomeGridViewAdapter extends BaseAdapter {

	private Context context;
	private List<MearchantTypeDataBean> list;

	public HomeGridViewAdapter(Context context, List<MearchantTypeDataBean> list) {
		this.context = context;
		this.list = list;
	}

	public static int Dp2Px(Context context, int dp) {
		// Converts dp to pixels, rounding to the nearest; e.g. 10 dp at density 1.5 gives (int)
		// 15.5 = 15.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public MearchantTypeDataBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// Inflating with the parent but without attaching keeps the cell's layout params from
			// the XML.
			view = LayoutInflater.from(context).inflate(R.layout.home_gridview_item, parent, false);
		}
		ImageView image = (ImageView) view.findViewById(R.id.griditem_image);
		TextView text = (TextView) view.findViewById(R.id.gridview_text);
		text.setText(getItem(position).getName());
		// Rebinding the image on every call lets ImageLoader replace whatever a recycled cell
		// showed.
		ImageLoader.getInstance().displayImage(getItem(position).getPicname(), image, DisplayImageOptionsUtil.mainTypeImage);
		return view;
	}
}
