/*
 * Copies the favorite the user picked in the favorites dialog into the shared AppCore order
 * fields, then redraws the screen and rebuilds the request. The entry's "GB" value picks the
 * layout: "0" fills four code/name pairs, and any other number also fills a fifth pair and the
 * distance.
 */
package kr.Torveza;

import android.content.DialogInterface;

import java.util.HashMap;

/**
 * Click handler for the favorites dialog. It reads favoriteList and selectedFavId from the
 * activity and writes both AppCore and the activity's favoriteInfo.
 */
final class AreaSelectListener implements DialogInterface.OnClickListener {

	private ViewAreaInfo activity;

	AreaSelectListener(ViewAreaInfo activity) {
		
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		
		// The dialog is dismissed first, so it closes even when favoriteList is null and nothing
		// is loaded.
		activity.dismissFavorites();
		if(activity.favoriteList != null) {
			// selectedFavId is treated as 1-based. An id of 1 reads list index 0.
			activity.favoriteInfo = (HashMap)activity.favoriteList.get(activity.selectedFavId - 1);
			// Integer.parseInt throws NumberFormatException if "GB" is missing or not numeric.
			AppCore.cpMode = Integer.parseInt((String)activity.favoriteInfo.get("GB"));
			if(activity.favoriteInfo.get("GB").equals("0")){	
				AppCore.itemText  		= (String)activity.favoriteInfo.get("Code1");
				AppCore.extraText  		= (String)activity.favoriteInfo.get("Code2");
				AppCore.vehicleType  	= (String)activity.favoriteInfo.get("Code3");
				AppCore.vehicleColor  	= (String)activity.favoriteInfo.get("Code4");
				AppCore.tollText  		= (String)activity.favoriteInfo.get("Name1");
				AppCore.waypointText  	= (String)activity.favoriteInfo.get("Name2");
				AppCore.promoText  		= (String)activity.favoriteInfo.get("Name3");
				AppCore.sizeText  		= (String)activity.favoriteInfo.get("Name4");
			}else{
				// In the "0" branch, driverMemo, weightText and feeText keep the values they
				// already had.
				AppCore.itemText  		= (String)activity.favoriteInfo.get("Code1");
				AppCore.extraText  		= (String)activity.favoriteInfo.get("Code2");
				AppCore.vehicleType  	= (String)activity.favoriteInfo.get("Code3");
				AppCore.vehicleColor  	= (String)activity.favoriteInfo.get("Code4");
				AppCore.driverMemo  	= (String)activity.favoriteInfo.get("Code5");
				AppCore.tollText  		= (String)activity.favoriteInfo.get("Name1");
				AppCore.waypointText  	= (String)activity.favoriteInfo.get("Name2");
				AppCore.promoText  		= (String)activity.favoriteInfo.get("Name3");
				AppCore.sizeText  		= (String)activity.favoriteInfo.get("Name4");
				AppCore.weightText  	= (String)activity.favoriteInfo.get("Name5");
				AppCore.feeText		  	= (String)activity.favoriteInfo.get("Distance");
			}
		}
		// Runs on every click, so the layout and the request reflect whatever AppCore holds now.
		activity.updateLayout();
		activity.buildRequest();
	}

}
