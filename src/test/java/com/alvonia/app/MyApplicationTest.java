/*
 * Checks the application's start-up: once the main looper runs, the push alias is set to the
 * device id, and the shared cache writes to the pref_hkj preferences. It also checks which failed
 * alias calls are retried.
 */
package com.alvonia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.jpush.android.api.JPushInterface;
import com.alvonia.app.cache.DataStore;
import org.junit.Test;

public class MyApplicationTest extends AppTest {

    @Test
    public void startSetsAliasToDeviceIdAndOpensTheCache() {
        assertSame(app, MyApplication.getInstance());
        // onCreate is called again directly, after resetWorld cleared the alias, so the alias work
        // it posts runs in the idle below.
        app.onCreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DEVICE_ID, JPushInterface.alias);

        DataStore.getInstance().saveAboutUs("https://about.example/");
        assertEquals("https://about.example/", app.getSharedPreferences("pref_hkj", 0).getString("pref_key_about_us", null));
    }

    @Test
    public void aliasTimeoutIsRetriedAfterThirtySeconds() {
        // The stub answers the next alias call with code 6002. The retry comes 30 virtual seconds
        // later, so the alias is still unset after 29 seconds and set after one more.
        JPushInterface.setNextResultCode(6002);
        MyApplication.setAlias("alias-1");
        idleFor(29);
        assertNull(JPushInterface.alias);
        idleFor(1);
        assertEquals("alias-1", JPushInterface.alias);
    }

    @Test
    public void otherAliasFailureIsNotRetried() {
        // With any other code, here 6011, there is no retry, even after 60 seconds.
        JPushInterface.setNextResultCode(6011);
        MyApplication.setAlias("alias-2");
        idleFor(60);
        assertNull(JPushInterface.alias);
    }
}
