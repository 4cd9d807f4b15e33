package com.alvonia.app.util;

import android.content.DialogInterface;

final class PermissionSettingsClickListener implements DialogInterface.OnClickListener {
    private final UpdateChecker activity;

    private PermissionSettingsClickListener(UpdateChecker activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener of(UpdateChecker activity) {
        return new PermissionSettingsClickListener(activity);
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        activity.openPermissionSettings(di, i);
    }
}
