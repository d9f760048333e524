/*
 * Draws the home banner's page-indicator dots. myInit rebuilds the row with count fixed-size dots,
 * and updateMark wraps the page position by count, so positions past the last dot map back onto
 * the row. myClean empties the row and myCount reports how many dots it holds.
 */
package com.lannevia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lannevia.activitys.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页顶部广告按钮设置
 * @ClassName: HomeBannerDotMarks
 */
public class HomeBannerDotMarks extends LinearLayout {
	private List<View> list = new ArrayList<View>();
	private View dotmarks;
	private int count;
	private LinearLayout linearLayout;

	public HomeBannerDotMarks(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HomeBannerDotMarks(Context context) {
		super(context);
		init(context);
	}

	private void init(Context c) {
		dotmarks = LayoutInflater.from(c).inflate(
				R.layout.activity_rank_viewpager_linear, null);
		addView(dotmarks);
		linearLayout = (LinearLayout) dotmarks.findViewById(R.id.viewpage_linear);
	}

	/**
	 * 只需要调用这个方法加入焦点值和默认值
	 * @param c
	 * @param count
	 */
	public void myInit(Context c, int count) {
		// Clearing first means a repeat call replaces the dots instead of adding to them. A count
		// of 0 or less leaves the row empty.
		linearLayout.removeAllViews();
		if (count <= 0) {
			return;
		}
		this.count = count;
		for (int i = 0; i < count; i++) {
			ImageView imageView = new ImageView(c);
			imageView.setId(i);
			if (i == 0) {
				imageView.setImageResource(R.drawable.page_indicator_focused);
			} else {
				imageView.setImageResource(R.drawable.page_indicator);
			}
			if (count == 1) {
				imageView.setVisibility(View.GONE);
			}
			linearLayout.addView(imageView);
			// The layout params are read after addView because LinearLayout gives the child
			// default LayoutParams when it is added; before that, getLayoutParams returns null.
			LinearLayout.LayoutParams lm = (LinearLayout.LayoutParams) imageView.getLayoutParams();
			// The values are in pixels: each dot is 15 x 15 px with 5 px on each side.
			lm.width = 15;
			lm.height = 15;
			lm.leftMargin = 5;
			lm.rightMargin = 5;
			imageView.setLayoutParams(lm);
		}
		
	}

	/**
	 * 设置焦点变动
	 * @param pos
	 *            位置
	 */
	public void updateMark(int pos) {
		// pos wraps by count, so with 4 dots a pos of 9 focuses dot 1. An empty row is left as is.
		if (linearLayout.getChildCount() == 0) {
			return;
		}
		// Java's % keeps the sign, so a negative pos such as -1 with 4 dots gives -1. No dot
		// matches, and every dot shows the default image.
		int po = pos % count;
		for (int i = 0; i < count; i++) {
			((ImageView) linearLayout.getChildAt(i)).setImageResource(R.drawable.page_indicator_focused);
			if (po != i) {
				((ImageView) linearLayout.getChildAt(i)).setImageResource(R.drawable.page_indicator);
			} 
		}
	}

	/**
	 * 清空数据
	 */
	public void myClean() {
		linearLayout.removeAllViews();
	}

	/**
	 * 长度
	 * @return 子视图数量
	 */
	public int myCount() {
		return linearLayout.getChildCount();
	}
}
