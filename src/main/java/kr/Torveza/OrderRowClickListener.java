package kr.Torveza;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on an order-list row selects it; in single-tap mode (AppCore.bacha 1) it also takes the
 * order. In double-tap mode the gesture listener takes it.
 */
final class OrderRowClickListener implements AdapterView.OnItemClickListener {

	private OrderList orderList;

	OrderRowClickListener(OrderList orderList) {
		this.orderList = orderList;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// sessionMode is 1-based; reloadAdapter redraws the list with this row highlighted.
		AppCore.sessionMode = position + 1;
		orderList.reloadAdapter();

		if (AppCore.bacha == 1) {
			orderList.tryStartOrder(1);
		}
	}
}
