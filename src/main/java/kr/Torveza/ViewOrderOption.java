package kr.Torveza;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 오더조회 설정: which orders the list asks for. category is strPickState (AppCore.loginMode: 0
 * normal, 1 all, 2 pickup/support) and sortOrder is strPickJasa (AppCore.routeMode: 1 own company
 * only), the pair OrderList's "오더조회 방법" popup sets; saved the same way.
 */
public class ViewOrderOption extends Activity implements View.OnClickListener {

	int category;
	int sortOrder;

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_top01:
			// Both values are stored back as strings, the form they were read in.
			AppCore.loginMode = String.valueOf(category);
			AppCore.routeMode = String.valueOf(sortOrder);
			// The settings are saved before the dialog shows. OrderOptionDialogListener gets mode
			// 0.
			OrderList.saveListSettings();
			new AlertDialog.Builder(this).setTitle("Torveza").setMessage("저장되었습니다")
					.setNeutralButton("닫기", new OrderOptionDialogListener(this, 0)).show();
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
		setContentView(R.layout.view_order_option);
		setTitle("Torveza 오더조회 설정");
		// parseInt throws if either stored mode is not a number.
		category = Integer.parseInt(AppCore.loginMode);
		sortOrder = Integer.parseInt(AppCore.routeMode);
		((RadioButton) findViewById(sortOrder == 1 ? R.id.RadioButton02 : R.id.RadioButton01)).setChecked(true);
		// The pairs of RadioButton03..07, in OrderOptionRadioListener's order.
		int[][] pairs = { { 1, 0 }, { 1, 1 }, { 0, 0 }, { 2, 0 }, { 2, 1 } };
		int[] ids = { R.id.RadioButton03, R.id.RadioButton04, R.id.RadioButton05, R.id.RadioButton06, R.id.RadioButton07 };
		for (int i = 0; i < ids.length; i++) {
			if (pairs[i][0] == category && pairs[i][1] == sortOrder) {
				((RadioButton) findViewById(ids[i])).setChecked(true);
			}
		}
		OrderOptionRadioListener listener = new OrderOptionRadioListener(this);
		((RadioGroup) findViewById(R.id.RadioGroup01)).setOnCheckedChangeListener(listener);
		((RadioGroup) findViewById(R.id.RadioGroup02)).setOnCheckedChangeListener(listener);
		findViewById(R.id.btn_top01).setOnClickListener(this);
		findViewById(R.id.btn_top02).setOnClickListener(this);
	}
}
