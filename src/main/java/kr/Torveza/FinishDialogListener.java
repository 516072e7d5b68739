package kr.Torveza;

import android.content.DialogInterface;

/**
 * Dialog button handler whose action code picks the response. Only action 1 closes the activity,
 * and any other code does nothing.
 */
final class FinishDialogListener implements DialogInterface.OnClickListener {

	private ViewAreaInfo activity;
	private final int action;

	FinishDialogListener(ViewAreaInfo activity, int action) {
		
		this.activity = activity;
		this.action = action;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		
		switch(action) {
		case 1:
			activity.finish();
			break;
		}
	}

}
