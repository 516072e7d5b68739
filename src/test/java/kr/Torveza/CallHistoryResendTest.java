/*
 * Checks that a customer number dialled from an order's detail screen is kept locally and later
 * reported to the server with its call log entry. A content provider registered under the call log
 * authority serves the calls the test adds to a shared static cursor. After the dial, the test
 * adds one outgoing call, signs off from the 완료 tab and signs in again. It then polls the server's
 * recorded values until the report arrives and checks that the kept row is gone. The server is
 * stopped in finally whatever the outcome.
 */
package kr.Torveza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import dispatch.MainPackets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Calling an order's customer: the number is kept (MyCallTbl) when the detail opens, and at the
 *  next login the phone's log of that call goes to the server (CH) and the kept row is dropped. */
@RunWith(RobolectricTestRunner.class)
public class CallHistoryResendTest {

	/** The phone's call log: the calls placed while the test runs. */
	public static class PhoneCallLog extends ContentProvider {
		/**
		 * Static, so rows added by the test outlive any provider instance and every query reads
		 * them; the column order (number, date, duration, type) must match the
		 * getString/getLong/getLong/getInt indices in query.
		 */
		static final MatrixCursor CALLS = new MatrixCursor(new String[] { CallLog.Calls.NUMBER, CallLog.Calls.DATE,
				CallLog.Calls.DURATION, CallLog.Calls.TYPE });

		public boolean onCreate() {
			return true;
		}

		/**
		 * Projection, selection and sort are ignored, so every query sees every call; a fresh copy
		 * is returned so the caller can move or close its cursor without touching CALLS.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor copy = new MatrixCursor(CALLS.getColumnNames());
			// moveToPosition(-1) rewinds first, because the previous query left CALLS positioned
			// after its last row.
			for (CALLS.moveToPosition(-1); CALLS.moveToNext();)
				copy.addRow(new Object[] { CALLS.getString(0), CALLS.getLong(1), CALLS.getLong(2), CALLS.getInt(3) });
			return copy;
		}

		/**
		 * The provider is only read from: it reports no type, inserts nothing and changes no rows.
		 */
		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void calledNumberIsSentWithItsCallLogAtTheNextStart() throws Exception {
		// Registering under CallLog.AUTHORITY routes the app's call log queries to PhoneCallLog
		// instead of the device's log.
		ProviderInfo info = new ProviderInfo();
		info.authority = CallLog.AUTHORITY;
		Robolectric.buildContentProvider(PhoneCallLog.class).create(info);
		IngSteps.login(IngSteps.PHONE);
		try {
			Activity detail = IngSteps.open(IngSteps.openTab(AppCore.driver), 0);
			// Opening row 0 should keep order 0201's number in MyCallTbl; the wait polls until
			// exactly one such row exists.
			assertTrue(AppStart.waitFor(() -> OrderIngTest.keptCalls("0201", "01041414141") == 1, 10000));
			detail.findViewById(R.id.ViewDetail05).performClick();
			Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(Intent.ACTION_DIAL, dial.getAction());
			assertEquals("tel:01041414141", dial.getDataString());
			// The server records the number the app reports for the dial of order 240201.
			assertTrue(AppStart.waitFor(() -> "01041414141".equals(MainPackets.value(AppStart.server, IngSteps.PHONE, "dial.240201")), 5000));
			// Dated one second after now, 95 seconds long and outgoing; the 95 comes back as the
			// /95 ending checked below.
			PhoneCallLog.CALLS.addRow(new Object[] { "01041414141", System.currentTimeMillis() + 1000, 95L,
					CallLog.Calls.OUTGOING_TYPE });

			// the driver signs off on the 완료 tab (퇴근, LE), later starts the app and logs in again
			AppCore.driver.getTabHost().getTabWidget().getChildTabViewAt(2).performClick();
			assertTrue(AppStart.waitFor(() -> AppCore.orderComScreen != null, 10000));
			// Gives the new 완료 screen 500 ms of looper time before its button is clicked.
			AppStart.pump(500);
			AppCore.orderComScreen.findViewById(R.id.btn_bottom5).performClick();
			// Confirming the sign-off dialog ends the session, which clears AppCore.driver.
			AppStart.clickDialog(AlertDialog.BUTTON_POSITIVE);
			assertTrue(AppStart.waitFor(() -> AppCore.driver == null, 10000));
			// signIn rather than login, since the server is still running and the driver is
			// already licensed.
			IngSteps.signIn(IngSteps.PHONE);
			assertTrue(AppStart.waitFor(() -> !MainPackets.value(AppStart.server, IngSteps.PHONE, "calls.0201").isEmpty(), 15000));
			String sent = MainPackets.value(AppStart.server, IngSteps.PHONE, "calls.0201");
			// The report starts with the number and a comma and ends with the call's duration from
			// the log row.
			assertTrue(sent, sent.startsWith("01041414141,") && sent.endsWith("/95"));
			assertEquals(0, OrderIngTest.keptCalls("0201", "01041414141"));
		} finally {
			AppStart.server.stop();
		}
	}
}
