/*
 * One shared, stateless dialog handler that forwards a click to UpdateChecker.onUpdateIgnored.
 * That method does nothing, so the dialog simply closes.
 */
package com.alvonia.app.util;

import android.content.DialogInterface;

final class IgnoreClickListener implements DialogInterface.OnClickListener {
    private static final IgnoreClickListener INSTANCE = new IgnoreClickListener();

    private IgnoreClickListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        UpdateChecker.onUpdateIgnored(di, i);
    }
}
