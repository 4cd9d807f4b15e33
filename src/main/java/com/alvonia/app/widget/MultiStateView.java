/*
 * FrameLayout that keeps four overlapping children and shows exactly one of them, chosen by its
 * index in stateViews.
 */
package com.alvonia.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows its content (0), an error (1), an empty notice (2) or a loading spinner (3). The content
 * is the child given in the layout; the other three are added here.
 */
public class MultiStateView extends FrameLayout {
    private View[] stateViews;

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must give one child, which becomes state 0; with no child this is null and
        // the setViewState call below throws.
        View content = getChildAt(0);
        stateViews = new View[]{content, createText("加载失败，下拉重试"), createText("暂无数据"),
                new ProgressBar(getContext())};
        for (int i = 1; i < stateViews.length; i++) {
            // Starts at 1 because the content child is already in the layout; the other three are
            // centred on top of it.
            addView(stateViews[i], new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        setViewState(0);
    }

    private TextView createText(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        return textView;
    }

    /**
     * A state outside 0 to 3 hides all four views. Calling this before inflation finishes throws,
     * because stateViews is still null.
     */
    public void setViewState(int state) {
        for (int i = 0; i < stateViews.length; i++) {
            stateViews[i].setVisibility(i == state ? VISIBLE : GONE);
        }
    }
}
