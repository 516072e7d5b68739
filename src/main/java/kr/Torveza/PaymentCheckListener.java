/*
 * Checks the driver's balance before connecting. With enough balance it sets the connected and
 * ticket flags and starts the connection manager; otherwise it posts a message asking for a
 * top-up.
 */
package kr.Torveza;

import android.content.DialogInterface;
import android.os.Message;

final class PaymentCheckListener implements DialogInterface.OnClickListener {
	private Idriver idriver;
	private final String[] accountInfo;

	PaymentCheckListener(Idriver idriver, String[] accountInfo) {
		this.idriver = idriver;
		this.accountInfo = accountInfo;
	}

	public final void onClick(DialogInterface dialog,
			int which) {
		AppCore.isTicketOn = false;
		int presetAmount = 0;
		int currentBalance = -1;
		String bankInfo = "--";

		if (this.accountInfo != null) {
			// Index 2 holds the required amount and index 1 the balance, and a non-numeric value
			// makes parseInt throw.
			presetAmount = Integer.parseInt(this.accountInfo[2]);
			currentBalance = Integer.parseInt(this.accountInfo[1]);
			bankInfo = this.accountInfo[3];
		}

		// For a balance of 3000 against an amount of 5000, the top-up message is sent. With no
		// account info the balance stays -1 against 0, so the message is sent without bank
		// details.
		if (currentBalance < presetAmount) {
			Message msg = new Message();
			msg.what = 1;

			if (bankInfo != "--")
				msg.obj = "충전금이 부족합니다. 계좌충전("
						+ this.accountInfo[3] + " "
						+ this.accountInfo[4] + ", 예금주 : "
						+ this.accountInfo[5] + ")후 사용하세요";
			else {
				msg.obj = "충전금이 부족합니다. 계좌충전후 사용하세요";
			}

			AppCore.handler.sendMessage(msg);
		} else {
			AppCore.isConnected = true;
			AppCore.isTicketOn = true;
			AppCore.startConnectManager();
		}
	}
}
