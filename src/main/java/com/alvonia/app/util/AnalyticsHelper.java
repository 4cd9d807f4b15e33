/*
 * Wraps MobclickAgent so that analytics setup and the per-page pause and resume reports all go
 * through one switch, the public disabled flag. The flag is checked on every call, so it also
 * silences page reports when it is set after init.
 */
package com.alvonia.app.util;

import android.content.Context;

import com.alvonia.app.MyApplication;
import com.umeng.analytics.MobclickAgent;

public class AnalyticsHelper {

    public static boolean disabled = false;

    public static void init() {
        if (!disabled) {
            MobclickAgent.setDebugMode(true);
            MobclickAgent.openActivityDurationTrack(false);
            MobclickAgent.setScenarioType(MyApplication.getInstance(), MobclickAgent.EScenarioType.E_UM_NORMAL);
        }
    }

    public static void onPagePause(Context context) {
        if (!disabled) {
            MobclickAgent.onPause(context);
        }
    }

    public static void onPageResume(Context context) {
        if (!disabled) {
            MobclickAgent.onResume(context);
        }
    }
}
