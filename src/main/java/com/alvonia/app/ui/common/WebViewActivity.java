/*
 * Builds a URL from two Intent extras and loads it into a WebView with JavaScript turned on.
 */
package com.alvonia.app.ui.common;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alvonia.app.R;
import com.alvonia.app.ui.base.BaseActivity;

import java.util.Map;

/**
 * Shows the webview_url page, with every entry of parameterMap added as a query parameter.
 */
public class WebViewActivity extends BaseActivity {

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        applyDefaultStyle();
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open in this screen rather than in a browser.
        webView.setWebViewClient(new WebViewClient());

        // The webview_url extra is required, because Uri.parse throws NullPointerException on
        // null.
        Uri.Builder builder = Uri.parse(getIntent().getStringExtra("webview_url")).buildUpon();
        // The map comes back as a plain Serializable, so its key and value types are not checked
        // here.
        Map<String, String> params = (Map<String, String>) getIntent().getSerializableExtra("parameterMap");
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // A null value becomes an empty parameter, for example {a=null} adds "a=".
                // appendQueryParameter encodes keys and values, and parameters follow the map's
                // iteration order.
                builder.appendQueryParameter(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
        }
        webView.loadUrl(builder.build().toString());
    }
}
