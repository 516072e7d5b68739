/*
 * Shows a non-cancelable progress dialog on its own Looper thread. context, title, message and
 * style must be set before start(). looper is stored so another thread can quit the loop, which
 * ends the thread. Style 0 shows a spinner and style 1 a horizontal bar; any other style does
 * nothing, and the thread ends at once.
 */
package kr.Torveza;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;

public final class ProgressThread extends Thread {

	private int step;
	Context context;
	Looper looper;
	public ProgressDialog progressDialog;
	String title = "";
	String message = "잠시만 기다려 주십시오...";
	int style = 0;	
	
	@Override
	public final void run() {
				
		if(style == 0) {			
			// The dialog is created on this thread, so the thread needs its own Looper.
			Looper.prepare();
			progressDialog = new ProgressDialog(context);			
			progressDialog.setTitle(title);
			progressDialog.setMessage(message);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.show();
			looper = Looper.myLooper();
			// Blocks until looper.quit() is called from elsewhere.
			Looper.loop();			
		} else if(style == 1) {

			Looper.prepare();
			this.step = 0;
			progressDialog = new ProgressDialog(context);			
			progressDialog.setTitle(title);
			progressDialog.setMessage(message);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setCancelable(false);
			progressDialog.show();
			looper = Looper.myLooper();
			
			AppCore.logDebug("thread", "**************");
			
			Looper.loop();
			
		}		
	}
}
