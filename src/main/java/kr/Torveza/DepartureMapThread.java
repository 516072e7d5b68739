/*
 * Background thread that asks the server for a departure-map status and reports the outcome to
 * AppCore.orderIngDetailScreen. Status '0' requests the server URL and, after disconnecting, opens
 * the web map if the client is ready; status '1' shows text taken from the current packet; any
 * other status ends in a failure message.
 */
package kr.Torveza;

import android.os.Message;

final class DepartureMapThread extends Thread{

	 private char statusCode;
	 private char serverReply;
	 private boolean mapRequested = false;
	 private SocketClient client;
	 DepartureMapThread(SocketClient socketClient){
		 client = socketClient;
	 }
	 
	 public final void run(){

		 	if(client.connected == false) client.connect();
			try{
				statusCode = client.requestStatusCode();
				switch(statusCode)
				{
					case '0':
						mapRequested = true;
						 Thread.sleep(1000);
						serverReply = client.requestServerUrl();
						break;
					case '1':
						Message msg = new Message();
						msg.what  = 2;
						// Shows field 1 of AppCore.currentPacket as divided on "|" by
						// AppUtils.splitString.
						msg.obj = AppUtils.splitString(AppCore.currentPacket,"|")[1];
						AppCore.orderIngDetailScreen.handler.sendMessage(msg);
						break;
				}
			}
		 catch(Exception ex){
			 client.reportError("N01");
		 }
		 finally{
			 	client.disconnect();
				if(mapRequested){
					if(client.serverReady)
					{  
						 AppCore.orderIngDetailScreen.openWebMap();
					}
					else{
						 Message msg = new Message();
						msg.what = 2;
						msg.obj = "출발지-지도보기 실패";
						AppCore.orderIngDetailScreen.handler.sendMessage(msg);  
					}
				}
				// A '1' answer has had the server's own text shown already.
				else if(statusCode != '1'){
					Message msg = new Message();
					msg.what = 2;
					msg.obj = "출발지-지도보기 실패";
					AppCore.orderIngDetailScreen.handler.sendMessage(msg); 
				}
		 }
	}
}
