package kr.Torveza;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for order rows. It builds a new ItemView for each call and styles it from AppCore
 * state. Accepted orders come from orderSlots, and waiting ones from orderBackup after the first
 * orderSlotCount rows. AppCore.sessionMode holds the 1-based selected row.
 */
public final class RecordListAdapter extends BaseAdapter {

	private List items = new ArrayList();		
	private Context context;   

	public RecordListAdapter(Context context) {
		
		this.context = context;
	}

	public final void addItem(StringRecord data) {
		
		items.add(data);
	}

	@Override
	public final int getCount() {
		
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		
		// Calling this changes state. Any position above 0 becomes the selected row, and the
		// selected row is returned instead of the position. Position 0 leaves sessionMode as it
		// is.
		if(position > 0) AppCore.sessionMode = position;
		return AppCore.sessionMode;
	}	

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		// convertView is not reused, so each call builds a new view.
		ItemView itemView  = new ItemView(context, (StringRecord)items.get(position));
		
		// 선택된 항목 강조
		if(AppCore.orderListScreen.bAutoExist == false && AppCore.sessionMode == (position+1)) {			
			itemView.setStyle(AppCore.lastAreaIndex, AppCore.lastClothesIndex, AppCore.volumeLevel, AppCore.alertVolume, AppCore.rowHeight, AppCore.fontSize + 2, "YELLOW", "DKGRAY");
			itemView.setColumnGravity(1, AppCore.column1Gravity);
			itemView.setColumnGravity(2, AppCore.column2Gravity);
			itemView.setColumnGravity(3, AppCore.column3Gravity);
			itemView.setColumnGravity(4, AppCore.column4Gravity);
		} else {					
			itemView.setStyle(AppCore.lastAreaIndex, AppCore.lastClothesIndex, AppCore.volumeLevel, AppCore.alertVolume, AppCore.rowHeight, AppCore.fontSize, AppCore.fontColor, AppCore.bgColor);
			itemView.setColumnGravity(1, AppCore.column1Gravity);
			itemView.setColumnGravity(2, AppCore.column2Gravity);
			itemView.setColumnGravity(3, AppCore.column3Gravity);
			itemView.setColumnGravity(4, AppCore.column4Gravity);
		}
		
		
		// 접수분
		if(AppCore.orderSlots != null && AppCore.orderSlots[position] != null) {				
			RecordData od = AppCore.orderSlots[position]; 
            AppCore.logDebug("getPrpt2", od.getDetail());
            // Details "4" and "5" set a status marker, red when getDate() is "1" and blue
            // otherwise.
            if(od.getDetail().compareTo("4") == 0 || od.getDetail().compareTo("5") == 0) {
            	if(od.getDate().compareTo("1") == 0) {            		
					itemView.setStatus("", "BLACK", "RED");  
				} else {
					itemView.setStatus("", "BLACK", "BLUE");
				} 				
			} else if(od.getDetail().compareTo("6") == 0 && AppCore.sessionMode != (position+1)) {
				itemView.setStyle(AppCore.lastAreaIndex, AppCore.lastClothesIndex, AppCore.volumeLevel, AppCore.alertVolume, AppCore.rowHeight, AppCore.fontSize, AppCore.fontColorEtc, AppCore.bgColor);				    
			} else if(od.getAddress().compareTo("0000") == 0) {
				if(AppCore.sessionMode != (position+1)) {
					itemView.setStyle(AppCore.lastAreaIndex, AppCore.lastClothesIndex, AppCore.volumeLevel, AppCore.alertVolume, AppCore.rowHeight, AppCore.fontSize, "RED", "BLACK");
				}
			}			
		}
		
		// 대기분
		if((position < AppCore.orderSlotCount) == false && AppCore.orderBackup[position-AppCore.orderSlotCount] != null) {
			RecordData od = AppCore.orderBackup[position-AppCore.orderSlotCount];
			if(AppCore.sessionMode != (position+1)) {
				itemView.setStyle(AppCore.lastAreaIndex, AppCore.lastClothesIndex, AppCore.volumeLevel, AppCore.alertVolume, AppCore.rowHeight, AppCore.fontSize, AppCore.rejectFontColor, AppCore.bgColor);
			}
			if(od.getDetail().compareTo("4") == 0 || od.getDetail().compareTo("5") == 0) {
				if(od.getDate().compareTo("1") == 0) {
					itemView.setStatus("", "BLACK", "RED");  
				} else {
					itemView.setStatus("", "BLACK", "BLUE");				
				}
			}
		}
		
		// With an auto entry, rows 0 and 1 are restyled last and win over every earlier style. Row
		// 0 passes the full display width, and row 1 passes the width minus volumeLevel plus
		// volumeLevel.
		if(AppCore.orderListScreen.bAutoExist == true) {
			if(position == 0) {
				AppCore.logDebug("bAutoExist", "position >> "+ position);
				itemView.setStyle(AppCore.displayWidth, 0, 0, 0, AppCore.rowHeight, AppCore.fontSize + 2, "BLACK", "YELLOW");
			} else if(position == 1) {
				AppCore.logDebug("bAutoExist", "position >> "+ position);
				itemView.setStyle(AppCore.displayWidth - AppCore.volumeLevel, 0, AppCore.volumeLevel, 0, AppCore.rowHeight, AppCore.fontSize + 2, "BLACK", "YELLOW");
				itemView.setColors("RED", "YELLOW");
			}
		}
		return itemView;
	}
}
