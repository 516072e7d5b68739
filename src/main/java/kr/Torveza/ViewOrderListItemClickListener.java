/*
 * Counts taps on an order row, records the 1-based row as AppCore.sessionMode, and opens the order
 * only on the first tap since the count was reset while the list is not busy.
 */
package kr.Torveza;

import android.view.View;
import android.widget.AdapterView;

final class ViewOrderListItemClickListener implements AdapterView.OnItemClickListener {
	private ViewOrderList list;


	ViewOrderListItemClickListener( ViewOrderList list) {
		this.list = list;
	}

	@Override
	public final void onItemClick( AdapterView parent, View view, int position, long id) {
		++this.list.clickCount;
		AppCore.sessionMode = position + 1;
		this.list.adapter.getItem( position);
		this.list.adapter.notifyDataSetChanged();
		if( !this.list.busy && this.list.clickCount == 1) {
			this.list.openOrder( position);
		}
	}
}
