/*
 * Scroll listener that subclasses extend by overriding onLoadMore.
 */
package com.alvonia.app.widget.recylerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Calls onLoadMore with the last row once a downward scroll brings the list's last row into
 * view. It is called again only after the last row has left the view.
 */
public class RecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private boolean atEnd;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The layout manager must be a LinearLayoutManager or a subclass of it, such as
        // GridLayoutManager, or the cast throws.
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int last = manager.getItemCount() - 1;
        boolean reached = manager.findLastVisibleItemPosition() == last;
        // dy > 0 skips upward scrolls and the zero-dy call that follows a layout, and atEnd limits
        // it to one call for each arrival at the end.
        if (reached && !atEnd && dy > 0) {
            onLoadMore(manager.findViewByPosition(last));
        }
        atEnd = reached;
    }

    public void onLoadMore(View currentView) {
    }
}
