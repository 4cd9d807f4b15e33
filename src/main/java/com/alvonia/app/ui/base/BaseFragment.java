/*
 * Fragment counterpart of the base activity: bindings and subscriptions are released when the view
 * goes, not when the fragment does.
 */
package com.alvonia.app.ui.base;

import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.Unbinder;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Views bound with setUnbinder and subscriptions added with addSubscription are released with the
 * fragment's view.
 */
public class BaseFragment extends Fragment {
    private Unbinder unbinder;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public void setUnbinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    /**
     * The host activity must be a BaseActivity; with any other host the cast throws
     * ClassCastException.
     */
    public void applyStyle(View topBar) {
        ((BaseActivity) getActivity()).applyStyle(topBar);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // clear rather than unsubscribe, so the composite still accepts subscriptions when the
        // fragment creates a new view.
        subscriptions.clear();
    }
}
