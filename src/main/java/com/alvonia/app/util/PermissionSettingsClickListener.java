/*
 * Dialog button handler that calls openPermissionSettings on the checker given to of. It lets the
 * permission-denied dialog send the user to the system permission screen.
 */
package com.alvonia.app.util;

import android.content.DialogInterface;

final class PermissionSettingsClickListener implements DialogInterface.OnClickListener {
    private final UpdateChecker checker;

    private PermissionSettingsClickListener(UpdateChecker checker) {
        this.checker = checker;
    }

    public static DialogInterface.OnClickListener of(UpdateChecker checker) {
        return new PermissionSettingsClickListener(checker);
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        checker.openPermissionSettings(di, i);
    }
}
