package com.lannevia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A pull-down refresh container; HomeNewActivity implements its listener. */
public class RefreshableView extends LinearLayout {

	public interface RefreshListener {
		void onRefresh(RefreshableView view);
	}

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
