/*
 * Shows ViewDay's results on the UI thread: what 0 displays the income from the message, what 1
 * opens an alert with its text, and other values are ignored.
 */
package kr.Torveza;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

final class DayHandler extends Handler{
	private ViewDay viewDay;
	DayHandler(ViewDay param){
		viewDay = param;
	}
	
	public final void handleMessage(Message msg){
		if(msg.what == 0){
			ViewDay.displayIncome(viewDay, msg);
		}
		else if(msg.what == 1){
			// msg.obj must be a String here, or the cast throws.
			new AlertDialog.Builder(viewDay)
			.setTitle("Torveza")
			.setMessage((String)msg.obj)
			.setNeutralButton("닫기", new DayDialogListener(viewDay)).show();
		}
	}
}
