/*
 * Dialog button handler that passes the download URL captured by of to
 * UpdateChecker.requestPermissionAndDownload. The update dialog's confirm button therefore
 * triggers the storage permission request and then the download.
 */
package com.alvonia.app.util;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    private final UpdateChecker checker;
    private final String url;

    private ConfirmClickListener(UpdateChecker checker, String url) {
        this.checker = checker;
        this.url = url;
    }

    public static DialogInterface.OnClickListener of(UpdateChecker checker, String url) {
        return new ConfirmClickListener(checker, url);
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        checker.requestPermissionAndDownload(url, di, i);
    }
}
