package kr.Torveza;

import android.os.Handler;
import android.widget.Button;

import java.util.TimerTask;

final class ButtonBlinkTask extends TimerTask {

	final OrderTemp orderTemp;
	private final Handler handler;
	private final int delay;
	private final Button button;
	
	ButtonBlinkTask(OrderTemp orderTemp, Handler handler, int delay, Button button) {
		
		super();
		this.orderTemp = orderTemp;
		this.handler = handler;
		this.delay = delay;
		this.button = button;
	}

	@Override
	public final void run() {
		
		handler.post(new CountdownButtonTask(this, delay, button));		
	}

}
