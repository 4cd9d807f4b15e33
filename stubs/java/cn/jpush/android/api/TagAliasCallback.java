// Stand-in for the JPush Android SDK (cn.jpush.android.api), which no registry here serves:
// only the members this app calls. The push service itself is a host service.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
