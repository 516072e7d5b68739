/*
 * Dispatches area-screen results by message code and clears the screen's busy flag after codes 0
 * to 3; code 4 goes to the day-area handler and leaves busy as it is.
 */
package kr.Torveza;

import android.os.Handler;
import android.os.Message;

final class ResponseHandler extends Handler {
	private ViewArea area;


	ResponseHandler( ViewArea area) {
		this.area = area;
	}

	@Override
	public final void handleMessage( Message msg) {
		if( msg.what == 0) {
			this.area.handleAreaResponse( msg);
			area.busy = false;
		} else if( msg.what == 2) {
			ViewArea.moveToNextLevel( area);
			area.busy = false;
		} else if( msg.what == 3) {
			msg = new Message();
			msg.what = -2;
			msg.obj = "하위레벨이 없습니다.";
			AppCore.handler.sendMessage( msg);
			area.busy = false;
		} else if( msg.what == 1) {
			// Code 1 steps the level counter back before showing the message.
			AppCore.cpCount--;
			this.area.showMessageDialog( msg);
			area.busy = false;
		} else if( msg.what == 4) {
			ViewArea.handleDayAreaResult( area, msg);
		}
	}
}
