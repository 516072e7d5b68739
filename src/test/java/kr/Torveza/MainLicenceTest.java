package kr.Torveza;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Without a licence, 라이센스 구매 with enough charge asks the server again; the stand-in does
 *  not sell one, so the licence dialog comes back and the driver stays logged out. */
@RunWith(RobolectricTestRunner.class)
public class MainLicenceTest {

	@Test
	public void licencePurchaseIsNotGranted() throws Exception {
		AppStart.startServer();
		try {
			AppStart.launch("01012345678");
			assertTrue(AppStart.waitFor(() -> String.valueOf(AppStart.dialogText()).contains("라이센스금액"), 20000));
			// Kept so that the licence dialog shown again can be told apart from this first one,
			// whose text also matches.
			Dialog first = AppStart.dialog();

			AppStart.clickDialog(AlertDialog.BUTTON_POSITIVE); // 라이센스 구매
			// isTicketOn is set as soon as the button is tapped, before the server answers.
			assertTrue(AppCore.isTicketOn);
			assertTrue(AppStart.waitFor(() -> AppStart.dialog() != null && AppStart.dialog() != first
					&& String.valueOf(AppStart.dialogText()).contains("라이센스금액"), 15000));
			assertEquals("등록된 라이센스가 없습니다. 라이센스를 구매하세요.\n\n충전금 잔액 : 50,000\n라이센스금액 : 33,000",
					AppStart.dialogText());
			assertFalse(AppCore.isDebugMode);
		} finally {
			AppStart.server.stop();
		}
	}
}
