package kr.Torveza;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A corporate driver with violations: the list of them on login ("0" items left out); 닫기 keeps
 *  the app running. */
@RunWith(RobolectricTestRunner.class)
public class MainViolationTest {

	@Test
	public void violationsAreListedOnLogin() throws Exception {
		AppStart.startServer().markLicensed("01040000004");
		try {
			Activity main = AppStart.launch("01040000004");
			assertTrue(AppStart.waitFor(() -> AppCore.isDebugMode, 20000));
			AppStart.pump(300);
			// The numbering keeps each violation's own position, so leaving out a "0" item leaves
			// a gap between 1 and 3.
			assertEquals("법인기사 자격 위반 사항 발생!!\n\n1. 보험 미가입\n3. 교육 미이수"
					+ "\n\n※법인오더가 조회되지 않습니다.\n해당 소속사로 문의 바랍니다.", AppStart.dialogText());
			AppStart.clickDialog(AlertDialog.BUTTON_NEUTRAL); // 닫기
			assertNull(AppStart.dialog());
			// Unlike the other closing dialogs, 닫기 here does not end the app.
			assertFalse(main.isFinishing());
		} finally {
			AppStart.server.stop();
		}
	}
}
