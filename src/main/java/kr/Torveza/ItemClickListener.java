/*
 * Handles a list-row tap: stores the row as the session mode, refreshes the list, and posts the
 * row's values to AppCore.handler as message -2.
 */
package kr.Torveza;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener
{
	private ViewInout owner;
	
	ItemClickListener(ViewInout owner)
	{
		this.owner = owner;
	}
	
    @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id)
    {
        // Positions are zero-based, so the first row gives mode 1.
        AppCore.sessionMode = position + 1;
        owner.adapter.notifyDataSetChanged();
        
        // The record needs at least three values, or the indexing below throws
        // ArrayIndexOutOfBoundsException.
        String[] keyValues = ((StringRecord)owner.adapter.getItem(position)).getValues();
 
        Message msg = new Message();
        msg.what = -2;
        msg.obj = "영업일 : " + keyValues[0] + "\n입/출금액 : " + keyValues[1] + " 원\n내역 : " + keyValues[2]; 
        AppCore.handler.sendMessage(msg);
    }
}
