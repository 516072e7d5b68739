/*
 * Runs when the user confirms leaving the order menu. It notifies the widget if one is registered,
 * reports to the server while connected, and finally posts code 999 to AppCore.handler.
 */
package kr.Torveza;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;

import kr.Torveza.widget.WidgetProvider;

final class OrderMenuExitListener implements DialogInterface.OnClickListener {
    
    private OrderMenu parent = null;
    
    OrderMenuExitListener(OrderMenu parentObj) {
        parent = parentObj;
    }

    public final void onClick(DialogInterface d, int what) {
        
        // The broadcast goes out only when the widget's receiver exists, using mode 99 on the
        // ORDERLIST action.
        if (WidgetProvider.screenReceiver != null) {
            
            Intent intent = new Intent("kr.Torveza.widget.ORDERLIST");
            intent.putExtra("MODE", 99);
            
            WidgetProvider.appContext.sendBroadcast(intent);
        }
        
        String usageDuration = new String(
        		
						        				AppCore.sumDeviceDigits()
						        				+ AppCore.companyName
						        				+ AppCore.deviceCode
        );
        
        // Reporting is skipped when the summed digits are "000". MX and MS are sent in turn, and
        // each packet is built into the shared currentData right before its own
        // startConnectManager call, since the second build overwrites the first.
        if (AppCore.isConnected && !AppCore.sumDeviceDigits().equals("000")) {
        	
            AppCore.currentData = AppCore.buildPacket("MX", usageDuration);
            AppCore.startConnectManager();
            
            AppCore.currentData = AppCore.buildPacket("MS", AppCore.companyName + AppCore.deviceCode + "1");
            AppCore.startConnectManager();
        }
        
        Message return_msg = new Message();
        
        return_msg.what = 999;
        
        AppCore.handler.sendMessage(return_msg);
    }
}
