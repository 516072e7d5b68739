/*
 * On confirm, sends the selected area to the server: the padded area code and label are joined as
 * "code|label|", wrapped into an FR packet stored in AppCore.currentData, logged, and handed to
 * the connection manager.
 */
package kr.Torveza;

import android.content.DialogInterface;

final class ConfirmListener implements DialogInterface.OnClickListener {
	private ViewArea area;


	ConfirmListener( ViewArea area) {
		this.area = area;
	}

	@Override
	public final void onClick( DialogInterface dialog, int which) {
		String areaLabel = area.labelText;
		String areaCode = AppUtils.padString( area.codeText, 1, 9);
		StringBuffer packetBuffer = new StringBuffer();
		packetBuffer.append( areaCode);
		packetBuffer.append( "|");
		packetBuffer.append( areaLabel);
		packetBuffer.append( "|");
		AppCore.currentData = AppCore.buildPacket( "FR", packetBuffer.toString());
		AppCore.logDebug( "지역", "StaticObj.sndStr=>" + AppCore.currentData);
		AppCore.startConnectManager();
	}
}
