/*
 * Unit checks of the small util classes: the phone number format, HMAC-SHA1 in Base64, app and
 * device info with the permission-settings intent, the build.prop reader, file creation on the SD
 * card, toasts, the Rx thread switch and RxBus subscription.
 */
package com.alvonia.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import com.alvonia.app.AppTest;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import rx.Observable;

public class UtilTest extends AppTest {

    @Test
    public void phoneNumbersAreElevenDigitsFromOne() {
        // Valid means 11 digits with a leading 1; the three failures are a leading 2, 10 digits
        // and 12 digits.
        assertTrue(PhoneUtil.isPhoneNumber("13800138000"));
        assertFalse(PhoneUtil.isPhoneNumber("23800138000"));
        assertFalse(PhoneUtil.isPhoneNumber("1380013800"));
        assertFalse(PhoneUtil.isPhoneNumber("138001380001"));
    }

    @Test
    public void hmacSha1IsBase64OnOneLine() {
        // Arguments are the message and then the key; the expected text is a single Base64 line
        // with no trailing newline.
        assertEquals("3nybhbi3iqa8ino29wqQcBydtNk=",
                HmacUtil.hmacSha1("The quick brown fox jumps over the lazy dog", "key"));
    }

    @Test
    public void appInfoDeviceIdAndPermissionSettings() {
        assertEquals("1.0.0", AppUtil.getVersionName(app));
        assertEquals("com.alvonia.app", AppUtil.getPackageName(app));
        assertEquals(DEVICE_ID, AppUtil.getDeviceId(app));
        // Once the package info requests no permissions, getDeviceId returns the empty string
        // instead of the device id.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("com.alvonia.app").requestedPermissions = new String[0];
        assertEquals("", AppUtil.getDeviceId(app));
        assertFalse(AppUtil.isMiui());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // 5 is passed on as the request code.
        AppUtil.openPermissionSettings(activity, 5);
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(5, settings.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        // The data URI is package: followed by the app's package name.
        assertEquals("package:com.alvonia.app", settings.intent.getDataString());
    }

    @Test(expected = IOException.class)
    public void buildPropNeedsTheSystemFile() throws IOException {
        // The test passes only if create() throws IOException, since the system file it reads is
        // absent here.
        BuildProp.create();
    }

    @Test
    public void sdCardFilesOnlyWhenMounted() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // Returns null while external storage is removed.
        assertNull(SdCardUtil.createFileInDir("/alvonia/test", "a.txt"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The directory is taken relative to the external storage root: once mounted, the file is
        // created and its full path is returned.
        String path = SdCardUtil.createFileInDir("/alvonia/test", "a.txt");
        assertEquals(new File(Environment.getExternalStorageDirectory(), "alvonia/test/a.txt").getPath(), path);
        assertTrue(new File(path).isFile());
    }

    @Test
    public void toastsOnlyWithText() {
        // An empty text shows no toast at all.
        ToastUtil.showToast(app, "");
        assertNull(ShadowToast.getLatestToast());
        ToastUtil.showToast(app, "hi");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rxWorkRunsOffTheMainThreadAndAnswersOnIt() {
        List<Thread> threads = new ArrayList<>();
        // fromCallable records the thread that does the work, which must not be the main thread;
        // the second subscriber records the thread it is called on, which must be the main thread.
        RxUtil.applyIoMain(Observable.fromCallable(Thread::currentThread)).subscribe(threads::add);
        RxUtil.applyIoMain(Observable.just(1)).subscribe(one -> threads.add(Thread.currentThread()));
        // Both results arrive asynchronously, so both are awaited before any comparison.
        await(() -> threads.size() == 2);
        assertNotEquals(Looper.getMainLooper().getThread(), threads.get(0));
        assertEquals(Looper.getMainLooper().getThread(), threads.get(1));
    }

    @Test
    public void rxBusHandsOutALiveStreamOfTheAskedType() {
        List<String> seen = new ArrayList<>();
        // A new subscription stays live and receives nothing, since nothing has been posted.
        assertFalse(RxBus.getInstance().toObservable(String.class).subscribe(seen::add).isUnsubscribed());
        assertTrue(seen.isEmpty());
    }
}
