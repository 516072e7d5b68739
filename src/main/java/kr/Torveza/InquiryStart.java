package kr.Torveza;

/** Starts the order inquiry on the main thread (startInquiry touches the list's views). */
final class InquiryStart implements Runnable {
	public final void run() {
		// Goes through the static orderListScreen, so the list screen must already exist.
		AppCore.orderListScreen.startInquiry();
	}
}
