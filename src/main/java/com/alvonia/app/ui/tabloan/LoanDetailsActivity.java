/*
 * Shows the details screen for one loan. It inflates the layout, binds the views, styles the top
 * bar and sets up pull-to-refresh over the scroll view. Clicks on the back button, the confirm
 * button and the deadline text arrive at one handler, and the back button closes the screen.
 */
package com.alvonia.app.ui.tabloan;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvonia.app.R;
import com.alvonia.app.ui.base.BaseActivity;
import com.alvonia.app.util.PullRefreshHelper;
import com.alvonia.app.widget.MultiStateView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class LoanDetailsActivity extends BaseActivity {

  @BindView(R.id.iv_back) ImageButton ivBack;
  @BindView(R.id.tv_top_bar_title) TextView tvTopBarTitle;
  @BindView(R.id.rl_top_bar) RelativeLayout rlTopBar;
  @BindView(R.id.iv_logo) ImageView ivLogo;
  @BindView(R.id.tv_title) TextView tvTitle;
  @BindView(R.id.tv_description) TextView tvDescription;
  @BindView(R.id.tv_quota) TextView tvQuota;
  @BindView(R.id.tv_deadline) TextView tvDeadline;
  @BindView(R.id.tv_rate) TextView tvRate;
  @BindView(R.id.et_money) EditText etMoney;
  @BindView(R.id.tv_selected_deadline) TextView tvSelectedDeadline;
  @BindView(R.id.tv_repay_amount) TextView tvRepayAmount;
  @BindView(R.id.tv_conditions) TextView tvConditions;
  @BindView(R.id.mv_state) MultiStateView mvState;
  @BindView(R.id.ptr_frame) PtrClassicFrameLayout ptrFrame;
  @BindView(R.id.sv) ScrollView sv;
  @BindView(R.id.btn_confirm) Button btnConfirm;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_loan_details);
    // Binding has to follow setContentView, because the binder looks the views up in the window's
    // content.
    setUnbinder(ButterKnife.bind(this));
    subscribeEvents();
  }

  private void subscribeEvents() {
    applyStyle(rlTopBar);
    PullRefreshHelper.applyMaterialHeader(this, ptrFrame);
    ptrFrame.setPtrHandler(new PtrHandler() {
      // A pull starts only when the scroll view is scrolled to its top.
      @Override public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, sv, header);
      }

      @Override public void onRefreshBegin(PtrFrameLayout frame) {
        // The refresh is marked complete at once and no data is requested, so the indicator just
        // closes.
        ptrFrame.refreshComplete();
      }
    });
  }

  /**
   * The binding class routes all three views here, and the switch picks the action by the clicked
   * view's id.
   */
  @OnClick({ R.id.iv_back, R.id.btn_confirm, R.id.tv_selected_deadline }) public void onViewClicked(
      View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
    }
  }
}
