/*
 * Runs DownloadService's work for one URL on the test thread and checks the outcome. A file the
 * server serves is saved under alvonia/download on external storage, byte for byte, and handed to
 * the package installer through a content URI. A missing file starts nothing.
 */
package com.alvonia.app.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Environment;

import com.alvonia.app.AppTest;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

public class DownloadServiceTest extends AppTest {

    private void download(String url) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent intent = new Intent(app, DownloadService.class).putExtra("url", url);
        // onHandleIntent is called directly, so the download runs synchronously rather than on the
        // IntentService worker thread. Its file and any started activity are therefore in place
        // when this returns.
        Robolectric.buildIntentService(DownloadService.class, intent).create().get().onHandleIntent(intent);
    }

    @Test
    public void downloadsTheUpdateAndHandsItToTheInstaller() throws Exception {
        download(server.url() + "files/update.apk");
        File apk = new File(Environment.getExternalStorageDirectory(), "alvonia/download/update.apk");
        // The test resource at /files/update.apk is the reference the saved file must equal.
        byte[] served = getClass().getResourceAsStream("/files/update.apk").readAllBytes();
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets a content URI under the app's fileprovider authority, not a file
        // path.
        assertEquals("content://com.alvonia.app.fileprovider/download/update.apk", install.getDataString());
    }

    @Test
    public void failedDownloadInstallsNothing() {
        download(server.url() + "files/missing.apk");
        // nextStarted gives null when nothing was started, so a failed download must not reach the
        // installer.
        assertNull(nextStarted());
    }
}
