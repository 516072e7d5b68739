/*
 * Launches a licensed driver's app, waits for login, and keeps the connection object and current
 * dialog text. It then broadcasts a connectivity change that reports a lost mobile network, with
 * no active network set. After that it checks that the login flag, the connection instance and the
 * dialog text are unchanged. The receiver is first looked up for the intent, so the test cannot
 * pass merely because no receiver ran.
 */
package kr.Torveza;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * A connectivity change reaches NetworkConnectivityReceiver (declared in the manifest), which works
 * out the network state and, as its code says, does nothing with it: the logged-in app keeps its
 * connection and state.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeTest {
	@Test
	public void networkChangeReachesTheReceiver() throws Exception {
		AppStart.startServer().markLicensed("01012345678");
		try {
			AppStart.launch("01012345678");
			// AppCore.isDebugMode serves as the logged-in signal here, as it does in MenuSteps.
			assertTrue(AppStart.waitFor(() -> AppCore.isDebugMode, 15000));
			// Snapshots taken before the broadcast, compared after it.
			NetworkClient client = AppCore.connectManager;
			String dialog = AppStart.dialogText();

			Application app = RuntimeEnvironment.getApplication();
			ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo lost = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED);
			// With no active network, any lookup the receiver makes sees none, matching the
			// DISCONNECTED extra.
			shadowOf(cm).setActiveNetworkInfo(null);
			Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, lost);
			boolean declared = false;
			// Confirms the manifest declares the receiver for this action before broadcasting.
			for (BroadcastReceiver r : shadowOf(app).getReceiversForIntent(change)) {
				declared |= r instanceof NetworkConnectivityReceiver;
			}
			assertTrue(declared);
			app.sendBroadcast(change);
			// Lets the broadcast be delivered and handled.
			AppStart.pump(500);

			assertTrue(AppCore.isDebugMode);
			// Identity, not equality: a reconnect that built a new client would fail here.
			assertSame(client, AppCore.connectManager);
			assertEquals(dialog, AppStart.dialogText());
		} finally {
			AppStart.server.stop();
		}
	}
}
