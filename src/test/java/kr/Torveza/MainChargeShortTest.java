package kr.Torveza;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

/** Without a licence the login ends in the licence dialog; with a balance below the licence
 *  amount 라이센스 구매 says the charge is short, and 닫기 then ends the app. */
@RunWith(RobolectricTestRunner.class)
public class MainChargeShortTest {

	@Test
	public void licencePurchaseWithTooLittleChargeIsRefusedByTheApp() throws Exception {
		AppStart.startServer();
		try {
			Activity main = AppStart.launch("01040000002");
			assertTrue(AppStart.waitFor(() -> String.valueOf(AppStart.dialogText()).contains("라이센스금액"), 20000));
			assertEquals("등록된 라이센스가 없습니다. 라이센스를 구매하세요.\n\n충전금 잔액 : 12,000\n라이센스금액 : 33,000",
					AppStart.dialogText());
			assertFalse(AppCore.isDebugMode);

			// The refusal is checked at once, without waitFor, because the app itself answers with
			// the shortage message.
			AppStart.clickDialog(AlertDialog.BUTTON_POSITIVE); // 라이센스 구매
			assertEquals("충전금이 부족합니다. 계좌충전(신한은행 110-222-333444, 예금주 : 한빛)후 사용하세요",
					AppStart.dialogText());
			AppStart.clickDialog(AlertDialog.BUTTON_NEUTRAL); // 닫기
			assertTrue(main.isFinishing());
			// Closing both finishes the activity and kills the process.
			assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		} finally {
			AppStart.server.stop();
		}
	}
}
