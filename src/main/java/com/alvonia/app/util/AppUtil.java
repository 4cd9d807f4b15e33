/*
 * Static helpers that ask the package manager and the telephony service about this app and device,
 * and that open a screen where the user can change this app's permissions. openPermissionSettings
 * uses isMiui, which reads the system build.prop through BuildProp, to choose between the MIUI
 * permission editor and the standard app details screen. The lookups return an empty string when
 * the information is missing or not permitted.
 */
package com.alvonia.app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.IOException;

public class AppUtil {
    /**
     * 获取版本名称
     */
    public static String getVersionName(Context context) {
        // Stays empty if the package lookup throws, so callers get an empty string rather than
        // null.
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取PackageName
     */
    public static String getPackageName(Context context) {
        String packageName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            // The name is read back from PackageInfo, so when the lookup succeeds it matches
            // context.getPackageName().
            packageName = pi.packageName;
            if (packageName == null || packageName.length() <= 0) {
                return "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageName;
    }

    /**
     * 获取设备标识
     */
    public static String getDeviceId(Context context) {
        // The telephony service is queried only when READ_PHONE_STATE is granted. Without the
        // permission the method returns an empty string instead of making the call.
        if (context.getPackageManager().checkPermission(Manifest.permission.READ_PHONE_STATE, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getDeviceId();
        }
        return "";
    }

    /**
     * context must be an Activity, because it is cast to start the screen for a result under
     * requestCode. The intent action is chosen by ROM first, then by API level.
     */
    public static void openPermissionSettings(Context context, int requestCode) {
        Intent intent = new Intent();
        // when miui
        if (isMiui()) {
            intent.setAction("miui.intent.action.APP_PERM_EDITOR");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("extra_pkgname", context.getPackageName());
        }
        else {
            // android 2.3
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            }
            // android 2.2
            else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
            }
        }

        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public static boolean isMiui() {
        try {
            final BuildProp prop = BuildProp.create();
            // Any one of the three properties being present counts as MIUI. An unreadable
            // build.prop gives false, and the standard settings path is used.
            if (prop.getProperty(
                    "ro.miui.ui.version.code"
                    , null) != null
                    || prop.getProperty(
                    "ro.miui.ui.version.name"
                    , null) != null
                    || prop.getProperty(
                    "ro.miui.internal.storage"
                    , null) != null)
                return true;
            else return false;
        } catch (final IOException e) {
            return false;
        }
    }
}
