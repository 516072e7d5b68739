/*
 * Lists dispatch history between two picked dates and shows one order's detail on tap. onCreate
 * wires the buttons and sets both date buttons to today. Btn_Top01 strips the dashes from the two
 * date labels and sends an OF request through request(), which sets busy, starts the progress
 * thread, stores the packet in AppCore.currentData and starts the connect manager. Replies reach
 * handleListResponse or handleDetailResponse through the handler, and the list reply fills the
 * adapter and orderNos together so that a row's position maps to its order number for openOrder's
 * OD request.
 */
package kr.Torveza;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Dispatch history (배차내역) for a date range (OF); a tap asks for the order's detail (OD).
 */
public class ViewOrderList extends Activity implements View.OnClickListener {

	/**
	 * Set in onClick just before a picker opens: 0 for the from button, 1 for the to button, the
	 * same codes updateDate takes.
	 */
	static int dateMode = 0;

	/**
	 * Replaced in onCreate by a ViewOrderListHandler; handleListResponse posts its error messages
	 * here.
	 */
	Handler handler = new Handler();
	int progress = 0;
	boolean refreshing = false;
	boolean busy = false;
	int clickCount = 0;
	RecordListAdapter adapter;
	ListView listView;
	int year, month, day;
	/**
	 * Runs parallel to the adapter's rows: entry i is the order number of row i, because both are
	 * cleared and filled in the same loop.
	 */
	private List<String> orderNos = new ArrayList<String>();

	/** Shows the picked date on the from (mode 0) or to (mode 1) button. */
	static void updateDate(ViewOrderList screen, int mode) {
		// Calendar months start at 0, so month 0 prints as 01; every part is zero-padded so the
		// label always has the same width.
		String date = String.format("%04d-%02d-%02d", screen.year, screen.month + 1, screen.day);
		((Button) screen.findViewById(mode == 0 ? R.id.Btn_Top04 : R.id.Btn_Top05)).setText(date);
	}

	/**
	 * While busy is true, onClick ignores every button; nothing in this method clears it.
	 */
	private void request(String type, String data) {
		busy = true;
		progress = 0;
		setProgressBarVisibility(true);
		setProgress(progress);
		new Thread(new ViewOrderListProgressRunnable(this)).start();
		// The payload is company name, then device code, then data; the packet must be in
		// currentData before the connect manager starts.
		AppCore.currentData = AppCore.buildPacket(type, AppCore.companyName + AppCore.deviceCode + data);
		AppCore.startConnectManager();
	}

	/**
	 * The position comes from the tapped row and indexes orderNos, which matches only while the
	 * adapter is the one built in the same handleListResponse call.
	 */
	final void openOrder(int position) {
		request("OD", orderNos.get(position));
	}

	/**
	 * The OF reply: status at index 8, then from index 10 records
	 * "orderNo|yyyymmdd|HHmm|origin|destination|fee|" each closed by a quote, and one trailing
	 * character.
	 */
	final void handleListResponse(Message msg) {
		String packet = (String) msg.obj;
		// Drops the 10-character header and the one trailing character, leaving only the records.
		String body = packet.substring(10, packet.length() - 1);
		// Any status other than '0' shows the body as a message: '2' becomes what 2, every other
		// code becomes what 1.
		if (packet.charAt(8) != '0') {
			Message reply = new Message();
			reply.what = packet.charAt(8) == '2' ? 2 : 1;
			reply.obj = body;
			handler.sendMessage(reply);
			return;
		}
		// A new adapter each time, so rows from an earlier range never stay on screen.
		adapter = new RecordListAdapter(this);
		orderNos.clear();
		String[] records = AppUtils.splitString(body, "'");
		for (int i = 0; i < records.length; i++) {
			String[] f = AppUtils.splitString(records[i], "|");
			// Records with fewer than six fields are skipped in both lists at once, which keeps
			// rows and order numbers aligned.
			if (f.length >= 6) {
				orderNos.add(f[0]);
				// The row shows the formatted date field, origin, destination and fee; the time
				// field f[2] is not used here.
				adapter.addItem(new StringRecord(AppUtils.formatMonthDay(f[1]), f[3], f[4],
						AppUtils.formatWithCommas(Integer.parseInt(f[5]))));
			}
		}
		// sessionMode is reset before the list is shown.
		AppCore.sessionMode = 0;
		listView.setAdapter(adapter);
	}

	final void handleListError(Message msg) {
		new AlertDialog.Builder(this).setTitle("Torveza").setMessage((String) msg.obj)
				.setNeutralButton("닫기", new ViewOrderListDialogListener(this)).show();
	}

	/**
	 * The OD reply: "orderNo|yyyymmdd|HHmm|origin|destination|fee|km|payment|memo|" from index 10.
	 */
	final void handleDetailResponse(Message msg) {
		String packet = (String) msg.obj;
		// Splits before the status check because the error path shows f[0] as its message.
		String[] f = AppUtils.splitString(packet.substring(10, packet.length() - 1), "|");
		if (packet.charAt(8) != '0') {
			msg.obj = f[0];
			handleListError(msg);
			return;
		}
		// The time field is split after two characters, so "0930" shows as "09:30".
		String text = "오더번호 : " + f[0] + "\n일시 : " + AppUtils.formatDateDashed(f[1]) + " "
				+ f[2].substring(0, 2) + ":" + f[2].substring(2) + "\n출발지 : " + f[3] + "\n도착지 : " + f[4]
				+ "\n요금 : " + AppUtils.formatWithCommas(Integer.parseInt(f[5])) + " 원\n거리 : " + f[6]
				+ " km\n결제 : " + f[7] + "\n메모 : " + f[8];
		new AlertDialog.Builder(this).setTitle("배차내역 상세").setMessage(text)
				.setNeutralButton("닫기", new ViewOrderListDialogListener(this)).show();
	}

	public void onClick(View v) {
		if (busy) {
			return;
		}
		switch (v.getId()) {
		case R.id.Btn_Top01:
			// Each label holds a yyyy-mm-dd date, so after the dashes are removed the OF data is
			// the from date directly followed by the to date.
			String from = AppUtils.removeDashes(((Button) findViewById(R.id.Btn_Top04)).getText().toString());
			String to = AppUtils.removeDashes(((Button) findViewById(R.id.Btn_Top05)).getText().toString());
			request("OF", from + to);
			break;
		case R.id.Btn_Top03:
			finish();
			break;
		case R.id.Btn_Top04:
			dateMode = 0;
			// Android keeps one dialog per id, so onCreateDialog runs once for each of ids 0 and
			// 1.
			showDialog(0);
			break;
		case R.id.Btn_Top05:
			dateMode = 1;
			showDialog(1);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView or the request fails.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.view_orderlist);
		setProgressBarIndeterminateVisibility(true);
		setProgressBarVisibility(false);
		setTitle("Torveza 배차 내역");
		// Registers this screen in AppCore.
		AppCore.orderViewScreen = this;
		handler = new ViewOrderListHandler(this);
		listView = (ListView) findViewById(R.id.Order_list);
		listView.setOnItemClickListener(new ViewOrderListItemClickListener(this));
		int[] buttons = { R.id.Btn_Top01, R.id.Btn_Top03, R.id.Btn_Top04, R.id.Btn_Top05 };
		for (int i = 0; i < buttons.length; i++) {
			findViewById(buttons[i]).setOnClickListener(this);
		}

		// Both date buttons start on today's date.
		Calendar cal = Calendar.getInstance();
		year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH);
		day = cal.get(Calendar.DAY_OF_MONTH);
		updateDate(this, 0);
		updateDate(this, 1);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Both ids open at the current year, month and day fields.
		return new DatePickerDialog(this, new ViewOrderListDateSetListener(this), year, month, day);
	}
}
