/*
 * Connects the icon, name, credit and detail fields of NewLoanAdapter.ViewHolder to the views
 * inside a grid cell, failing with the field's name when an id is missing or has the wrong type,
 * and sets the fields back to null on unbind.
 */
package com.alvonia.app.ui.tabhome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvonia.app.R;

public class NewLoanAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewLoanAdapter.ViewHolder target;

  @UiThread
  public NewLoanAdapter$ViewHolder_ViewBinding(NewLoanAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCredit = Utils.findRequiredViewAsType(source, R.id.tv_credit, "field 'tvCredit'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewLoanAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvName = null;
    target.tvCredit = null;
    target.tvDetail = null;
  }
}
