/*
 * Checks that LoanDetailsActivity builds with its confirm button, that a pull-to-refresh started
 * in code is running at once and has ended after one idled second, and that the back image
 * finishes the activity.
 */
package com.alvonia.app.ui.tabloan;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alvonia.app.AppTest;
import com.alvonia.app.R;
import org.junit.Test;
import org.robolectric.Robolectric;

public class LoanDetailsActivityTest extends AppTest {

    @Test
    public void opensRefreshesAndGoesBack() {
        LoanDetailsActivity details = Robolectric.buildActivity(LoanDetailsActivity.class).setup().get();
        assertNotNull(details.btnConfirm);
        noPullAnimation(details.ptrFrame);
        details.ptrFrame.autoRefresh(true);
        assertTrue(details.ptrFrame.isRefreshing());
        // One idled second must be enough for the refresh to end, or the next assert fails.
        idleFor(1);
        assertFalse(details.ptrFrame.isRefreshing());

        details.findViewById(R.id.iv_back).performClick();
        assertTrue(details.isFinishing());
    }
}
