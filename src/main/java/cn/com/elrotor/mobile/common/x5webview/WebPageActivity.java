/*
 * A minimal activity that loads one URL from its intent into a WebView it builds in code; open
 * starts it with that extra.
 */
package cn.com.elrotor.mobile.common.x5webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page of the "url" extra in a WebView.
 */
public class WebPageActivity extends Activity {
    public static final String URL = "url";

    public static void open(Context context, String url) {
        Intent intent = new Intent(context, WebPageActivity.class).putExtra(URL, url);
        // Starting from a non-Activity context needs the new-task flag, or the platform rejects
        // the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(URL));
    }
}
