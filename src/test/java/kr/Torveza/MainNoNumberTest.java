package kr.Torveza;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Build;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A phone whose line number can't be read: the main screen still starts (the model is read
 *  whatever the number) and warns to check the USIM card. */
@RunWith(RobolectricTestRunner.class)
public class MainNoNumberTest {

	@Test
	public void phoneWithoutLineNumberStartsAndWarns() throws Exception {
		AppStart.startServer();
		try {
			// A null number launches the app as if the line number could not be read.
			Idriver main = (Idriver) AppStart.launch(null);
			assertNotNull(main);
			assertEquals(Build.MODEL, AppCore.deviceModel);
			// Five tabs: the screen builds its full tab set even without a number.
			assertEquals(5, main.getTabHost().getTabWidget().getTabCount());
			boolean warned = false;
			// The warning need not be the top dialog, so every dialog shown is searched.
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				warned |= d instanceof AlertDialog && "전화번호를 확인할 수 없습니다. USIM 카드 확인후 재시도 바랍니다."
						.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()));
			}
			assertTrue(warned);
		} finally {
			AppStart.server.stop();
		}
	}
}
