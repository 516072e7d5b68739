/*
 * Dialog button handler for the option screen: modes 0 and 1 close the screen, any other mode does
 * nothing.
 */
package kr.Torveza;

import android.content.DialogInterface;

final class OptionDialogListener implements DialogInterface.OnClickListener {
	private final int mode;
	private ViewOption view;


	OptionDialogListener( ViewOption view, int mode) {
		this.view = view;
		this.mode = mode;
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
