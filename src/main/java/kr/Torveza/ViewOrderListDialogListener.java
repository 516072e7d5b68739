/*
 * Dialog button handler for the order list that takes no action of its own on click.
 */
package kr.Torveza;

import android.content.DialogInterface;

final class ViewOrderListDialogListener implements DialogInterface.OnClickListener {
	private ViewOrderList list;


	ViewOrderListDialogListener( ViewOrderList list) {
		this.list = list;
	}

	@Override
	public final void onClick( DialogInterface dialog, int which) {
		return;          
	}
}
