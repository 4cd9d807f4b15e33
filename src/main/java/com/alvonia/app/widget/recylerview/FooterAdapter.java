/*
 * Adapter wrapper that places the inner rows between an optional header at position 0 and an
 * optional footer at the end. Positions are shifted by the header count before they reach the
 * inner adapter. Header and footer use reserved view types that the inner adapter must not return.
 */
package com.alvonia.app.widget.recylerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps an adapter with one optional header view above its rows and one optional footer view
 * below them. Changes of the inner adapter are passed on.
 */
public class FooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The two lowest int values, chosen so they are unlikely to clash with the inner adapter's own
     * view types.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private final RecyclerView.Adapter inner;
    private View headerView;
    private View footerView;

    public FooterAdapter(RecyclerView.Adapter inner) {
        this.inner = inner;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Only a full data-set change of the inner adapter is passed on. The ranged
                // callbacks of the observer are left at their empty defaults.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Replaces any existing header, since there is at most one.
     */
    public void addHeaderView(View view) {
        headerView = view;
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footerView = view;
        notifyDataSetChanged();
    }

    public void removeHeaderView() {
        headerView = null;
        notifyDataSetChanged();
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return headerCount() + inner.getItemCount() + (footerView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return TYPE_HEADER;
        }
        // Example: with a header and 5 inner rows, position 0 is the header, positions 1 to 5 map
        // to inner rows 0 to 4, and position 6 is the footer.
        if (position - headerCount() < inner.getItemCount()) {
            return inner.getItemViewType(position - headerCount());
        }
        return TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            View view = viewType == TYPE_HEADER ? headerView : footerView;
            // Full width with wrapped height, so the header or footer spans the list.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type != TYPE_HEADER && type != TYPE_FOOTER) {
            // Header and footer are not bound, because whoever passed them in has already set up
            // their views.
            inner.onBindViewHolder(holder, position - headerCount());
        }
    }
}
