/*
 * Footer row built in code: a small spinner beside a text label, centred, padded and hidden at
 * first.
 */
package com.alvonia.app.widget.recylerview;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The list's last row: a spinner and "加载中…" while more pages may follow.
 */
public class RecyclerFooterView extends LinearLayout {

    public RecyclerFooterView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        TextView text = new TextView(context);
        text.setText("加载中…");
        addView(text);
        // 12 dp in pixels, truncated rather than rounded; at density 1.5 this gives 18.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        hideLoadView();
    }

    public void setShowLoadView(boolean show) {
        // GONE rather than INVISIBLE, so a hidden footer takes up no space.
        setVisibility(show ? VISIBLE : GONE);
    }

    public void hideLoadView() {
        setShowLoadView(false);
    }
}
