/*
 * Base activity that ties view bindings and Rx subscriptions to the activity's lifetime and
 * colours the status bar. Subclasses register both through the setters, page visits are reported
 * on resume and pause, and onDestroy releases everything.
 */
package com.alvonia.app.ui.base;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.Unbinder;

import com.alvonia.app.R;
import com.alvonia.app.util.AnalyticsHelper;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Views bound with setUnbinder and subscriptions added with addSubscription are released in
 * onDestroy. Page visits are reported to AnalyticsHelper.
 */
public class BaseActivity extends AppCompatActivity {
    private Unbinder unbinder;
    /**
     * Created with the activity, so addSubscription works at any point. After onDestroy
     * unsubscribes it, any subscription added later is unsubscribed at once.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public void setUnbinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    /**
     * Colours the status bar with the app's primary colour.
     */
    public void applyDefaultStyle() {
        setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
    }

    /**
     * Colours the status bar like the given top bar, or with the primary colour.
     */
    public void applyStyle(View topBar) {
        Drawable background = topBar.getBackground();
        // Only a plain colour background can be copied. A gradient, an image or no background at
        // all fails the instanceof test and falls back to the primary colour.
        if (background instanceof ColorDrawable) {
            setStatusBarColor(((ColorDrawable) background).getColor());
        } else {
            applyDefaultStyle();
        }
    }

    private void setStatusBarColor(int color) {
        // Window.setStatusBarColor exists only from API 21, so older devices keep their default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.onPageResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.onPagePause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // unsubscribe rather than clear, because the activity is not used again after onDestroy.
        subscriptions.unsubscribe();
    }
}
