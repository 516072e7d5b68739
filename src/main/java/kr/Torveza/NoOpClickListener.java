/*
 * Dialog button handler that performs no action, used for the consent text's confirm-only button.
 */
package kr.Torveza;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
	
    private OrderMenu parent = null;
    
    NoOpClickListener(OrderMenu parentObj) {
        parent = parentObj;
    }

    public final void onClick(DialogInterface d, int what) {
    	
        // 아무 작업 안함
    }
}
