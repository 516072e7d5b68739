/*
 * Logs a driver in, opens the 완료 tab and its history screen, and picks a start and end date with
 * pick. It requests the list and checks its rows, then taps an entry and checks the detail
 * dialog's text. A second range with no history must show the error dialog and clear the screen's
 * busy flag. Requests are asynchronous, so each step waits for the adapter or dialog together with
 * busy being false.
 */
package kr.Torveza;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.widget.ListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The dispatch history (OF) of a date range and one entry's detail (OD), from the 완료 tab. */
@RunWith(RobolectricTestRunner.class)
public class OrderHistoryTest {

	/**
	 * Sets a date through the button's DatePickerDialog and confirms it with the positive button.
	 * The month argument is zero-based, as DatePicker's is, so 2 means March.
	 */
	private static void pick(ViewOrderList screen, int button, int year, int month, int day) {
		screen.findViewById(button).performClick();
		DatePickerDialog picker = (DatePickerDialog) AppStart.dialog();
		picker.updateDate(year, month, day);
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppStart.pump(100);
	}

	@Test
	public void historyOfARangeAndOneEntry() throws Exception {
		try {
			MenuSteps.login("01024680000");
			MenuSteps.tab(2);
			AppCore.orderComScreen.findViewById(R.id.btn_bottom4).performClick();
			ViewOrderList screen = (ViewOrderList) AppStart.follow();

			// A range within March, which is why the first row reads 03/02.
			pick(screen, R.id.Btn_Top04, 2024, 2, 1);
			pick(screen, R.id.Btn_Top05, 2024, 2, 5);
			screen.findViewById(R.id.Btn_Top01).performClick();
			// A non-null adapter alone is not enough; busy must also have dropped, so the answer
			// has been fully handled.
			assertTrue(AppStart.waitFor(() -> screen.adapter != null && !screen.busy, 10000));
			AppStart.print(screen);
			assertEquals(4, screen.adapter.getCount());
			String[] first = ((StringRecord) screen.adapter.getItem(0)).getValues();
			assertArrayEquals(new String[] { "03/02", "서울 종로구 청운동 경복궁역", "서울 은평구 불광동 불광역", "30,000" }, first);

			ListView list = screen.listView;
			// Position 2 is the third entry, whose detail is order 240105, inside the chosen
			// range.
			list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
			assertTrue(AppStart.waitFor(() -> AppStart.dialog() != null && !screen.busy, 10000));
			assertEquals("배차내역 상세", shadowOf((AlertDialog) AppStart.dialog()).getTitle().toString());
			assertEquals("오더번호 : 240105\n일시 : 2024-03-05 21:00\n출발지 : 서울 강남구 삼성동 코엑스\n"
					+ "도착지 : 경기 하남시 망월동 미사역\n요금 : 41,000 원\n거리 : 21.3 km\n결제 : 현금\n메모 : ",
					AppStart.dialogText());
			AppStart.clickDialog(AlertDialog.BUTTON_NEUTRAL);

			// a range without history: the error dialog, and the list may be asked for again
			pick(screen, R.id.Btn_Top04, 2024, 1, 1);
			// With the line above, month 1 is February, a range for which the server has no
			// history.
			pick(screen, R.id.Btn_Top05, 2024, 1, 2);
			screen.findViewById(R.id.Btn_Top01).performClick();
			assertTrue(AppStart.waitFor(() -> "해당 기간의 배차내역이 없습니다.".equals(AppStart.dialogText()), 10000));
			AppStart.clickDialog(AlertDialog.BUTTON_NEUTRAL);
			// The error path must clear busy, otherwise the list could not be requested again.
			assertFalse(screen.busy);
		} finally {
			AppStart.server.stop();
		}
	}
}
