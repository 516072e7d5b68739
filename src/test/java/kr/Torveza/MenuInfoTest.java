/*
 * Logs a licensed driver in through MenuSteps and opens the menu tab. It then taps three menu
 * buttons in turn and checks what each shows: the top-up account popup, the insurance popup, and
 * the notice screen, whose list is read from its adapter and whose second entry opens a titled
 * dialog. Each popup is closed with its neutral button before the next tap. The server is stopped
 * in finally, whichever assertion fails.
 */
package kr.Torveza;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The menu tab's information: the top-up account (VA), the insurance (IS) and the notice board (BO). */
@RunWith(RobolectricTestRunner.class)
public class MenuInfoTest {

	/**
	 * Reads a field of the popup now showing; if no dialog is showing, or the id is not a TextView
	 * in it, this throws instead of returning.
	 */
	private static String popupField(int id) {
		return ((TextView) AppStart.dialog().findViewById(id)).getText().toString();
	}

	@Test
	public void accountInsuranceAndNotices() throws Exception {
		try {
			OrderMenu menu = MenuSteps.menu("01012345678");

			menu.findViewById(R.id.btn_menu01).performClick();
			assertTrue(AppStart.waitFor(() -> AppStart.dialog() != null, 10000));
			assertEquals("충전 계좌번호 안내", shadowOf((AlertDialog) AppStart.dialog()).getTitle().toString());
			assertEquals("국민은행", popupField(R.id.ViewDetail01));
			assertEquals("123-45-678901", popupField(R.id.ViewDetail02));
			assertEquals("토르베자", popupField(R.id.ViewDetail03));
			// The menu screen's progress field must already be at least 10000 once the account
			// popup is up.
			assertTrue(menu.progress >= 10000);
			AppStart.clickDialog(AlertDialog.BUTTON_NEUTRAL);

			menu.findViewById(R.id.btn_menu02).performClick();
			assertTrue(AppStart.waitFor(() -> AppStart.dialog() != null, 10000));
			assertEquals("보험정보", shadowOf((AlertDialog) AppStart.dialog()).getTitle().toString());
			assertEquals("삼성화재", popupField(R.id.ViewDetail01));
			assertEquals("20251231", popupField(R.id.ViewDetail02));
			assertEquals("대리운전보험", popupField(R.id.ViewDetail03));
			AppStart.clickDialog(AlertDialog.BUTTON_NEUTRAL);

			menu.findViewById(R.id.btn_menu04).performClick();
			ViewNotice notice = (ViewNotice) AppStart.follow();
			// The notice list arrives from the server, so the adapter is polled for up to 10
			// seconds rather than read at once.
			assertTrue(AppStart.waitFor(() -> notice.adapter != null, 10000));
			AppStart.print(notice);
			assertEquals(2, notice.adapter.getCount());
			assertEquals("보험 갱신 안내", ((StringRecord) notice.adapter.getItem(0)).getValue(1));
			ListView list = notice.listView;
			// The row view is built from the list's own adapter and passed with position and id 1,
			// which selects the second notice.
			list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
			// Gives the click time to raise the notice's dialog before it is read.
			AppStart.pump(200);
			Dialog d = AppStart.dialog();
			assertEquals("야간 운행 안내", shadowOf((AlertDialog) d).getTitle().toString());
			assertEquals("야간 운행 시 졸음운전에 주의 바랍니다.\n2시간마다 쉬어 가세요.", AppStart.dialogText());
			AppStart.clickDialog(AlertDialog.BUTTON_NEUTRAL);
			// Closing the notice dialog must leave the notice screen open.
			assertFalse(notice.isFinishing());
		} finally {
			AppStart.server.stop();
		}
	}
}
