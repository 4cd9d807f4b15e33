/*
 * Checks MainActivity's home fragment against the server's home data. It covers banners, hot loans
 * and new loans for the device; banner auto-scroll with wrapping and a dot indicator; clicks that
 * open WebViewActivity or ask main for the loan tab; and pull-to-refresh. The auto-scroll timer
 * runs on RxJava's computation scheduler, which each test swaps for a TestScheduler so that
 * advanceTimer moves it by hand. The real schedulers come back after each test.
 */
package com.alvonia.app.ui.tabhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.alvonia.app.AppTest;
import com.alvonia.app.R;
import com.alvonia.app.ui.common.WebViewActivity;
import com.alvonia.app.ui.main.MainActivity;
import com.google.gson.JsonArray;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

public class HomeFragmentTest extends AppTest {
    /** The auto-scroll timer's clock. */
    private final TestScheduler timer = new TestScheduler();
    private HomeFragment home;

    @Before
    public void useTestTimer() {
        // Every computation-scheduler lookup returns the test clock, so the auto-scroll interval
        // ticks only when advanced.
        RxJavaHooks.setOnComputationScheduler(scheduler -> timer);
    }

    @After
    public void useRealTimer() {
        // Without this reset the hook would stay in place for later tests in the same JVM.
        RxJavaHooks.reset();
    }

    /** Moves the auto-scroll timer on, once it was started on its IO thread. */
    private void advanceTimer(int seconds) {
        // The first settle lets the subscription made on the IO thread reach the timer before it
        // advances; the second lets the ticks' main-thread work run.
        settle();
        timer.advanceTimeBy(seconds, TimeUnit.SECONDS);
        settle();
    }

    private void start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = fragment(main, HomeFragment.class);
        // The hot section's title is filled from the home answer, so non-empty text marks the data
        // as loaded.
        await(() -> text(home.headView, R.id.tv_hot_name).length() > 0);
    }

    private ViewPager banners() {
        return home.headView.findViewById(R.id.vp_banner);
    }

    /** The one enabled dot, which marks the banner on show. */
    private int enabledDot() {
        LinearLayout dots = home.headView.findViewById(R.id.indicator);
        // -1 means no dot is enabled; finding a second enabled dot fails the assertion above.
        int enabled = -1;
        for (int i = 0; i < dots.getChildCount(); i++) {
            if (dots.getChildAt(i).isEnabled()) {
                assertEquals(-1, enabled);
                enabled = i;
            }
        }
        return enabled;
    }

    private void assertOpensWeb(View view, String path) {
        view.performClick();
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.url() + path, web.getStringExtra("webview_url"));
    }

    @Test
    public void loadsBannersHotAndNewLoansForTheDevice() {
        start();
        assertTrue(requested("qdba/home?uuid=" + DEVICE_ID));
        assertEquals(3, ((LinearLayout) home.headView.findViewById(R.id.indicator)).getChildCount());
        assertEquals("热门贷款", text(home.headView, R.id.tv_hot_name));
        assertEquals(4 + 2, home.rvHome.getAdapter().getItemCount());
        assertEquals("新品上线", text(home.headView, R.id.tv_new_name));
        assertEquals(3, ((GridView) home.headView.findViewById(R.id.gv_new)).getAdapter().getCount());
        // Read by reflection because the test has no accessor for lookMoreButton.
        View lookMore = ReflectionHelpers.getField(home, "lookMoreButton");
        assertEquals(View.VISIBLE, lookMore.getVisibility());
    }

    @Test
    public void bannersWrapMoveEveryFiveSecondsAndOpenTheirPage() {
        start();
        ViewPager pager = banners();
        assertEquals(0, enabledDot());
        // Advancing by zero still fires the first tick, so the pager moves from page 0 to page 1.
        advanceTimer(0);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, enabledDot());
        // Setting page 4 by hand shows that the dot is the page number modulo the 3 banners: 4
        // gives dot 1, 5 gives 2, and 6 wraps to 0.
        pager.setCurrentItem(4);
        assertEquals(1, enabledDot());
        advanceTimer(5);
        assertEquals(5, pager.getCurrentItem());
        assertEquals(2, enabledDot());
        advanceTimer(5);
        assertEquals(0, enabledDot());
        // Page 7 is banner 7 mod 3 = 1, the second banner, whose link is page/banner/2.
        View page = (View) pager.getAdapter().instantiateItem(pager, 7);
        assertOpensWeb(page.findViewById(R.id.iv_home_banner_img), "page/banner/2");
    }

    @Test
    public void oneBannerGetsOneDotAndStaysPut() {
        JsonArray banners = server.data.getAsJsonArray("banners");
        // Trims the server's banner list to its first entry; resetWorld restores the full list for
        // later tests.
        while (banners.size() > 1) {
            banners.remove(1);
        }
        start();
        assertEquals(0, enabledDot());
        advanceTimer(10);
        assertEquals(0, banners().getCurrentItem());
        // With a single banner the auto-scroll is not kept running: its subscription is already
        // unsubscribed.
        assertTrue(home.autoScrollSubscription.isUnsubscribed());
    }

    @Test
    public void hotRowAndNewCellOpenTheirLoanPage() {
        start();
        RecyclerView.Adapter adapter = home.rvHome.getAdapter();
        // Item 1 is created and bound directly to get a row to click, without laying out the list.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(home.rvHome, adapter.getItemViewType(1));
        adapter.onBindViewHolder(row, 1);
        assertOpensWeb(row.itemView, "page/loan/1");
        GridView grid = home.headView.findViewById(R.id.gv_new);
        assertOpensWeb(grid.getAdapter().getView(0, null, grid), "page/loan/24");
    }

    @Test
    public void lookMoreAsksMainForTheLoanTab() {
        start();
        View lookMore = ReflectionHelpers.getField(home, "lookMoreButton");
        lookMore.performClick();
        Intent intent = nextStarted();
        assertEquals("action_loan", intent.getAction());
        // CLEAR_TOP with SINGLE_TOP brings back the existing main activity and delivers this
        // intent through onNewIntent.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, intent.getFlags());
    }

    @Test
    public void pullToRefreshReloadsAndCompletes() {
        start();
        // Cleared so the await below sees only the refresh's request.
        server.requests.clear();
        noPullAnimation(home.ptrFrame);
        home.ptrFrame.autoRefresh(true);
        assertTrue(home.ptrFrame.isRefreshing());
        await(() -> requested("qdba/home"));
        // Each check moves the virtual clock on by one second, so the refresh's timed completion
        // can run.
        await(() -> {
            idleFor(1);
            return !home.ptrFrame.isRefreshing();
        });
    }
}
