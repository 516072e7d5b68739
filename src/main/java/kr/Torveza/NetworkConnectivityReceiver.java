/*
 * Receives connectivity broadcasts. On each one it reads the connected flag of the network info in
 * the extras, then asks getNetworkState about the active network.
 */
package kr.Torveza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkConnectivityReceiver extends BroadcastReceiver
{
	/**
	 * Returns 1 only when the active network is both available and connected, otherwise -1. With
	 * no active network, networkinfo is null and the catch leaves the result at -1.
	 */
	private static int getNetworkState(Context context) {
		boolean connected = false;
		ConnectivityManager connectivitymanager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
		boolean available = false;
		try
		{
		    available = networkinfo.isAvailable();
		    connected = networkinfo.isConnected();
		}catch(Exception ignored)
		{
		    connected = false;
		}
		if(available && connected)
		    return 1;
		else
		    return -1;
	}

	public void onReceive(Context context, Intent intent)
	{
		Boolean.valueOf(((NetworkInfo)intent.getExtras().getParcelable(
		ConnectivityManager.EXTRA_NETWORK_INFO)).isConnected());
		
		getNetworkState(context);
	}
}
