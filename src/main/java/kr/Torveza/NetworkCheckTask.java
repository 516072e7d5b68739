/*
 * Timer task that acts while the switch flag is on, no driver is logged in and a connection
 * manager is running. In that state it closes the manager and cancels the retry timer.
 */
package kr.Torveza;

import android.os.Message;

import java.util.TimerTask;

public final class NetworkCheckTask extends TimerTask {
	public final void run() {
		while ((AppCore.isSwitchOn) && (!AppCore.isDriverLoggedIn)
				&& (AppCore.connectManager != null && AppCore.connectManager.running)) {
			// The manager is set to null after closing, so the loop condition fails on its next
			// check unless a restart has set a new running manager.
			if (AppCore.connectManager != null) {
				AppCore.connectManager.close();
				AppCore.connectManager = null;

				// Only in debug mode does it post the connecting message, drop the current packet
				// and restart either the inquiry or the connection.
				if (AppCore.isDebugMode) {
					Message msg = new Message();
					msg.what = -2;
					msg.obj = "네트워크 연결중입니다...";

					AppCore.handler.sendMessage(msg);

					AppCore.currentPacket = null;

					if (AppCore.isRegistered)
						AppCore.handler.post(new InquiryStart()); // views: on the main thread
					else
						AppCore.startConnectManager();

					AppCore.isSendingLocked = false;
				}

			}

			if (AppCore.retryTimer != null) {
				AppCore.retryTimer.cancel();
				AppCore.retryTimer = null;
				AppCore.isSwitchOn = false;
			}
		}
	}
}
