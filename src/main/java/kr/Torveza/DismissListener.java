/*
 * Dialog button handler for the area screen that takes no action of its own on click.
 */
package kr.Torveza;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
	private ViewArea area;


	DismissListener( ViewArea area) {
		this.area = area;
	}

	@Override
	public final void onClick( DialogInterface dialog, int which) {
		return;
	}
}
