package kr.Torveza;

import android.graphics.Color;
import android.text.Html;
import android.widget.Button;

final class CountdownButtonTask implements Runnable {
	private ButtonBlinkTask countdownState;
	private final int maxSeconds;
	private final Button button;

	CountdownButtonTask(ButtonBlinkTask countdownState, int maxSeconds, Button button) {
		this.countdownState = countdownState;
		this.maxSeconds = maxSeconds;
		this.button = button;
	}

	public final void run() {
		if (countdownState.orderTemp.active) {
			countdownState.orderTemp.countdownText.setText(Html
					.fromHtml(new StringBuilder(String.valueOf(countdownState.orderTemp.countdownPrefix))
							.append(countdownState.orderTemp.remainingSeconds).append("초</font>").toString()));

			if (countdownState.orderTemp.remainingSeconds <= 0) {
				countdownState.orderTemp.active = false;
				countdownState.orderTemp.timer.cancel();
				OrderTemp.clearTemp();
				AppCore.isScreenOn = true;
			}

			countdownState.orderTemp.remainingSeconds -= 1;

			if (maxSeconds - 2 > 3) {
				if (countdownState.orderTemp.remainingSeconds > maxSeconds - 2) {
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

			AppUtils.playSound((float) AppCore.streamVolume);
			AppUtils.vibrateIfEnabled();
		}
	}
}
