/*
 * Passes the selected spinner position, counted from 0, to AppCore.updateFeeLevel. Clearing the
 * selection changes nothing.
 */
package kr.Torveza;

import android.view.View;
import android.widget.AdapterView;

final class OrderListSpinnerListener implements AdapterView.OnItemSelectedListener {
	private OrderList orderList;

	OrderListSpinnerListener(OrderList orderList) {
		this.orderList = orderList;
	}

	public final void onItemSelected(AdapterView parent,
			View view, int position, long id) {
		AppCore.updateFeeLevel(position);
	}

	public final void onNothingSelected(AdapterView parent) {
	}

}
