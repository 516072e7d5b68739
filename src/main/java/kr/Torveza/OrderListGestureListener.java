package kr.Torveza;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture callbacks for the order list that start an order on a double tap when the bacha mode is
 * 2.
 */
final class OrderListGestureListener extends GestureDetector.SimpleOnGestureListener {
	private OrderList orderList;
	private int tapCount = 0;

	OrderListGestureListener(OrderList orderList) {
		this.orderList = orderList;
	}

	public final boolean onDoubleTapEvent(MotionEvent event) {
		AppCore.logDebug("getx",
				"onDoubleTapEvent StaticObj.nBacha[" + AppCore.bacha + "]");

		if (AppCore.bacha == 2)
			switch (event.getAction()) {
			default:
				break;
			// onDoubleTapEvent fires for the down, move and up events of the second tap, so acting
			// only on ACTION_UP calls tryStartOrder once per double tap.
			case MotionEvent.ACTION_UP:
				this.orderList.tryStartOrder(2);
			}
		return true;
	}

	public final boolean onSingleTapConfirmed(MotionEvent event) {
		AppCore.logDebug("getx",
				"onSingleTapConfirmed StaticObj.nBacha["
						+ AppCore.bacha + "]");

		if (AppCore.bacha != 1) {
			return true;
		}
		// Both paths return true, so single taps are consumed in every mode.
		return true;
	}
}
