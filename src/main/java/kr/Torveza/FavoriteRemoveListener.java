/*
 * Rewrites the favorites file to drop its first "^"-separated entry and its last piece, then
 * appends the pending record and refreshes the activity.
 */
package kr.Torveza;

import android.content.Context;
import android.content.DialogInterface;

final class FavoriteRemoveListener implements DialogInterface.OnClickListener {

	private ViewAreaInfo activity;
	private final String[] areaData;

	FavoriteRemoveListener(ViewAreaInfo activity, String[] data) {
		
		this.activity = activity;
		this.areaData = data;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		
		String sFileName = "myfav2.txt";
		String sAreaData = activity.readFile(sFileName);
		if(sAreaData != null) {
			String   tmpStr  = "";
			String[] tmpArea = null;
			tmpArea = AppUtils.splitString(sAreaData, "^");
			// Keeps pieces 1 through length-2. Entries are appended at the end when saved, so
			// piece 0 is the earliest one.
			for(int ii=1; ii<tmpArea.length - 1; ii++) { // 맨앞 항목과 맨뒤 요소 제외
				tmpStr += tmpArea[ii] +" ^";
			}
			// areaData[1] is the part after the "^" in the text that the caller split.
			tmpStr += areaData[1] +" ^";
			// MODE_PRIVATE overwrites the file instead of appending to it.
			activity.writeFile(sFileName, tmpStr, Context.MODE_PRIVATE);
		}
		// Runs even when the file could not be read.
		activity.resetAndRefresh();					
	}

}
