/*
 * Web view client that, after each page load, reads the page title of the held web view without
 * keeping it.
 */
package kr.Torveza;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class MapWebViewClient extends WebViewClient {
	final private WebView webView;
	private WebMapView mapView;

	MapWebViewClient(WebMapView mapView, WebView webView) {
		this.webView = webView;
		this.mapView = mapView;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		webView.getTitle();
	}
}
