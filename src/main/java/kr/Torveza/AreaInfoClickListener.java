/*
 * Dialog button listener that has the held ViewAreaInfo screen run resetAndRefresh on any button
 * press.
 */
package kr.Torveza;

import android.content.DialogInterface;

final class AreaInfoClickListener implements DialogInterface.OnClickListener {
	private ViewAreaInfo area;

	AreaInfoClickListener(ViewAreaInfo viewareainfo) {

		this.area = viewareainfo;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		this.area.resetAndRefresh();
	}
}
