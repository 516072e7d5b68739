/*
 * Dialog button handler for the order option screen: modes 0 and 1 finish it, other modes leave it
 * open.
 */
package kr.Torveza;

import android.content.DialogInterface;

final class OrderOptionDialogListener implements DialogInterface.OnClickListener {
	private final int mode;
	private ViewOrderOption view;


	OrderOptionDialogListener( ViewOrderOption option, int i) {
		this.view = option;
		this.mode = i;
	}

	@Override
	public final void onClick( DialogInterface dialog, int which) {
		switch( this.mode) {
		default:
			break;
		case 0:
			view.finish();
			break;
		case 1:
			view.finish();
			break;
		}
	}
}
