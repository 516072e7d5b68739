/*
 * Close-button listener for OrderPickDetailHandler's alerts: code 1 finishes the screen, code 3
 * switches the driver's tab and then finishes, and code 2 leaves the screen open.
 */
package kr.Torveza;

import android.content.DialogInterface;

final class OrderPickDetailClickListener implements  DialogInterface.OnClickListener {
	 private final int what;
	 private OrderPickDetail detail;
	OrderPickDetailClickListener(OrderPickDetail param, int i)
	{
		detail = param;
		what = i;
	}

	public final void onClick(DialogInterface dialog, int which) 
	{
		switch(what){
		case 1:
			detail.finish();
			break;
		case 3:
			 // With no driver the tab switch is skipped; voice on picks tab 2, otherwise tab 1.
			 if(AppCore.driver != null)
			 {
				if(AppCore.isVoiceOn)
					AppCore.driver.setCurrentTab(2);
				else
					AppCore.driver.setCurrentTab(1);
			 }
			 detail.finish();
			break;
		}
	}
}
