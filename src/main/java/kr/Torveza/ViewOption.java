/*
 * Options screen. onCreate clamps AppCore.bacha into mainOption (1 or 2) and AppCore.keyMode into
 * subOption (1 to 3), then checks the matching radio buttons, whose changes go to
 * OptionRadioListener. The save button writes both values to mysetTbl, copies them into AppCore
 * only if the write does not throw, and reports the result in a dialog. The other top button
 * closes the screen.
 */
package kr.Torveza;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 환경설정: how a list row is taken (nBacha: 1 single tap, 2 double tap) and what the volume keys
 * do (nVolumeKey: 1 volume, 2 move the selection, 3 take the order), saved to mysetTbl.
 */
public class ViewOption extends Activity implements View.OnClickListener {

	int mainOption;
	int subOption;

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_top01:
			int mode = 0;
			String text = "저장되었습니다";
			SQLiteDatabase db = AppCore.databaseHelper.getWritableDatabase();
			try {
				ContentValues values = new ContentValues();
				values.put("nBacha", mainOption);
				values.put("nVolumeKey", String.valueOf(subOption));
				// A null where clause updates every row of mysetTbl.
				db.update("mysetTbl", values, null, null);
				AppCore.bacha = mainOption;
				AppCore.keyMode = subOption;
			} catch (Exception e) {
				// mode 2 tells OptionDialogListener that the save failed; it stays 0 on success.
				mode = 2;
				text = "저장에 실패 했습니다";
			} finally {
				db.close();
			}
			new AlertDialog.Builder(this).setTitle("Torveza").setMessage(text)
					.setNeutralButton("닫기", new OptionDialogListener(this, mode)).show();
			break;
		case R.id.btn_top02:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_option);
		setTitle("Torveza 환경설정");
		// Any value other than 2 falls back to 1, so a bacha of 0 shows single tap.
		mainOption = AppCore.bacha == 2 ? 2 : 1;
		subOption = AppCore.keyMode >= 1 && AppCore.keyMode <= 3 ? AppCore.keyMode : 1;
		// Each array is indexed by the option minus one, so option 1 checks the first button.
		int[] main = { R.id.RadioButton01, R.id.RadioButton02 };
		int[] sub = { R.id.RadioButton03, R.id.RadioButton04, R.id.RadioButton05 };
		((RadioButton) findViewById(main[mainOption - 1])).setChecked(true);
		((RadioButton) findViewById(sub[subOption - 1])).setChecked(true);
		OptionRadioListener listener = new OptionRadioListener(this);
		((RadioGroup) findViewById(R.id.RadioGroup01)).setOnCheckedChangeListener(listener);
		((RadioGroup) findViewById(R.id.RadioGroup02)).setOnCheckedChangeListener(listener);
		findViewById(R.id.btn_top01).setOnClickListener(this);
		findViewById(R.id.btn_top02).setOnClickListener(this);
	}
}
