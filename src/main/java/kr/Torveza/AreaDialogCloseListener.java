/*
 * Dismiss handler for the area screen's message dialog; pressing its close button does nothing
 * beyond the dialog's default dismissal.
 */
package kr.Torveza;

import android.content.DialogInterface;

final class AreaDialogCloseListener implements DialogInterface.OnClickListener {
    
	private ViewPickArea parent = null;

    AreaDialogCloseListener(ViewPickArea parentObj) {
    	
        parent = parentObj;
    }

    public final void onClick(DialogInterface d, int what) {
    	// 아무 작업 안함
    }
}
