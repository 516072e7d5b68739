/*
 * Opens the order tapped in OrderCom's list: a non-null slot becomes AppCore.currentOrder and the
 * session mode, its row is highlighted, and a detail screen opens unless the slot holds "0000".
 * Taps on null slots do nothing.
 */
package kr.Torveza;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class OrderComItemClickListener implements AdapterView.OnItemClickListener{
	private OrderCom orderCom;
	OrderComItemClickListener(OrderCom param)
	{
		orderCom = param;
	}
	
	
	public final void onItemClick(AdapterView<?> parent,
			View view, int pos, long id) {
		
		if(AppCore.orderSlots[pos] != null){
			AppCore.currentOrder = AppCore.orderSlots[pos];
			// pos is zero-based and sessionMode is one-based: pos 0 gives 1.
			AppCore.sessionMode = pos+1;
			((ItemView)view).styleAllCells(AppCore.lastAreaIndex,AppCore.rowHeight,AppCore.fontSize+2,"YELLOW", "DKGRAY");
			orderCom.listView.setAdapter(orderCom.adapter);
			// an empty slot carries the order number "0000"
			if(AppCore.currentOrder.getAddress().compareTo("0000") == 0)
			{
				AppCore.currentOrder = null;
			}
			else{
				// Detail values "4" and "5" open OrderPickDetail; every other value opens
				// OrderIngDetail.
				if(AppCore.currentOrder.getDetail().equals("4") || AppCore.currentOrder.getDetail().equals("5"))
			   	{
					orderCom.startActivity(new Intent(orderCom.getApplicationContext(),OrderPickDetail.class));
			   	}
				else{
				   	Intent it = new Intent(orderCom.getApplicationContext(),OrderIngDetail.class);
					orderCom.startActivity(it);
				}
			}
		}
	}
}
