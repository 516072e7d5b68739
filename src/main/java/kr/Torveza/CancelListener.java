/*
 * On a dialog click, clears the area screen's day-area check by calling ViewArea.uncheckDayArea
 * with an empty string.
 */
package kr.Torveza;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnClickListener {
	private ViewArea area;


	CancelListener( ViewArea area) {
		this.area = area;
	}

	@Override
	public final void onClick( DialogInterface dialog, int which) {
		ViewArea.uncheckDayArea( this.area, "");
	}
}
