/*
 * A plain Chronometer subclass that adds only the constructor used when it is inflated from XML.
 */
package com.lannevia.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Chronometer;

/**
 * 订单倒计时
 */
public class Anticlockwise extends Chronometer {

	public Anticlockwise(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
