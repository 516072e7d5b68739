/*
 * Handles the results of an area-save request for ViewAreaInfo. On success (what 0) it moves the
 * working order fields into the AppCore waitPlace fields, computes the waiting zone and fee level,
 * and records the card details from the response. It can also append the selection to myfav2.txt
 * and close the screen. When the file is over its limit, it raises message 33 instead, and that
 * message drives the removal flow. Codes 1 and 2 show a dialog and stop the progress bar. Codes 3
 * and 33 only show a dialog and leave the progress state as it is.
 */
package kr.Torveza;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.CheckBox;

import java.util.ArrayList;

final class FavoriteSaveHandler extends Handler {

	private ViewAreaInfo activity;

	FavoriteSaveHandler(ViewAreaInfo activity) {
		
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		
		if(msg.what == 0) {

			activity.favoriteCheck = (CheckBox)activity.findViewById(R.id.Check_Fav);
			// Records which mode the saved zone was built in before the fields are copied.
			AppCore.cpStatus = AppCore.cpMode;
			
			if(AppCore.cpMode == 0) {
				AppCore.waitPlaceCode1	= AppCore.itemText;
				AppCore.waitPlaceCode2		= AppCore.extraText;
				AppCore.waitPlaceCode3		= AppCore.vehicleType;
				AppCore.waitPlaceCode4	= AppCore.vehicleColor;
				AppCore.waitPlaceCode5		= AppCore.driverMemo;
				AppCore.waitPlaceName1		= AppCore.tollText;
				AppCore.waitPlaceName2		= AppCore.waypointText;
				AppCore.waitPlaceName3		= AppCore.promoText;
				AppCore.waitPlaceName4	= AppCore.sizeText;
				AppCore.waitPlaceName5		= AppCore.weightText;
				// Joins the first 9 characters of each of the four codes. Every code must be at
				// least 9 characters long, or substring throws.
				AppCore.waitZone		= AppCore.waitPlaceCode1.substring(0, 9) + AppCore.waitPlaceCode2.substring(0, 9) + AppCore.waitPlaceCode3.substring(0, 9) + AppCore.waitPlaceCode4.substring(0, 9);
				AppCore.updateFeeLevel(-1);
			} else {
				AppCore.waitPlaceCode1	= AppCore.itemText;
				AppCore.waitPlaceCode2		= AppCore.extraText;
				AppCore.waitPlaceCode3		= AppCore.vehicleType;
				AppCore.waitPlaceCode4	= AppCore.vehicleColor;
				AppCore.waitPlaceCode5		= AppCore.driverMemo;
				AppCore.waitPlaceName1		= AppCore.tollText;
				AppCore.waitPlaceName2		= AppCore.waypointText;
				AppCore.waitPlaceName3		= AppCore.promoText;
				AppCore.waitPlaceName4	= AppCore.sizeText;
				AppCore.waitPlaceName5		= AppCore.weightText;
				AppCore.distanceText	= AppCore.feeText;	
				AppCore.waitZone		= AppUtils.padString(AppCore.driverMemo, 1, 36);
				// Mode 0 passes -1, and other modes pass the spinner position.
				AppCore.updateFeeLevel(activity.areaSpinner.getSelectedItemPosition());
			}

			AppCore.currentPacket = null;
			// The response payload starts at index 10 and is split on "|". Card data is taken only
			// when there are at least two pieces.
			String[] tempStr = AppUtils.splitString(((String)msg.obj).substring(10), "|");
			if(tempStr.length > 1) {
				AppCore.cardCompany = tempStr[0];
				AppCore.maskedCardNumber = tempStr[1];					
			}
			
			// Turns auto-dispatch and its GPS toggle off once a zone has been set by hand.
			if(AppCore.isAutoDispatch) {
				AppCore.orderListScreen.setGpsToggle(false);
				AppCore.isAutoDispatch = false;
			}
			
			if(activity.favoriteCheck.isChecked()) {
				try {
					String	sSaveData = null;
					String	sReadData = null;
					if(AppCore.cpMode == 0){
						// Mode 0 record: mode|card company|masked number|followed by four "code,
						// name |" pairs, ending in "^", which separates records.
						sSaveData = new String(AppCore.cpMode+"|"+ AppCore.cardCompany +"|"+ AppCore.maskedCardNumber +"|"+ AppCore.itemText +", "+ AppCore.tollText +" |"+ AppCore.extraText +", "+ AppCore.waypointText +" |"+ AppCore.vehicleType +", "+ AppCore.promoText +" |"+ AppCore.vehicleColor +", "+ AppCore.sizeText +" |^");
					}else{
						// Other modes insert feeText after the mode and add a fifth pair made of
						// driverMemo and weightText.
						sSaveData = new String(AppCore.cpMode+"|"+ AppCore.feeText +"|"+ AppCore.cardCompany +"|"+ AppCore.maskedCardNumber +"|"+ AppCore.itemText +", "+ AppCore.tollText +" |"+ AppCore.extraText +", "+ AppCore.waypointText +" |"+ AppCore.vehicleType +", "+ AppCore.promoText +" |"+ AppCore.vehicleColor +", "+ AppCore.sizeText +" |"+ AppCore.driverMemo +", "+ AppCore.weightText +" |^");
					}
					
					AppCore.logDebug("sSaveData", "=======================================");
					AppCore.logDebug("sSaveData", "sSaveData=>"+ sSaveData);
					AppCore.logDebug("sSaveData", "=======================================");
					
					sReadData = activity.readFile("myfav2.txt");	
								
					if(sReadData != null) {					
						String[] favoriteData = AppUtils.splitString(sReadData, "^");
					        
						// If the file already holds more pieces than stepSize, nothing is written.
						// Message 33 carries the notice and, after "^", the new record, so the
						// dialog path can rotate the oldest entry out.
						if(favoriteData.length > activity.stepSize)  {
							Message msgOut = new Message();
							msgOut.what = 33;
							msgOut.obj = "즐겨찾기 지역 "+ activity.stepSize +"개 초과!\n최초설정 지역 삭제후, 등록합니다. ^" + sSaveData;
							activity.handler.sendMessage(msgOut);
						} else {							
							activity.writeFile("myfav2.txt", sSaveData, Context.MODE_APPEND);
							AppCore.orderListScreen.updateOrderList(new ArrayList());
							activity.finish();
						}
					} else {
						activity.writeFile("myfav2.txt", sSaveData, Context.MODE_APPEND);
						AppCore.orderListScreen.updateOrderList(new ArrayList());
						activity.finish();
					}
					
				} catch (Exception ex) {
					// A failure here is only logged, and the progress reset below still runs.
					Log.e("Exception", "areaSaveSetting Exception==>"+ ex.toString());
				}
			} else {
				AppCore.orderListScreen.updateOrderList(new ArrayList());
				AppCore.orderListScreen.toggleDistanceRow(true);
				activity.finish();
			}
			
			// 10000 marks the bar as full. Clearing refreshing stops the updater from wrapping the
			// value.
			activity.progress	= 10000;
			activity.setProgressBarVisibility(false);
			activity.refreshing   	= false;
		} else if(msg.what == 1 || msg.what == 2) {
			// Failure results end the progress state, and the screen stays open.
			activity.showMessageDialog(msg);
			activity.progress	= 10000;
			activity.setProgressBarVisibility(false);
			activity.refreshing   	= false;
		} else if(msg.what == 3) {
			activity.showMessageDialog(msg);
			     
		} else if(msg.what == 33) {
			activity.showMessageDialog(msg);  	   
		}	
	}

}
