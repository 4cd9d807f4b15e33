/*
 * Drives the loan tab of MainActivity against the test server. start() opens the tab, waits for
 * the first qdba/list request, then waits until the state view no longer shows a ProgressBar. The
 * tests then check paging on scroll, the retry of a refused page, the filter and sort drop-downs,
 * and the empty and error states. Helpers read the adapter, the visible child of the state view
 * and private labels of the fragment by reflection. The server's request log is cleared wherever a
 * test must look only at later requests.
 */
package com.alvonia.app.ui.tabloan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvonia.app.AppTest;
import com.alvonia.app.R;
import com.alvonia.app.ui.main.MainActivity;
import com.google.gson.JsonArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class LoanFragmentTest extends AppTest {
    /**
     * Set by start(), which every test calls before it uses the fragment.
     */
    private LoanFragment loan;

    private void start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_loan).performClick();
        loan = fragment(main, LoanFragment.class);
        noPullAnimation(loan.ptrFrame);
        await(() -> requested("qdba/list"));
        // Loading is over once the visible child is no longer a ProgressBar, whether it ended in
        // content, error or empty.
        await(() -> !(shownState() instanceof ProgressBar));
    }

    private String lastListRequest() {
        // Returns the last request of any kind, not only list requests, so it is called right
        // after a list reload; with an empty log it throws IndexOutOfBoundsException.
        return server.requests.get(server.requests.size() - 1);
    }

    private int loans() {
        // Two adapter items are not loans, one of them the row at position 0 that holds the
        // drop-downs, so 20 loans give an item count of 22.
        return loan.rvLoan.getAdapter().getItemCount() - 2;
    }

    private String label(String field) {
        // Reads a private TextView field of the fragment by its name; a renamed field makes
        // ReflectionHelpers throw instead of failing an assert.
        return ((TextView) ReflectionHelpers.getField(loan, field)).getText().toString();
    }

    /** The one view of the state view that shows: content, error, empty or loading. */
    private View shownState() {
        // If more than one child is visible the last one wins, and null comes back when none is.
        View shown = null;
        for (int i = 0; i < loan.mvState.getChildCount(); i++) {
            if (loan.mvState.getChildAt(i).getVisibility() == View.VISIBLE) {
                shown = loan.mvState.getChildAt(i);
            }
        }
        return shown;
    }

    private void scrollToEnd() {
        // Idling first lets the rows lay out; 100000 px then carries the scroll past any page to
        // the last row, and settle() lets the load it starts run.
        idleFor(1);
        loan.rvLoan.scrollBy(0, 100_000);
        settle();
    }

    /** Opens a drop-down, which shows under its button, and picks its row at the given position. */
    private void pick(int dropDown, int row) {
        // Both drop-down buttons sit in the row at position 0, which must be laid out so that the
        // anchor has a height and a screen position.
        View anchor = loan.rvLoan.getLayoutManager().findViewByPosition(0).findViewById(dropDown);
        anchor.performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        int[] at = new int[2];
        anchor.getLocationOnScreen(at);
        assertTrue(anchor.getHeight() > 0);
        // The popup's window y must be the anchor's bottom on screen: an anchor whose top is at
        // 300 with height 40 gives y 340.
        assertEquals(at[1] + anchor.getHeight(), ((WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams()).y);
        ListView list = popup.getContentView().findViewById(R.id.lv_item);
        // Clicking the row's view from the adapter stands for the user's pick, and it must close
        // the popup.
        list.getAdapter().getView(row, null, list).performClick();
        assertFalse(popup.isShowing());
        // Each round idles the looper for one second, then checks whether the reload started by
        // the pick has ended.
        await(() -> {
            idleFor(1);
            return !loan.ptrFrame.isRefreshing();
        });
    }

    @Test
    public void firstPageShowsTwentyLoansWithTheDropDownLabels() {
        start();
        // The first page is asked for with pindex 0.
        assertTrue(requested("qdba/list?pindex=0&"));
        assertEquals(20, loans());
        // The list container, not the empty or error view, is the visible state.
        assertEquals(loan.ptrFrame, shownState());
        assertEquals("额度", label("quotaText"));
        assertEquals("排序", label("sortText"));
        // The footer is visible after a full first page of 20.
        assertEquals(View.VISIBLE, ((View) ReflectionHelpers.getField(loan, "footerView")).getVisibility());
    }

    @Test
    public void scrollingToTheEndLoadsPagesUntilAShortOne() {
        start();
        scrollToEnd();
        // The second page holds 6 loans, fewer than 20, so it is the last: the footer hides, and
        // reaching the end again sends no pindex=2 request.
        await(() -> loans() == 26);
        assertTrue(requested("qdba/list?pindex=1&"));
        assertEquals(View.GONE, ((View) ReflectionHelpers.getField(loan, "footerView")).getVisibility());
        loan.rvLoan.scrollBy(0, -100_000);
        scrollToEnd();
        assertFalse(requested("pindex=2"));
    }

    @Test
    public void failedLaterPageKeepsTheRowsAndIsAskedForAgain() {
        start();
        // A different signing key makes the server refuse the next request while the rows already
        // shown stay; the old key is kept so it can be put back.
        com.google.gson.JsonElement signKey = server.data.get("signKey");
        server.data.addProperty("signKey", "another key");
        scrollToEnd();
        await(() -> requested("qdba/list?pindex=1&"));
        settle();
        assertEquals(loan.ptrFrame, shownState());
        assertEquals(20, loans());

        server.data.add("signKey", signKey);
        // Clearing the log makes the later pindex=1 check prove a new request, not the refused
        // one.
        server.requests.clear();
        loan.rvLoan.scrollBy(0, -100_000);
        scrollToEnd();
        await(() -> loans() == 26);
        assertTrue(requested("qdba/list?pindex=1&"));
    }

    @Test
    public void pickedFilterAndSortReloadTheFirstPageAndKeepTheirLabels() {
        start();
        server.requests.clear();
        pick(R.id.ll_quota, 1);
        // Filter row 1 sends filter=medium, which leaves 7 loans, all on page 0.
        await(() -> loans() == 7);
        assertTrue(lastListRequest().matches(".*[?&]filter=medium&pindex=0&.*"));
        assertEquals("3000-1万元", label("quotaText"));

        pick(R.id.ll_sort, 0);
        // The sort request keeps the chosen filter, and its parameters stay in name order: filter,
        // pindex, sort.
        assertTrue(lastListRequest().matches(".*[?&]filter=medium&pindex=0&sort=rate&.*"));
        assertEquals("3000-1万元", label("quotaText"));
        assertEquals("利率最低", label("sortText"));
        assertEquals(7, loans());
    }

    @Test
    public void emptyFirstPageShowsTheEmptyState() {
        // An empty loan array in the server data makes the first page empty.
        server.data.add("loans", new JsonArray());
        start();
        assertEquals("暂无数据", ((TextView) shownState()).getText().toString());
    }

    @Test
    public void refusedRequestShowsTheErrorState() {
        // With a key that does not match, the server refuses every request, so the first load
        // fails.
        server.data.addProperty("signKey", "another key");
        start();
        assertEquals("加载失败，下拉重试", ((TextView) shownState()).getText().toString());
    }
}
