/*
 * Dialog button listener that finishes the ViewPickup screen only for action 1; PickupHandler
 * passes message code 1 or 2 as the action.
 */
package kr.Torveza;

import android.content.DialogInterface;

final class PickupFinishClick implements DialogInterface.OnClickListener {
	private final int action;
	private ViewPickup pickup;

	PickupFinishClick(ViewPickup viewPickup, int actionCode) {
		this.pickup = viewPickup;
		this.action = actionCode;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		switch (this.action) {
		case 1:
			this.pickup.finish();
		}
	}
}
