package kr.Torveza;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A driver who is off: the login asks "출근하시겠습니까?" (case 3); 출근 logs in again and signs on. */
@RunWith(RobolectricTestRunner.class)
public class MainSignOnTest {

	@Test
	public void signOnLogsInAgain() throws Exception {
		// This phone is set up as off duty, so the login stops at the sign-on question first.
		AppStart.startServer().markLicensed("01040000005");
		try {
			AppStart.launch("01040000005");
			assertTrue(AppStart.waitFor(() -> "출근하시겠습니까?".equals(AppStart.dialogText()), 20000));
			assertFalse(AppCore.isDebugMode);
			// 출근 starts a second login; only that second login sets isDebugMode.
			AppStart.clickDialog(AlertDialog.BUTTON_POSITIVE); // 출근
			assertTrue(AppStart.waitFor(() -> AppCore.isDebugMode, 20000));
			AppStart.pump(300);
			assertTrue(ShadowToast.showedToast("[Torveza] 로그인 되었습니다."));
		} finally {
			AppStart.server.stop();
		}
	}
}
