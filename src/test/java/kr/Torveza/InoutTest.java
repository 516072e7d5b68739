/*
 * Drives the deposit and withdrawal screen opened from the 완료 tab. It asks for today's list on
 * opening and again for each day picked in the date dialog. A tapped row is shown in a toast, and
 * a day without rows shows a notice. The busy flag marks a request in flight, so each wait also
 * checks that it is cleared.
 */
package kr.Torveza;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.widget.Button;
import android.widget.ListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Deposits and withdrawals (MO) for a picked day, opened from the 완료 tab. */
@RunWith(RobolectricTestRunner.class)
public class InoutTest {

	/**
	 * Month is zero-based as DatePickerDialog takes it, so month 2 is March.
	 */
	private static void pick(ViewInout inout, int year, int month, int day) {
		inout.findViewById(R.id.Btn_Top04).performClick();
		DatePickerDialog picker = (DatePickerDialog) AppStart.dialog();
		picker.updateDate(year, month, day);
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Lets the confirm click's request start before the caller waits on it.
		AppStart.pump(100);
	}

	@Test
	public void depositsAndWithdrawalsOfADay() throws Exception {
		try {
			MenuSteps.login("01012345678");
			MenuSteps.tab(2);
			AppCore.orderComScreen.findViewById(R.id.btn_bottom3).performClick();
			ViewInout inout = (ViewInout) AppStart.follow();
			// today's list is asked for on opening
			assertTrue(AppStart.waitFor(() -> inout.adapter != null && !inout.busy, 10000));
			// Column 2 of a row is its description.
			assertEquals("계좌 입금", ((StringRecord) inout.adapter.getItem(0)).getValue(2));

			pick(inout, 2024, 2, 1);
			// The button shows the picked day, month 2 becoming 03.
			assertEquals("2024-03-01", ((Button) inout.findViewById(R.id.Btn_Top04)).getText().toString());
			assertTrue(AppStart.waitFor(() -> inout.adapter.getCount() == 2 && !inout.busy, 10000));
			AppStart.print(inout);
			ListView list = inout.listView;
			// Tapping the second row shows its day, signed amount and description.
			list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
			AppStart.pump(200);
			assertEquals("[Torveza] 영업일 : 2024-03-01\n입/출금액 : -33,000 원\n내역 : 라이센스 구매",
					ShadowToast.getTextOfLatestToast());

			pick(inout, 2024, 2, 2);
			// March 2 has no rows, so a notice opens instead of a list.
			assertTrue(AppStart.waitFor(() -> "해당일의 입출금 내역이 없습니다.".equals(AppStart.dialogText()), 10000));
			AppStart.clickDialog(AlertDialog.BUTTON_NEUTRAL);
			// The busy flag is cleared even when the day is empty.
			assertFalse(inout.busy);
		} finally {
			AppStart.server.stop();
		}
	}
}
