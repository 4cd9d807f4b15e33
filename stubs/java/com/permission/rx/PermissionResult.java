// Stand-in for an RxPermissions-style helper (com.permission.rx), which no registry here serves:
// only the members this app calls.
package com.permission.rx;

public class PermissionResult {

    public final String name;
    public final boolean granted;
    public final boolean shouldShowRationale;

    public PermissionResult(String name, boolean granted, boolean shouldShowRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRationale = shouldShowRationale;
    }
}
