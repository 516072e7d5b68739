package kr.Torveza;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import dispatch.MainPackets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The centre's notice on login: 확인 confirms it (BC), unmutes and starts the order inquiry. */
@RunWith(RobolectricTestRunner.class)
public class MainNoticeTest {

	@Test
	public void noticeOnLoginIsConfirmedAndTheInquiryStarts() throws Exception {
		String phone = "01012345678";
		AppStart.startServer().markLicensed(phone);
		try {
			AppStart.launch(phone);
			assertTrue(AppStart.waitFor(() -> AppCore.isDebugMode, 20000));
			AppStart.pump(300);
			AlertDialog notice = (AlertDialog) AppStart.dialog();
			assertEquals("공지사항", String.valueOf(shadowOf(notice).getTitle()));
			assertEquals("안전운행 하십시오.\n야간 운행 시 주의 바랍니다.", AppStart.dialogText());
			assertTrue("the list waits for the confirm", AppCore.isMuted);
			assertEquals("no order inquiry yet", "", MainPackets.value(AppStart.server, phone, "list.requests"));

			AppStart.clickDialog(AlertDialog.BUTTON_NEUTRAL); // 확인
			assertTrue(AppStart.waitFor(() -> "20240301".equals(MainPackets.value(AppStart.server, phone, "notice.confirmed")), 5000));
			assertFalse(AppCore.isMuted);
			// The inquiry starts only after the confirm, and off the main thread, hence waitFor.
			assertTrue("the order inquiry (OG) starts",
					AppStart.waitFor(() -> !MainPackets.value(AppStart.server, phone, "list.requests").isEmpty(), 5000));
		} finally {
			AppStart.server.stop();
		}
	}
}
