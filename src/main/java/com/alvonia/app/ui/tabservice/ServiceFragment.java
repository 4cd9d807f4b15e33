/*
 * Service tab that shows one web page in a WebView with JavaScript turned on, loading the URL
 * again each time the view is created.
 */
package com.alvonia.app.ui.tabservice;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alvonia.app.R;
import com.alvonia.app.cache.DataStore;
import com.alvonia.app.ui.base.BaseFragment;

/**
 * 服务: the cached svurl page. The tab exists only while an svurl is cached.
 */
public class ServiceFragment extends BaseFragment {

    public static ServiceFragment newInstance() {
        return new ServiceFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_service, container, false);
        WebView webView = root.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A bare WebViewClient keeps link taps inside this WebView instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        // getSvurl() must not return null here, or getUrl() throws NullPointerException while the
        // view is being created.
        webView.loadUrl(DataStore.getInstance().getSvurl().getUrl());
        return root;
    }
}
