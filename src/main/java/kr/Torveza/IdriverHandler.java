package kr.Torveza;

import android.os.Handler;
import android.os.Message;

final class IdriverHandler extends Handler {
	private Idriver idriver;

	IdriverHandler(Idriver idriver) {
		this.idriver = idriver;
	}

	public final void handleMessage(Message message) {
		this.idriver.dispatchMessage(message);
		this.idriver.progressLimit = 10000;

		this.idriver.progressShown = false;
		this.idriver.setProgressBarVisibility(false);
	}
}
