// Stand-in for the QQ open SDK (com.tencent.tauth), which no registry here serves: only the
// members this app calls. This is the SDK entry point; sharing is handed to the QQ app with a
// plain ACTION_SEND intent.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Tencent {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    /**
     * The appId is ignored here, unlike in the SDK.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** Reads "title", "summary" and "targetUrl". */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        try {
            activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onError(new UiError(-1, "QQ is not installed", null));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(QQ_PACKAGE);
        intent.putExtras(params);
        intent.putExtra(Intent.EXTRA_SUBJECT, params.getString("title"));
        intent.putExtra(Intent.EXTRA_TEXT,
                params.getString("summary") + " " + params.getString("targetUrl"));
        activity.startActivity(intent);
        // Success is reported as soon as QQ is launched. The SDK reports it only after QQ returns
        // its answer.
        listener.onComplete(null);
    }
}
