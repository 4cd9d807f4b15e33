/*
 * Binds SplashActivity's banner image, bottom layout and timer label by id, and routes clicks on
 * the banner and the timer to the activity's onViewClicked. The two clickable views are kept in
 * their own fields so that unbind can remove their listeners after clearing the activity's fields.
 * A second unbind throws IllegalStateException.
 */
package com.alvonia.app.ui.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvonia.app.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View bannerView;
  private View timerView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // The error text names both the field and the click method, because the banner view serves
    // both.
    view = Utils.findRequiredView(source, R.id.banner, "field 'ivBanner' and method 'onViewClicked'");
    target.ivBanner = Utils.castView(view, R.id.banner, "field 'ivBanner'", ImageView.class);
    bannerView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a double
    // tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_timer, "field 'tvTimer' and method 'onViewClicked'");
    target.tvTimer = Utils.castView(view, R.id.tv_timer, "field 'tvTimer'", TextView.class);
    timerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBanner = null;
    target.bottom = null;
    target.tvTimer = null;

    // Removing the listeners drops the anonymous click handlers, which hold the activity through
    // the final target parameter.
    bannerView.setOnClickListener(null);
    bannerView = null;
    timerView.setOnClickListener(null);
    timerView = null;
  }
}
