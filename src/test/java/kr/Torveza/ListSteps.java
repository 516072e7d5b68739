package kr.Torveza;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;
import dispatch.ListPackets;
import java.time.Duration;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

/** Steps of the order-list tests, done as the driver (and the device) does them from the start. */
final class ListSteps {
	/** The data file's driver for these tests: a 1.0 km distance area (the list asks every 3 s),
	 *  8 s to confirm an order, auto dispatch allowed (15 s). */
	static final String PHONE = "01077770000";

	private ListSteps() {
	}

	/** Starts the stand-in, launches the app, logs the licensed driver in and sets the outfit the
	 *  login asks for. The outfit screen covers the main screen meanwhile, as on the device: the
	 *  main screen (and its list tab) is paused and stopped, then restarted and resumed. Returns
	 *  the main screen once the list shows its first answer. */
	static Idriver login() throws Exception {
		AppStart.startServer().markLicensed(PHONE);
		AppStart.launch(PHONE);
		// Instrumentation drives the main screen's lifecycle by hand, since it stays covered by
		// the outfit screen.
		Instrumentation device = new Instrumentation();
		for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end;) {
			AppStart.pump(100);
			Activity a = AppStart.follow();
			if (a instanceof ViewClothes) {
				// The main screen is paused and stopped before the outfit is chosen, as the device
				// does while it is covered.
				device.callActivityOnPause(AppCore.driver);
				device.callActivityOnStop(AppCore.driver);
				a.findViewById(R.id.RadioButton02).performClick();
				a.findViewById(R.id.btn_top01).performClick();
				// Any dialog counts here; its text is not checked.
				assertTrue(AppStart.waitFor(() -> AppStart.dialogText() != null, 10000));
				AppStart.clickDialog(AlertDialog.BUTTON_NEUTRAL);
				// Restart, start and resume, in the device's order when the main screen comes back
				// to the front.
				device.callActivityOnRestart(AppCore.driver);
				device.callActivityOnStart(AppCore.driver);
				device.callActivityOnResume(AppCore.driver);
				break;
			}
		}
		assertNotNull("logged in", AppCore.driver);
		assertTrue("the list shows the orders on offer", AppStart.waitFor(() -> rows() > 0, 15000));
		// One more answer, so callers start just after an answer with a fresh gesture detector.
		nextAnswer();
		return AppCore.driver;
	}

	static OrderList list() {
		return AppCore.orderListScreen;
	}

	static int rows() {
		OrderList l = list();
		// Returns 0 until the screen and its adapter exist, so waitFor can poll it from the start.
		return l == null || l.orderAdapter == null ? 0 : l.orderAdapter.getCount();
	}

	/** The row as the list draws it: its four cells, e.g. "origin | destination | 25 | 0001". */
	static ItemView view(int position) {
		return (ItemView) list().orderAdapter.getView(position, null, list().orderListView);
	}

	static TextView cell(int position, int column) {
		int[] ids = { R.id.order_val1, R.id.order_val2, R.id.order_val3, R.id.order_val4 };
		return (TextView) view(position).findViewById(ids[column]);
	}

	static String row(int position) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < 4; i++) b.append(i == 0 ? "" : " | ").append(cell(position, i).getText());
		return b.toString();
	}

	/** The position of the row of an order number (4 digits), or -1. */
	static int find(String number) {
		for (int i = 0; i < rows(); i++)
			if (number.equals(cell(i, 3).getText().toString())) return i;
		return -1;
	}

	/** Taps a row as the driver does. */
	static void tap(int position) {
		View v = view(position);
		list().orderListView.performItemClick(v, position, position);
		AppStart.pump(200);
	}

	/** A double tap on a row, as the driver's finger does it: the list's own click after the first
	 *  tap selects the row, the gesture of the second takes it (tap mode 2). Each answer gives the
	 *  list a new gesture detector, so a test does it just after an answer (nextAnswer). */
	static void doubleTap(int position) {
		ListView lv = list().orderListView;
		// getChildAt counts only the visible children, so the first visible position is
		// subtracted. The row must be on screen, or this is null.
		View row = lv.getChildAt(position - lv.getFirstVisiblePosition());
		// x = 20 falls inside the row; y is the row's middle.
		float x = 20, y = row.getTop() + row.getHeight() / 2f;
		for (int tap = 0; tap < 2; tap++) {
			long t = SystemClock.uptimeMillis();
			MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
			MotionEvent up = MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y, 0);
			lv.dispatchTouchEvent(down);
			// The 30 ms idle matches the up event's time. The 100 ms between taps keeps both taps
			// inside the double-tap window.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
			lv.dispatchTouchEvent(up);
			// The events are recycled once the list has handled them.
			down.recycle();
			up.recycle();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		AppStart.pump(300);
	}

	static int requests() {
		return ListPackets.requests(AppStart.server, PHONE);
	}

	/** Waits for the list's next answer (one more OG/OA request answered and drawn). */
	static void nextAnswer() {
		// The count is taken first, so only a request made after this call passes.
		int n = requests();
		assertTrue("the list asks again", AppStart.waitFor(() -> requests() > n, 15000));
		// Pumps so the answer is drawn, not just received.
		AppStart.pump(500);
	}

	/** Chooses in the 오더조회 방법 popup (btn_bottom2) a mode and the reject view, then OK. */
	static void popup(int radio, boolean rejectView) {
		list().findViewById(R.id.btn_bottom2).performClick();
		Dialog d = AppStart.dialog();
		((RadioButton) d.findViewById(radio)).performClick();
		((CheckBox) d.findViewById(R.id.RejectView)).setChecked(rejectView);
		d.findViewById(R.id.btn_popup).performClick();
		AppStart.pump(300);
	}

	/** Picks an item of the list's options menu and returns the screen it opens. */
	static Activity menu(int item) {
		// A RoboMenu lets the list build and handle its menu without one being shown.
		RoboMenu menu = new RoboMenu(list());
		list().onCreateOptionsMenu(menu);
		list().onOptionsItemSelected(menu.findItem(item));
		return AppStart.follow();
	}

	/** Sets the tap mode (1 tap, 2 double tap) and the volume-key mode (1..3) in 환경설정. */
	static void options(int tapMode, int keyMode) {
		Activity option = menu(R.id.option_option);
		option.findViewById(tapMode == 2 ? R.id.RadioButton02 : R.id.RadioButton01).performClick();
		// keyMode 1..3 picks RadioButton03..05. Any other value throws an
		// ArrayIndexOutOfBoundsException.
		option.findViewById(new int[] { R.id.RadioButton03, R.id.RadioButton04, R.id.RadioButton05 }[keyMode - 1]).performClick();
		option.findViewById(R.id.btn_top01).performClick();
		AppStart.pump(300);
		// A confirmation may follow the save. It is closed only if it is there.
		if (AppStart.dialog() != null && AppStart.dialogText() != null) AppStart.clickDialog(AlertDialog.BUTTON_NEUTRAL);
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
