/*
 * Runs with the service and widget-host shadows, so UpdateService actually runs and updates for
 * the whole provider reach the widget. After login, with the app in the background, the widget's
 * main button must start the launcher, which then starts the main screen. The test brings the
 * driver screen back by hand. The menu's exit, once confirmed, must reset the widget to the start
 * label, with its order and search views hidden.
 */
package kr.Torveza;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.app.Instrumentation;
import kr.Torveza.launcher.IdriverLauncher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The widget opens the app (MAINCLICK), and the app's exit clears the widget (ORDERLIST 99). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { ShadowDeviceServices.class, ShadowWidgetHostUpdates.class })
public class WidgetExitTest {
	@Test
	public void widgetOpensTheAppAndTheExitClearsIt() throws Exception {
		WidgetTest.add();
		try {
			ListSteps.login();
			WidgetTest.background();
			assertTrue(AppStart.waitFor(() -> WidgetTest.text(R.id.WidgetBtn_se1) != null, 10000));

			WidgetTest.view(R.id.WidgetBtn_MAIN).performClick();
			assertTrue(AppStart.waitFor(() -> WidgetTest.started(IdriverLauncher.class), 5000));
			// Starting the launcher already leaves AppCore.isWidgetShown false.
			assertFalse(AppCore.isWidgetShown);
			AppStart.follow();
			assertTrue(WidgetTest.started(Idriver.class));
			// the device brings the running main screen back to the front
			Instrumentation device = new Instrumentation();
			// Restart, start and resume, in this order, as the device calls them for a stopped
			// activity coming back.
			device.callActivityOnRestart(AppCore.driver);
			device.callActivityOnStart(AppCore.driver);
			device.callActivityOnResume(AppCore.driver);

			MenuSteps.tab(3);
			AppCore.menuScreen.findViewById(R.id.btn_menu06).performClick();
			AppStart.clickDialog(AlertDialog.BUTTON_POSITIVE);
			assertTrue(AppStart.waitFor(() -> WidgetTest.START.equals(WidgetTest.text(R.id.WidgetBtn_GPS)), 5000));
			assertNull(WidgetTest.text(R.id.WidgetBtn_se1));
			assertNull(WidgetTest.text(R.id.Widget_Search_Select));
			assertFalse(AppCore.isWidgetShown);
		} finally {
			AppStart.server.stop();
		}
	}
}
