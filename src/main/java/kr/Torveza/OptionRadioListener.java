/*
 * Maps option-screen radio buttons to choices: buttons 01 and 02 set mainOption to 1 or 2, buttons
 * 03 to 05 set subOption to 1, 2 or 3, and others are ignored.
 */
package kr.Torveza;

import android.widget.RadioGroup;

final class OptionRadioListener implements RadioGroup.OnCheckedChangeListener {
	private ViewOption view;


	OptionRadioListener( ViewOption view) {
		this.view = view;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checked) {
		switch( checked) {
		default:
			break;
		case R.id.RadioButton01:
			view.mainOption = 1;
			break;
		case R.id.RadioButton02:
			view.mainOption = 2;
			break;
		case R.id.RadioButton03:
			view.subOption = 1;
			break;
		case R.id.RadioButton04:
			view.subOption = 2;
			break;
		case R.id.RadioButton05:
			view.subOption = 3;
			break;
		}
	}
}
