/*
 * Binds the four views that the list screen declares with BindView from the fragment's inflated
 * layout, and clears them on unbind. Views inside the header layout are looked up by the fragment
 * itself, not here.
 */
package com.alvonia.app.ui.tabloan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvonia.app.R;
import com.alvonia.app.widget.MultiStateView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class LoanFragment_ViewBinding implements Unbinder {
  private LoanFragment target;

  /**
   * Throws at bind time if any of the four ids is missing from source or has the wrong view type.
   */
  @UiThread
  public LoanFragment_ViewBinding(LoanFragment target, View source) {
    this.target = target;

    target.rlTopBar = Utils.findRequiredViewAsType(source, R.id.rl_top_bar, "field 'rlTopBar'", RelativeLayout.class);
    target.rvLoan = Utils.findRequiredViewAsType(source, R.id.rv_loan, "field 'rvLoan'", RecyclerView.class);
    target.mvState = Utils.findRequiredViewAsType(source, R.id.mv_state, "field 'mvState'", MultiStateView.class);
    target.ptrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'ptrFrame'", PtrClassicFrameLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    LoanFragment target = this.target;
    // The first unbind nulls target, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTopBar = null;
    target.rvLoan = null;
    target.mvState = null;
    target.ptrFrame = null;
  }
}
