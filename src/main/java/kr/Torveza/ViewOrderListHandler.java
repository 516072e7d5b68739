/*
 * Handles order-list results on the handler's thread: code 0 fills the list, 1 and 2 report an
 * error, 33 shows details; each ends the progress loop by setting 10000, hides the bar and clears
 * busy.
 */
package kr.Torveza;

import android.os.Handler;
import android.os.Message;

final class ViewOrderListHandler extends Handler {
	private ViewOrderList list;


	ViewOrderListHandler( ViewOrderList list) {
		this.list = list;
	}

	@Override
	public final void handleMessage( Message msg) {
		if( msg.what == 0) {
			this.list.handleListResponse( msg);
			this.list.progress = 10000;
			this.list.setProgressBarVisibility( false);
			list.busy = false;
		} else if( msg.what == 1 || msg.what == 2) {
			this.list.handleListError( msg);
			this.list.progress = 10000;
			this.list.setProgressBarVisibility( false);
			list.busy = false;
			// Errors and details also reset clickCount so the next tap can open an order; a list
			// response does not.
			list.clickCount = 0;
		} else if( msg.what == 33) {
			this.list.handleDetailResponse( msg);
			this.list.progress = 10000;
			this.list.setProgressBarVisibility( false);
			list.busy = false;
			list.clickCount = 0;
		}
	}
}
