package kr.Torveza;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Login through NetworkClient.Callback against the dispatch stand-in: a known, licensed driver. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	@Test
	public void licensedDriverLogsIn() throws Exception {
		AppStart.startServer();
		try {
			// Marking the phone licensed before launch lets the login pass; without it the login
			// stops at the licence dialog, as MainLicenceTest shows.
			AppStart.server.markLicensed("01012345678");
			AppStart.launch("01012345678");
			assertTrue(AppStart.waitFor(() -> ShadowToast.showedToast("[Torveza] 로그인 되었습니다."), 15000));
			assertTrue(AppCore.isDebugMode);
			// LS: name, centre and driver code, the eight distance/interval pairs of the data file
			assertEquals("김기사", AppCore.driverName);
			assertEquals("0001", AppCore.companyName);
			assertEquals("00123", AppCore.deviceCode);
			assertArrayEquals(new String[] { "00100", "00200", "00500", "01000", "01500", "02000", "02500", "03000" },
					AppCore.levelMinStrings);
			assertArrayEquals(new String[] { "05", "05", "10", "10", "15", "15", "20", "20" }, AppCore.levelValues);
			// DF: the centre's notice, titled from the answer, holds the order list until confirmed
			AlertDialog notice = (AlertDialog) AppStart.dialog();
			assertEquals("공지사항", shadowOf(notice).getTitle().toString());
			assertEquals("안전운행 하십시오.\n야간 운행 시 주의 바랍니다.", AppStart.dialogText());
			// isMuted stays set while the notice is open; 확인 clears it, as MainNoticeTest shows.
			assertTrue(AppCore.isMuted);
		} finally {
			AppStart.server.stop();
		}
	}
}
