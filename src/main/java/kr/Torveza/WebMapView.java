package kr.Torveza;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Loads the page whose address requestServerUrl stored in AppCore.accountKey.
 */
public class WebMapView extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web);
        WebView webView = (WebView) findViewById(R.id.web_holder);
        webView.loadUrl("http://" + AppCore.accountKey);
        MapWebViewClient webViewClient = new MapWebViewClient(this, webView);
        WebMapChromeClient chromeClient = new WebMapChromeClient(this);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
        // The page starts at 100% scale.
        webView.setInitialScale(100);
        setTitle("Torveza 출발지 약도");
    }
}
