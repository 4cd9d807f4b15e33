/*
 * Starts WebViewActivity for a URL, passing share data, an activity id and a parameter map. The
 * map always gains the device id under "uuid" and the channel under "client".
 */
package com.alvonia.app.util;

import android.content.Context;
import android.content.Intent;

import com.alvonia.app.model.WebShareModel;
import com.alvonia.app.ui.common.WebViewActivity;

import java.util.HashMap;

public class WebViewLauncher {
    public static void open(Context context, String url, String activityId, WebShareModel webShareModel) {
        openWithParams(context, url, null, activityId, webShareModel, true);
    }

    public static void openWithParams(Context context, String url, HashMap<String, String> paramsMap,
                                      String activityId, WebShareModel activityModel, boolean isHadShareBtn) {
        // A caller's map is changed in place, so its uuid and client entries are overwritten.
        // Passing null gets a fresh map instead.
        if (paramsMap == null) {
            paramsMap = new HashMap<>();
        }

        paramsMap.put("uuid", AppUtil.getDeviceId(context));
        paramsMap.put("client", ChannelUtil.getChannel(context));

        Intent intent = new Intent(context, WebViewActivity.class);
        // The share-button flag travels under the "isRefresh" key, so the activity must read it by
        // that name.
        intent.putExtra("isRefresh", isHadShareBtn);
        intent.putExtra("webShareModel", activityModel);
        intent.putExtra("lid", activityId);
        intent.putExtra("webview_url", url);
        intent.putExtra("parameterMap", paramsMap);
        context.startActivity(intent);
    }
}
