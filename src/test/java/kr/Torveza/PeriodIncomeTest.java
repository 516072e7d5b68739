/*
 * Checks the income-by-period screen against the test server. It logs in, moves to tab 2, fills a
 * RoboMenu through the activity's own onCreateOptionsMenu so option_view can be selected directly,
 * then sets date ranges with the screen's date buttons. A range with no income must keep the
 * screen open after the server's message. A wider range fills the totals and a two-row list, and a
 * picked row followed by Btn_Top02 opens the dispatch history.
 */
package kr.Torveza;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.widget.ListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

/** Income over a date range (ID) from the completed tab's menu, a day picked in it, and the
 *  dispatch history opened from there. */
@RunWith(RobolectricTestRunner.class)
public class PeriodIncomeTest {

	/**
	 * Clicks a date button, pumps the looper so its picker dialog shows, then sets the date and
	 * confirms. The month is zero-based as in DatePickerDialog, so 1 is February.
	 */
	static void pickDate(ViewDay2 screen, int button, int year, int month, int day) {
		screen.findViewById(button).performClick();
		AppStart.pump(100);
		DatePickerDialog picker = (DatePickerDialog) AppStart.dialog();
		picker.updateDate(year, month, day);
		AppStart.clickDialog(AlertDialog.BUTTON_POSITIVE);
	}

	@Test
	public void periodIncomeThenADayThenTheDispatchHistory() throws Exception {
		Idriver main = DaySteps.login("01024680000");
		try {
			main.setCurrentTab(2);
			AppStart.pump(300);
			OrderCom com = (OrderCom) main.getCurrentActivity();
			RoboMenu menu = new RoboMenu(com);
			com.onCreateOptionsMenu(menu);
			com.onOptionsItemSelected(menu.findItem(R.id.option_view));
			ViewDay2 screen = AppStart.next(ViewDay2.class, 2000);

			// a range without income: the server's message, and the screen stays usable
			pickDate(screen, R.id.Btn_Top04, 2024, 1, 1);
			pickDate(screen, R.id.Btn_Top05, 2024, 1, 28);
			assertEquals("2024-02-28", AppStart.text(screen, R.id.Btn_Top05).trim());
			screen.findViewById(R.id.Btn_Top01).performClick();
			assertTrue(AppStart.waitFor(() -> "조회 기간에 수입 내역이 없습니다.".equals(AppStart.dialogText()), 10000));
			AppStart.clickDialog(AlertDialog.BUTTON_NEUTRAL);
			assertFalse(screen.isFinishing());

			// Moving the end to month 2, day 31, that is March 31, brings orders with income into
			// the range.
			pickDate(screen, R.id.Btn_Top05, 2024, 2, 31);
			screen.findViewById(R.id.Btn_Top01).performClick();
			assertTrue(AppStart.waitFor(() -> AppStart.text(screen, R.id.ViewDetail01).equals("2"), 10000));
			AppStart.print(screen);
			assertEquals("4", AppStart.text(screen, R.id.ViewDetail02));
			assertEquals("105,000 원", AppStart.text(screen, R.id.ViewDetail03));
			ListView list = (ListView) screen.findViewById(R.id.Order_list);
			assertEquals(2, list.getAdapter().getCount());
			assertEquals("53,000", ((StringRecord) list.getAdapter().getItem(1)).getValues()[2]);

			// Clicking the second row puts its day, 20240305, into AppCore.statusText before the
			// history is opened.
			list.performItemClick(null, 1, 1);
			assertEquals("20240305", AppCore.statusText);
			screen.findViewById(R.id.Btn_Top02).performClick();
			ViewOrderList history = AppStart.next(ViewOrderList.class, 2000);
			assertNotNull("the dispatch history opens", history);
			assertEquals("Torveza 배차 내역", history.getTitle().toString());
		} finally {
			AppStart.server.stop();
		}
	}
}
