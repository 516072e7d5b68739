package kr.Torveza;

import android.view.MotionEvent;
import android.view.View;

/**
 * Feeds the order list's touches to its gesture detector (double-tap take) and keeps the x
 * position of the touch in OrderList.pendingMode, which tryStartOrder compares with the columns.
 * The touch is not consumed, so row clicks still come.
 */
final class TouchListener implements View.OnTouchListener {

	private OrderList orderList;

	TouchListener(OrderList orderList) {
		this.orderList = orderList;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// The x is stored before the detector sees the event, so gestures fired by this touch
		// already read it.
		orderList.pendingMode = (int) event.getX();
		orderList.orderGestureDetector.onTouchEvent(event);
		// Returning false leaves the event unconsumed, so the ListView still scrolls and clicks.
		return false;
	}
}
