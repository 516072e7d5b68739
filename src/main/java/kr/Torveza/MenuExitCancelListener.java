/*
 * Cancel handler for the order menu's exit dialog: it clears AppCore.isUpdateNeeded, then closes
 * the dialog.
 */
package kr.Torveza;

import android.content.DialogInterface;

final class MenuExitCancelListener implements DialogInterface.OnClickListener {
	
    private OrderMenu parent = null;
    
    MenuExitCancelListener(OrderMenu parentObj) {
        parent = parentObj;
    }

    public final void onClick(DialogInterface d, int what) {
        
    	AppCore.isUpdateNeeded = false;
        d.dismiss();
    }
}
