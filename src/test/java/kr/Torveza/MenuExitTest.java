package kr.Torveza;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import dispatch.MainPackets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Exit from the menu tab: 아니오 keeps the app, 종료 signs off (MX, MS) and closes it (main handler 999). */
@RunWith(RobolectricTestRunner.class)
public class MenuExitTest {

	@Test
	public void exitFromTheMenu() throws Exception {
		try {
			OrderMenu menu = MenuSteps.menu("01012345678");

			menu.findViewById(R.id.btn_menu06).performClick();
			assertEquals("Torveza 프로그램을 종료 하시겠습니까?", AppStart.dialogText());
			// isUpdateNeeded is set while the exit question is open and cleared by either answer.
			assertTrue(AppCore.isUpdateNeeded);
			// The neutral button is 아니오, which keeps the app running.
			AppStart.clickDialog(AlertDialog.BUTTON_NEUTRAL);
			assertFalse(AppCore.isUpdateNeeded);
			assertFalse(AppCore.driver.isFinishing());

			menu.findViewById(R.id.btn_menu06).performClick();
			AppStart.clickDialog(AlertDialog.BUTTON_POSITIVE);
			// The close goes through the main handler, so it is awaited rather than checked at
			// once.
			assertTrue(AppStart.waitFor(() -> AppCore.driver.isFinishing(), 5000));
			assertFalse(AppCore.isDebugMode);
			// connected: the server is told (MX, then MS signs the driver off)
			assertTrue(AppStart.waitFor(() -> "1".equals(MainPackets.value(AppStart.server, "01012345678", "signedOff")), 5000));
		} finally {
			AppStart.server.stop();
		}
	}
}
