package kr.Torveza;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Instrumentation;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;
import dispatch.ListPackets;
import kr.Torveza.service.UpdateService;
import kr.Torveza.widget.WidgetProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The home-screen widget from the start: added, it shows the start label; while the logged-in app
 * is in the background it shows the area and the first three orders on offer, follows the
 * inquiry state, and rejects and takes an order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { ShadowDeviceServices.class, ShadowWidgetHostUpdates.class })
public class WidgetTest {
	// Label the widget shows before login and after the exit.
	static final String START = "\uc2dc \uc791";
	// Id of the widget made by add(). The static helpers and WidgetExitTest use it.
	private static int widget;

	/** The home screen adds the widget; its service runs as the device runs it. */
	static void add() {
		widget = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()))
				.createWidget(WidgetProvider.class, R.layout.widget_provider);
		// Lets the provider's update and the service it starts run.
		AppStart.pump(200);
	}

	static View view(int id) {
		return shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).getViewFor(widget).findViewById(id);
	}

	/** The widget view's text, or null when it is not shown. */
	static String text(int id) {
		View v = view(id);
		// Any visible view asked for here must be a TextView.
		return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : null;
	}

	/** Whether the activity the app started last is of the given class. */
	static boolean started(Class<?> type) {
		// peek leaves the intent in place, so AppStart.follow can still create that activity
		// afterwards.
		android.content.Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		return i != null && i.getComponent() != null && type.getName().equals(i.getComponent().getClassName());
	}

	/** The main screen goes to the background (home key): paused and stopped. */
	static void background() {
		Instrumentation device = new Instrumentation();
		// Pause, then stop, as the home key does.
		device.callActivityOnPause(AppCore.driver);
		device.callActivityOnStop(AppCore.driver);
	}

	@Test
	public void widgetShowsTheOffersAndTakesAndRejects() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		add();
		assertEquals(START, text(R.id.WidgetBtn_GPS));
		assertNull(text(R.id.WidgetBtn_se1));
		// UpdateService must be enabled as soon as the widget exists.
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, UpdateService.class)));
		try {
			ListSteps.login();
			background();
			// Each offer reads as the fare in thousands plus K, then start->end; the first three
			// orders fill se1 to se3.
			assertTrue(AppStart.waitFor(() -> "25K 서울 강남구 역삼동 강남역 2번출구->서울 송파구 잠실동 잠실역".equals(text(R.id.WidgetBtn_se1)), 10000));
			assertEquals("35K 서울 강남구 삼성동 코엑스->경기 성남시 분당구 정자동", text(R.id.WidgetBtn_se2));
			assertEquals("20K 서울 종로구 청운동 주민센터->서울 마포구 서교동 홍대입구역", text(R.id.WidgetBtn_se3));
			assertEquals("역삼동1.0 km", text(R.id.WidgetBtn_GPS));

			// inquiry stopped and restarted in the list: SEARCH 44, then 33
			// (just after a list answer, so that none is on its way when the inquiry stops)
			int requests = ListPackets.requests(AppStart.server, ListSteps.PHONE);
			// Waits for one more list request, then pumps so its answer is handled and none is
			// outstanding when the inquiry stops.
			assertTrue(AppStart.waitFor(() -> ListPackets.requests(AppStart.server, ListSteps.PHONE) > requests, 10000));
			AppStart.pump(300);
			View query = ListSteps.list().findViewById(R.id.btn_bottom1);
			// Each click swaps the two inquiry buttons: one shows while the other is hidden.
			query.performClick();
			assertTrue(AppStart.waitFor(() -> "조회중".equals(text(R.id.Widget_Search_Selected)), 5000));
			assertNull(text(R.id.Widget_Search_Select));
			query.performClick();
			assertTrue(AppStart.waitFor(() -> "조회".equals(text(R.id.Widget_Search_Select)), 5000));
			assertNull(text(R.id.Widget_Search_Selected));

			view(R.id.WidgetBtn_re2).performClick();
			// Rejecting the second offer moves the third one up into se2.
			assertTrue(AppStart.waitFor(() -> ListPackets.rejected(AppStart.server, ListSteps.PHONE, "240002"), 10000));
			assertTrue(AppStart.waitFor(() -> "20K 서울 종로구 청운동 주민센터->서울 마포구 서교동 홍대입구역".equals(text(R.id.WidgetBtn_se2)), 10000));

			// Tapping an offer holds it for this driver and opens OrderTemp.
			view(R.id.WidgetBtn_se1).performClick();
			assertTrue(AppStart.waitFor(() -> ("held " + ListSteps.PHONE).equals(ListPackets.state(AppStart.server, "240001")), 10000));
			assertTrue(AppStart.waitFor(() -> started(OrderTemp.class), 5000));
		} finally {
			AppStart.server.stop();
		}
	}
}
