/*
 * Opens the day's income screen from the 완료 tab after login. It checks the order count, the total
 * and the split into cash, card and charge balance that the server's answer fills in, then closes
 * the screen with its top button.
 */
package kr.Torveza;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Today's income (IW) from the completed tab: only the orders this driver completed today count. */
@RunWith(RobolectricTestRunner.class)
public class DayIncomeTest {

	@Test
	public void todaysIncomeFromTheCompletedTab() throws Exception {
		Idriver main = DaySteps.login("01024680000");
		try {
			// Tab 2 is 완료.
			main.setCurrentTab(2);
			AppStart.pump(300);
			OrderCom com = (OrderCom) main.getCurrentActivity();
			com.findViewById(R.id.btn_bottom2).performClick();
			ViewDay day = AppStart.next(ViewDay.class, 2000);
			// The wait is on the count, as all figures are filled in only when the answer arrives.
			assertTrue(AppStart.waitFor(() -> AppStart.text(day, R.id.ViewDetail01).equals("2 건"), 10000));
			AppStart.print(day);
			// 43,000 is 25,000 cash plus 18,000 card; the charge balance is not part of it.
			assertEquals("43,000 원", AppStart.text(day, R.id.ViewDetail02));
			assertEquals("25,000 원", AppStart.text(day, R.id.ViewDetail03)); // cash
			assertEquals("18,000 원", AppStart.text(day, R.id.ViewDetail05)); // card
			assertEquals("35,000 원", AppStart.text(day, R.id.ViewDetail04)); // charge balance
			day.findViewById(R.id.Btn_Top03).performClick();
			assertTrue(day.isFinishing());
		} finally {
			AppStart.server.stop();
		}
	}
}
