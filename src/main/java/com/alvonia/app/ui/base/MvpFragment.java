/*
 * Subclasses supply the presenter and the loading step, and the base class calls both at fixed
 * points of the fragment lifecycle.
 */
package com.alvonia.app.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * A fragment with a presenter: created with the fragment, attached while its view exists, and
 * asked for data once the view is there.
 */
public abstract class MvpFragment extends BaseFragment implements BaseView {
    protected MvpPresenter presenter;

    public abstract MvpPresenter createPresenter();

    public abstract void loadData();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view is attached before loadData, so any result the presenter delivers has a view to
        // reach.
        presenter.attachView(this);
        loadData();
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before the base class releases bindings and subscriptions.
        presenter.detachView();
        super.onDestroyView();
    }
}
