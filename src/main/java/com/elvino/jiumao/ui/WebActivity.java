/*
 * A plain Activity, not BaseActivity, that looks its views up by id. It shows a page with
 * JavaScript and DOM storage turned on and keeps navigation inside the WebView.
 */
package com.elvino.jiumao.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elvino.jiumao.R;
import com.elvino.jiumao.view.BlueHeaderView;

/** Shows the web page of the "url" extra under a header titled with the "title" extra. */
public class WebActivity extends Activity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        BlueHeaderView header = findViewById(R.id.header);
        header.setType(1);
        header.bind(this);
        String title = getIntent().getStringExtra("title");
        // A missing title shows as empty text.
        header.setTitle(title == null ? "" : title);
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // With a WebViewClient set, links open inside this WebView instead of being handed off to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the page history and closes the activity only once none is
        // left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
