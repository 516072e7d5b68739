package kr.Torveza;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

public class ViewAreaAuto extends Activity implements
		View.OnClickListener {
	private Spinner spinner;
	private CheckBox autoSetCheck;
	private AppUtils dbHelper = new AppUtils();
	private String strVal = "";

	private void doSetSpinner(final int id, final String data[]) {
		spinner = (Spinner) findViewById(id);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line, data);
		spinner.setAdapter(adapter);
	}

	/**
	 * Walks the layout and registers this activity as click listener on every Button or TextView;
	 * a matching view's own children are not visited.
	 */
	private void recurseChildView(ViewGroup vGroup) {

		int nCnt;

		nCnt = vGroup.getChildCount();
		View[] oV = new View[nCnt];
		for (int i = 0; i < nCnt; i++) {
			oV[i] = vGroup.getChildAt(i);
		}
		for (final View v : oV) {
			if (v instanceof Button || v instanceof TextView) {
				v.setOnClickListener(this);
			} else {
				if (v instanceof ViewGroup) {
					recurseChildView((ViewGroup) v);
				}
			}
		}

	}

	public void onClick(final View v) {
		if (v instanceof Button) {
			switch (v.getId()) {
			case R.id.btn_top01: {
				autoSetCheck = (CheckBox) findViewById(R.id.Check_auto);
				AppUtils.database = AppCore.databaseHelper.getWritableDatabase();
				try {

					StringBuilder oStr = new StringBuilder();

					if (autoSetCheck.isChecked()) {
						AppCore.isRetryOn = true;
						oStr.append("bAutoSet = 1,");
					} else {
						AppCore.isRetryOn = false;
						oStr.append("bAutoSet=0,");
					}

					spinner = (Spinner) findViewById(R.id.Spinner01);
					int nSel = spinner.getSelectedItemPosition();

					// Only positions 0 and 1 are mapped; any other selection leaves strLevel out
					// of the update and lastEvent unchanged.
					if (nSel == 0) {
						AppCore.lastEvent = "4";
						oStr.append("strLevel = '4', ");
					} else {
						if (nSel == 1) {
							AppCore.lastEvent = "5";
							oStr.append("strLevel = '5', ");
						}
					}
					spinner = (Spinner) findViewById(R.id.Spinner02);
					nSel = spinner.getSelectedItemPosition();

					// The second spinner's position indexes zoneValues directly, so zoneLabels and
					// zoneValues must have the same length and order.
					String sAddr = AppCore.zoneValues[nSel];
					double dValue = Double.parseDouble(sAddr);

					// Zone values are kilometers in text form; the table keeps meters, for example
					// "1.5" becomes 1500 and is stored as "01500" after padding to five digits.
					dValue = dValue * 1000; // meter

					int nMeter = (int) dValue;

					sAddr = AppUtils.formatZeroPadded(nMeter, 5);
					AppCore.lastMessage = sAddr;

					oStr.append("strKm = '" + sAddr + "' ");
					AppUtils.updateRows("MyAreaTbl", oStr.toString());
				} catch (Exception e) {
					final Message m = new Message();
					m.what = -2;
					m.obj = "저장에 실패 했습니다.";
					AppCore.handler.sendMessage(m);
					return;
				} finally {
					AppUtils.database.close();
				}

				// The saved notice is posted to the main handler only when the update went through;
				// after a failure the screen stays open.
				final Message m = new Message();
				m.what = -2;
				m.obj = "저장 되었습니다.";
				AppCore.handler.sendMessage(m);
				finish();
			}
				break;
			case R.id.btn_top02:
				finish();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.view_areaauto);
		setTitle("Torveza 오더종료후, 출발지를 자동설정합니다.");
		try {
			doSetSpinner(R.id.Spinner01, AppCore.areaLabels);
			doSetSpinner(R.id.Spinner02, AppCore.zoneLabels);
		} catch (Exception e) {
			Log.e("Exception", "Exception : " + e.toString());
		}

		int nPos = 0;
		// used when the saved distance is not in the list
		int nPos2 = 1;
		int xcnt = 0;

		// The database is opened here and closed in the finally block below, so nothing after the
		// query may read it.
		AppUtils.database = AppCore.databaseHelper.getReadableDatabase();

		StringBuilder oSb = new StringBuilder();

		oSb.append("bAutoSet,");
		oSb.append("strLevel,");
		oSb.append("strKm");
		final Cursor oMycursor = AppUtils.queryColumns("MyAreaTbl", oSb.toString(),
				"nID");
		try {
			if (oMycursor.moveToNext()) {
				int lv = oMycursor.getInt(oMycursor.getColumnIndex("bAutoSet"));
				if (lv == 1) {
					AppCore.isRetryOn = true;
				} else {
					AppCore.isRetryOn = false;
				}
				AppCore.lastEvent = oMycursor.getString(oMycursor.getColumnIndex("strLevel"));
				AppCore.lastMessage = oMycursor.getString(oMycursor.getColumnIndex("strKm"));
			}
		} catch (Exception e) {
		} finally {
			oMycursor.close();
			AppUtils.database.close();
		}

		// Any stored level other than "4" selects the second entry.
		if (AppCore.lastEvent.equals("4"))
			nPos = 0;
		else
			nPos = 1;

		// The stored strKm holds whole meters, so dividing by 1000 turns it back into the
		// kilometer text the zone list uses; for example "01500" becomes "1.5". The match is an
		// exact string compare, so "1.0" and "1" differ.
		strVal = String.valueOf((Double.parseDouble(AppCore.lastMessage) / 1000));

		for (xcnt = 0; xcnt < AppCore.zoneValues.length; xcnt++) {
			if (strVal.equals(AppCore.zoneValues[xcnt])) {
				nPos2 = xcnt;
				break;
			}
		}
		if (AppCore.isRetryOn) {
			((CheckBox) findViewById(R.id.Check_auto)).setChecked(true);
		}

		((Spinner) findViewById(R.id.Spinner01)).setSelection(nPos);
		((Spinner) findViewById(R.id.Spinner02)).setSelection(nPos2);

		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.layout);
		recurseChildView(linearLayout);
	}

}
