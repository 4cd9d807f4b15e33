package com.alvonia.app.util;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    private final UpdateChecker activity;
    private final String url;

    private ConfirmClickListener(UpdateChecker activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    public static DialogInterface.OnClickListener of(UpdateChecker activity, String url) {
        return new ConfirmClickListener(activity, url);
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        activity.requestPermissionAndDownload(url, di, i);
    }
}
