/*
 * Timer task that hands each tick to the UI through a Handler, posting a CountdownButtonTask built
 * with the limit and the target button.
 */
package kr.Torveza;

import android.os.Handler;
import android.widget.Button;

import java.util.TimerTask;

final class CountdownTimerTask extends TimerTask {

	final OrderTemp orderTemp;
	private final Handler handler;
	private final int maxSeconds;
	private final Button button;
	
	CountdownTimerTask(OrderTemp orderTemp, Handler handler, int maxSeconds, Button button) {
		
		super();
		this.orderTemp = orderTemp;
		this.handler = handler;
		this.maxSeconds = maxSeconds;
		this.button = button;
	}

	@Override
	public final void run() {
		
		// The button is only touched from the handler's thread, not from the Timer thread.
		handler.post(new CountdownButtonTask(this, maxSeconds, button));		
	}

}
