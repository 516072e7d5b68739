package kr.Torveza;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;

public class ViewDay2 extends Activity implements
		View.OnClickListener {

	RecordListAdapter orderAdapter;

	ListView listView;

	int year, month, day;
	int progressValue = 0;
	private Button dateButton;

	Handler handler = new Handler();
	private AppUtils dbHelper = new AppUtils();
	boolean isCall = false;
	private View currentButton;
	private ViewGroup.LayoutParams layoutParams;
	static int dateMode = -1;

	void displayDate(final int indx) {

		currentButton = null;
		layoutParams = null;

		String sMonth = "";
		String sDay = "";
		// Calendar months start at 0, so one is added before the value is padded to two digits.
		if ((month + 1) < 10) {
			sMonth = "0" + (month + 1);
		} else {
			sMonth = "" + (month + 1);
		}
		if (day < 10) {
			sDay = "0" + day;
		} else {
			sDay = "" + day;
		}

		switch (indx) {
		case 0:
			dateButton = (Button) findViewById(R.id.Btn_Top04);
			// The trailing space is removed by trim before the text is compared or sent.
			dateButton.setText(new StringBuilder().append(year).append("-")
					.append(sMonth).append("-").append(sDay).append(" "));
			break;
		case 1:
			dateButton = (Button) findViewById(R.id.Btn_Top05);
			dateButton.setText(new StringBuilder().append(year).append("-")
					.append(sMonth).append("-").append(sDay).append(" "));
			break;

		}

	}

	private DatePickerDialog.OnDateSetListener dateListener = new DateSetListener(
			this);

	private void recurseChildView(final ViewGroup vGroup) {

		int nCnt;

		nCnt = vGroup.getChildCount();
		View[] oV = new View[nCnt];
		for (int i = 0; i < nCnt; i++) {
			oV[i] = vGroup.getChildAt(i);
		}
		for (final View v : oV) {
			if (v instanceof Button) {
				v.setOnClickListener(this);
			} else {
				if (v instanceof ViewGroup) {
					recurseChildView((ViewGroup) v);
				}
			}
		}

	}

	// parses the period income reply: status at index 8, data from index 10
	static void displayPeriodIncome(final ViewDay2 screen, final Message msg) {
		AppCore.logDebug("기간수입", "StaticObj.rsltStr=>" + AppCore.currentPacket);
		AppCore.currentPacket = null;
		String strData = ((String) msg.obj).substring(10);
		if (((String) msg.obj).charAt(8) == '0') {
			screen.listView = (ListView) screen.findViewById(R.id.Order_list);
			screen.orderAdapter = new RecordListAdapter(screen);
			int nCnt = Integer.parseInt(strData.substring(0, 2));
			String strRest = strData.substring(2);
			String strOrders = strRest.substring(0, 3);
			String strAmountPart = strRest.substring(3);
			String strAmount = strAmountPart.substring(0, 5);
			String strItems = strAmountPart.substring(5);
			((TextView) screen.findViewById(R.id.ViewDetail01)).setText("" + nCnt);
			((TextView) screen.findViewById(R.id.ViewDetail02)).setText("" + Integer.parseInt(strOrders));
			((TextView) screen.findViewById(R.id.ViewDetail03))
					.setText(String.valueOf(AppUtils.formatWithCommas(Integer.parseInt(strAmount) * 1000)) + " 원");
			// The loop trusts the row count; a shorter item string makes substring throw.
			for (int i = 0; i < nCnt; i++) {
				String strItem = strItems.substring(0, 14);
				String strDate = strItem.substring(0, 8);
				String strCount = strItem.substring(8, 10);
				String strPrice = strItem.substring(10, 14);
				screen.orderAdapter.addItem(new StringRecord(strDate, "" + Integer.parseInt(strCount),
						AppUtils.formatWithCommas(Integer.parseInt(strPrice) * 1000)));
				strItems = strItems.substring(14);
			}
			screen.listView.setAdapter(screen.orderAdapter);
			// sessionMode moves from 0 to 1 only on the first reply that has rows.
			if (screen.orderAdapter.getCount() > 0 && AppCore.sessionMode == 0) {
				AppCore.sessionMode = 1;
			}
			AppCore.logDebug("기간수입", "StaticObj.nPosition=>" + AppCore.sessionMode);
			screen.listView.setOnItemClickListener(new Day2ItemClickListener(screen));
		} else if (((String) msg.obj).charAt(8) == '1') {
			final Message reply = new Message();
			reply.what = 1;
			reply.obj = strData;
			screen.handler.sendMessage(reply);
		} else if (((String) msg.obj).charAt(8) == '2') {
			final Message reply = new Message();
			reply.what = 2;
			reply.obj = strData;
			screen.handler.sendMessage(reply);
		}
		screen.progressValue = 10000;
		screen.setProgressBarVisibility(false);
	}

	public final void close() {
		this.finish();
	}

	// set message box
	protected final void showMessage(final Message msg) {
		final int nsts = msg.what;
		new AlertDialog.Builder(this).setTitle("Torveza")
				.setMessage((String) msg.obj)
				.setNeutralButton("닫기", new Day2ClickListener(this, nsts)).show();
	}

	public void onClick(final View v) {
		if (v instanceof Button) {
			switch (v.getId()) {
			case R.id.Btn_Top01:
				// While isCall is true, every button except the date choice is ignored, so a
				// second request cannot start before the first finishes.
				if (!isCall) {

					dateButton = (Button) findViewById(R.id.Btn_Top04);
					String strFrom = ((String) dateButton.getText()).trim();
					dateButton = (Button) findViewById(R.id.Btn_Top05);
					String strTo = ((String) dateButton.getText()).trim();

					// The date buttons keep the placeholder text until a date is picked, so both
					// must be set before sending.
					if (strFrom.equals("날짜 입력") || strTo.equals("날짜 입력")) {
						final Message msg = new Message();
						msg.what = 2;
						msg.obj = "검색 일자를 선택하세요!";
						handler.sendMessage(msg);
						break;
					}
					strFrom = AppUtils.removeDashes(strFrom);
					strTo = AppUtils.removeDashes(strTo);

					progressValue = 0;
					this.setProgress(progressValue);
					new Thread(new Day2ProgressRunnable(this)).start();
					isCall = true;
					// The request body is "0", companyName, deviceCode, then the two dates as
					// eight digits each after the dashes are removed.
					AppCore.currentData = AppCore.buildPacket("ID", "0"
							+ AppCore.companyName + "" + AppCore.deviceCode
							+ strFrom + strTo);

					AppCore.logDebug("sndStr", "sndStr=>" + AppCore.currentData);
					AppCore.startConnectManager();
				}
				break;
			case R.id.Btn_Top02: // 배차내역.
				if (!isCall) {
					final Intent intent = new Intent(getApplicationContext(),
							ViewOrderList.class);
					startActivity(intent);
				}
				break;
			case R.id.Btn_Top03: // 닫기.
				if (!isCall) {
					close();
				}
				break;
			case R.id.Btn_Top04: // 시작일.
				// dateMode records which date button opened the picker, so the shared date listener
				// knows which one to update.
				dateMode = 0;
				if (!isCall) {
					showDialog(0);
				}
				break;
			case R.id.Btn_Top05: // 마지막일.
				dateMode = 1;
				if (!isCall) {
					showDialog(1);
				}
				break;
			}
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		requestWindowFeature(Window.FEATURE_PROGRESS);

		setContentView(R.layout.view_day2);
		setProgressBarIndeterminateVisibility(true);
		setProgressBarVisibility(false);
		setTitle("Torveza 기간 수입 내역");
		AppCore.day2Screen = this;
		AppCore.sessionMode = 0;

		handler = new Day2Handler(this);

		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.layout);
		recurseChildView(linearLayout);

		/*
		 * date button.
		 */
		Calendar cal = Calendar.getInstance();
		year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH);
		day = cal.get(Calendar.DAY_OF_MONTH);

		displayDate(0);
		displayDate(1);

		currentButton = null;

		currentButton = (Button) findViewById(R.id.Btn_Top01);
		layoutParams = currentButton.getLayoutParams();
		layoutParams.width = AppCore.displayWidth / 4;
		currentButton.setLayoutParams(layoutParams);

		currentButton = (Button) findViewById(R.id.Btn_Top02);
		layoutParams = currentButton.getLayoutParams();
		layoutParams.width = (AppCore.displayWidth / 4) * 2;
		currentButton.setLayoutParams(layoutParams);

		currentButton = (Button) findViewById(R.id.Btn_Top03);
		layoutParams = currentButton.getLayoutParams();
		layoutParams.width = AppCore.displayWidth / 4;
		currentButton.setLayoutParams(layoutParams);

		currentButton = (Button) findViewById(R.id.Btn_Top04);
		layoutParams = currentButton.getLayoutParams();
		// The date buttons each take half of displayWidth less 10; for example 480 gives 230.
		layoutParams.width = (AppCore.displayWidth / 2 - 10);
		currentButton.setLayoutParams(layoutParams);

		currentButton = (Button) findViewById(R.id.Btn_Top05);
		layoutParams = currentButton.getLayoutParams();
		layoutParams.width = (AppCore.displayWidth / 2 - 10);
		currentButton.setLayoutParams(layoutParams);

		currentButton = null;

	}

	@Override
	protected Dialog onCreateDialog(final int id) {
		Dialog dialog = null;
		switch (id) {
		case 0:
		case 1:
			dialog = new DatePickerDialog(this, dateListener, year, month, day);
			break;
		}
		return dialog;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Three level fields share a third of displayWidth; for example 480 gives 160.
		int cnt = AppCore.displayWidth / 3;
		AppCore.lastAreaIndex = cnt;
		AppCore.lastClothesIndex = cnt;
		AppCore.volumeLevel = cnt;
		AppCore.alertVolume = 0;
		AppCore.column1Gravity = 3;
		AppCore.column2Gravity = 17;
		AppCore.column3Gravity = 5;
		AppCore.column4Gravity = 3;
	}

}
