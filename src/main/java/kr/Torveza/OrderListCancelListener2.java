package kr.Torveza;

import android.content.DialogInterface;

final class OrderListCancelListener2 implements DialogInterface.OnClickListener {
	private ViewOrderList list;


	OrderListCancelListener2( ViewOrderList list) {
		this.list = list;
	}

	@Override
	public final void onClick( DialogInterface dialog, int which) {
		// Cancel changes no state; the dialog closes on its own.
		return;          
	}
}
