/*
 * Dialog button handler that forwards a click to UpdateChecker.onForceUpdateCancel, along with the
 * force-update flag captured by of. That method decides whether the app exits.
 */
package com.alvonia.app.util;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    private final UpdateChecker checker;
    private final String forceupdate;

    private CancelClickListener(UpdateChecker checker, String forceupdate) {
        this.checker = checker;
        this.forceupdate = forceupdate;
    }

    public static DialogInterface.OnClickListener of(UpdateChecker checker, String forceupdate) {
        return new CancelClickListener(checker, forceupdate);
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        checker.onForceUpdateCancel(forceupdate, di, i);
    }
}
