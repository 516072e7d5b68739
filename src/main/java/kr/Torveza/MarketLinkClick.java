/*
 * Dialog button listener that opens this package's store page with a VIEW intent started from the
 * held Idriver, then ends the app.
 */
package kr.Torveza;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class MarketLinkClick implements DialogInterface.OnClickListener {
	private Idriver driver;

	MarketLinkClick(Idriver driver) {
		this.driver = driver;
	}

	public final void onClick(DialogInterface dialog, int which) {
		Uri uri = Uri.parse("http://market.android.com/details?id=kr.Torveza");
		driver.startActivity(new Intent("android.intent.action.VIEW", uri));
		driver.endApp();
	}
}
