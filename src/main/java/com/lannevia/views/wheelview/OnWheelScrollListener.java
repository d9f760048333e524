/*
 * Callbacks that WheelView sends when a touch on the wheel begins and ends.
 */
package com.lannevia.views.wheelview;

/**
 * 滚轮滚动的开始与结束
 */
public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
