package kr.Torveza;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

/** The 완료 tab of a driver who has completed no order: an empty list; its bottom buttons and
 *  menu open the income and history screens. */
@RunWith(RobolectricTestRunner.class)
public class OrderComEmptyTest {
	/** A driver of the data file with no completed or taken order. */
	static final String PHONE = "01011112222";

	@Test
	public void emptyListAndItsButtons() throws Exception {
		Idriver main = IngSteps.login(PHONE);
		try {
			OrderCom com = OrderComTest.openTab(main);
			// Both the adapter and the list are empty, so no row is drawn.
			assertEquals(0, com.adapter.getCount());
			assertEquals(0, com.listView.getCount());

			// started() takes one intent off the queue, so each check must follow its own click
			// directly.
			com.findViewById(R.id.btn_bottom2).performClick();
			assertEquals(ViewDay.class.getName(), started());
			com.findViewById(R.id.btn_bottom3).performClick();
			assertEquals(ViewInout.class.getName(), started());
			com.findViewById(R.id.btn_bottom4).performClick();
			assertEquals(ViewOrderList.class.getName(), started());

			RoboMenu menu = new RoboMenu(com);
			com.onCreateOptionsMenu(menu);
			// The menu's view item opens ViewDay2, not the ViewDay of the bottom button.
			com.onOptionsItemSelected(menu.findItem(R.id.option_view));
			assertEquals(ViewDay2.class.getName(), started());
			com.onOptionsItemSelected(menu.findItem(R.id.option_inout));
			assertEquals(ViewInout.class.getName(), started());
		} finally {
			AppStart.server.stop();
		}
	}

	/**
	 * Takes the next started activity off the queue; fails with a NullPointerException if none was
	 * started.
	 */
	static String started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
	}
}
