/*
 * Decrements AppCore.stepIndex about once a second until it reaches 0 or bStop is set; a full run
 * leaves it at -1.
 */
package kr.Torveza;

import android.os.Message;

final class CountdownThread extends Thread {
	private Message msg =new Message();
	boolean bStop = false;
	@Override
	public final void run() {
		while (AppCore.stepIndex-- > 0) {
			if(this.bStop)break;
			try {
				// 1초씩 기다린다.
				sleep(1000);
			} catch (Exception e) {
			}
		}
	}
}
