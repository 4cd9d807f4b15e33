/*
 * Forwards a chosen filter to the fragment's applyFilter, together with which drop-down it came
 * from (true for quota, false for sort) and the popup to close. Each instance is created through
 * create for one popup.
 */
package com.alvonia.app.ui.tabloan;

import android.widget.PopupWindow;

import com.alvonia.app.model.FilterModel;

final class FilterClickListener implements DropDownListAdapter.OnFilterSelectedListener {
  private final LoanFragment fragment;
  private final boolean quota;
  private final PopupWindow window;

  private FilterClickListener(LoanFragment fragment, boolean quota, PopupWindow window) {
    this.fragment = fragment;
    this.quota = quota;
    this.window = window;
  }

  public static DropDownListAdapter.OnFilterSelectedListener create(LoanFragment fragment, boolean quota,
      PopupWindow window) {
    return new FilterClickListener(fragment, quota, window);
  }

  @Override public void onFilterSelected(FilterModel filter) {
    fragment.applyFilter(quota, window, filter);
  }
}
