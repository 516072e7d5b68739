package kr.Torveza;

import android.content.DialogInterface;

final class AgreeListener implements DialogInterface.OnClickListener {
    
	private OrderMenu parent = null;
    
    AgreeListener( OrderMenu parentObj ) {
        parent = parentObj;
    }

    /**
     * Setting agreementState to 1 makes the order menu show the consent text with only a confirm
     * button next time, then the consent packet is sent.
     */
    public final void onClick(DialogInterface d, int what) {
        
        AppCore.agreementState = 1;
        
        String agreement = AppCore.companyName + AppCore.deviceCode + "1|";
        
        AppCore.currentData = AppCore.buildPacket("CA", agreement);
        AppCore.startConnectManager();
    }
}
