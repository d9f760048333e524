/*
 * Draws a row of page-indicator dots inside a row layout inflated from XML. myInit must run first:
 * it adds count dots with ids 0 to count-1 and focuses the first one. updateMark then refocuses by
 * matching each dot's id to a page position. myClean empties the row and myCount reports how many
 * dots it holds.
 */
package com.lannevia.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lannevia.activitys.R;

import java.util.ArrayList;
import java.util.List;

public class DotMarks extends LinearLayout {
	private Drawable guide_focus;
	private Drawable guide_default;
	private List<View> list = new ArrayList<View>();
	private View dotmarks;
	private int count;
	private LinearLayout linearLayout;

	public DotMarks(Context context, AttributeSet attrs) {
		super(context, attrs);
		guide_focus = getResources().getDrawable(
				R.drawable.page_indicator_focused);
		guide_default = getResources().getDrawable(R.drawable.page_indicator);
		init(context);
	}

	public DotMarks(Context context) {
		super(context);
		guide_focus = getResources().getDrawable(
				R.drawable.page_indicator_focused);
		guide_default = getResources().getDrawable(R.drawable.page_indicator);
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
		if (count <= 0) {
			return;
		}
		this.count = count;
		// Each call inflates and adds another copy of the row layout, and linearLayout then points
		// at the newest copy. Rows added earlier, including the one from init, stay in this view,
		// but later calls update only the newest row.
		dotmarks = LayoutInflater.from(c).inflate(
				R.layout.activity_rank_viewpager_linear, null);
		addView(dotmarks);
		linearLayout = (LinearLayout) dotmarks.findViewById(R.id.viewpage_linear);
		for (int i = 0; i < count; i++) {
			ImageView imageView = new ImageView(c);
			// setPadding takes pixels, so each dot gets 4 px on the left and right.
			imageView.setPadding(4, 0, 4, 0);
			// Ids equal the dot indexes, which updateMark compares with pos. For example, pos 2
			// focuses the third dot.
			imageView.setId(i);
			if (i == 0) {
				imageView.setImageResource(R.drawable.page_indicator_focused);
			} else {
				imageView.setImageResource(R.drawable.page_indicator);
			}
			// With only one page the single dot is hidden, but it is still added, so myCount
			// returns 1.
			if (count == 1) {
				imageView.setVisibility(View.GONE);
			}
			linearLayout.addView(imageView);
		}
	}

	/**
	 * 设置焦点变动
	 * @param pos
	 *            位置
	 */
	public void updateMark(int pos) {
		// count stays 0 until myInit gets a positive count, so this loop does nothing before that.
		// A pos with no matching id leaves no dot focused. An empty row is left as is.
		if (linearLayout.getChildCount() == 0) {
			return;
		}
		// The loop reads count children, so the current row must still hold at least count dots.
		for (int i = 0; i < count; i++) {
			if (linearLayout.getChildAt(i).getId() == pos) {
				((ImageView) linearLayout.getChildAt(i)).setImageResource(R.drawable.page_indicator_focused);
			} else {
				((ImageView) linearLayout.getChildAt(i)).setImageResource(R.drawable.page_indicator);
			}
		}
	}

	/**
	 * 清空数据
	 */
	public void myClean() {
		// count keeps its old value here. The empty-row check in updateMark stops it from reading
		// dots that are gone.
		linearLayout.removeAllViews();
	}

	/**
	 * 长度
	 * @return 子视图数量
	 */
	public int myCount() {
		// Hidden dots are counted too.
		return linearLayout.getChildCount();
	}
}
