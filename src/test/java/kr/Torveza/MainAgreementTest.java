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

/** The work agreement on login: 동의하지 않음 answers CA "2|", and the answer (778) shows. */
@RunWith(RobolectricTestRunner.class)
public class MainAgreementTest {

	@Test
	public void declinedAgreementIsSentAndItsAnswerShown() throws Exception {
		String phone = "01098765432";
		AppStart.startServer().markLicensed(phone);
		try {
			AppStart.launch(phone);
			assertTrue(AppStart.waitFor(() -> AppCore.isDebugMode, 20000));
			AppStart.pump(300);
			AlertDialog agreement = null;
			// Several dialogs can be shown after login, so the agreement is picked by its title
			// among those still showing; if none matches, agreement stays null and the next
			// assertion fails.
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (d.isShowing() && d instanceof AlertDialog
						&& "업무처리 동의서".equals(String.valueOf(shadowOf((AlertDialog) d).getTitle())))
					agreement = (AlertDialog) d;
			}
			assertEquals("동의하지 않음", agreement.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

			agreement.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			assertTrue(AppStart.waitFor(() -> "이기사님, 업무처리 동의서에 동의하지 않으셨습니다.".equals(AppStart.dialogText()), 15000));
			assertEquals("2", MainPackets.value(AppStart.server, phone, "agreementStatus"));
			assertEquals(2, AppCore.agreementState);
		} finally {
			AppStart.server.stop();
		}
	}
}
