/*
 * Handles a tap on an area grid cell: asks the area screen whether the cell joins the selection,
 * then stores the chosen name and code for the current level in AppCore's queues and highlights
 * the cell, or resets it to unselected colors. In cpMode a non-matching tap clears the selection
 * and retries, so one cell replaces the previous pick.
 */
package kr.Torveza;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class GridItemClickListener implements AdapterView.OnItemClickListener {
	private ViewArea area;

	GridItemClickListener( ViewArea area) {
		this.area = area;
	}

	@Override
	public final void onItemClick( AdapterView parent, View view, int position, long id) {
		TextView textView1 = ( TextView) view;
		String old_text = (String) textView1.getText();
		boolean match = false;
		area.selectedIndex = position;
		match = area.updateSelection( position);
		if( AppCore.cpMode != 0 && match == false) {
			area.selectedCodes = "";
			area.selectedNames = "";
			match = area.updateSelection( position);

			// other cells change.
			ViewArea screen = AppCore.areaScreen;
			// getChildAt returns null past the visible children, so the catch skips those cells.
			for( int i = 0; i < screen.gridView.getCount(); i++) {
				try {
					TextView temp = (TextView) screen.gridView.getChildAt( i);
					temp.setBackgroundColor( Color.BLACK);
					temp.setTextColor( Color.WHITE);
				} catch (Exception e) {
					continue;
				}
			}
		}
		if( match) {
			// store the selected code
			AppCore.chargeText = this.area.codes[( position + 1)];
			switch( AppCore.cpCount) {
			case 1:
			case 2:
			case 3:
				AppCore.chargeText = AppCore.chargeText.substring( 0, 2);
				break;
			case 4:
				AppCore.chargeText = AppCore.chargeText.substring( 0, 3);
				break;
			case 5:
				AppCore.chargeText = AppCore.chargeText.substring( 0, 5);
				break;
			}
			AppCore.sendQueue[( AppCore.cpCount - 1)] = this.area.names[position];
			AppCore.receiveQueue[( AppCore.cpCount - 1)] = AppCore.chargeText;
			textView1.setBackgroundColor( Color.WHITE);
			textView1.setTextColor( Color.BLACK);
			textView1.setText( old_text);
			if( AppCore.cpMode != 0) {
				switch( AppCore.cpCount) {
				case 1:
				case 2:
				case 3:
					this.area.goNext();
					break;
				}
			}
		} else {
			textView1.setBackgroundColor( Color.BLACK);
			textView1.setTextColor( Color.WHITE);
			textView1.setText( old_text);
		}
	}
}
