/*
 * Copies the date picked in a DatePickerDialog into ViewDay2's year, month and day, then redraws
 * the date in the current ViewDay2.dateMode.
 */
package kr.Torveza;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class DateSetListener implements DatePickerDialog.OnDateSetListener {
	private ViewDay2 viewDay2;
	DateSetListener(ViewDay2 param){
		viewDay2= param;
	}
	
	
	public final   void onDateSet(DatePicker datepicker, int year, int month, int dayOfMonth){
        viewDay2.year = year;
        // DatePicker months are zero-based, so March arrives here as 2.
        viewDay2.month = month;
        viewDay2.day = dayOfMonth;
        viewDay2.displayDate(ViewDay2.dateMode);
    }
}
