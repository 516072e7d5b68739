/*
 * Shows deposit and withdrawal records for one day. onCreate sets today's date and requests it at
 * once. applyDate writes the date on the date button, starts a ProgressRunnable thread and sends
 * an MO packet through AppCore.startConnectManager. The screen registers itself in
 * AppCore.inoutScreen and uses InoutHandler as its handler. handleSuccess rebuilds the list from
 * an MO reply, and handleFailure shows an error text in a dialog.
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

import java.util.Calendar;

/**
 * Deposits and withdrawals (MO) of one business day, picked with a date dialog.
 */
public class ViewInout extends Activity implements View.OnClickListener {

	static final int DATE_DIALOG_ID = 0;

	Handler handler = new Handler();
	int progress = 0;
	View progressView;
	boolean looping = false;
	/**
	 * applyDate sets this once a request is out. While it is set, the date button opens no dialog
	 * and applyDate only relabels the button.
	 */
	boolean busy = false;
	RecordListAdapter adapter;
	ListView listView;
	int year, month, day;

	/**
	 * Shows the picked date on the date button and asks for that day's list, "yyyymmdd" after the
	 * company and driver codes.
	 */
	final void applyDate(int id) {
		// Calendar months are 0-based, hence the +1: month 0 and day 5 give "-01-05".
		String date = String.format("%04d-%02d-%02d", year, month + 1, day);
		((Button) findViewById(R.id.Btn_Top04)).setText(date);
		if (busy) {
			return;
		}
		busy = true;
		progress = 0;
		setProgressBarVisibility(true);
		setProgress(progress);
		new Thread(new ProgressRunnable(this)).start();
		AppCore.currentData = AppCore.buildPacket("MO", AppCore.companyName + AppCore.deviceCode + AppUtils.removeDashes(date));
		AppCore.startConnectManager();
	}

	/**
	 * The MO reply: from index 10 records "date|amount|description|" each closed by a quote, and
	 * one trailing character.
	 */
	final void handleSuccess(Message msg) {
		String packet = (String) msg.obj;
		// Removes the 10-character header and the last character before splitting on quotes, so
		// the packet must be at least 11 characters long.
		String[] records = AppUtils.splitString(packet.substring(10, packet.length() - 1), "'");
		adapter = new RecordListAdapter(this);
		for (int i = 0; i < records.length; i++) {
			String[] f = AppUtils.splitString(records[i], "|");
			// Records with fewer than three fields are skipped.
			if (f.length >= 3) {
				// The amount field must parse as an int before formatWithCommas formats it.
				adapter.addItem(new StringRecord(AppUtils.formatDateDashed(f[0]),
						AppUtils.formatWithCommas(Integer.parseInt(f[1])), f[2]));
			}
		}
		// Reset to 0, as the notice and order list replies also do after rebuilding their lists.
		AppCore.sessionMode = 0;
		listView.setAdapter(adapter);
	}

	/** An error reply: msg.obj is its text. */
	final void handleFailure(Message msg) {
		new AlertDialog.Builder(this).setTitle("Torveza").setMessage((String) msg.obj)
				.setNeutralButton("닫기", new EmptyClickListener(this)).show();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Btn_Top04:
			if (!busy) {
				showDialog(DATE_DIALOG_ID);
			}
			break;
		case R.id.Btn_Top03:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.view_inout);
		setProgressBarIndeterminateVisibility(true);
		setTitle("Torveza 입출금 내역");
		AppCore.inoutScreen = this;
		handler = new InoutHandler(this);
		listView = (ListView) findViewById(R.id.Order_list);
		listView.setOnItemClickListener(new ItemClickListener(this));
		progressView = listView;
		findViewById(R.id.Btn_Top03).setOnClickListener(this);
		findViewById(R.id.Btn_Top04).setOnClickListener(this);

		Calendar cal = Calendar.getInstance();
		year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH);
		day = cal.get(Calendar.DAY_OF_MONTH);
		// Requests today's records as soon as the screen opens. applyDate does not use its id
		// argument.
		applyDate(DATE_DIALOG_ID);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == DATE_DIALOG_ID) {
			// The picker opens on the last applied year, month and day.
			return new DatePickerDialog(this, new InoutDateSetListener(this), year, month, day);
		}
		return null;
	}
}
