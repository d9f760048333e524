/*
 * Supplies wheel items as the consecutive integers from minValue to maxValue. Each value is
 * formatted with the optional format string, and the optional label is appended.
 */
package com.lannevia.views.wheelview.adapter;

import android.content.Context;

/**
 * 数字滚轮的数据：min到max，可带格式与单位
 */
public class NumericWheelAdapter {
	private final int minValue;
	private final int maxValue;
	private final String format;
	private String label;

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this(context, minValue, maxValue, null);
	}

	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getItemsCount() {
		// The range is inclusive: 1 to 12 gives 12 items.
		return maxValue - minValue + 1;
	}

	public String getItemText(int index) {
		// Index 0 maps to minValue. With min 1, format "%02d" and a label, index 2 gives "03"
		// followed by the label.
		int value = minValue + index;
		String text = format != null ? String.format(format, value) : Integer.toString(value);
		return label != null ? text + label : text;
	}
}
