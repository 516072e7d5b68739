/*
 * Stores the date chosen in the picker on the order list screen, then refreshes that screen's date
 * for the current static dateMode.
 */
package kr.Torveza;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class ViewOrderListDateSetListener implements DatePickerDialog.OnDateSetListener {
	private ViewOrderList viewOrderList;

	ViewOrderListDateSetListener(ViewOrderList viewOrderList) {
		this.viewOrderList = viewOrderList;
	}

	public final void onDateSet(DatePicker picker, int year, int month, int day) {
		this.viewOrderList.year = year;
		// DatePicker months count from 0, so January arrives as 0.
		this.viewOrderList.month = month;
		this.viewOrderList.day = day;
		ViewOrderList.updateDate(this.viewOrderList, ViewOrderList.dateMode);
	}
}
