// Stand-in for the QQ open SDK (com.tencent.open.utils, obfuscated names), which no registry
// here serves: only the members this app calls. This is its thread helper (ThreadManager).
package com.tencent.open.utils;

import android.os.Handler;
import android.os.Looper;

public class g {

    /** Returns a Handler on the main looper (getMainHandler in the SDK). */
    public static Handler a() {
        return new Handler(Looper.getMainLooper());
    }
}
