/*
 * Maps order-option radio buttons to a category and sort order pair: 01 and 02 change only
 * sortOrder, 03 and 04 pick category 1, 05 category 0, 06 and 07 category 2, each with sortOrder 0
 * or 1.
 */
package kr.Torveza;

import android.widget.RadioGroup;

final class OrderOptionRadioListener implements RadioGroup.OnCheckedChangeListener {
	private ViewOrderOption view;


	OrderOptionRadioListener( ViewOrderOption view) {
		this.view = view;
	}

	@Override
	public final void onCheckedChanged( RadioGroup group, int checked) {
		switch( checked) {
		case R.id.RadioButton01:
			view.sortOrder = 0;
			break;
		case R.id.RadioButton02:
			view.sortOrder = 1;
			break;
		case R.id.RadioButton03:
			view.category = 1;
			view.sortOrder = 0;
			break;
		case R.id.RadioButton04:
			view.category = 1;
			view.sortOrder = 1;
			break;
		case R.id.RadioButton05:
			view.category = 0;
			view.sortOrder = 0;
			break;
		case R.id.RadioButton06:
			view.category = 2;
			view.sortOrder = 0;
			break;
		case R.id.RadioButton07:
			view.category = 2;
			view.sortOrder = 1;
		// RadioButton07 falls through to the empty default, which changes nothing more.
		default:
			break;
		}
	}
}
