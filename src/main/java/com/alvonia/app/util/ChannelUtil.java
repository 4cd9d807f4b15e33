/*
 * Reads the distribution channel from the app's manifest meta-data.
 */
package com.alvonia.app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ChannelUtil {

    /**
     * 获取渠道: the UMENG_CHANNEL meta-data of the manifest, or "" when there is none.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Both the bundle and the key are checked, because metaData is null when the manifest
            // declares no meta-data at all.
            if (info.metaData != null && info.metaData.getString("UMENG_CHANNEL") != null) {
                return info.metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // This should not happen for the app's own package; the trace is printed and the
            // result is the same as having no channel.
            e.printStackTrace();
        }
        return "";
    }
}
