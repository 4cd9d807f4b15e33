/*
 * Checks the personal tab: About Us starts WebViewActivity with the URL cached in DataStore, and
 * Check Update, once the version request made at start has settled, shows a toast.
 */
package com.alvonia.app.ui.tabpersonal;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.alvonia.app.AppTest;
import com.alvonia.app.R;
import com.alvonia.app.cache.DataStore;
import com.alvonia.app.ui.common.WebViewActivity;
import com.alvonia.app.ui.main.MainActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PersonalFragmentTest extends AppTest {

    @Test
    public void aboutUsOpensCachedPageAndCheckUpdateSaysLatest() {
        // The URL must be in the cache before the click, since the started intent must carry
        // exactly this value.
        DataStore.getInstance().saveAboutUs("https://about.example/");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_personal).performClick();
        View personal = fragment(main, PersonalFragment.class).getView();

        personal.findViewById(R.id.tv_about_us).performClick();
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://about.example/", web.getStringExtra("webview_url"));

        // Waits for the version request sent at start and lets it settle before clicking, so the
        // click's toast is the only one awaited.
        await(() -> requested("app/version"));
        settle();
        personal.findViewById(R.id.tv_check_update).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("已经是最新版本了！", ShadowToast.getTextOfLatestToast());
    }
}
