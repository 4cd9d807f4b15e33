/*
 * Drives MainActivity's bottom tabs and pager. Whether a service URL is cached decides between
 * three and four tabs, and each tab selects a page. An action_loan intent selects the loan page at
 * create and on a new intent. A READ_PHONE_STATE request made at start leads, on denial, to a
 * dialog: with a rationale the dialog asks again or finishes; without one it opens the app's
 * settings for a result and asks again when they return.
 */
package com.alvonia.app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;

import com.alvonia.app.AppTest;
import com.alvonia.app.R;
import com.alvonia.app.cache.DataStore;
import com.alvonia.app.model.SvurlModel;
import com.alvonia.app.ui.tabservice.ServiceFragment;
import com.google.gson.Gson;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class MainActivityTest extends AppTest {

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void threeTabsWithoutSvurlAndTapsMoveThePager() {
        MainActivity main = start();
        // Without a cached svurl the service tab is left out, so personal is the third page, at
        // index 2.
        assertEquals(3, main.bottomBar.getChildCount());
        assertEquals(3, main.pager.getAdapter().getCount());
        main.findViewById(R.id.tab_personal).performClick();
        assertEquals(2, main.pager.getCurrentItem());
        main.findViewById(R.id.tab_loan).performClick();
        assertEquals(1, main.pager.getCurrentItem());
        // The activity also asks the server for app/version at start; the test waits until that
        // request has arrived.
        await(() -> requested("app/version"));
    }

    @Test
    public void fourTabsWithCachedSvurlAndServiceTabShowsIt() {
        // Cached before start, so the activity finds it while building its tabs.
        DataStore.getInstance().saveSvurl(new Gson().fromJson("{url:'https://service.example/'}", SvurlModel.class));
        MainActivity main = start();
        assertEquals(4, main.bottomBar.getChildCount());
        main.findViewById(R.id.tab_personal).performClick();
        // With four tabs the service page sits at index 2, which pushes personal to 3.
        assertEquals(3, main.pager.getCurrentItem());
        main.findViewById(R.id.tab_service).performClick();
        assertEquals(2, main.pager.getCurrentItem());
        Fragment service = fragment(main, ServiceFragment.class);
        WebView web = service.getView().findViewById(R.id.web_view);
        assertEquals("https://service.example/", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void loanActionSelectsLoanTabAtStartAndOnNewIntent() {
        Intent loan = new Intent(app, MainActivity.class).setAction("action_loan");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, loan).setup();
        assertEquals(1, controller.get().pager.getCurrentItem());
        // Moving to home first means the new intent itself has to bring the pager back to page 1.
        controller.get().findViewById(R.id.tab_home).performClick();
        controller.newIntent(loan);
        assertEquals(1, controller.get().pager.getCurrentItem());
    }

    /**
     * Sets whether the system would show a rationale, then denies the last permission request.
     * Either way the same reuse-tips dialog must show, and it is returned so its buttons can be
     * tapped.
     */
    private AlertDialog denyPhoneState(Activity main, boolean rationale) {
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, rationale);
        answerPermission(main, false);
        AlertDialog dialog = dialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.permission_reuse_tips), message(dialog));
        return dialog;
    }

    @Test
    public void deniedWithRationaleAsksAgainOrFinishes() {
        MainActivity main = start();
        ShadowActivity.PermissionsRequest first = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, first.requestedPermissions[0]);
        click(denyPhoneState(main, true), AlertDialog.BUTTON_POSITIVE);
        // A different request object proves that the positive button asked again.
        assertNotSame(first, shadowOf(main).getLastRequestedPermission());
        click(denyPhoneState(main, true), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void deniedForGoodOpensSettingsAndAsksAgainOnReturn() {
        MainActivity main = start();
        click(denyPhoneState(main, false), AlertDialog.BUTTON_POSITIVE);
        // Request code 103 picks the settings intent out of any other activity started for a
        // result.
        ShadowActivity.IntentForResult settings = startedForResult(main, 103);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:com.alvonia.app", settings.intent.getDataString());
        // In a new task the result would come back at once, before the user has been to settings.
        assertEquals(0, settings.intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        ShadowActivity.PermissionsRequest before = shadowOf(main).getLastRequestedPermission();
        // The result code does not matter: a cancelled return from settings still leads to a new
        // request.
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertNotSame(before, shadowOf(main).getLastRequestedPermission());
        click(denyPhoneState(main, false), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());
    }
}
