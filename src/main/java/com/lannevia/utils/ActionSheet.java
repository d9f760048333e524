/*
 * Bottom popup with two actions, a look text and a go-to-pay button, plus a five-minute payment
 * countdown. getInstance builds a new full-screen sheet on each call and stores it in a static
 * field, which the static timeNow countdown writes into. show slides the content in; dismiss
 * slides it out, notifies the listener and cancels the countdown, and the real PopupWindow
 * dismissal runs after the animation. The click handlers are attached only by setPayState.
 */
package com.lannevia.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lannevia.activitys.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 弹出选项页面的类
 */
public class ActionSheet extends PopupWindow {

	/**
	 * Set on the first dismiss and never cleared, so each sheet animates out once and later calls
	 * return at once.
	 */
	private boolean isDismissed = false;
	private String title;
	private Activity context;
	private View contentView;
	/**
	 * Overwritten by every getInstance call. The static timeNow acts on the sheet
	 * created last, not necessarily the one being used.
	 */
	private static ActionSheet actionSheet;
	private View layoutContent;
	private TextView look;
	private Button goPay;
	private TextView hintTextView;
	private IListener listener;
	/**
	 * Milliseconds left on the countdown. A value of exactly five minutes marks a finished
	 * countdown and makes timeNow do nothing.
	 */
	public static long remain_time;
	public static CountDownTimer mCountDownTimer;
	private ActionSheet(View contentView, int width, int height, boolean focus) {
		super(contentView, width, height, focus);
	}

	public static ActionSheet getInstance(Activity context) {
		View view = LayoutInflater.from(context).inflate(R.layout.action_sheet,
				null);
		// A width and height of -1 mean MATCH_PARENT, so the popup covers the whole screen;
		// focus=true lets it take key events.
		actionSheet = new ActionSheet(view, -1, -1, true);
		actionSheet.contentView = view;
		actionSheet.context = context;
		actionSheet.look = (TextView) view
				.findViewById(R.id.order_textview);
		actionSheet.goPay = (Button) view
				.findViewById(R.id.action_sheet_go_to_pay);
		actionSheet.layoutContent = view.findViewById(R.id.layout_content);
		actionSheet.hintTextView = (TextView) view
				.findViewById(R.id.action_sheet_hint_textview);
		// Both touch listeners consume every event, so touches on the sheet go no further.
		actionSheet.contentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				event.getAction();
				return true;
			}
		});
		actionSheet.layoutContent.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		actionSheet.setBackgroundDrawable(new ColorDrawable(0));
		actionSheet.setAnimationStyle(R.style.AnimBottom);
		return actionSheet;
	}
	
	public static void timeNow(){
		// Starts a countdown unless remain_time equals 300000 ms, the value onFinish stores. Any
		// earlier timer is cancelled first, so only one ticks.
		if(remain_time != 5*60*1000){
			if(mCountDownTimer != null){
				mCountDownTimer.cancel();
			}
			mCountDownTimer = new CountDownTimer(5*60*1000, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
					// Formatting the remaining milliseconds as a UTC date yields the minutes and
					// seconds left, e.g. 125000 ms becomes 02:05.
					Date date = new Date (millisUntilFinished);
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
					simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
					actionSheet.goPay.setText("去支付(" + simpleDateFormat.format(date) + ")");
					remain_time = millisUntilFinished;
				}
				@Override
				public void onFinish() {
					actionSheet.goPay.setText("");
					remain_time =5*60*1000;
				}
			};
			mCountDownTimer.start();
		}
	}

	public void show() {
		// If the activity window is not active yet, showing is retried once after 600 ms and
		// skipped if the window is still inactive.
		if (context.getWindow().isActive()) {
			super.showAtLocation(context.getWindow().getDecorView(),
					Gravity.BOTTOM, 0, 0);
			Animation anim = AnimationUtils.loadAnimation(context,
					R.anim.push_bottom_in);
			anim.setFillEnabled(true);
			anim.setFillAfter(true);
			layoutContent.startAnimation(anim);
		} else {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (context.getWindow().isActive()) {
						ActionSheet.super.showAtLocation(context.getWindow()
								.getDecorView(), Gravity.BOTTOM, 0, 0);
						Animation anim = AnimationUtils.loadAnimation(context,
								R.anim.push_bottom_in);
						anim.setFillEnabled(true);
						anim.setFillAfter(true);
						layoutContent.startAnimation(anim);
					}
				}
			}, 600);
		}
	}

	public void setPayState(int visibility) {
		goPay.setVisibility(visibility);
		// Both handlers dismiss first and then pass the clicked view, so the listener tells the
		// two actions apart by view.
		goPay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				if (listener != null) {
					listener.onActionSheetClick(v);

				}
			}
		});
		look.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				if (listener != null) {
					listener.onActionSheetClick(v);

				}
				
			}
		});

	}
	
	public void setHintText(String hintText){
		hintTextView.setText(hintText);
	}

	public void setListener(IListener listener) {
		this.listener = listener;
	}

	public interface IListener {
		/**
		 * 当使用者点击某个item的时候回调的接口
		 * 
		 * @param which
		 *            被点击的视图
		 */
		public void onActionSheetClick(View which);

		public void onDismiss();
	}

	@Override
	public void dismiss() {
		if (isDismissed) {
			return;
		}
		isDismissed = true;
		Animation anim = AnimationUtils.loadAnimation(context,
				R.anim.push_bottom_out);
		anim.setFillEnabled(true);
		anim.setFillAfter(true);
		anim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				layoutContent.setVisibility(View.INVISIBLE);
				// The real dismissal is posted instead of being run inside the animation callback,
				// and its exceptions are ignored.
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						try {
							ActionSheet.this.superDismiss();
						} catch (Exception e) {
						}
					}
				});
			}
		});
		layoutContent.startAnimation(anim);
		// The listener hears onDismiss as the exit animation starts, before the popup is removed.
		if (listener != null) {
			listener.onDismiss();
		}
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
		}
	}

	/**
	 * 父亲的dismiss函数
	 */
	public void superDismiss() {

		super.dismiss();
	}
}
