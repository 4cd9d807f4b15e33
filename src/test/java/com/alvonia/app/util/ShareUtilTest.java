/*
 * Exercises ShareUtil on a bare Activity. Sharing to WeChat with no WeChat installed toasts a
 * notice, both with the default logo and with a thumbnail from the test server. Sharing to QQ
 * copies the bundled logo to external storage, and starts an intent to the QQ package only once
 * that package is installed.
 */
package com.alvonia.app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;

import com.alvonia.app.AppTest;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ShareUtilTest extends AppTest {

    /**
     * JUnit makes a new test instance for every test, so each test gets its own activity and
     * ShareUtil.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ShareUtil share = new ShareUtil(activity);

    @Test
    public void weChatShareWithoutWeChatSaysSoWithDefaultLogoOrThumbnail() {
        // With an empty image URL the toast is there at once; with a server image it comes later,
        // hence the await.
        share.shareWebToWeChat(0, "https://loan.example/", "title", "text", "");
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        // Reset so the await below sees the second toast, not the first.
        ShadowToast.reset();
        share.shareWebToWeChat(0, "https://loan.example/", "title", "text", server.url() + "img/loan.png");
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qqShareCopiesTheDefaultLogoAndGoesToQqOnlyWhenInstalled() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        share.shareWebToQQ("https://loan.example/", "title", "text", "");
        idleFor(0);
        File logo = new File(Environment.getExternalStorageDirectory(), "alvonia/cache/img/app_logo.png");
        // The copy must match the app_logo.png asset byte for byte.
        assertArrayEquals(getClass().getResourceAsStream("/assets/app_logo.png").readAllBytes(), Files.readAllBytes(logo.toPath()));
        // QQ is not installed yet, so no activity is started.
        assertNull(nextStarted());

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(app.getPackageManager()).installPackage(qq);
        share.shareWebToQQ("https://loan.example/", "title", "text", "https://img.example/t.png");
        idleFor(0);
        Intent sent = nextStarted();
        assertEquals("com.tencent.mobileqq", sent.getPackage());
        assertEquals("https://loan.example/", sent.getStringExtra("targetUrl"));
        assertEquals("https://img.example/t.png", sent.getStringExtra("imageUrl"));

        // With storage unmounted the intent still goes out, with an empty imageUrl.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        share.shareWebToQQ("https://loan.example/", "title", "text", "");
        idleFor(0);
        assertEquals("", nextStarted().getStringExtra("imageUrl"));
    }
}
