package kr.Torveza;

import android.content.DialogInterface;

/**
 * Dismisses the favorites dialog without loading any entry.
 */
final class ViewAreaCloseListener implements DialogInterface.OnClickListener {

	private ViewAreaInfo activity;

	ViewAreaCloseListener(ViewAreaInfo activity) {
		
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		
		activity.dismissFavorites();		
	}

}
