/*
 * Handles taps on the in-progress order list. A tap on a filled slot selects that order, records a
 * 1-based session mode, highlights the row and reapplies the adapter. A second tap on the same row
 * within a second opens a detail screen.
 */
package kr.Torveza;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class OrderIngItemClickListener implements AdapterView.OnItemClickListener {
	private OrderIng order;

	OrderIngItemClickListener(OrderIng orderIng) {
		this.order = orderIng;
	}

	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (AppCore.orderSlots[position] != null) {
			AppCore.currentOrder = AppCore.orderSlots[position];
			AppCore.sessionMode = position + 1;
			((ItemView) view).styleAllCells(AppCore.lastAreaIndex, AppCore.rowHeight,
					AppCore.fontSize + 2, "YELLOW", "DKGRAY");
			this.order.listView.setAdapter(this.order.adapter);
			// An order whose address is "0000" counts as empty, so the selection is dropped and no
			// timing starts.
			if (AppCore.currentOrder.getAddress().compareTo("0000") == 0) {
				AppCore.currentOrder = null;
			} else if (this.order.lastClickedPosition != position) {
				this.order.lastClickedPosition = position;
				this.order.clickStartTime = System.currentTimeMillis();
			} else {
				// a second click on the same item within a second opens the detail screen
				this.order.lastClickedPosition = -1;
				this.order.clickEndTime = System.currentTimeMillis();
				long nLessTime = this.order.clickEndTime
						- this.order.clickStartTime;
				AppCore.logDebug("nLessTime", new StringBuilder()
						.append("nLessTime=>").append(nLessTime).toString());
				// Taps at 0 ms and 700 ms give 700, which opens OrderPickDetail for detail 4 or 5
				// and OrderIngDetail otherwise; at 1500 ms the second tap instead restarts the
				// timing.
				if (nLessTime < 1000L) {
					if ((AppCore.currentOrder.getDetail().equals("4"))
							|| (AppCore.currentOrder.getDetail().equals("5"))) {
						this.order.startActivity(new Intent(this.order
								.getApplicationContext(), OrderPickDetail.class));
					} else
						this.order.startActivity(new Intent(this.order
								.getApplicationContext(), OrderIngDetail.class));
				} else {
					this.order.clickStartTime = System.currentTimeMillis();
					this.order.lastClickedPosition = position;
				}
			}
		}
	}
}
