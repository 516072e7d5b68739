/*
 * Logs in a driver with no orders and opens the 완료 tab, then taps btn_bottom5 twice. The neutral
 * answer closes the dialog and leaves the main activity as AppCore.driver. The positive answer
 * waits for AppCore.driver to become null, then checks that the main activity is finishing, the
 * farewell toast was shown and the server records loggedIn as false.
 */
package kr.Torveza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import dispatch.MainPackets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 퇴근 on the 완료 tab (LE): "아니오" keeps the driver at work; "퇴근" signs off and closes the app. */
@RunWith(RobolectricTestRunner.class)
public class OrderComLeaveTest {

	@Test
	public void leaveWork() throws Exception {
		Idriver main = IngSteps.login(OrderComEmptyTest.PHONE);
		try {
			OrderCom com = OrderComTest.openTab(main);
			com.findViewById(R.id.btn_bottom5).performClick();
			assertEquals("퇴근 하시겠습니까?", AppStart.dialogText());
			AppStart.clickDialog(AlertDialog.BUTTON_NEUTRAL);
			assertNull(AppStart.dialog());
			// Declining must not sign the driver off.
			assertEquals(main, AppCore.driver);

			com.findViewById(R.id.btn_bottom5).performClick();
			AppStart.clickDialog(AlertDialog.BUTTON_POSITIVE);
			// Signing off runs asynchronously, so this waits up to 10 seconds for AppCore.driver
			// to become null.
			assertTrue(AppStart.waitFor(() -> AppCore.driver == null, 10000));
			assertTrue(main.isFinishing());
			assertTrue(ShadowToast.getTextOfLatestToast().contains("오늘 수고 많으셨습니다. Torveza"));
			// The server-side record, read through MainPackets, confirms that the sign-off reached
			// the server.
			assertEquals("false", MainPackets.value(AppStart.server, OrderComEmptyTest.PHONE, "loggedIn"));
		} finally {
			AppStart.server.stop();
		}
	}
}
