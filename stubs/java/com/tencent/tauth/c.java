// Stand-in for the QQ open SDK (com.tencent.tauth, obfuscated names), which no registry here
// serves: only the members this app calls. This is the SDK entry point (Tencent); sharing is
// handed to the QQ app with a plain ACTION_SEND intent.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class c {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    /** Creates an instance (createInstance in the SDK). */
    public static c a(String appId, Context context) {
        return new c();
    }

    /** Shares to QQ (shareToQQ in the SDK): reads "title", "summary" and "targetUrl". */
    public void a(Activity activity, Bundle params, b listener) {
        try {
            activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onError(new d(-1, "QQ is not installed", null));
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
        listener.onComplete(null);
    }
}
