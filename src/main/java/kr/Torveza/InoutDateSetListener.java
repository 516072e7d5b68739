/*
 * Stores a date picked in a DatePickerDialog into the owning ViewInout, then has it apply that
 * date.
 */
package kr.Torveza;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class InoutDateSetListener implements DatePickerDialog.OnDateSetListener
{
	private ViewInout owner;
	
	InoutDateSetListener(ViewInout owner)
	{
		this.owner = owner;
	}
	
    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
    {
    	owner.year = year;
    	// DatePicker months are zero-based, so January arrives as 0.
    	owner.month = monthOfYear;
    	owner.day = dayOfMonth;
        
        owner.applyDate(ViewInout.DATE_DIALOG_ID);
    }
}
