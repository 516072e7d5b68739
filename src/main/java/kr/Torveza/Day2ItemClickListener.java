/*
 * A tap on a row of ViewDay2's list makes that row the session mode and status text, then redraws
 * the list.
 */
package kr.Torveza;

import android.view.View;
import android.widget.AdapterView;

final class Day2ItemClickListener implements AdapterView.OnItemClickListener{
	private ViewDay2 viewDay2;
	Day2ItemClickListener(ViewDay2 param){
		viewDay2 = param;
	}
	
	public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
	{
		// Positions are zero-based and sessionMode is one-based: the third row, i = 2, gives 3.
		AppCore.sessionMode= i+1;
		AppCore.statusText = ((StringRecord)viewDay2.orderAdapter.getItem(i)).getValues()[0];
		viewDay2.orderAdapter.notifyDataSetChanged();
	}
}
