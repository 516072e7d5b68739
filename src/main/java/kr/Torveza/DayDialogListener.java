/*
 * Neutral-button listener for DayHandler's alert; its click runs no code, so the button only
 * closes the dialog.
 */
package kr.Torveza;

import android.content.DialogInterface;

final class DayDialogListener implements  DialogInterface.OnClickListener {
	private ViewDay viewDay;
	DayDialogListener(ViewDay param){
		viewDay = param;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
	}
}
