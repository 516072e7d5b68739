/*
 * Dialog click listener whose onClick ignores the dialog and button, so a click starts no action
 * here.
 */
package kr.Torveza;

import android.content.DialogInterface;

final class EmptyClickListener implements DialogInterface.OnClickListener
{
	private ViewInout owner;
	
	EmptyClickListener(ViewInout owner)
	{
		this.owner = owner;
	}
	
    @Override
    public final void onClick(DialogInterface dialog, int which) {}
}
