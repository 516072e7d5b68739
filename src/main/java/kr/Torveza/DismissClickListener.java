/*
 * Dialog button listener that dismisses the dialog it was clicked in and takes no other action.
 */
package kr.Torveza;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener{
	private OrderCom orderCom;
	DismissClickListener(OrderCom orderCom)
	{
		this.orderCom = orderCom;
	}
	
	public final void onClick(DialogInterface dialog, int which) 
	{
		dialog.dismiss();
	}
}
