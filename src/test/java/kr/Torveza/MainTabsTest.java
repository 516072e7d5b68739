package kr.Torveza;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import dispatch.MainPackets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

/** The four tabs switch their screens; Back and Home keep the app running; the OFF tab asks to
 *  close the app, and 종료 signs off (MX, MS) and ends it. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

	@Test
	public void tabsSwitchAndTheOffTabEndsTheApp() throws Exception {
		String phone = "01040000001";
		AppStart.startServer().markLicensed(phone);
		try {
			Idriver main = (Idriver) AppStart.launch(phone);
			assertTrue(AppStart.waitFor(() -> AppCore.isDebugMode, 20000));
			AppStart.pump(300);
			// Drops the activity starts made during login, so each getNextStartedActivity below
			// returns the intent started by the key just pressed.
			shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

			main.dispatchTabButton.performClick();
			assertTrue(main.getCurrentActivity() instanceof OrderIng);
			assertEquals(Color.WHITE, main.dispatchTabButton.getCurrentTextColor());
			assertEquals(Color.BLACK, main.inquiryTabButton.getCurrentTextColor());
			main.doneTabButton.performClick();
			assertTrue(main.getCurrentActivity() instanceof OrderCom);
			main.menuTabButton.performClick();
			assertTrue(main.getCurrentActivity() instanceof OrderMenu);
			main.inquiryTabButton.performClick();
			assertTrue(main.getCurrentActivity() instanceof OrderList);

			// Both keys must be consumed and must send the driver to the home screen without
			// finishing the main screen.
			for (int key : new int[] { KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_HOME }) {
				assertTrue(main.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key)));
				Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
				assertFalse(main.isFinishing());
			}

			main.getTabWidget().getChildTabViewAt(4).performClick(); // OFF
			assertEquals("the OFF tab goes back to the tab before", 0, main.getCurrentTabIndex());
			assertEquals("Torveza 프로그램을 종료 하시겠습니까?", AppStart.dialogText());
			AppStart.clickDialog(AlertDialog.BUTTON_POSITIVE); // 종료
			assertTrue(AppStart.waitFor(() -> "false".equals(MainPackets.value(AppStart.server, phone, "loggedIn")), 5000));
			assertEquals("1", MainPackets.value(AppStart.server, phone, "signedOff"));
			assertTrue(main.isFinishing());
			assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		} finally {
			AppStart.server.stop();
		}
	}
}
