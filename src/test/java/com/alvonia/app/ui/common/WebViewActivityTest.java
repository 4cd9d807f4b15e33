/*
 * Opens a page through WebViewLauncher from a plain activity, then builds the WebViewActivity it
 * asked for from the started intent. It checks that the URL the web view loaded keeps the page's
 * host and own query and adds the given parameters, the device id as uuid, and client=official.
 */
package com.alvonia.app.ui.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import com.alvonia.app.AppTest;
import com.alvonia.app.R;
import com.alvonia.app.util.WebViewLauncher;
import java.util.HashMap;
import org.junit.Test;
import org.robolectric.Robolectric;

public class WebViewActivityTest extends AppTest {

    @Test
    public void loadsTheUrlWithUuidClientAndGivenParameters() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, String> params = new HashMap<>();
        params.put("from", "home");
        // The launcher only starts the activity, so the started intent is taken and fed to a
        // WebViewActivity built by hand.
        WebViewLauncher.openWithParams(from, "https://loan.example/page?x=1", params, "7", null, true);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, nextStarted()).setup().get();

        // Parsed as a Uri so the checks do not depend on the order of the query parameters.
        Uri loaded = Uri.parse(shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals("loan.example", loaded.getHost());
        assertEquals("1", loaded.getQueryParameter("x"));
        assertEquals("home", loaded.getQueryParameter("from"));
        assertEquals(DEVICE_ID, loaded.getQueryParameter("uuid"));
        assertEquals("official", loaded.getQueryParameter("client"));
    }
}
