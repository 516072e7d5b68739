/*
 * Dialog button listener for ViewDay2: built with code 1 it closes the screen on click, and with
 * any other code the click does nothing.
 */
package kr.Torveza;

import android.content.DialogInterface;

final class Day2ClickListener implements DialogInterface.OnClickListener {
		private ViewDay2 viewDay2;
		private final int what;
		Day2ClickListener(ViewDay2 param, int what){
			viewDay2 = param;
			this.what = what;
		}
		
		public final void onClick(DialogInterface dialog, int which) 
		{
			switch(what)
			{
			case 1:
				viewDay2.close();
				break;
			}
		}
}
