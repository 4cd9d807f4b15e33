/*
 * Gives every Robolectric test one shared lender server, started once when this class loads, whose
 * URL reaches the app through the api.base.url system property. Before each test, resetWorld
 * restores the server's data from a deep copy taken at start, drains the main looper, then clears
 * recorded requests and records and resets the push stub. The helpers then drive the app: await
 * spins the main looper until a condition holds or ten seconds pass, settle and idleFor move it on
 * by real or virtual time, and the rest read dialogs, views, started activities and permission
 * requests.
 */
package com.alvonia.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;
import lender.LenderServer;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The app under Robolectric against the stand-in lender server, one server for all tests. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String DEVICE_ID = "860000000000001";
    /**
     * Static, so one server serves every test of every subclass. It must be initialised before
     * pristine, which copies its data, so the order of these two fields matters.
     */
    protected static final LenderServer server = startServer();
    /**
     * A deep copy of the server's data as it stood at start. Tests may change server.data freely
     * because resetWorld copies this back before each test.
     */
    private static final JsonObject pristine = server.data.deepCopy();

    protected Application app;

    /**
     * Sets api.base.url to the started server's URL so the app's API calls reach it. An
     * IOException becomes unchecked because a static initialiser cannot throw a checked exception.
     */
    private static LenderServer startServer() {
        try {
            LenderServer started = LenderServer.start();
            System.setProperty("api.base.url", started.url());
            return started;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Before
    public void resetWorld() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(DEVICE_ID);
        // Each top-level entry is replaced with a fresh deep copy, so a test that edits nested
        // objects never changes pristine itself.
        for (Map.Entry<String, com.google.gson.JsonElement> entry : pristine.entrySet()) {
            server.data.add(entry.getKey(), entry.getValue().deepCopy());
        }
        // Messages the app posted at its start (the alias) run first.
        shadowOf(Looper.getMainLooper()).idle();
        // ButterKnife's click debouncing is static: a click of an earlier test must not block this one's.
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // Cleared only after the looper idled, so requests made during the app's start are not
        // seen by requested() in the test.
        server.requests.clear();
        server.lrecords.clear();
        // The push stub's alias and next result code go back to null and 0 after start-up has run,
        // so each test begins with no alias set.
        JPushInterface.alias = null;
        JPushInterface.setNextResultCode(0);
    }

    protected JsonObject data(String key) {
        return server.data.getAsJsonObject(key);
    }

    /** Runs the main looper until the condition holds, as answers come in from the server. */
    protected static void await(BooleanSupplier condition) {
        // The limit is ten seconds of wall time because answers arrive on real network threads.
        // Each pass runs queued main-looper work, then sleeps 10 ms to let the answers come in.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for half a second of real time, for answers that change nothing. */
    protected static void settle() {
        // Because the condition only watches the clock, await keeps idling the looper for the
        // whole 500 ms, so late answers are handled meanwhile.
        long end = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > end);
    }

    /**
     * Moves Robolectric's virtual clock and runs delayed main-looper messages that fall due within
     * that span; no real time passes.
     */
    protected static void idleFor(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Matches a substring anywhere in each recorded request line, so a path also matches when a
     * query string follows it.
     */
    protected static boolean requested(String path) {
        return server.requests.stream().anyMatch(r -> r.contains(path));
    }

    @SuppressWarnings("unchecked")
    protected static <T> T fragment(android.support.v4.app.FragmentActivity activity, Class<T> type) {
        // Optional.get throws NoSuchElementException when no attached fragment has that type.
        return (T) activity.getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().get();
    }

    /**
     * The pull header's scroll runs at once, as with animations off: under Robolectric's still
     * clock a timed scroll never ends.
     */
    protected static void noPullAnimation(in.srain.cube.views.ptr.PtrFrameLayout ptrFrame) {
        ptrFrame.setDurationToClose(0);
        ptrFrame.setDurationToCloseHeader(0);
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    protected static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps a dialog button; the dialog hands the tap on through the main looper. */
    protected static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The activity started for this request code, past any other started for a result. */
    protected static org.robolectric.shadows.ShadowActivity.IntentForResult startedForResult(Activity activity, int requestCode) {
        // Earlier started-for-result intents with other codes are taken off the shadow's queue and
        // discarded, so later calls cannot read them.
        org.robolectric.shadows.ShadowActivity.IntentForResult started;
        do {
            started = shadowOf(activity).getNextStartedActivityForResult();
        } while (started.requestCode != requestCode);
        return started;
    }

    /** Answers the activity's last runtime-permission request, as the user would. */
    protected static void answerPermission(Activity activity, boolean granted) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request =
                shadowOf(activity).getLastRequestedPermission();
        // Every requested permission gets the same answer: 0 when granted and -1 when denied,
        // which are PackageManager's PERMISSION_GRANTED and PERMISSION_DENIED.
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, granted ? 0 : -1);
        // On grant, the shadow application also records the permissions, so later permission
        // checks see them as granted.
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // The system clears this once the user answered; a direct answer leaves it set.
        ReflectionHelpers.setField(Activity.class, activity, "mHasCurrentPermissionsRequest", false);
    }
}
