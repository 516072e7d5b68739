/*
 * Runs one tick of an order's cancel countdown and updates the shared orderTemp state as it goes.
 * Each tick redraws the remaining seconds and sends the cancel request once time runs out. It also
 * keeps a button locked during the first seconds, then plays a sound and vibrates.
 */
package kr.Torveza;

import android.graphics.Color;
import android.text.Html;
import android.widget.Button;

final class CountdownButtonTask implements Runnable {
	private CountdownTimerTask countdownState;
	private final int maxSeconds;
	private final Button button;

	CountdownButtonTask(CountdownTimerTask countdownState, int maxSeconds, Button button) {
		this.countdownState = countdownState;
		this.maxSeconds = maxSeconds;
		this.button = button;
	}

	public final void run() {
		if (countdownState.orderTemp.running) {
			countdownState.orderTemp.infoView.setText(Html
					.fromHtml(new StringBuilder(String.valueOf(countdownState.orderTemp.infoHtml))
							.append(countdownState.orderTemp.cancelTime).append("초</font>").toString()));

			// This is checked before the decrement, so the cancel request goes out on the tick
			// that shows 0.
			if (countdownState.orderTemp.cancelTime <= 0) {
				countdownState.orderTemp.running = false;
				countdownState.orderTemp.countdownTimer.cancel();
				OrderTemp.sendCancelRequest();
				AppCore.isScreenOn = true;
			}

			countdownState.orderTemp.cancelTime -= 1;

			// For maxSeconds 10 the limit is 8, so the button stays locked while the decremented
			// time is 9 and unlocks at 8. For maxSeconds 5 or less it is never locked.
			if (maxSeconds - 2 > 3) {
				if (countdownState.orderTemp.cancelTime > maxSeconds - 2) {
					button.setClickable(false);
					button.setTextColor(Color.WHITE);
				} else {
					button.setClickable(true);
					button.setTextColor(Color.BLACK);
				}
			} else {
				button.setClickable(true);
				button.setTextColor(Color.BLACK);
			}

			AppUtils.playSound(AppCore.streamVolume);
			AppUtils.vibrateIfEnabled();
		}
	}
}
