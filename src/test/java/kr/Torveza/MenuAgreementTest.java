package kr.Torveza;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import dispatch.MainPackets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The work agreement from the menu (CD, then CA): decline, agree, then already agreed. */
@RunWith(RobolectricTestRunner.class)
public class MenuAgreementTest {

	private static AlertDialog openAgreement(OrderMenu menu) {
		menu.findViewById(R.id.btn_menu03).performClick();
		assertTrue(AppStart.waitFor(() -> AppStart.dialog() != null, 10000));
		AlertDialog d = (AlertDialog) AppStart.dialog();
		assertEquals("업무처리 동의서", shadowOf(d).getTitle().toString());
		assertTrue(AppStart.dialogText().startsWith("업무처리 동의서\n\n1. 배정된 오더는"));
		return d;
	}

	/**
	 * The reply is closed before returning; left open, it would satisfy the next openAgreement's
	 * wait for a dialog in place of the new agreement.
	 */
	private static void answer(int button, String expected) {
		AppStart.clickDialog(button);
		assertTrue(AppStart.waitFor(() -> expected.equals(AppStart.dialogText()), 10000));
		AppStart.clickDialog(AlertDialog.BUTTON_NEUTRAL);
	}

	@Test
	public void declineAgreeThenAlreadyAgreed() throws Exception {
		try {
			OrderMenu menu = MenuSteps.menu("01033330000");
			assertEquals(0, AppCore.agreementState);

			openAgreement(menu);
			answer(AlertDialog.BUTTON_NEGATIVE, "윤기사님, 업무처리 동의서에 동의하지 않으셨습니다.");
			assertEquals("2", MainPackets.value(AppStart.server, "01033330000", "agreementStatus"));
			assertEquals(2, AppCore.agreementState);

			openAgreement(menu);
			answer(AlertDialog.BUTTON_POSITIVE, "윤기사님, 업무처리 동의서에 동의하셨습니다.");
			assertEquals("1", MainPackets.value(AppStart.server, "01033330000", "agreementStatus"));

			// Once agreed, the dialog shows 확인 and no visible decline button, and pressing 확인
			// leaves the stored status at "1".
			AlertDialog d = openAgreement(menu);
			assertEquals("확인", d.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
			assertNotEquals(View.VISIBLE, d.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
			AppStart.clickDialog(AlertDialog.BUTTON_POSITIVE);
			assertEquals("1", MainPackets.value(AppStart.server, "01033330000", "agreementStatus"));

			// No insurance is registered for this driver: the error dialog of the menu.
			menu.findViewById(R.id.btn_menu02).performClick();
			assertTrue(AppStart.waitFor(() -> "등록된 보험정보가 없습니다.".equals(AppStart.dialogText()), 10000));
		} finally {
			AppStart.server.stop();
		}
	}
}
