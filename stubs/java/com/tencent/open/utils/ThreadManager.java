// Stand-in for the QQ open SDK (com.tencent.open.utils), which no registry here serves: only the
// members this app calls. This is its thread helper.
package com.tencent.open.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadManager {

    /** Returns a Handler on the main looper. */
    public static Handler getMainHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
