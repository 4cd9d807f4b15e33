package com.alvonia.app.util;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    private final UpdateChecker activity;
    private final String forceupdate;

    private CancelClickListener(UpdateChecker activity, String forceupdate) {
        this.activity = activity;
        this.forceupdate = forceupdate;
    }

    public static DialogInterface.OnClickListener of(UpdateChecker activity, String forceupdate) {
        return new CancelClickListener(activity, forceupdate);
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        activity.onForceUpdateCancel(forceupdate, di, i);
    }
}
