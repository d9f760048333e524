/*
 * Builds a full-width bottom popup from the share layout. Taps on its return button and its four
 * share buttons all go to the single listener the caller passes. The popup dismisses itself when a
 * finger lifts above the share panel.
 */
package com.lannevia.views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.lannevia.activitys.R;

/**
 * 底部弹出的分享选择窗口
 */
public class ShareSelectPicPopupWindow extends PopupWindow {

	public ShareSelectPicPopupWindow(Activity context, OnClickListener itemsOnClick) {
		super(context);
		final View view = LayoutInflater.from(context).inflate(R.layout.share_pupup_alert_dialog, null);
		int[] ids = { R.id.return_mainpage_textview, R.id.sharewechatmomentsimagebutton, R.id.sharewechatimageButton,
				R.id.shareqzoneimagebutton, R.id.shareweiboimagebutton };
		for (int id : ids) {
			view.findViewById(id).setOnClickListener(itemsOnClick);
		}
		setContentView(view);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// 点击窗口外部时关闭
		view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// The panel's top is read again on every touch, so it follows the current layout.
				// A lift whose y lies above that top counts as a tap outside the panel. Returning
				// true consumes every touch on the root view.
				int top = view.findViewById(R.id.share_pop_layout).getTop();
				if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < top) {
					dismiss();
				}
				return true;
			}
		});
	}
}
