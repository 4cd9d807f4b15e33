/*
 * Drives SplashActivity against the server's config. Its countdown goes to MainActivity, the
 * config answer fills the cache and shows its banner, and a tap on the timer or banner ends it
 * early. A config without a banner, a refused config, and a start when not task root each take
 * their own path. Every start waits for the config request and half a second of looper work before
 * the test goes on.
 */
package com.alvonia.app.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.alvonia.app.AppTest;
import com.alvonia.app.R;
import com.alvonia.app.cache.DataStore;
import com.alvonia.app.model.SplashBannerModel;
import com.alvonia.app.ui.main.MainActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SplashActivityTest extends AppTest {

    /**
     * Waits until the config request has reached the server, then runs the looper half a second so
     * its answer is usually handled before the test continues.
     */
    private SplashActivity start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await(() -> requested("qdba/config"));
        settle();
        return splash;
    }

    /**
     * The svurl is cached from the config answer, so its presence marks that answer as handled.
     */
    private static void awaitConfig() {
        await(() -> DataStore.getInstance().getSvurl() != null);
    }

    private void assertWentToMain(SplashActivity splash) {
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void countdownShowsSecondsThenGoesToMain() {
        SplashActivity splash = start();
        // After one virtual second the timer reads 2 and the activity is still open; three more
        // seconds pass the end of the countdown.
        idleFor(1);
        assertEquals("2 跳过", splash.tvTimer.getText().toString());
        assertFalse(splash.isFinishing());
        idleFor(3);
        assertWentToMain(splash);
        // Only one start: the countdown must not launch main a second time.
        assertNull(nextStarted());
    }

    @Test
    public void configIsCachedAndItsNewBannerShown() {
        SplashActivity splash = start();
        awaitConfig();
        String base = server.url();
        DataStore store = DataStore.getInstance();
        // Expected values are built from the server URL the config answers with.
        assertEquals(base + "page/service", store.getSvurl().getUrl());
        assertEquals(base + "page/about", store.getAboutUs());
        assertEquals(base + "img/splash.png", store.getSplashBanner().getImgurl());
        // The banner image loads asynchronously, so the test waits for its drawable.
        await(() -> ((ImageView) splash.findViewById(R.id.banner)).getDrawable() != null);
    }

    @Test
    public void tappingTimerGoesToMainAtOnce() {
        SplashActivity splash = start();
        splash.findViewById(R.id.tv_timer).performClick();
        assertWentToMain(splash);
        // Five virtual seconds outlast the countdown; since nothing more starts, the tap also
        // stopped the timer.
        idleFor(5);
        assertNull(nextStarted());
    }

    @Test
    public void tappingBannerWithUrlHandsItToMain() {
        SplashActivity splash = start();
        awaitConfig();
        splash.findViewById(R.id.banner).performClick();
        Intent next = nextStarted();
        // The whole banner model travels to main as the splashModel parcelable extra.
        SplashBannerModel banner = next.getParcelableExtra("splashModel");
        assertEquals(server.url() + "page/splash", banner.getUrl());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tappingBannerWithoutUrlDoesNothing() {
        // Edits the server's data before start; resetWorld restores it for later tests.
        data("config").getAsJsonObject("banner").addProperty("url", "");
        SplashActivity splash = start();
        awaitConfig();
        splash.findViewById(R.id.banner).performClick();
        assertNull(nextStarted());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void configWithoutBannerGoesToMainAtOnce() {
        data("config").remove("banner");
        SplashActivity splash = start();
        // isFinishing turns true once the answer without a banner has been handled.
        await(splash::isFinishing);
        assertWentToMain(splash);
    }

    @Test
    public void refusedConfigCachesNothingAndCountdownGoesOn() {
        // With a different signKey on the server, the config request is refused and nothing is
        // cached.
        server.data.addProperty("signKey", "another key");
        SplashActivity splash = start();
        idleFor(1);
        assertNull(DataStore.getInstance().getSvurl());
        idleFor(3);
        assertWentToMain(splash);
    }

    @Test
    public void notTaskRootFinishesAtOnce() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class);
        // Set before create, because the activity must finish in onCreate without ever sending a
        // config request.
        shadowOf(controller.get()).setIsTaskRoot(false);
        controller.create();
        assertTrue(controller.get().isFinishing());
        assertFalse(requested("qdba/config"));
    }
}
