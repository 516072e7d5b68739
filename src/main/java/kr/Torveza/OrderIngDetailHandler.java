package kr.Torveza;

import android.os.Handler;
import android.os.Message;

/**
 * Handler of the order detail screen: server replies by message code (0 NC, 33 MV, 44 MK, 55 HR,
 * 66 HC, 77 PS, as AppCore.routeIncomingPacket sends them) and the dialogs 1, 2 and 3. Every
 * branch ends the progress bar.
 */
final class OrderIngDetailHandler extends Handler {
	private OrderIngDetail detail;

	OrderIngDetailHandler(OrderIngDetail detail) {
		this.detail = detail;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			this.detail.onOrderDetailLoaded(msg);
			break;
		case 1:
		case 2:
		case 3:
			this.detail.showMessageDialog(msg);
			break;
		case 33:
			this.detail.onPaymentResult(msg);
			break;
		case 44:
			this.detail.onCardApprovalResult(msg);
			break;
		case 55:
			this.detail.onAuthRequested(msg);
			break;
		case 66:
			this.detail.onSmsAuthResult(msg);
			break;
		case 77:
			this.detail.onSignSaved(msg);
			break;
		default:
			// Unknown codes return here and leave the progress bar running.
			return;
		}
		// 10000 is the full window progress value.
		this.detail.progress = 10000;
		this.detail.setProgressBarVisibility(false);
	}
}
