/*
 * Fills the screen with a WebView that runs JavaScript and loads the URL from the OFFER_WALL_URL
 * extra.
 */
package app.obvinor.mobi.activities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Shows the page at the OFFER_WALL_URL extra. */
public class WallActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient keeps pages that the site opens inside this view instead
        // of handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("OFFER_WALL_URL"));
    }
}
