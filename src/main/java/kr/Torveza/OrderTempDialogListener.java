/*
 * Leaves the order-detail screen. For app type "2" it closes that screen. Otherwise it brings the
 * main driver activity to the front and switches to tab 0.
 */
package kr.Torveza;

import android.content.DialogInterface;
import android.content.Intent;

final class OrderTempDialogListener implements DialogInterface.OnClickListener {
	
	private OrderTemp orderTemp;
	
	OrderTempDialogListener(OrderTemp orderTemp) {
		
		this.orderTemp = orderTemp;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		
		if(AppCore.appType.equals("2")) {
			AppCore.orderTempScreen.finish();
		} else {
			Intent intent = new Intent(AppCore.driver.getApplicationContext(), Idriver.class);
		    // CLEAR_TOP with SINGLE_TOP reuses an existing Idriver instance and removes the
		    // activities above it, instead of stacking a new copy.
		    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    orderTemp.startActivity(intent);
		    // Tab 0 is selected only when another tab is showing.
		    if(AppCore.driver.getCurrentTabIndex() != 0) {
				AppCore.driver.setCurrentTab(0);
		    }
		}
	}

}
