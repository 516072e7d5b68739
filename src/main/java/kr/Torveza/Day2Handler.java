/*
 * Shows ViewDay2's results on the UI thread: what 0 displays the period income, 1 and 2 show a
 * message, and other values are ignored.
 */
package kr.Torveza;

import android.os.Handler;
import android.os.Message;

final class Day2Handler extends Handler{
	private ViewDay2 viewDay2;
	Day2Handler(ViewDay2 param){
		viewDay2 = param;
	}
	
   
   public final void handleMessage(Message msg){
		if(msg.what == 0) {
			ViewDay2.displayPeriodIncome(viewDay2, msg);
			// Setting 10000 ends Day2ProgressRunnable's loop, which runs only while progressValue
			// is below that value.
			viewDay2.progressValue = 10000;
			viewDay2.setProgressBarVisibility(false);
			viewDay2.isCall = false;
		}
		else if(msg.what == 1 || msg.what == 2)
		{
			viewDay2.showMessage(msg);
			viewDay2.progressValue = 10000;
			viewDay2.setProgressBarVisibility(false);
			viewDay2.isCall = false;
		}
	}
}
