/*
 * Chrome client for the map web view that overrides only the icon callback, which just calls the
 * default. Every other event keeps the default behavior.
 */
package kr.Torveza;

import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebMapChromeClient extends WebChromeClient {
	private WebMapView view;

	WebMapChromeClient(WebMapView view) {
		this.view = view;
	}

	public final void onReceivedIcon(WebView webView, Bitmap icon) {
		super.onReceivedIcon(webView, icon);
	}
}
