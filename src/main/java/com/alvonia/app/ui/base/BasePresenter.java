/*
 * Presenter base that holds a view between attachView and detachView, together with the
 * subscriptions of its requests. Subclasses reach the view through getView, which returns null
 * once the view is detached.
 */
package com.alvonia.app.ui.base;

import com.alvonia.app.api.ApiService;
import com.alvonia.app.api.ApiServiceHolder;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Requests go through apiService; their subscriptions end when the view detaches.
 */
public class BasePresenter<V extends BaseView> implements MvpPresenter {
    protected ApiService apiService = ApiServiceHolder.getService();
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private V view;

    @SuppressWarnings("unchecked")
    @Override
    public void attachView(BaseView view) {
        // Unchecked cast: a view of the wrong type fails only later, when a subclass uses it as V.
        this.view = (V) view;
    }

    @Override
    public void detachView() {
        // clear keeps the composite usable, so the same presenter can be attached again.
        subscriptions.clear();
        view = null;
    }

    public V getView() {
        return view;
    }

    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }
}
