package kr.Torveza;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the WebView and WebMapView it was created with and reacts only to a finished page load.
 */
final class MapWebViewClient extends WebViewClient {
	final private WebView view1;
	private WebMapView view2;

	MapWebViewClient(WebMapView wb, WebView v1) {
		view1 = v1;
		view2 = wb;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		view1.getTitle();
	}
}
