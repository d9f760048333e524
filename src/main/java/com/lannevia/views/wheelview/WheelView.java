/*
 * Draws a vertical wheel of numeric adapter items, with the current item in the middle, and lets a
 * drag move it one item at a time. Touch handling adds the finger's travel to offset and turns
 * each half-row of travel into a one-item step through setCurrentItem. It then redraws with the
 * leftover offset, and on release that offset snaps back to zero. setCurrentItem wraps indices
 * when cyclic is set and clamps them otherwise. Registered scroll listeners are told about touch
 * down, and about release or cancel.
 */
package com.lannevia.views.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lannevia.views.wheelview.adapter.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 上下拖动选择的滚轮，当前项居中显示
 */
public class WheelView extends View {
	private NumericWheelAdapter adapter;
	private int currentItem;
	private int visibleItems = 5;
	private boolean cyclic;
	private float lastY;
	private float offset;
	/**
	 * Row height in pixels: 36 dp scaled by screen density and fixed at construction; for example,
	 * density 2 gives 72 px.
	 */
	private final int itemHeight;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		itemHeight = (int) (36 * density);
		paint.setTextSize(16 * density);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setViewAdapter(NumericWheelAdapter adapter) {
		this.adapter = adapter;
		// Re-applies the stored index so that it is wrapped or clamped against the new adapter's
		// item count.
		setCurrentItem(currentItem);
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			// With no items the index is only kept non-negative, so a value set before the adapter
			// arrives survives until setViewAdapter re-applies it.
			currentItem = Math.max(index, 0);
			return;
		}
		if (cyclic) {
			// The double modulo keeps the result in 0..count-1 even for negative input: index -1
			// with 10 items gives ((-1 % 10) + 10) % 10 = 9.
			index = ((index % count) + count) % count;
		} else {
			index = Math.max(0, Math.min(index, count - 1));
		}
		if (index != currentItem) {
			currentItem = index;
			invalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height is always visibleItems rows, whatever the parent's height spec; only the
		// width follows the spec.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), itemHeight * visibleItems);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		int half = visibleItems / 2;
		float centerY = getHeight() / 2f;
		// One extra row above and one below the visible band are drawn, so rows sliding in during
		// a drag are already painted.
		for (int i = -half - 1; i <= half + 1; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			// Subtracting half of (descent + ascent) centres the glyphs vertically on the row's
			// middle line.
			float y = centerY + i * itemHeight + offset - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(adapter.getItemText(index), getWidth() / 2f, y, paint);
		}
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			for (OnWheelScrollListener l : scrollingListeners) {
				l.onScrollingStarted(this);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			offset += event.getY() - lastY;
			lastY = event.getY();
			// Example with 72 px rows: a 100 px downward drag is more than 36, so offset becomes
			// 28 and the index drops by one.
			while (offset > itemHeight / 2f) {
				offset -= itemHeight;
				setCurrentItem(currentItem - 1);
			}
			while (offset < -itemHeight / 2f) {
				offset += itemHeight;
				setCurrentItem(currentItem + 1);
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Release throws away the partial offset, so the wheel comes to rest exactly on the
			// current item.
			offset = 0;
			invalidate();
			for (OnWheelScrollListener l : scrollingListeners) {
				l.onScrollingFinished(this);
			}
			break;
		}
		return true;
	}
}
