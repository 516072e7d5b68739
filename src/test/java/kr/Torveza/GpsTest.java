package kr.Torveza;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.Button;
import android.widget.ToggleButton;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The GPS toggle: with GPS off on the device it offers the location settings; without a satellite fix the network provider takes over after 7 s; the device's
 *  fix (LocationManager) moves the list to the TM position, the server names its area (AK), and the
 *  list asks with OA for the orders there. */
@RunWith(RobolectricTestRunner.class)
public class GpsTest {

	@Test
	public void aFixMovesTheListToTheAreaThere() throws Exception {
		try {
			Idriver main = ListSteps.login();
			OrderList list = ListSteps.list();
			Button area = (Button) list.findViewById(R.id.btn_area);
			ToggleButton gps = (ToggleButton) list.findViewById(R.id.btn_gps);

			// GPS switched off on the device: the toggle offers the location settings
			shadowOf(list.locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
			gps.performClick();
			assertFalse(AppCore.isGpsToggleOn);
			assertFalse(gps.isChecked());
			assertTrue(AppStart.dialogText(), AppStart.dialogText().startsWith("GPS기능을 사용할수 없습니다!"));
			AppStart.clickDialog(AlertDialog.BUTTON_POSITIVE);
			// The dialog's positive button opens the security settings screen.
			assertEquals(Settings.ACTION_SECURITY_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
			// GPS is enabled again so the next tap gets as far as waiting for a satellite
			// position.
			shadowOf(list.locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

			// no satellite fix within 7 s: the network provider takes over
			shadowOf(list.locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
			gps.performClick();
			assertTrue(AppCore.isGpsToggleOn);
			assertEquals("GPS정보 가져오는중..", area.getText().toString());
			// 12 s leaves room past the 7 s after which the network provider takes over.
			assertTrue(AppStart.waitFor(() -> "network".equals(list.gpsProvider), 12000));
			assertTrue(ListSteps.toast(), ListSteps.toast().startsWith("[Torveza] 위성 GPS의 신호를 잡지 못해 네트워크로 연결합니다."));
			assertEquals("네트워크 사용중", list.gsAreaInfo);

			Location fix = new Location(LocationManager.NETWORK_PROVIDER);
			fix.setLatitude(37.5140);
			fix.setLongitude(127.0600);
			fix.setTime(System.currentTimeMillis());
			// The position is delivered through the shadowed LocationManager, as the device would
			// report it.
			shadowOf(list.locationManager).simulateLocation(fix);
			AppStart.pump(300);
			assertEquals(3, AppCore.cpStatus);
			assertTrue(AppCore.isGpsSending);
			// The server names the area of this position, and the list toasts it.
			assertTrue(AppStart.waitFor(() -> "[Torveza] 삼성동".equals(ListSteps.toast()), 5000));

			// The button text and title colour change only once the next list answer is drawn.
			ListSteps.nextAnswer();
			assertEquals("강남구 삼성동M", area.getText().toString());
			assertEquals(Color.GREEN, main.getTitleColor());
			assertTrue(ListSteps.rows() > 0);

			// Turning the toggle off resets the title colour to white.
			gps.performClick();
			assertFalse(AppCore.isGpsToggleOn);
			assertEquals(Color.WHITE, main.getTitleColor());
		} finally {
			AppStart.server.stop();
		}
	}
}
