/*
 * A hidden TextView badge that takes the target's place in its parent by wrapping the target in a
 * FrameLayout and laying itself over it. setBadgePosition turns a position constant into
 * FrameLayout gravity, and show and hide switch between VISIBLE and GONE.
 */
package com.lannevia.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 贴在目标控件角上的数字提示
 */
public class BadgeView extends TextView {

	public static final int POSITION_TOP_LEFT = 1;
	public static final int POSITION_TOP_RIGHT = 2;
	public static final int POSITION_BOTTOM_LEFT = 3;
	public static final int POSITION_BOTTOM_RIGHT = 4;
	public static final int POSITION_CENTER = 5;

	private int badgePosition = POSITION_TOP_RIGHT;

	/** 把目标控件放进一个FrameLayout，提示叠在其上，先隐藏 */
	public BadgeView(Context context, View target) {
		super(context);
		setVisibility(View.GONE);
		// target must not be null; if it has no parent, the new container is not attached
		// anywhere.
		ViewGroup parent = (ViewGroup) target.getParent();
		FrameLayout container = new FrameLayout(context);
		if (parent != null) {
			int index = parent.indexOfChild(target);
			LayoutParams lp = target.getLayoutParams();
			parent.removeView(target);
			// Reusing the target's index and layout params keeps the parent's layout as it was.
			parent.addView(container, index, lp);
		}
		container.addView(target, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		container.addView(this, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// Runs after the badge is added, so its FrameLayout params exist for the gravity to be set
		// on.
		setBadgePosition(badgePosition);
	}

	public void setBadgePosition(int position) {
		badgePosition = position;
		int gravity;
		switch (position) {
		case POSITION_TOP_LEFT:
			gravity = Gravity.LEFT | Gravity.TOP;
			break;
		case POSITION_BOTTOM_LEFT:
			gravity = Gravity.LEFT | Gravity.BOTTOM;
			break;
		case POSITION_BOTTOM_RIGHT:
			gravity = Gravity.RIGHT | Gravity.BOTTOM;
			break;
		case POSITION_CENTER:
			gravity = Gravity.CENTER;
			break;
		// Any value outside 1 to 5 falls to top right; for example POSITION_BOTTOM_LEFT (3) gives
		// LEFT | BOTTOM.
		default:
			gravity = Gravity.RIGHT | Gravity.TOP;
			break;
		}
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
		if (lp != null) {
			lp.gravity = gravity;
			setLayoutParams(lp);
		}
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}
