/*
 * Dialog button handler for a screen: modes 0 and 1 finish it, other modes do nothing.
 */
package kr.Torveza;

import android.content.DialogInterface;

final class ViewScreenCloseListener implements DialogInterface.OnClickListener {
	private final int mode;
	private ViewScreen screen;


	ViewScreenCloseListener( ViewScreen screen, int n) {
		this.screen = screen;
		mode = n;
	}

	@Override
	public final void onClick( DialogInterface dialog, int which) {
		switch( mode) {
		case 0:
			screen.finish();
			break;
		case 1:
			screen.finish();
			break;
		}
	}
}
