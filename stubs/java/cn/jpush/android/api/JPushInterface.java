// Stand-in for the JPush Android SDK (cn.jpush.android.api), which no registry here serves:
// only the members this app calls. The push service itself is a host service.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {

    /** The alias and tags of the last call answered with code 0. */
    public static String alias;
    public static Set<String> tags;

    private static int nextResultCode;

    /** Nothing to log here: the push service is not run. */
    public static void setDebugMode(boolean debug) {
    }

    /** Nothing to start here: the push service is not run. */
    public static void init(Context context) {
    }

    /** For tests: the code the next setAliasAndTags call answers with (used once). */
    public static synchronized void setNextResultCode(int code) {
        nextResultCode = code;
    }

    /**
     * Unlike the JPush SDK, which registers the alias and tags with its server, this stub contacts
     * nothing and answers with the code last set by setNextResultCode, or 0.
     */
    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        final int code;
        synchronized (JPushInterface.class) {
            code = nextResultCode;
            nextResultCode = 0;
            if (code == 0) {
                JPushInterface.alias = alias;
                JPushInterface.tags = tags;
            }
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(code, alias, tags);
                }
            });
        }
    }
}
