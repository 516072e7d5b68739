package kr.Torveza;

import android.widget.AbsListView;

/**
 * While the order list scrolls, a touch only stops it and takes no order (OrderList.canSelect).
 */
final class ScrollListener implements AbsListView.OnScrollListener {

	private OrderList orderList;

	ScrollListener(OrderList orderList) {
		this.orderList = orderList;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// Both touch scrolling and fling block selection. Rows can be taken again only once the
		// list is idle.
		orderList.canSelect = scrollState == SCROLL_STATE_IDLE;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
