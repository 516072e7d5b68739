package kr.Torveza;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/** Steps of the dispatched-tab tests, done as the driver does them from the start. */
final class IngSteps {
	/** A driver of the data file with four taken orders (240201..240204, 240204 a pickup). */
	static final String PHONE = "01044440000";

	private IngSteps() {
	}

	/** Starts the stand-ins, launches the app, logs the licensed driver in, sets the outfit the
	 *  login asks for and returns the main screen with its tabs (tab 조회 in front). */
	static Idriver login(String phone) throws Exception {
		AppStart.startServer().markLicensed(phone);
		return signIn(phone);
	}

	/** Launches the app (again) with the stand-ins running and does the login steps. */
	static Idriver signIn(String phone) throws Exception {
		AppStart.launch(phone);
		// Polls for up to 30 s and stops at the first outfit screen. If login never gets there,
		// the assertNotNull below fails.
		for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end;) {
			AppStart.pump(100);
			Activity a = AppStart.follow();
			if (a instanceof ViewClothes) {
				a.findViewById(R.id.RadioButton02).performClick();
				a.findViewById(R.id.btn_top01).performClick();
				assertTrue(AppStart.waitFor(() -> "기사복장 설정 완료!!!".equals(AppStart.dialogText()), 10000));
				AppStart.clickDialog(AlertDialog.BUTTON_NEUTRAL);
				break;
			}
		}
		assertNotNull("logged in", AppCore.driver);
		return AppCore.driver;
	}

	/** Taps the 배차 tab and waits for the new list of taken orders (RA). */
	static OrderIng openTab(Idriver main) {
		// The adapter shown before the tap is remembered. The wait below then passes only on a new
		// adapter, not on a list left from an earlier visit.
		RecordListAdapter shown = AppCore.orderIngScreen == null ? null : AppCore.orderIngScreen.adapter;
		// Tab index 1 is the 배차 tab.
		main.getTabHost().getTabWidget().getChildTabViewAt(1).performClick();
		assertTrue(AppStart.waitFor(() -> AppCore.orderIngScreen != null && AppCore.orderIngScreen.adapter != null
				&& AppCore.orderIngScreen.adapter != shown, 15000));
		return AppCore.orderIngScreen;
	}

	/** The texts of a list row, e.g. "서울 강남구 역삼동 강남역 | 서울 송파구 잠실동 잠실역 | 23". */
	static String row(OrderIng ing, int position) {
		// A null convertView makes the adapter build a fresh row each call.
		View v = ing.adapter.getView(position, null, ing.listView);
		return ((TextView) v.findViewById(R.id.order_val1)).getText() + " | "
				+ ((TextView) v.findViewById(R.id.order_val2)).getText() + " | "
				+ ((TextView) v.findViewById(R.id.order_val3)).getText();
	}

	/** Taps a row twice within a second, as a driver opens an order, and returns the screen it opens. */
	static Activity open(OrderIng ing, int position) {
		ListView list = ing.listView;
		// Two item clicks in a row make the double tap. A single click does not open the order.
		list.performItemClick(ing.adapter.getView(position, null, list), position, position);
		list.performItemClick(ing.adapter.getView(position, null, list), position, position);
		// follow returns the screen the taps started. The assertion catches the case where none
		// started.
		Activity detail = AppStart.follow();
		assertNotNull("a double tap opens the order", detail);
		return detail;
	}

}
