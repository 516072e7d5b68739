/*
 * Timer job that, while the timer flag is set in debug mode with no online session, driver login
 * or widget, notifies AppCore.handler and drops a running connection manager and packet.
 */
package kr.Torveza;

import android.os.Message;

import java.util.TimerTask;

public final class IdleTimeoutTask extends TimerTask {
	@Override
	public final void run() {
		while( AppCore.isTimerRunning) {
			if( AppCore.isDebugMode && !AppCore.isOnline && 
					!AppCore.isDriverLoggedIn && !AppCore.isWidgetShown && 
					AppCore.connectManager != null && AppCore.connectManager.running) {
				Message msg = new Message();
				msg.what = -2;
				msg.obj = "네트워크 종료하는중";
				AppCore.handler.sendMessage(msg);
				if( AppCore.connectManager != null) {
					AppCore.connectManager.disconnect();
					AppCore.connectManager = null;
					AppCore.currentPacket = null;
				}
			}
			// Clearing the flag makes the loop body run at most once per run.
			AppCore.isTimerRunning = false;
		}
	}
}
