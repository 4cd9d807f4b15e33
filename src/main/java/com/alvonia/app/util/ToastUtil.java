/*
 * Shows short toasts. It skips null or empty text and does nothing while the private toastEnabled
 * switch is off.
 */
package com.alvonia.app.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {
    private static boolean toastEnabled = true;

    public static void showToast(final Context context, final CharSequence text) {
        if (!TextUtils.isEmpty(text) && toastEnabled) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
