/*
 * Raises the clothes screen's progressValue by 100 about every 100 ms until it reaches 10000,
 * posting a ClothesProgressRunnable to that screen's handler after each step.
 */
package kr.Torveza;

import android.util.Log;

final class ClothesRequestTask implements Runnable {
	final ViewClothes clothes;


	ClothesRequestTask( ViewClothes clothes) {
		this.clothes = clothes;
	}

	@Override
	public final void run() {
		while( this.clothes.progressValue < 10000) {
			try {
				// wait needs this object's monitor; an interrupt is logged and the loop goes on.
				synchronized( this) {
					wait( 100);
				}
			} catch( Exception e1) {
				Log.e( "mProgressStatus", "wait failed", e1);
			}
			this.clothes.progressValue += 100;
			this.clothes.handler.post( new ClothesProgressRunnable( this));
		}
	}
}
