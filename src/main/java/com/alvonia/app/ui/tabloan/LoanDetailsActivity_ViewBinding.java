/*
 * Looks up each view of the loan details layout and assigns it to the matching field of the
 * activity. Each view's type is checked when it is cast. The back button, deadline text and
 * confirm button also get click listeners that forward to onViewClicked. Those three views are
 * kept in fields so that unbind can remove their listeners after it nulls every bound field. A
 * binding instance serves a single bind and unbind.
 */
package com.alvonia.app.ui.tabloan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvonia.app.R;
import com.alvonia.app.widget.MultiStateView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class LoanDetailsActivity_ViewBinding implements Unbinder {
  private LoanDetailsActivity target;

  /**
   * Kept only so that unbind can detach the click listener. The two fields below serve the same
   * purpose.
   */
  private View ivBackView;

  private View tvSelectedDeadlineView;

  private View btnConfirmView;

  @UiThread
  public LoanDetailsActivity_ViewBinding(LoanDetailsActivity target) {
    // The activity form searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoanDetailsActivity_ViewBinding(final LoanDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id. The description string names the field
    // and method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView throws if the view is not an ImageButton, so a layout change that alters the type
    // fails here at bind time.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageButton.class);
    ivBackView = view;
    // A DebouncingOnClickListener filters out rapid repeated clicks before it calls onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Each view that is only displayed is found and type-checked in a single step, and no listener
    // is attached.
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
    target.rlTopBar = Utils.findRequiredViewAsType(source, R.id.rl_top_bar, "field 'rlTopBar'", RelativeLayout.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.tvQuota = Utils.findRequiredViewAsType(source, R.id.tv_quota, "field 'tvQuota'", TextView.class);
    target.tvDeadline = Utils.findRequiredViewAsType(source, R.id.tv_deadline, "field 'tvDeadline'", TextView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    // Like the back button, the deadline text needs both a field and a click handler, so it takes
    // the same find, cast and listen steps.
    view = Utils.findRequiredView(source, R.id.tv_selected_deadline, "field 'tvSelectedDeadline' and method 'onViewClicked'");
    target.tvSelectedDeadline = Utils.castView(view, R.id.tv_selected_deadline, "field 'tvSelectedDeadline'", TextView.class);
    tvSelectedDeadlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvRepayAmount = Utils.findRequiredViewAsType(source, R.id.tv_repay_amount, "field 'tvRepayAmount'", TextView.class);
    target.tvConditions = Utils.findRequiredViewAsType(source, R.id.tv_conditions, "field 'tvConditions'", TextView.class);
    target.mvState = Utils.findRequiredViewAsType(source, R.id.mv_state, "field 'mvState'", MultiStateView.class);
    target.ptrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'ptrFrame'", PtrClassicFrameLayout.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    // The confirm button is wired the same way, with its own forwarding listener.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    LoanDetailsActivity target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so this binding holds no reference to the activity
    // afterwards.
    this.target = null;

    target.ivBack = null;
    target.tvTopBarTitle = null;
    target.rlTopBar = null;
    target.ivLogo = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.tvQuota = null;
    target.tvDeadline = null;
    target.tvRate = null;
    target.etMoney = null;
    target.tvSelectedDeadline = null;
    target.tvRepayAmount = null;
    target.tvConditions = null;
    target.mvState = null;
    target.ptrFrame = null;
    target.sv = null;
    target.btnConfirm = null;

    // The listeners are removed so that the views no longer call into the activity, and the view
    // references are then dropped.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSelectedDeadlineView.setOnClickListener(null);
    tvSelectedDeadlineView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
