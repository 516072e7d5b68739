package kr.Torveza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import dispatch.DispatchServer;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: plays the device's part for the app under Robolectric. It starts the dispatch
 * stand-in (stubs/dispatch) on loopback, points AppCore.serverHost/serverPort at it, gives the
 * phone a line number, opens the launcher activity, follows each activity the app starts, pumps
 * the main looper while the app works and prints what each screen shows. Tests use the same
 * calls. Run: mvn -q test -Dtest=AppStart  (-Dphone=NUMBER picks another driver of the data file)
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	/**
	 * Shared by every test; each stops it in a finally block.
	 */
	public static DispatchServer server;
	public static ftp.UploadServer uploads;
	/**
	 * Toasts already printed, so print shows a toast only once.
	 */
	private static int toastsSeen;

	/** Starts the stand-in on a free loopback port and points the app at it. */
	public static DispatchServer startServer() throws Exception {
		// The path is relative to the working directory, so runs must start from the project root.
		server = new DispatchServer(Path.of(System.getProperty("user.dir"), "stubs", "dispatch", "drivers.txt"));
		AppCore.serverHost = "127.0.0.1";
		// Port 0 leaves the choice of a free port to the system; start returns the port in use.
		AppCore.serverPort = server.start(0);
		// the departure map (SM/GM) and the signature upload (FTP) are stand-ins on this machine too
		AppCore.mapHost = "127.0.0.1";
		int mapPort = dispatch.IngPackets.startMap(server, 0);
		// Both map ports point at the one map server.
		AppCore.mapPorts = new int[] { mapPort, mapPort };
		uploads = new ftp.UploadServer(java.nio.file.Files.createTempDirectory("uploads"));
		AppCore.uploadHost = "127.0.0.1";
		AppCore.uploadPort = uploads.start(0);
		return server;
	}

	/** Opens the app as the device's launcher does, on a phone with the given line number. */
	public static Activity launch(String phone) {
		Application app = RuntimeEnvironment.getApplication();
		// Permissions are granted before the line number is set, so the app can read the number.
		shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
				android.Manifest.permission.READ_PHONE_NUMBERS);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(phone);
		// setup runs create, start and resume. Whatever the launcher starts is then created by
		// follow.
		Robolectric.buildActivity(kr.Torveza.launcher.IdriverLauncher.class).setup();
		return follow();
	}

	/** Creates the activity that the app started last, as the device would, or returns null. */
	public static Activity follow() {
		// getNextStartedActivity consumes the intent, so each started activity is created at most
		// once.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// An intent without a component, or no pending one, gives null.
		if (intent == null || intent.getComponent() == null) {
			return null;
		}
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			// Lets the new screen's posted work run before it is returned.
			pump(200);
			return activity;
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Follows the activities the app starts until one of the given type shows, or null. */
	public static <T extends Activity> T next(Class<T> type, long ms) {
		// Activities of other types are created on the way and dropped; only the first match is
		// returned.
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end;) {
			Activity a = follow();
			if (type.isInstance(a)) return type.cast(a);
			pump(100);
		}
		return null;
	}

	/** Runs the main looper for about ms milliseconds while the app's threads work. */
	public static void pump(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			// idle runs the main-looper tasks due now. The sleep gives the app's threads time
			// between rounds. There is at least one round even for ms 0, and a final idle after
			// the deadline.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt ends the pump early.
				return;
			}
		} while (System.currentTimeMillis() < end);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Pumps until the condition holds or ms milliseconds pass; returns the condition. */
	public static boolean waitFor(BooleanSupplier condition, long ms) {
		long end = System.currentTimeMillis() + ms;
		// The condition is checked before each pump, so a condition that already holds returns at
		// once without pumping.
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			pump(50);
		}
		return true;
	}

	/** The dialog on top, if one shows. */
	public static Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Only the latest dialog counts. If it was dismissed the answer is null, even when an
		// older dialog still shows.
		return d != null && d.isShowing() ? d : null;
	}

	/** The message of the alert dialog on top, or null. */
	public static String dialogText() {
		Dialog d = dialog();
		if (!(d instanceof AlertDialog)) {
			return null;
		}
		// A null message comes back as the text "null", not as null.
		return String.valueOf(shadowOf((AlertDialog) d).getMessage());
	}

	/** Clicks a button of the alert dialog on top (AlertDialog.BUTTON_POSITIVE, ...). */
	public static void clickDialog(int which) {
		((AlertDialog) dialog()).getButton(which).performClick();
		// Lets the click's handlers and any dialog they open run.
		pump(200);
	}

	/** The text of a TextView (or Button) of a screen. */
	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** What a screen shows: its title, then the text of each visible view, buttons in []. */
	public static String describe(Activity activity) {
		StringBuilder sb = new StringBuilder();
		sb.append(activity.getClass().getSimpleName()).append(" \"").append(activity.getTitle()).append("\"\n");
		describe(activity.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void describe(View view, StringBuilder sb) {
		// A GONE or INVISIBLE view is skipped with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0) {
				// Button extends TextView, so the check sits inside the TextView branch.
				sb.append(view instanceof Button ? "  [" + text + "]\n" : "  " + text + "\n");
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				describe(group.getChildAt(i), sb);
			}
		}
	}

	/** Prints the screen, the dialog on top and the toasts shown since the last print. */
	public static void print(Activity activity) {
		StringBuilder sb = new StringBuilder("---- ");
		sb.append(describe(activity));
		if (activity instanceof ActivityGroup && ((ActivityGroup) activity).getCurrentActivity() != null) {
			sb.append("  (tab: ").append(((ActivityGroup) activity).getCurrentActivity().getClass().getSimpleName()).append(")\n");
		}
		Dialog d = dialog();
		if (d != null) {
			sb.append("  dialog:\n");
			describe(d.getWindow().getDecorView(), sb);
		}
		if (ShadowToast.shownToastCount() > toastsSeen) {
			sb.append("  toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
			toastsSeen = ShadowToast.shownToastCount();
		}
		System.out.print(sb);
	}

	@Test
	public void start() throws Exception {
		startServer();
		try {
			// Without -Dphone the default driver line is used.
			Activity main = launch(System.getProperty("phone", "01012345678"));
			print(main);
			// the login progress ("로그인 중입니다.") is a dialog too: wait for what comes after it
			waitFor(() -> (dialog() != null && !(dialog() instanceof ProgressDialog)) || AppCore.isDebugMode, 15000);
			pump(1000);
			print(main);
		} finally {
			server.stop();
		}
	}
}
