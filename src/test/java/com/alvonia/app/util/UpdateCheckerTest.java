/*
 * Tests the update dialog that MainActivity shows at start when the server's app/version data
 * names a newer version. The positive button asks for storage permission and, once it is granted,
 * starts DownloadService with the served APK URL. A denial leads to a reminder whose button opens
 * the app's settings. The negative button ends the app only when forceupdate is "1". An empty url
 * shows nothing at all.
 */
package com.alvonia.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.alvonia.app.AppTest;
import com.alvonia.app.service.DownloadService;
import com.alvonia.app.ui.main.MainActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

public class UpdateCheckerTest extends AppTest {

    /** MainActivity checks for an update at start; phone state is granted, as the user would first. */
    private MainActivity startWithVersion(String version, String force) {
        // Both values go into the server data before the activity is built, because the check runs
        // during start-up.
        data("version").addProperty("version", version);
        data("version").addProperty("forceupdate", force);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = dialog();
        assertEquals("检查到新版本", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        // The dialog's message is the feature text from the same version data.
        assertEquals(data("version").get("feature").getAsString(), message(dialog));
        return main;
    }

    @Test
    public void newVersionUpdateAsksForStorageThenDownloads() {
        MainActivity main = startWithVersion("2.0.0", "0");
        click(dialog(), AlertDialog.BUTTON_POSITIVE);
        // The positive button does not download at once: it first asks for WRITE_EXTERNAL_STORAGE.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        answerPermission(main, true);
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals(server.url() + "files/update.apk", download.getStringExtra("url"));
    }

    @Test
    public void deniedStorageShowsReminderThatOpensSettings() {
        MainActivity main = startWithVersion("2.0.0", "0");
        click(dialog(), AlertDialog.BUTTON_POSITIVE);
        answerPermission(main, false);
        // A denial starts no download.
        assertNull(shadowOf(app).getNextStartedService());
        AlertDialog reminder = dialog();
        assertTrue(message(reminder).contains("无法正常使用。\n请前往\"设置\""));
        assertEquals("设置", reminder.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        click(reminder, AlertDialog.BUTTON_POSITIVE);
        // The settings intent is started for result with request code 0.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, startedForResult(main, 0).intent.getAction());
    }

    @Test
    public void cancelEndsTheAppOnlyWhenTheUpdateIsForced() {
        MainActivity optional = startWithVersion("2.0.0", "0");
        // The negative label depends on forceupdate, one label for "0" and another for "1".
        assertEquals("取消", dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        click(dialog(), AlertDialog.BUTTON_NEGATIVE);
        // An optional update leaves the app running after cancel.
        assertFalse(optional.isFinishing());

        MainActivity forced = startWithVersion("2.0.0", "1");
        assertEquals("放弃", dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        click(dialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(forced.isFinishing());
        // A forced update both finishes the activity and kills the process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void sameVersionOrNoUrlShowsNoDialogAndNoToastAtStart() {
        // The app is 1.0.0 (see UtilTest) and 2.0.0 shows the dialog in the other tests, so here
        // the empty url is what keeps both the dialog and the toast away.
        data("version").addProperty("url", "");
        data("version").addProperty("version", "2.0.0");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits for the request and lets it settle, so that any dialog or toast would already be
        // shown.
        await(() -> requested("app/version"));
        settle();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getLatestToast());
    }
}
