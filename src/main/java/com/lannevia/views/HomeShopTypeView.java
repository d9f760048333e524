/*
 * Builds one row of circular shop-type buttons, each with an icon and a name, from a list of
 * MearchantTypeDataBean. The button size comes from the screen width and the item count, and
 * spacers are placed at the edges and between buttons. Together they fill about the full screen
 * width. A click passes its position and the whole data list to the registered
 * OnHomeShopTypeOnClickListener, if there is one. For empty or null data the row stays empty and
 * line2 is hidden.
 */
package com.lannevia.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannevia.activitys.HomeNewActivity;
import com.lannevia.activitys.R;
import com.lannevia.base.Constants;
import com.lannevia.beans.MearchantTypeDataBean;
import com.lannevia.utils.DisplayImageOptionsUtil;

import java.util.List;

public class HomeShopTypeView extends LinearLayout {
	private HomeNewActivity context;
	private View view;
	private LinearLayout layout;
	private OnHomeShopTypeOnClickListener listener;
	private View line2;
	private int defaultSize = 6;
	private int testsize;

	@SuppressLint("NewApi")
	public HomeShopTypeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
		
	}

	public HomeShopTypeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HomeShopTypeView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		// The cast requires the host to be HomeNewActivity.
		this.context = (HomeNewActivity) context;
		// The layout is inflated with a null parent, so the root's own layout_ attributes are not
		// applied; addView gives it default params instead.
		view = LayoutInflater.from(context).inflate(R.layout.home_shop_type_view, null);
		addView(view);
		layout = (LinearLayout) view.findViewById(R.id.shop_type_layout);
		line2 = view.findViewById(R.id.line2);
	}

	public void setData(final List<MearchantTypeDataBean> data) {
		layout.removeAllViews();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Base unit of 6 dp in pixels, for example 18 px at density 3. Margins, gaps and text size
		// below are multiples of it.
		testsize = (int) (defaultSize * dm.density);
		if (data != null && data.size() > 0) {
			line2.setVisibility(View.VISIBLE); 
			layout = (LinearLayout) view.findViewById(R.id.shop_type_layout);
			// From here to the end of this block, the local view hides the field view.
			View view = new View(context);
			// Leading spacer of one third of a button width. With a 1080 px screen and 4 items the
			// button is 199 px, so this spacer is 66 px.
			view.setLayoutParams(new LinearLayout.LayoutParams(getImageWidth(data.size())/3, 1));
			layout.addView(view);
			for (int i = 0; i < data.size(); i++) {
				LinearLayout linearLayout = new LinearLayout(context);
				linearLayout.setOrientation(LinearLayout.VERTICAL);
				linearLayout.setGravity(Gravity.CENTER);
				linearLayout.setId(i);
				linearLayout.setTag(i);
				linearLayout.setBackgroundResource(R.drawable.home_shop_type_circle_bg);
				linearLayout.setLayoutParams(new LinearLayout.LayoutParams(getImageWidth(data.size()), getImageWidth(data.size())));
				LinearLayout.LayoutParams params = (LayoutParams) linearLayout.getLayoutParams();
				// Top and bottom margins are two base units each, which is 36 px at density 3.
				params.topMargin = testsize*2;
				params.bottomMargin = testsize*2;
				linearLayout.setLayoutParams(params);
				ImageView imageView = new ImageView(context);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				// The icon is half the button width plus 5 px wide and half the button width high,
				// which is 104 × 99 px for a 199 px button.
				imageView.setLayoutParams(new LinearLayout.LayoutParams(getImageWidth(data.size()) / 2+5, getImageWidth(data.size()) / 2));
				ImageLoader.getInstance().displayImage(data.get(i).getPicname(), imageView, DisplayImageOptionsUtil.commentOptions);
				linearLayout.addView(imageView);
				LinearLayout.LayoutParams params2 = (LayoutParams) imageView.getLayoutParams();
				params2.bottomMargin = testsize/5;
				imageView.setLayoutParams(params2);
				TextView textView = new TextView(context);
				textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				textView.setGravity(Gravity.CENTER);
				textView.setText(data.get(i).getName());
				textView.setTextColor(context.getResources().getColor(R.color.text_color));
				// Text size is 1.5 base units in pixels (9 dp), which is 27 px at density 3.
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, testsize*3/2);
				linearLayout.addView(textView);
				layout.addView(linearLayout);
				linearLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The tag holds the item's index, so the listener receives the clicked
						// position.
						int i = (Integer) v.getTag();
						if (listener != null) {
							listener.OnHomeShopTypeOnClick(i, data);
						}
					}
				});
				// A quarter-width gap follows every button except the last, which is 49 px between
				// 199 px buttons.
				if(i!=data.size()-1){
					View view2 = new View(context);
					view2.setLayoutParams(new LinearLayout.LayoutParams(getImageWidth(data.size())/4, 1));
					layout.addView(view2);
				}
			}
			View view3 = new View(context);
			view3.setLayoutParams(new LinearLayout.LayoutParams(getImageWidth(data.size())/3, 1));
			layout.addView(view3);
		} else {
			// Clearing the row at the top of setData means null or empty data leaves no buttons
			// behind.
			line2.setVisibility(View.GONE);
		}
	}

	private int getImageWidth(int size) {
		// Button width w = screenWidth × 12 / (15 × size + 5). This makes size buttons, size − 1
		// quarter gaps and two third-width edges add up to the screen width. With 1080 px and 4
		// items: 4 × 199 + 3 × 49 + 2 × 66 = 1075 px after rounding down.
		return Constants.screenWidth * 12 / ((size * 15) + 5);
	}

	public interface OnHomeShopTypeOnClickListener {
		public void OnHomeShopTypeOnClick(int position, List<MearchantTypeDataBean> data);
	}

	public void setOnHomeShopTypeOnClickListener(OnHomeShopTypeOnClickListener listener) {
		this.listener = listener;
	}

}
