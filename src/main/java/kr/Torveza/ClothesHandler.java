/*
 * Handles clothes-screen results on the handler's thread: code 0 stores the chosen clothes type in
 * the car name and shows a completion notice, codes 1 and 2 show the message as sent, and other
 * codes are dropped.
 */
package kr.Torveza;

import android.os.Handler;
import android.os.Message;

final class ClothesHandler extends Handler {
	private ViewClothes view;


	ClothesHandler( ViewClothes view) {
		this.view = view;
	}

	@Override
	public final void handleMessage(Message msg) {
		if( msg.what == 0) {
			// Needs carName to hold at least two characters; everything from index 2 on is kept.
			AppCore.carName = AppUtils.formatZeroPadded(view.clothesType, 2) + AppCore.carName.substring(2);
			msg = new Message();
			msg.what = 0;
			msg.obj = "기사복장 설정 완료!!!";
		} else if( msg.what != 1 && msg.what != 2) {
			return;
		}

		this.view.showMessage( msg);
	}
}
