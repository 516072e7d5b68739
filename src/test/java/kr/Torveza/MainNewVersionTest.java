package kr.Torveza;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The centre has a newer app version: the update dialog (마켓, 홈페이지, 종료); 마켓 opens the
 *  store page and ends the app. */
@RunWith(RobolectricTestRunner.class)
public class MainNewVersionTest {

	@Test
	public void newerVersionOnTheServerSendsTheDriverToTheMarket() throws Exception {
		AppStart.startServer();
		try {
			Activity main = AppStart.launch("01040000003");
			assertTrue(AppStart.waitFor(() -> AppStart.dialogText() != null, 20000));
			assertEquals("새로운 버전이 있습니다. 업데이트 후 사용하세요.", AppStart.dialogText());
			AlertDialog d = (AlertDialog) AppStart.dialog();
			assertEquals("홈페이지", d.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
			assertEquals("종료", d.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

			AppStart.clickDialog(AlertDialog.BUTTON_POSITIVE); // 마켓
			// Read from the application's shadow: the next activity start the app made, which here
			// must be the store intent.
			Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, market.getAction());
			assertEquals("http://market.android.com/details?id=kr.Torveza", market.getDataString());
			assertTrue(main.isFinishing());
			assertFalse(AppCore.isDebugMode);
		} finally {
			AppStart.server.stop();
		}
	}
}
