/*
 * Dialog button handler for the clothes screen: modes 0 and 1 finish the screen, any other mode
 * leaves it open.
 */
package kr.Torveza;

import android.content.DialogInterface;

final class DialogCloseListener implements DialogInterface.OnClickListener {
	private final int mode;
	private ViewClothes view;


	DialogCloseListener( ViewClothes view, int n) {
		this.view = view;
		this.mode = n;
	}

	@Override
	public final void onClick( DialogInterface dialog, int which) {
		switch( mode) {
		default:
			return;
		case 0:
		case 1:
			this.view.finish();
			return;
		}
	}
}
