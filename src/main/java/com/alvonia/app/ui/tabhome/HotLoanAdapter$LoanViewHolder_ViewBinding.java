/*
 * Connects the eight view fields of a HotLoanAdapter.LoanViewHolder to the views with matching ids
 * inside a loan row, and sets them all back to null on unbind so the holder stops referencing the
 * row. Each lookup fails, naming the field, if its id is absent from the row or the view found has
 * a different type.
 */
package com.alvonia.app.ui.tabhome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvonia.app.R;

public class HotLoanAdapter$LoanViewHolder_ViewBinding implements Unbinder {
  private HotLoanAdapter.LoanViewHolder target;

  @UiThread
  public HotLoanAdapter$LoanViewHolder_ViewBinding(HotLoanAdapter.LoanViewHolder target,
      View source) {
    this.target = target;

    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.tvCredit = Utils.findRequiredViewAsType(source, R.id.tv_credit, "field 'tvCredit'", TextView.class);
    target.tvDays = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tvDays'", TextView.class);
    target.tvApr = Utils.findRequiredViewAsType(source, R.id.tv_apr, "field 'tvApr'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotLoanAdapter.LoanViewHolder target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvTitle = null;
    target.tvTag = null;
    target.tvCredit = null;
    target.tvDays = null;
    target.tvApr = null;
    target.tvStatus = null;
    target.rlContent = null;
  }
}
