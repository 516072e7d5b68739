/*
 * Dialog button listener that opens a fixed web page with a VIEW intent started from the held
 * Idriver, then ends the app.
 */
package kr.Torveza;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class WebsiteLinkClick implements DialogInterface.OnClickListener {
	private Idriver driver;

	WebsiteLinkClick(Idriver driver) {
		this.driver = driver;
	}

	public final void onClick(DialogInterface dialog, int which) {
		Uri uri = Uri.parse("http://m.vendor.example/torveza_smart.html");
		driver.startActivity(new Intent("android.intent.action.VIEW", uri));
		driver.endApp();
	}
}
