/*
 * Sets up a pull-to-refresh frame with a Material style header whose colors come from the
 * google_colors array.
 */
package com.alvonia.app.util;

import android.content.Context;
import android.view.ViewGroup;

import com.alvonia.app.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;

public class PullRefreshHelper {
    public static void applyMaterialHeader(Context context, PtrClassicFrameLayout ptrFrame) {
        MaterialHeader header = new MaterialHeader(context);
        int[] colors = context.getResources().getIntArray(R.array.google_colors);
        header.setColorSchemeColors(colors);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.setPadding(0, DensityUtil.dip2px(context, 15), 0, DensityUtil.dip2px(context, 10));
        // Pull distance is damped by a resistance of 2.7. Refresh triggers once the header is
        // pulled to its full height (ratio 1.0), and it starts on release rather than during the
        // pull. The close animations take 150 and 500 ms.
        ptrFrame.setResistance(2.7f);
        ptrFrame.setRatioOfHeaderHeightToRefresh(1.0f);
        ptrFrame.setDurationToClose(150);
        ptrFrame.setDurationToCloseHeader(500);
        ptrFrame.setPullToRefresh(false);
        ptrFrame.setKeepHeaderWhenRefresh(true);
        // The header serves as both the header view and a UI handler, so it receives pull and
        // refresh events to animate itself. Horizontal drags are ignored so that nested horizontal
        // scrolling keeps working.
        ptrFrame.setHeaderView(header);
        ptrFrame.addPtrUIHandler(header);
        ptrFrame.disableWhenHorizontalMove(true);
    }
}
