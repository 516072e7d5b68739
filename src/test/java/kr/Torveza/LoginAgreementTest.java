package kr.Torveza;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import dispatch.MainPackets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A driver who has not agreed to the work agreement logs in: the agreement (CD) and the violation
 * notice (DI) show, the login completes, and the agreement's "동의" queues a CA packet that the
 * next Callback sends; its answer is routed (CA -> Idriver 778) to a dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginAgreementTest {
	@Test
	public void agreementShownAtLoginIsAnsweredWithCa() throws Exception {
		AppStart.startServer();
		try {
			AppStart.server.markLicensed("01098765432");
			AppStart.launch("01098765432");
			// isDebugMode turns true once login completes. The refusal tests check that it stays
			// false.
			assertTrue(AppStart.waitFor(() -> AppCore.isDebugMode, 15000));
			AppStart.pump(500);
			AlertDialog agreement = null;
			boolean violation = false;
			// The agreement and the violation notice can be showing at once, so all shown dialogs
			// are scanned instead of only the latest.
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (!(d instanceof AlertDialog) || !d.isShowing()) continue;
				String title = String.valueOf(shadowOf((AlertDialog) d).getTitle());
				String text = String.valueOf(shadowOf((AlertDialog) d).getMessage());
				if (title.equals("업무처리 동의서")) agreement = (AlertDialog) d;
				// One matching dialog among them is enough.
				violation |= text.startsWith("법인기사 자격 위반 사항 발생!!\n\n1. 보험 미가입\n");
			}
			assertTrue(violation);
			assertNotNull(agreement);
			assertTrue(String.valueOf(shadowOf(agreement).getMessage()).startsWith("업무처리 동의서\n\n1. 배정된 오더는"));

			agreement.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			assertTrue(AppStart.waitFor(() -> "이기사님, 업무처리 동의서에 동의하셨습니다.".equals(AppStart.dialogText()), 15000));
			// The server stores agreementStatus "1" once the CA packet reaches it.
			assertEquals("1", MainPackets.value(AppStart.server, "01098765432", "agreementStatus"));
		} finally {
			AppStart.server.stop();
		}
	}
}
